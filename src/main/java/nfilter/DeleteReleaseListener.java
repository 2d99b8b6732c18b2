/*
 * Removes any pending message 0 from the keypad handler when the delete key is released, which
 * stops the message queued by the long-press listener. It returns false so click and long-click
 * handling still receive the touch.
 */
package nfilter;

import android.view.MotionEvent;
import android.view.View;

final class DeleteReleaseListener implements View.OnTouchListener {
    final NFilterKeypadBase host;

    DeleteReleaseListener(NFilterKeypadBase host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                host.handler.removeMessages(0);
                break;
        }
        return false;
    }
}
