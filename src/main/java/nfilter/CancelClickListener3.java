package nfilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

// NFilterSerialActivity 의 일부 구성 Class
final class CancelClickListener3 implements View.OnClickListener {
	final NFilterSerialActivity activity;

	CancelClickListener3(NFilterSerialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View nTop) {
		this.activity.controller.onHide();
		Intent intent = this.activity.getIntent();
		this.activity.setResult(Activity.RESULT_CANCELED, intent);
		this.activity.finish();
	}
}
