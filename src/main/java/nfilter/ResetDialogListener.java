/*
 * On the reset button, saves null values to the store's secret, updates the PIN fail count with
 * true, and then closes the PIN screen.
 */
package nfilter;

import android.content.DialogInterface;

/**
 * 재설정 대화창 리스너.
 */
final class ResetDialogListener implements DialogInterface.OnClickListener {
    /** 소유자 참조 */
    final PinCodeActivity owner;

    /**
     * 생성자 함수.
     * @param o 소유자
     */
    ResetDialogListener(final PinCodeActivity o) {
        owner = o;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        OtpStore.getInstance().saveSecret(null, null);
        OtpStore.getInstance().updatePinFailCount(true);
        owner.finish();
    }
}
