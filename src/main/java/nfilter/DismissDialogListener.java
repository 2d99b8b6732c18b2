package nfilter;

import android.content.DialogInterface;

/**
 * 대화창 취소 리스너.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    /** 소유자 참조 */
    final PinCodeActivity owner;

    /**
     * 생성자 함수.
     * @param o 소유자
     */
    DismissDialogListener(final PinCodeActivity o) {
        owner = o;
    }

    /**
     * Does nothing, so the button only closes the dialog.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
