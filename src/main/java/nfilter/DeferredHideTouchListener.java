package nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 숨김 터치 리스너.
 */
final class DeferredHideTouchListener implements View.OnTouchListener {
    /** 소유권자 참조 */
    final NumTopLayout owner;

    /**
     * 생성자 함수.
     * @param o 소유권자
     */
    DeferredHideTouchListener(final NumTopLayout o) {
        owner = o;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        // Hiding is posted at the front of the queue; returning false lets the touch continue to
        // the view.
        owner.handler.postAtFrontOfQueue(new KeyboardHideTask(this, view));
        return false;
    }
}
