package nfilter;

import android.content.DialogInterface;
import android.os.Process;

/**
 * 프로세스 종료 대화창 리스너.
 */
final class KillProcessDialogListener implements DialogInterface.OnClickListener {
    /** 소유자 참조 */
    final PinCodeActivity owner;

    /**
     * 생성자 함수.
     * @param o 소유자
     */
    KillProcessDialogListener(final PinCodeActivity o) {
        owner = o;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The activity is finished and the process is killed immediately after.
        owner.finish();
        Process.killProcess(Process.myPid());
    }
}
