/*
 * Handler owned by TimeSyncView that applies a sync result to the UI. For action 0 it dismisses
 * the loading dialog and shows the result and message strings; other action codes are ignored.
 */
package nfilter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

// TimeSyncView 의 일부 구성 Class
final class TimeSyncHandler extends Handler {
	final TimeSyncView timeSyncView;

	TimeSyncHandler(TimeSyncView timesyncview) {
		super();
		timeSyncView = timesyncview;
	}

	@Override
	public final void handleMessage(Message message) {
        Bundle bundle = message.getData();
        // getInt returns 0 when the bundle has no action key, so such messages also take this
        // branch.
        switch (bundle.getInt("action")) {
        case 0:
            timeSyncView.dialog.dismiss();
            String msg = bundle.getString("message");
            String result = bundle.getString("result");
            timeSyncView.resultView.setText(result);
            timeSyncView.messageView.setText(msg);
            break;
        }
    }
}
