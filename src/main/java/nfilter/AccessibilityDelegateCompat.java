/*
 * Static helpers that take an accessibility delegate as an opaque Object, cast it to
 * View.AccessibilityDelegate and forward the call to the matching platform method, returning its
 * result unchanged. Callers get such objects from newDelegate, which returns a plain platform
 * delegate, or from wrapBridge, and pass them back into every other helper. Each helper casts its
 * Object argument, so any object that is not a View.AccessibilityDelegate fails there with
 * ClassCastException.
 */
package nfilter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityDelegateCompat
{
  /**
   * Wraps the callback in AccessibilityDelegateBridge and returns it as Object, the same opaque
   * type the other helpers accept.
   */
  public static Object wrapBridge(AccessibilityCallback paramAccessibilityCallback)
  {
    return new AccessibilityDelegateBridge(paramAccessibilityCallback);
  }

  /**
   * The provider comes back as Object; the platform's default delegate returns null here.
   */
  public static Object getNodeProvider(Object paramObject, View paramView)
  {
    return ((View.AccessibilityDelegate)paramObject).getAccessibilityNodeProvider(paramView);
  }

  /**
   * paramInt is the action id and paramBundle its arguments; the result is the platform's handled
   * flag.
   */
  public static boolean performAction(Object paramObject, View paramView, int paramInt, Bundle paramBundle)
  {
    return ((View.AccessibilityDelegate)paramObject).performAccessibilityAction(paramView, paramInt, paramBundle);
  }

  public static Object newDelegate()
  {
    return new View.AccessibilityDelegate();
  }

  public static boolean dispatchPopulateAccessibilityEvent(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    return ((View.AccessibilityDelegate)paramObject).dispatchPopulateAccessibilityEvent(paramView, paramAccessibilityEvent);
  }

  public static void onInitializeAccessibilityEvent(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    ((View.AccessibilityDelegate)paramObject).onInitializeAccessibilityEvent(paramView, paramAccessibilityEvent);
  }

  /**
   * paramObject2 is cast to AccessibilityNodeInfo, so any other type throws ClassCastException.
   */
  public static void onInitializeAccessibilityNodeInfo(Object paramObject1, View paramView, Object paramObject2)
  {
    ((View.AccessibilityDelegate)paramObject1).onInitializeAccessibilityNodeInfo(paramView, (AccessibilityNodeInfo)paramObject2);
  }

  public static void onPopulateAccessibilityEvent(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    ((View.AccessibilityDelegate)paramObject).onPopulateAccessibilityEvent(paramView, paramAccessibilityEvent);
  }

  /**
   * paramViewGroup is the parent asked to send and paramView the child that raised the event; a
   * false result keeps the event from being sent.
   */
  public static boolean onRequestSendAccessibilityEvent(Object paramObject, ViewGroup paramViewGroup, View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    return ((View.AccessibilityDelegate)paramObject).onRequestSendAccessibilityEvent(paramViewGroup, paramView, paramAccessibilityEvent);
  }

  public static void sendAccessibilityEvent(Object paramObject, View paramView, int paramInt)
  {
    ((View.AccessibilityDelegate)paramObject).sendAccessibilityEvent(paramView, paramInt);
  }

  /**
   * Unlike sendAccessibilityEvent, the platform sends this event without first checking whether
   * accessibility is enabled.
   */
  public static void sendAccessibilityEventUnchecked(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    ((View.AccessibilityDelegate)paramObject).sendAccessibilityEventUnchecked(paramView, paramAccessibilityEvent);
  }

  /**
   * Mirrors the delegate methods one for one, with node info and node provider typed as Object.
   */
  public static abstract interface AccessibilityCallback
  {
    public abstract boolean performAccessibilityAction(View paramView, int paramInt, Bundle paramBundle);

    public abstract Object getAccessibilityNodeProvider(View paramView);

    public abstract boolean onRequestSendAccessibilityEvent(ViewGroup paramViewGroup, View paramView, AccessibilityEvent paramAccessibilityEvent);

    public abstract void sendAccessibilityEvent(View paramView, int paramInt);

    public abstract void onInitializeAccessibilityNodeInfo(View paramView, Object paramObject);

    public abstract boolean dispatchPopulateAccessibilityEvent(View paramView, AccessibilityEvent paramAccessibilityEvent);

    public abstract void onPopulateAccessibilityEvent(View paramView, AccessibilityEvent paramAccessibilityEvent);

    public abstract void onInitializeAccessibilityEvent(View paramView, AccessibilityEvent paramAccessibilityEvent);

    public abstract void sendAccessibilityEventUnchecked(View paramView, AccessibilityEvent paramAccessibilityEvent);
  }
}
