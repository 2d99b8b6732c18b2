/*
 * Lets a compat accessibility callback be installed where the platform expects a
 * View.AccessibilityDelegate. Each overridden method hands its arguments straight to the callback
 * and returns the callback's result. The bridge keeps no state besides the callback, so the
 * callback alone decides how accessibility events, node info and actions are handled.
 */
package nfilter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * Adapts AccessibilityDelegateCompat.AccessibilityCallback to the platform View.AccessibilityDelegate.
 * Every call is forwarded unchanged.
 */
final class AccessibilityDelegateBridge extends View.AccessibilityDelegate {
	/**
	 * Receiver of every forwarded call; set once at construction and never replaced.
	 */
	final AccessibilityDelegateCompat.AccessibilityCallback callback;

	AccessibilityDelegateBridge(AccessibilityDelegateCompat.AccessibilityCallback accessibilityCallback) {
		callback = accessibilityCallback;
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
		// The boolean tells the platform whether the event was fully populated, so it is passed
		// back as is.
		return callback.dispatchPopulateAccessibilityEvent(host, event);
	}

	@Override
	public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
		callback.onInitializeAccessibilityEvent(host, event);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
		callback.onInitializeAccessibilityNodeInfo(host, info);
	}

	@Override
	public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
		callback.onPopulateAccessibilityEvent(host, event);
	}

	@Override
	public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
		return callback.onRequestSendAccessibilityEvent(host, child, event);
	}

	@Override
	public void sendAccessibilityEvent(View host, int eventType) {
		callback.sendAccessibilityEvent(host, eventType);
	}

	@Override
	public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
		callback.sendAccessibilityEventUnchecked(host, event);
	}

	@Override
	public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
		// The callback returns a plain object here. The cast expects a platform
		// AccessibilityNodeProvider or null; any other type throws ClassCastException.
		return (AccessibilityNodeProvider) callback.getAccessibilityNodeProvider(host);
	}

	@Override
	public boolean performAccessibilityAction(View host, int action, Bundle args) {
		return callback.performAccessibilityAction(host, action, args);
	}
}
