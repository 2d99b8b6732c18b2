package nfilter;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Callback target for the API 14 platform delegate. Each call is routed back into the owning
 * AccessibilityHelper, so that class's methods decide the behaviour.
 */
class AccessibilityBridge
		implements IcsDelegateHelper.Bridge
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
		// The platform node info arrives as a raw Object and is wrapped in a new NodeInfoHolder on
		// every call.
		helper.onInitializeAccessibilityNodeInfo(host, new NodeInfoHolder(info));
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
}
