package nfilter;

import android.content.DialogInterface;

/**
 * 로딩 대화창 취소 리스너: 시간 동기화 작업을 취소한다.
 */
final class LoadingCancelListener implements DialogInterface.OnCancelListener {
    /** 소유자 참조 */
    final TimeSyncView.LoadingDialogProvider owner;

    /**
     * 생성자 함수.
     * @param o 소유자
     */
    LoadingCancelListener(final TimeSyncView.LoadingDialogProvider o) {
        owner = o;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        // Cancelling the dialog, for example with the back key, asks the time sync task to cancel
        // as well.
        owner.task.cancel(true);
    }
}
