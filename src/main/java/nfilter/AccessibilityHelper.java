/*
 * Gives a view an accessibility delegate whose behaviour a subclass can change by overriding
 * public methods, on any API level. A static block picks one AccessibilityImpl by SDK version.
 * Each instance then builds its delegate by calling that impl's createBridge with itself, and the
 * bridge routes platform callbacks back into this class. Each public method calls the impl with
 * DEFAULT_DELEGATE, a plain delegate from createDefault, so a method that is not overridden gives
 * that delegate's stock behaviour. Below API 14 every call lands in StubImpl, which does nothing
 * or returns a fixed value.
 */
package nfilter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityHelper
{
	/**
	 * Built at construction, after the static block has set impl, so it is this instance's own
	 * bridge: a wrapped AccessibilityBridge on API 14-15, a wrapped AccessibilityDelegateAdapter
	 * on 16 and up, and null below 14.
	 */
	final Object delegate = impl.createBridge(this);

	/**
	 * Adds to the API 14 level a bridge built from AccessibilityDelegateAdapter and real
	 * forwarding for the node provider and for accessibility actions.
	 */
	static class ApiLevel16Impl extends AccessibilityHelper.ApiLevel14Impl
	{
		@Override
		public Object createBridge(AccessibilityHelper helper)
		{
			return AccessibilityDelegateCompat.wrapBridge(new AccessibilityDelegateAdapter(this, helper));
		}

		@Override
		public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(Object delegate, View view)
		{
			// The raw provider from the delegate is wrapped only when present; when the delegate
			// has none, null is passed through.
			Object npv = AccessibilityDelegateCompat.getNodeProvider(delegate, view);
			if (npv != null)
				return new AccessibilityNodeProviderCompat(npv);
			return null;
		}

		@Override
		public boolean performAccessibilityAction(Object delegate, View view, int action, Bundle args)
		{
			return AccessibilityDelegateCompat.performAction(delegate, view, action, args);
		}
	}

	/**
	 * API 14–15 level backed by AccessibilityDelegateCompat. Node provider and performAccessibilityAction
	 * fall back to the no-op defaults of StubImpl.
	 */
	static class ApiLevel14Impl extends AccessibilityHelper.StubImpl
	{
		@Override
		public Object createDefault()
		{
			return AccessibilityDelegateCompat.newDelegate();
		}

		@Override
		public Object createBridge(AccessibilityHelper parant)
		{
			return AccessibilityDelegateCompat.wrapBridge(new AccessibilityBridge(this, parant));
		}

		@Override
		public boolean dispatchPopulateAccessibilityEvent(Object delegate, View view, AccessibilityEvent event)
		{
			return AccessibilityDelegateCompat.dispatchPopulateAccessibilityEvent(delegate, view, event);
		}

		@Override
		public void onInitializeAccessibilityEvent(Object delegate, View view, AccessibilityEvent event)
		{
			AccessibilityDelegateCompat.onInitializeAccessibilityEvent(delegate, view, event);
		}

		@Override
		public void onInitializeAccessibilityNodeInfo(Object delegate, View view, AccessibilityNodeInfoCompat info)
		{
			AccessibilityDelegateCompat.onInitializeAccessibilityNodeInfo(delegate, view, info.getInfo());
		}

		@Override
		public void onPopulateAccessibilityEvent(Object delegate, View view, AccessibilityEvent event)
		{
			AccessibilityDelegateCompat.onPopulateAccessibilityEvent(delegate, view, event);
		}

		@Override
		public boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup viewGroup, View view, AccessibilityEvent event)
		{
			return AccessibilityDelegateCompat.onRequestSendAccessibilityEvent(delegate, viewGroup, view, event);
		}

		@Override
		public void sendAccessibilityEvent(Object delegate, View view, int eventType)
		{
			AccessibilityDelegateCompat.sendAccessibilityEvent(delegate, view, eventType);
		}

		@Override
		public void sendAccessibilityEventUnchecked(Object delegate, View view, AccessibilityEvent event)
		{
			AccessibilityDelegateCompat.sendAccessibilityEventUnchecked(delegate, view, event);
		}
	}

	/**
	 * Fallback below SDK 14: there is no default delegate and no bridge, events are dropped, and
	 * every query returns a fixed value.
	 */
	static class StubImpl
			implements AccessibilityHelper.AccessibilityImpl
	{
		@Override
		public Object createDefault()
		{
			return null;
		}

		@Override
		public Object createBridge(AccessibilityHelper helper)
		{
			return null;
		}

		@Override
		public boolean dispatchPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event)
		{
			return false;
		}

		@Override
		public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(Object delegate, View host)
		{
			return null;
		}

		@Override
		public void onInitializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event)
		{
		}

		@Override
		public void onInitializeAccessibilityNodeInfo(Object delegate, View host, AccessibilityNodeInfoCompat info)
		{
		}

		@Override
		public void onPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event)
		{
		}

		@Override
		public boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup group, View child, AccessibilityEvent event)
		{
			// Returning true lets a child's event continue upward, even though nothing else is
			// forwarded at this level.
			return true;
		}

		@Override
		public boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args)
		{
			return false;
		}

		@Override
		public void sendAccessibilityEvent(Object delegate, View host, int eventType)
		{
		}

		@Override
		public void sendAccessibilityEventUnchecked(Object delegate, View host, AccessibilityEvent event)
		{
		}
	}

	/**
	 * Version-specific operations. Each takes the delegate to act on as its first argument, and
	 * every call made from this class passes DEFAULT_DELEGATE.
	 */
	static abstract interface AccessibilityImpl

	{
		public abstract Object createDefault();

		public abstract Object createBridge(AccessibilityHelper helper);

		public abstract void sendAccessibilityEvent(Object delegate, View view, int eventType);

		public abstract void onInitializeAccessibilityNodeInfo(Object delegate, View view, AccessibilityNodeInfoCompat info);

		public abstract boolean performAccessibilityAction(Object delegate, View view, int action, Bundle args);

		public abstract AccessibilityNodeProviderCompat getAccessibilityNodeProvider(Object delegate, View view);

		public abstract boolean dispatchPopulateAccessibilityEvent(Object delegate, View view, AccessibilityEvent event);

		public abstract boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup group, View view, AccessibilityEvent event);

		public abstract void onInitializeAccessibilityEvent(Object delegate, View view, AccessibilityEvent event);

		public abstract void onPopulateAccessibilityEvent(Object delegate, View view, AccessibilityEvent event);

		public abstract void sendAccessibilityEventUnchecked(Object delegate, View view, AccessibilityEvent event);
	}

	/**
	 * A plain delegate from impl.createDefault, shared by all instances; the public methods call
	 * it to get stock behaviour.
	 */
	private static final Object DEFAULT_DELEGATE;
	/**
	 * Chosen once, in the static block, and shared by every helper instance.
	 */
	private static AccessibilityImpl impl;

	/**
	 * Returns the per-instance bridge built at construction; it is null below API 14.
	 */
	Object getDelegate()
	{
		return delegate;
	}

	/**
	 * The public methods from here on are the overridable hooks. Each passes its arguments to impl
	 * along with DEFAULT_DELEGATE, so a subclass can override one, add its own work and call super
	 * to keep the default.
	 */
	public void sendAccessibilityEvent(View host, int eventType)
	{
		impl.sendAccessibilityEvent(DEFAULT_DELEGATE, host, eventType);
	}

	public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event)
	{
		impl.sendAccessibilityEventUnchecked(DEFAULT_DELEGATE, host, event);
	}

	public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event)
	{
		return impl.dispatchPopulateAccessibilityEvent(DEFAULT_DELEGATE, host, event);
	}

	public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event)
	{
		impl.onPopulateAccessibilityEvent(DEFAULT_DELEGATE, host, event);
	}

	public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
	{
		impl.onInitializeAccessibilityEvent(DEFAULT_DELEGATE, host, event);
	}

	public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info)
	{
		impl.onInitializeAccessibilityNodeInfo(DEFAULT_DELEGATE, host, info);
	}

	public boolean onRequestSendAccessibilityEvent(ViewGroup group, View child, AccessibilityEvent event)
	{
		return impl.onRequestSendAccessibilityEvent(DEFAULT_DELEGATE, group, child, event);
	}

	/**
	 * Null below API 16, where both ApiLevel14Impl and StubImpl return null; on 16 and up it is
	 * null only when the default delegate has no provider.
	 */
	public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View host)
	{
		return impl.getAccessibilityNodeProvider(DEFAULT_DELEGATE, host);
	}

	public boolean performAccessibilityAction(View host, int action, Bundle args)
	{
		// Always false below API 16, since only ApiLevel16Impl forwards actions.
		return impl.performAccessibilityAction(DEFAULT_DELEGATE, host, action, args);
	}

	static
	{
		// Checked from the newest level down so the richest impl the device supports wins: SDK 16
		// and up, then 14-15, else the stub.
		if (Build.VERSION.SDK_INT >= 16)
			impl = new ApiLevel16Impl();
		else if (Build.VERSION.SDK_INT >= 14)
			impl = new ApiLevel14Impl();
		else
			impl = new StubImpl();
		// Must run after impl is set. It is null below API 14, where StubImpl ignores it.
		DEFAULT_DELEGATE = impl.createDefault();
	}
}
