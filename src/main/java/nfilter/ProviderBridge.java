/*
 * Adapts an AccessibilityNodeProviderCompat to ProviderCompat.NodeInfoBridge. Each call is
 * forwarded to the compat provider, and the compat nodes it returns are unwrapped to their raw
 * info objects with getInfo.
 */
package nfilter;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 제공 브릿지 클래스.
 */
class ProviderBridge implements ProviderCompat.NodeInfoBridge {
    /** 호환 객체 */
    final AccessibilityNodeProviderCompat.Api16Provider compat;

    /** 제공 객체 */
    final AccessibilityNodeProviderCompat provider;

    /**
     * 생성자 함수.
     * @param compat 호환 객체
     * @param provider 제공 객체
     */
    ProviderBridge(final AccessibilityNodeProviderCompat.Api16Provider compat, final AccessibilityNodeProviderCompat provider) {
        this.compat = compat;
        this.provider = provider;
    }

    @Override
    public boolean performAction(final int virtualDescendantId, final int action, final Bundle arguments) {
        return provider.performAction(virtualDescendantId, action, arguments);
    }

    @Override
    public List<Object> findAccessibilityNodeInfosByText(final String searched, final int virtualViewId) {
        // The provider must return a non-null list, which the base implementation does not.
        // Elements are unwrapped in order, so an empty list gives an empty result.
        List<AccessibilityNodeInfoCompat> compat = provider.findAccessibilityNodeInfosByText(searched, virtualViewId);
        List<Object> nodeInfos = new ArrayList<Object>();
        int count = compat.size();
        for (int i = 0; i < count; i++) {
            nodeInfos.add(compat.get(i).getInfo());
        }
        return nodeInfos;
    }

    @Override
    public Object createAccessibilityNodeInfo(final int virtualViewId) {
        AccessibilityNodeInfoCompat compat = provider.createAccessibilityNodeInfo(virtualViewId);
        // A null compat node is passed on as null instead of being unwrapped.
        if (compat == null) {
            return null;
        }
        return compat.getInfo();
    }
}
