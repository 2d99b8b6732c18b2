/*
 * Static pass-throughs to MotionEvent's pointer methods, so callers read pointer ids and
 * coordinates by index through one helper.
 */
package nfilter;

import android.view.MotionEvent;

class MotionEventHelper {

    public static int getPointerId(MotionEvent event, int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    /**
     * MotionEvent returns -1 when the id is not in the event.
     */
    public static int findPointerIndex(MotionEvent event, int pointerId) {
        return event.findPointerIndex(pointerId);
    }

    public static float getX(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    public static float getY(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }
}
