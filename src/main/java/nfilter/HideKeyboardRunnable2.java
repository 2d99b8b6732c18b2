package nfilter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardRunnable2 implements Runnable {
    private final View target;
    final HideKeyboardTouchListener listener;

    HideKeyboardRunnable2(HideKeyboardTouchListener hideKeyboardTouchListener, View view) {
        this.listener = hideKeyboardTouchListener;
        this.target = view;
    }

    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager) listener.owner.activity.getSystemService("input_method");
        imm.hideSoftInputFromWindow(target.getWindowToken(), 2);
    }
}
