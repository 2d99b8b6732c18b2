package nfilter;

import android.content.DialogInterface;
import android.os.Process;

/**
 * 종료 버튼 클릭 리스너.
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
    /** 소유자 참조 */
    final ParentScreen owner;

    /**
     * 생성자 함수.
     * @param o 소유자
     */
    ExitClickListener(final ParentScreen o) {
        owner = o;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The activity is finished first and the whole process is killed right after, so nothing
        // after this line runs.
        owner.finish();
        Process.killProcess(Process.myPid());
    }
}
