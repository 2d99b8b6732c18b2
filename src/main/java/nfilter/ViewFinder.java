package nfilter;

import android.view.View;

final class ViewFinder implements ViewLookup {

    final TimerController owner;
    
    ViewFinder(TimerController controller) {
        super();
        this.owner = controller;
    }
    
    @Override
    public final View findView(int i)
    {
        return owner.findViewById(i);
    }

}
