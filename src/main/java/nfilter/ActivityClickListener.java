package nfilter;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {
    
    final CharKeypad owner;

    ActivityClickListener(CharKeypad charKeypad) {
        super();
        this.owner = charKeypad;
    }
    
    @Override
    public final void onClick(View view) {
        owner.tooltipView.setVisibility(View.GONE);
    }

}
