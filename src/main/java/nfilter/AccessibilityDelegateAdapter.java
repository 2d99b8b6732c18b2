/*
 * Forwards accessibility callbacks, received through the AccessibilityDelegateCompat callback
 * interface, to an AccessibilityHelper delegate. Each method passes its host view and event
 * straight to the delegate and returns the delegate's answer. Two methods also convert types: node
 * info arrives as a raw object and is wrapped in AccessibilityNodeInfoCompat, and the node
 * provider is unwrapped from its compat object before it is returned. The adapter keeps no state
 * beyond its two final references.
 */
package nfilter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityDelegateAdapter implements AccessibilityDelegateCompat.AccessibilityCallback {

    final AccessibilityHelper.ApiLevel16Impl impl;

    /**
     * Receives every forwarded call; the adapter adds no behaviour of its own around it.
     */
    final AccessibilityHelper delegate;

    AccessibilityDelegateAdapter(AccessibilityHelper.ApiLevel16Impl impl, AccessibilityHelper delegate) {
        this.impl = impl;
        this.delegate = delegate;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        this.delegate.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, Object info) {
        // The callback hands node info over as an untyped Object, so a new
        // AccessibilityNodeInfoCompat wrapper is made on each call before the delegate sees it.
        this.delegate.onInitializeAccessibilityNodeInfo(host, new AccessibilityNodeInfoCompat(info));
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        this.delegate.onPopulateAccessibilityEvent(host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return this.delegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public void sendAccessibilityEvent(View host, int event) {
        this.delegate.sendAccessibilityEvent(host, event);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        this.delegate.sendAccessibilityEventUnchecked(host, event);
    }

    @Override
    public Object getAccessibilityNodeProvider(View host) {
        AccessibilityNodeProviderCompat provider = this.delegate.getAccessibilityNodeProvider(host);
        // Returns the platform provider held by the compat object, and null unchanged when the
        // delegate supplies none.
        return provider != null ? provider.getProvider() : null;
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return this.delegate.performAccessibilityAction(host, action, args);
    }
}
