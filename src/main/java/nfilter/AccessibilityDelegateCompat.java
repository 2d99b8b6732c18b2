package nfilter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Static bridges that take the delegate as Object. Each method casts it back to
 * View.AccessibilityDelegate, so passing any other object throws ClassCastException.
 */
class AccessibilityDelegateCompat
{
  /**
   * Wraps the callback in an AccessibilityDelegateBridge.
   */
  public static Object wrapBridge(AccessibilityCallback paramAccessibilityCallback)
  {
    return new AccessibilityDelegateBridge(paramAccessibilityCallback);
  }

  public static Object getNodeProvider(Object paramObject, View paramView)
  {
    return ((View.AccessibilityDelegate)paramObject).getAccessibilityNodeProvider(paramView);
  }

  public static boolean performAction(Object paramObject, View paramView, int paramInt, Bundle paramBundle)
  {
    return ((View.AccessibilityDelegate)paramObject).performAccessibilityAction(paramView, paramInt, paramBundle);
  }

  /**
   * Implemented by callers and passed to wrapBridge. Delegate arguments are typed Object, matching
   * the bridge methods above.
   */
  public static abstract interface AccessibilityCallback
  {
    public abstract boolean performAccessibilityAction2(View paramView, int paramInt, Bundle paramBundle);

    public abstract Object getNodeProvider(View paramView);

    public abstract boolean onRequestSendAccessibilityEvent(ViewGroup paramViewGroup, View paramView, AccessibilityEvent paramAccessibilityEvent);

    public abstract void setImportantForAccessibility(View paramView, int paramInt);

    public abstract void onInitializeAccessibilityNodeInfo(View paramView, AccessibilityEvent paramAccessibilityEvent);

    public abstract boolean dispatchPopulateAccessibilityEvent(View paramView, AccessibilityEvent paramAccessibilityEvent);

    public abstract void onPopulateAccessibilityEvent(View paramView, AccessibilityEvent paramAccessibilityEvent);

    public abstract void onInitializeAccessibilityEvent(View paramView, AccessibilityEvent paramAccessibilityEvent);

    public abstract void setDelegate(View paramView, Object paramObject);
  }
}
