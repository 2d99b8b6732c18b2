package nfilter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 키보드 숨김 동작을 처리하는 런너블 클래스.
 */
final class HideKeyboardRunnable3 implements Runnable {
    /** 뷰 객체 */
    private final View view;
    /** 소유권자 */
    final FocusHideTouchListener owner;

    /**
     * 생성자 메서드.
     * @param o 소유권자
     * @param v 뷰 객체
     */
    HideKeyboardRunnable3(final FocusHideTouchListener o, final View v) {
        owner = o;
        view = v;
    }

    /**
     * The owner chain leads through the touch listener to NumTopLayout's activity to reach the
     * input method service.
     */
    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager)owner.owner.activity.getSystemService("input_method");
        // Flag 2 is HIDE_NOT_ALWAYS, which leaves a keyboard that the user opened explicitly on
        // screen.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
    }
}
