package nfilter;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 작업 취소 리스너.
 */
final class TaskCancelListener implements DialogInterface.OnCancelListener {
    /** 소유자 참조 */
    final ParentScreen owner;
    /** 태스크 참조 */
    private final AsyncTask task;

    /**
     * 생성자 함수.
     * @param o 소유자
     * @param t 태스크
     */
    TaskCancelListener(final ParentScreen o, final AsyncTask t) {
        // The owner's button is re-enabled when the dialog is cancelled.
        owner = o;
        task = t;
    }

    /**
     * Cancelling the dialog re-enables the owner's button and then cancels the task, interrupting
     * it if it is running.
     */
    @Override
    public final void onCancel(final DialogInterface dialog) {
        owner.button.setEnabled(true);
        task.cancel(true);
    }
}
