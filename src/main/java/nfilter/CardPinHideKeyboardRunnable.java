/*
 * Hides the system soft keyboard for one input view. It gets the InputMethodManager from the
 * screen reached through the card PIN touch listener and passes flag 0, which asks for no special
 * hiding behaviour.
 */
package nfilter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CardPinHideKeyboardRunnable implements Runnable {
    final CardPinTouchListener host;
    private final View inputView;

    CardPinHideKeyboardRunnable(CardPinTouchListener host, View inputView) {
        this.host = host;
        this.inputView = inputView;
    }

    @Override
    public final void run() {
        ((InputMethodManager) host.host.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }
}
