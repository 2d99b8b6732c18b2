/*
 * Receives accessibility callbacks from the platform through AccessibilityDelegateCompat and
 * passes each one, with the same arguments, to an AccessibilityHelper, returning the helper's
 * result where the callback has one. ApiLevel14Impl.createBridge wraps this object, so overriding
 * a method in an AccessibilityHelper subclass changes what the platform gets back. Only two
 * callbacks change types: node info is wrapped into a compat object, and a compat node provider is
 * unwrapped.
 */
package nfilter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityBridge
		implements AccessibilityDelegateCompat.AccessibilityCallback
{
	final AccessibilityHelper.ApiLevel14Impl impl;
	final AccessibilityHelper helper;

	AccessibilityBridge(AccessibilityHelper.ApiLevel14Impl impl, AccessibilityHelper parant)
	{
		this.impl = impl;
		helper = parant;
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event)
	{
		return helper.dispatchPopulateAccessibilityEvent(host, event);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host, Object info)
	{
		// The platform node info arrives as a raw Object and is wrapped in a new AccessibilityNodeInfoCompat on
		// every call.
		helper.onInitializeAccessibilityNodeInfo(host, new AccessibilityNodeInfoCompat(info));
	}

	@Override
	public void sendAccessibilityEvent(View host, int eventType)
	{
		helper.sendAccessibilityEvent(host, eventType);
	}

	@Override
	public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event)
	{
		return helper.onRequestSendAccessibilityEvent(host, child, event);
	}

	@Override
	public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
	{
		helper.onInitializeAccessibilityEvent(host, event);
	}

	@Override
	public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event)
	{
		helper.onPopulateAccessibilityEvent(host, event);
	}

	@Override
	public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event)
	{
		helper.sendAccessibilityEventUnchecked(host, event);
	}

	@Override
	public Object getAccessibilityNodeProvider(View host)
	{
		// A null provider from the helper is returned as null; otherwise the raw object held
		// inside the compat wrapper goes back to the platform.
		AccessibilityNodeProviderCompat provider = helper.getAccessibilityNodeProvider(host);
		return provider != null ? provider.getProvider() : null;
	}

	@Override
	public boolean performAccessibilityAction(View host, int action, Bundle args)
	{
		return helper.performAccessibilityAction(host, action, args);
	}
}
