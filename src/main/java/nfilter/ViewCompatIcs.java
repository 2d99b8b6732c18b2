/*
 * Thin static wrappers around View methods that exist from Android API level 14 onward.
 */
package nfilter;

import android.view.View;

class ViewCompatIcs {
    public static boolean canScrollHorizontallyCompat(View view, int direction) {
        // A negative direction checks scrolling left and a positive one checks scrolling right.
        return view.canScrollHorizontally(direction);
    }

    public static void setAccessibilityDelegateCompat(View view, Object delegateCompat) {
        // delegateCompat must be a View.AccessibilityDelegate, or the cast throws
        // ClassCastException.
        view.setAccessibilityDelegate((View.AccessibilityDelegate) delegateCompat);
    }
}
