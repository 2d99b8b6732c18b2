/*
 * Shows the outcome of a registration: re-enables OK, closes the progress dialog and picks the
 * message from the result string.
 */
package nfilter;

import android.os.Handler;
import android.os.Message;

import net.melvivio.android.notp.ina.R;

final class ResultHandler extends Handler {
		final InputActivity activity;
	
		ResultHandler(InputActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void handleMessage (Message msg){
			String result = msg.getData().getString("result");
			activity.okButton.setEnabled(true);
			activity.progressDialog.dismiss();
			// Only the exact string success counts; any other value shows the time sync error
			// message.
			if (result.equals("success")) {
				InputActivity.showResultDialog(activity, R.string.popmsg_ok_regist);
			} else {
				InputActivity.showResultDialog(activity, R.string.popmsg_ok_regist_error_timesync);
			}
		}
}
