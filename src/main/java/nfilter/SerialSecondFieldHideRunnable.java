/*
 * Hides the soft keyboard from the window of the given view, getting the input method service
 * through the listener's owning activity.
 */
package nfilter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SerialSecondFieldHideRunnable implements Runnable {
    private final View target;
    final HideKeyboardTouchListener listener;

    SerialSecondFieldHideRunnable(HideKeyboardTouchListener listener, View view) {
        this.listener = listener;
        this.target = view;
    }

    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager) listener.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED open and hides one that
        // was opened implicitly.
        imm.hideSoftInputFromWindow(target.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
