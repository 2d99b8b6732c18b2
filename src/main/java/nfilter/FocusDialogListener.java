package nfilter;

import android.content.DialogInterface;

/**
 * 초점 대화창 리스너.
 */
final class FocusDialogListener implements DialogInterface.OnClickListener {
    /** 소유자 참조 */
    final PinCodeActivity owner;

    /**
     * 생성자 함수.
     * @param o 소유자
     */
    FocusDialogListener(final PinCodeActivity o) {
        owner = o;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Gives focus back to the PIN field after the dialog closes, so the user can type again.
        owner.pinCode.requestFocus();
    }
}
