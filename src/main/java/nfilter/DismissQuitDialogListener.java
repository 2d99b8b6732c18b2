package nfilter;

import android.content.DialogInterface;

/**
 * 종료 대화창 취소 리스너.
 */
final class DismissQuitDialogListener implements DialogInterface.OnClickListener {
    /** 소유자 참조 */
    final TabsFragment.QuitDialogFragment host;

    /**
     * 생성자 함수.
     * @param host 소유자
     */
    DismissQuitDialogListener(final TabsFragment.QuitDialogFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Only dismisses; which is ignored, so any button closes the dialog.
        host.dismiss();
    }
}
