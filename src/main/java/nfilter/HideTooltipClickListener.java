/*
 * Click listener that hides the keypad's tooltip view with GONE, so it also stops taking layout
 * space.
 */
package nfilter;

import android.view.View;

final class HideTooltipClickListener implements View.OnClickListener {
    
    final CharKeypad owner;

    HideTooltipClickListener(CharKeypad charKeypad) {
        super();
        this.owner = charKeypad;
    }
    
    @Override
    public final void onClick(View view) {
        owner.tooltipView.setVisibility(View.GONE);
    }

}
