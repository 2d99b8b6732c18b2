/*
 * Lets code that handles node info only as Object supply a real platform provider;
 * ProviderCompat.wrap creates it, and it casts results back to platform types.
 */
package nfilter;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * Adapts NodeInfoBridge to the platform AccessibilityNodeProvider (API 16+). Every call is
 * forwarded unchanged.
 */
final class ProviderWrapper extends AccessibilityNodeProvider {
	final ProviderCompat.NodeInfoBridge helper;
	
	ProviderWrapper(ProviderCompat.NodeInfoBridge bridge) {
		helper = bridge;
	}
	
	@Override
	public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
		// The bridge must return an AccessibilityNodeInfo or null; anything else fails this cast.
		return (AccessibilityNodeInfo) helper.createAccessibilityNodeInfo(virtualViewId);
	}
	
	@Override
	public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
		// The raw list is returned unchecked, so its elements must already be
		// AccessibilityNodeInfo objects.
		List nodes = helper.findAccessibilityNodeInfosByText(text, virtualViewId);
		return nodes;
	}
	
	@Override
	public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
		return helper.performAction(virtualViewId, action, arguments);
	}
}
