/*
 * Defines an untyped node-provider interface, and wrap, which places an implementation in a
 * ProviderWrapper and returns it as a plain Object.
 */
package nfilter;

import android.os.Bundle;

import java.util.List;

class ProviderCompat
{
  interface NodeInfoBridge
  {
      boolean performAction(int virtualViewId, int action, Bundle arguments);

    public abstract Object createAccessibilityNodeInfo(int virtualViewId);

    public abstract List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId);
  }

  public static Object wrap(ProviderCompat.NodeInfoBridge helper)
  {
    return new ProviderWrapper(helper);
  }
}
