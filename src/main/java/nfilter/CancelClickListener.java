/*
 * Click handler that closes the keypad activity with RESULT_CANCELED, passing the activity's own
 * launching intent back as data.
 */
package nfilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CancelClickListener
	implements View.OnClickListener {
	final CharKeypadActivity activity;

	CancelClickListener(CharKeypadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent_cancel = activity.getIntent();
		activity.setResult(Activity.RESULT_CANCELED, intent_cancel);
		activity.finish();
	}
	
}
