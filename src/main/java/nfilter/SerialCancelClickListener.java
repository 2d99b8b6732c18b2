/*
 * Cancel-button handler for NFilterSerialActivity. It releases the key images and finishes with
 * RESULT_CANCELED, returning the activity's launching intent as the result data.
 */
package nfilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

// NFilterSerialActivity 의 일부 구성 Class
final class SerialCancelClickListener implements View.OnClickListener {
	final NFilterSerialActivity activity;

	SerialCancelClickListener(NFilterSerialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View nTop) {
		this.activity.controller.releaseKeyImages();
		Intent intent = this.activity.getIntent();
		this.activity.setResult(Activity.RESULT_CANCELED, intent);
		this.activity.finish();
	}
}
