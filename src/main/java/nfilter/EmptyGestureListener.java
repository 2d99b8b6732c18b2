/*
 * Gesture listener that consumes nothing: every callback either does nothing or returns false, so
 * a GestureDetector using it reports no gesture as handled. The owner keypad is stored but not
 * read by any of these callbacks.
 */
package nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 빈 제스처 클래스.
 */
final class EmptyGestureListener implements GestureDetector.OnGestureListener {
    /** 소유자 */
    final CharKeypad owner;

    /**
     * 생성자 함수.
     * @param o 소유자
     */
    EmptyGestureListener(final CharKeypad o) {
        owner = o;
    }

    @Override
    public final boolean onDown(final MotionEvent e) {
        // A false return from onDown means the detector's onTouchEvent reports this down event as
        // not handled.
        return false;
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(final MotionEvent e) {
    }

    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(final MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent e) {
        return false;
    }
}
