package nfilter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard for the touched field's window, so only the secure keypad shows.
 */
final class DismissKeyboardRunnable implements Runnable {
    final PasswordTouchListener host;
    private final View inputView;

    DismissKeyboardRunnable(PasswordTouchListener host, View inputView) {
        this.host = host;
        this.inputView = inputView;
    }

    @Override
    public final void run() {
        ((InputMethodManager) host.host.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }
}
