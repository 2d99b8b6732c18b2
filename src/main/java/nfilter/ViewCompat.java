/*
 * Routes view operations through one implementation chosen in the static block from the running
 * SDK level, so callers use the static methods without version checks. Each level's class extends
 * the one for the previous level and overrides only the calls it can forward to a level-specific
 * helper. Everything else falls back to BaseImpl, which returns fixed values, does nothing, or
 * emulates animation posts with a delay.
 */
package nfilter;

import android.graphics.Paint;
import android.os.Build;
import android.view.View;

public class ViewCompat {
    /**
     * Assigned when the class loads, with every branch of the static block setting it; each static
     * method delegates to it.
     */
    static ViewCompatImpl IMPL;

    /**
     * Fallbacks for the oldest devices: horizontal scrolling is reported as impossible, overscroll
     * as never, and accessibility and layer calls are ignored.
     */
    static class BaseImpl implements ViewCompatImpl {
        BaseImpl() {
        }

        public boolean canScrollHorizontally(View v, int direction) {
            return false;
        }

        public int getOverScrollMode(View v) {
            return View.OVER_SCROLL_NEVER;
        }

        public void setAccessibilityDelegate(View v, AccessibilityHelper delegate) {
        }

        /**
         * Without a frame-synced callback, invalidation and posted actions are approximated with a
         * delay from getFrameDelay, which is 10 ms here unless a subclass overrides it.
         */
        public void postInvalidateOnAnimation(View v) {
            v.postInvalidateDelayed(getFrameDelay());
        }

        public void postOnAnimation(View v, Runnable action) {
            v.postDelayed(action, getFrameDelay());
        }

        long getFrameDelay() {
            return 10;
        }

        public int getImportantForAccessibility(View v) {
            return 0;
        }

        public void setImportantForAccessibility(View v, int mode) {
        }

        public void setLayerType(View v, int layerType, Paint paint) {
        }
    }

    /**
     * Api11Impl extends Api9Impl, so it keeps the overscroll lookup and adds layer types and the
     * helper's frame delay.
     */
    static class Api11Impl extends Api9Impl {
        Api11Impl() {
        }

        public void setLayerType(View v, int layerType, Paint paint) {
            LayerCompat.setLayerType(v, layerType, paint);
        }

        long getFrameDelay() {
            return LayerCompat.getFrameDelay();
        }
    }

    static class Api14Impl extends Api11Impl {
        Api14Impl() {
        }

        public boolean canScrollHorizontally(View v, int direction) {
            return ViewCompatIcs.canScrollHorizontallyCompat(v, direction);
        }

        /**
         * The helper's delegate is unwrapped with getDelegate before it is forwarded.
         */
        public void setAccessibilityDelegate(View v, AccessibilityHelper delegate) {
            ViewCompatIcs.setAccessibilityDelegateCompat(v, delegate.getDelegate());
        }
    }

    /**
     * Replaces the delay-based animation posts with the helper's versions and adds real
     * accessibility-importance get and set.
     */
    static class Api16Impl extends Api14Impl {
        Api16Impl() {
        }

        public void postInvalidateOnAnimation(View view) {
            ViewCompatJb.postInvalidateOnAnimation(view);
        }

        public void postOnAnimation(View view, Runnable action) {
            ViewCompatJb.postOnAnimation(view, action);
        }

        public int getImportantForAccessibility(View view) {
            return ViewCompatJb.getImportantForAccessibility(view);
        }

        public void setImportantForAccessibility(View view, int mode) {
            ViewCompatJb.setImportantForAccessibility(view, mode);
        }
    }

    /**
     * Adds nothing over Api16Impl, so level 17 and above behave exactly like 16.
     */
    static class Api17Impl extends Api16Impl {
        Api17Impl() {
        }
    }

    static class Api9Impl extends BaseImpl {
        Api9Impl() {
        }

        public int getOverScrollMode(View v) {
            return OverScrollCompat.getOverScrollMode(v);
        }
    }

    interface ViewCompatImpl {
        boolean canScrollHorizontally(View view, int i);

        int getImportantForAccessibility(View view);

        int getOverScrollMode(View view);

        void postOnAnimation(View view, Runnable runnable);

        void postInvalidateOnAnimation(View view);

        void setAccessibilityDelegate(View view, AccessibilityHelper accessibilityHelper);

        void setImportantForAccessibility(View view, int i);

        void setLayerType(View view, int i, Paint paint);
    }

    static {
        // Levels are checked from highest down, so each device gets the most capable class its SDK
        // allows; e.g. SDK 15 fails the 17 and 16 tests and gets Api14Impl.
        if (Build.VERSION.SDK_INT >= 17) {
            IMPL = new Api17Impl();
        } else if (Build.VERSION.SDK_INT >= 16) {
            IMPL = new Api16Impl();
        } else if (Build.VERSION.SDK_INT >= 14) {
            IMPL = new Api14Impl();
        } else if (Build.VERSION.SDK_INT >= 11) {
            IMPL = new Api11Impl();
        } else if (Build.VERSION.SDK_INT >= 9) {
            IMPL = new Api9Impl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    public static int getOverScrollMode(View v) {
        return IMPL.getOverScrollMode(v);
    }

    public static boolean canScrollHorizontally(View v, int direction) {
        return IMPL.canScrollHorizontally(v, direction);
    }

    public static void setAccessibilityDelegate(View v, AccessibilityHelper delegate) {
        IMPL.setAccessibilityDelegate(v, delegate);
    }

    public static void postInvalidateOnAnimation(View view) {
        IMPL.postInvalidateOnAnimation(view);
    }

    public static void postOnAnimation(View v, Runnable action) {
        IMPL.postOnAnimation(v, action);
    }

    public static int getImportantForAccessibility(View v) {
        return IMPL.getImportantForAccessibility(v);
    }

    public static void setImportantForAccessibility(View v, int mode) {
        IMPL.setImportantForAccessibility(v, mode);
    }

    public static void setLayerType(View view, int layerType, Paint paint) {
        IMPL.setLayerType(view, layerType, paint);
    }
}
