/*
 * Runnable that closes the soft keyboard for the window holding targetView, reaching the activity
 * through its host listener; HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
 */
package nfilter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideTask implements Runnable {
	private final View targetView;
	DeferredHideTouchListener host;
	
	KeyboardHideTask(DeferredHideTouchListener host, View view) {
		this.host = host;
		targetView = view;
	}
	
	@Override
	public final void run() {
		((InputMethodManager) host.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(targetView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
