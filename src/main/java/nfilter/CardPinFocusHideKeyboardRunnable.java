/*
 * Runnable that hides the soft keyboard for the window holding the given view, getting the
 * InputMethodManager from the focus listener's host context.
 */
package nfilter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CardPinFocusHideKeyboardRunnable implements Runnable {
    
    private final View view;

    final CardPinFocusListener owner;
    
    CardPinFocusHideKeyboardRunnable(CardPinFocusListener owner, View v) {
        super();
        this.owner = owner;
        view = v;
    }
    
    
    @Override
    public final void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) owner.host.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
