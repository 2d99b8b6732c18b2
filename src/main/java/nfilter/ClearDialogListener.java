package nfilter;

import android.content.DialogInterface;

/**
 * 지우기 대화창 리스너.
 */
final class ClearDialogListener implements DialogInterface.OnClickListener {
    /** 소유자 참조 */
    final PinCodeActivity owner;

    /**
     * 생성자 함수.
     * @param o 소유자
     */
    ClearDialogListener(final PinCodeActivity o) {
        owner = o;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Empties the PIN field and then focuses it for a new entry.
        owner.pinCode.setText("");
        owner.pinCode.requestFocus();
    }
}
