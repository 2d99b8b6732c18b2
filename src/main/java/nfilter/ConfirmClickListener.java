package nfilter;

import android.view.View;

/**
 * 확인창 클릭 리스너.
 */
final class ConfirmClickListener implements View.OnClickListener {
    /** 소유자 참조 */
    final PinCodeActivity owner;

    /**
     * 생성자 함수.
     * @param o 소유자
     */
    ConfirmClickListener(final PinCodeActivity o) {
        owner = o;
    }

    /**
     * Every click opens the owner's quit dialog.
     */
    @Override
    public final void onClick(final View v) {
        owner.showQuitDialog();
    }
}
