/*
 * Holds the focus listener, whose host provides the InputMethodManager, and the view whose window
 * token picks the window whose keyboard is hidden with flags 0.
 */
package nfilter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PasswordHideKeyboardRunnable implements Runnable {

	final PasswordFocusListener owner;
	
	PasswordHideKeyboardRunnable(PasswordFocusListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	private final View view;

	// Hides the soft keyboard for the view's window.
	@Override
	public final void run() {
			((InputMethodManager)this.owner.host.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.view.getWindowToken(), 0);
	}
}
