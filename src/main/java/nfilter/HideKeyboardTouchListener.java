/*
 * On every touch, posts a SerialSecondFieldHideRunnable to the front of the owning layout's
 * handler queue, then returns false so the view still handles the touch.
 */
package nfilter;

import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener implements View.OnTouchListener {
    final NFilterSerialNumTopLayout owner;

    HideKeyboardTouchListener(NFilterSerialNumTopLayout layout) { 
        this.owner = layout; 
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.owner.handler.postAtFrontOfQueue(
            new SerialSecondFieldHideRunnable(this, view));
        return false;
    }
}
