package nfilter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityDelegateAdapter implements AccessibilityBridge.AccessibilityCallback {

    final AccessibilityHelper.AccessibilityNodeHolder holder;

    final AccessibilityHelper delegate;

    AccessibilityDelegateAdapter(AccessibilityHelper.AccessibilityNodeHolder holder, AccessibilityHelper delegate) {
        this.holder = holder;
        this.delegate = delegate;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return this.delegate.dispatchPopulateEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        this.delegate.initializeEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, Object info) {
        this.delegate.initializeNodeInfo(host, new NodeInfoWrapper(info));
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        this.delegate.populateEvent(host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return this.delegate.requestSendEvent(host, child, event);
    }

    @Override
    public void sendAccessibilityEvent(View host, int event) {
        this.delegate.sendEvent(host, event);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        this.delegate.sendEventUnchecked(host, event);
    }

    @Override
    public Object getAccessibilityNodeProvider(View host) {
        NodeProviderWrapper provider = this.delegate.getNodeProvider(host);
        return provider != null ? provider.getProvider() : null;
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return this.delegate.performAction(host, action, args);
    }
}
