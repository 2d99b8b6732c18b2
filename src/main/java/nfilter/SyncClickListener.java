package nfilter;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * 시간 동기화 버튼 리스너.
 */
final class SyncClickListener implements View.OnClickListener {
    /** 소유자 참조 */
    final TimeSyncView owner;
    /** 대화창을 띄울 fragment manager */
    private final FragmentManager fragmentManager;

    /**
     * 생성자 함수.
     * @param o 소유자
     * @param fm fragment manager
     */
    SyncClickListener(final TimeSyncView o, final FragmentManager fm) {
        owner = o;
        fragmentManager = fm;
    }

    /**
     * Runs the time sync with the owner as its callback, behind a loading dialog that cancels it.
     */
    @Override
    public final void onClick(final View v) {
        // Each click gets a new task, with the owner as its callback.
        TimeSyncTask task = new TimeSyncTask();
        task.callback = owner;
        owner.dialog = owner.new LoadingDialogProvider(task);
        owner.dialog.show(fragmentManager, "loading");
        // The task starts last, after its loading dialog is shown, so the dialog is already up
        // when the work begins.
        task.execute();
    }
}
