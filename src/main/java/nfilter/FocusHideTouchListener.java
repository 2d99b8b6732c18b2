package nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 초점 이탈 터치 리스너.
 */
final class FocusHideTouchListener implements View.OnTouchListener {
    /** 소유권자 참조 */
    final NumTopLayout owner;

    /**
     * 생성자 함수.
     * @param o 소유권자
     */
    FocusHideTouchListener(final NumTopLayout o) {
        owner = o;
    }

    /**
     * Hiding is posted at the front of the queue so it runs before other pending messages.
     */
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        owner.handler.postAtFrontOfQueue(new FocusHideRunnable(this, v));
        // Returning false leaves the event unconsumed, so the view still handles the touch
        // normally.
        return false;
    }
}
