/*
 * Switches the character keypad mode on a confirmed single tap or on a double tap. Both call
 * switchMode with the same code, and doubleTapped records which gesture caused the switch.
 */
package nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
    final CharKeypad host;

    DoubleTapListener(CharKeypad host) {
        this.host = host;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        CharKeypad.switchMode(host, 854218771530054135L);
        host.doubleTapped = false;
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        // Intermediate events of a double tap are ignored and left unconsumed.
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        CharKeypad.switchMode(host, 854218771530054135L);
        host.doubleTapped = true;
        return true;
    }
}
