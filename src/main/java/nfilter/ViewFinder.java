/*
 * ViewLookup backed by a FragmentActivity: each lookup forwards the id to the activity's
 * findViewById, which yields null when no view has it.
 */
package nfilter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class ViewFinder implements ViewLookup {

    final FragmentActivity owner;
    
    ViewFinder(FragmentActivity controller) {
        super();
        this.owner = controller;
    }
    
    @Override
    public final View findView(int i)
    {
        return owner.findViewById(i);
    }

}
