/*
 * Static pass-through wrappers for View animation-frame and accessibility methods that exist from
 * Android API level 16 onward.
 */
package nfilter;

import android.view.View;

public class ViewCompatJb {

    public static void postInvalidateOnAnimation(View view) {
        // The invalidate happens on the next animation frame rather than at once.
        view.postInvalidateOnAnimation();
    }

    public static void postOnAnimation(View view, Runnable runnable) {
        // The runnable runs on the UI thread at the next animation frame.
        view.postOnAnimation(runnable);
    }

    public static int getImportantForAccessibility(View view) {
        return view.getImportantForAccessibility();
    }

    public static void setImportantForAccessibility(View view, int mode) {
        view.setImportantForAccessibility(mode);
    }
}
