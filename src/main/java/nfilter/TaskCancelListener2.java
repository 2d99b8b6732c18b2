package nfilter;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Task가 취소시 {@link AsyncTask#cancel(boolean)} 실행.
 *
 */
final class TaskCancelListener2 implements DialogInterface.OnCancelListener {
	final InputScreen activity;
    private final AsyncTask task;

    TaskCancelListener2(InputScreen activity, LoginTask task) {
    	this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    	activity.confirmButton.setEnabled(true);
        task.cancel(true);
    }
}
