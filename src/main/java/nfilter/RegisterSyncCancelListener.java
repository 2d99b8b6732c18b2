/*
 * Re-enables the input screen's OK button when the dialog is cancelled, so another attempt can be
 * started.
 */
package nfilter;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Task가 취소시 {@link AsyncTask#cancel(boolean)} 실행.
 *
 */
final class RegisterSyncCancelListener implements DialogInterface.OnCancelListener {
	final InputActivity activity;
    private final AsyncTask task;

    RegisterSyncCancelListener(InputActivity activity, TimeSyncTask task) {
    	this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    	activity.okButton.setEnabled(true);
        // Passing true allows the thread running the task to be interrupted, not just marked as
        // cancelled.
        task.cancel(true);
    }
}
