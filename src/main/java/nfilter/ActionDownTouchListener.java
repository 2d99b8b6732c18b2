package nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 액션 다운 터치 리스너.
 */
final class ActionDownTouchListener implements View.OnTouchListener {
    /** 소유자 참조 */
    final ParentScreen owner;

    /**
     * 생성자 함수.
     * @param o 소유자
     */
    ActionDownTouchListener(final ParentScreen o) {
        owner = o;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        // Only ACTION_DOWN hides the keypad; returning false lets the view handle the touch as
        // usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.controller.hideResultView();
        }
        return false;
    }
}
