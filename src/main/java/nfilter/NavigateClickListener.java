/*
 * On click, hides the keypad's result view. Only when PinCodeActivity.checkPinCode accepts the
 * owner does it start NextActivity and finish the PIN screen.
 */
package nfilter;

import android.content.Intent;
import android.view.View;

/**
 * 안내창 클릭 리스너.
 */
final class NavigateClickListener implements View.OnClickListener {
    /** 소유자 참조 */
    final PinCodeActivity owner;

    /**
     * 생성자 함수.
     * @param o 소유자
     */
    NavigateClickListener(final PinCodeActivity o) {
        owner = o;
    }

    @Override
    public final void onClick(final View v) {
        owner.keyboard.hideResultView();
        if (PinCodeActivity.checkPinCode(owner)) {
            Intent intent = new Intent(owner, NextActivity.class);
            owner.startActivity(intent);
            owner.finish();
        }
    }
}
