/*
 * Lookup that returns the view for an integer id.
 */
package nfilter;

import android.view.View;

public interface ViewLookup
{
    public abstract View findView(int i);
}
