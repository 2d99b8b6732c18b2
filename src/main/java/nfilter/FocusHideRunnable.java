package nfilter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 키보드 숨김 동작을 처리하는 런너블 클래스.
 */
final class FocusHideRunnable implements Runnable {
    /** 뷰 객체 */
    private final View view;
    /** 소유권자 */
    final FocusHideTouchListener owner;

    /**
     * 생성자 메서드.
     * @param o 소유권자
     * @param v 뷰 객체
     */
    FocusHideRunnable(final FocusHideTouchListener o, final View v) {
        // Any view in the target window serves; run() uses only its window token, and reaches the
        // input method service through the owner chain.
        owner = o;
        view = v;
    }

    /**
     * The owner chain leads through the touch listener to NumTopLayout's activity to reach the
     * input method service.
     */
    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager)owner.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 2 is HIDE_NOT_ALWAYS, which leaves a keyboard that the user opened explicitly on
        // screen.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
