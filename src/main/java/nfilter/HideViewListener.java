/*
 * Hides the owning NumKeypad's numView when clicked; GONE also frees the layout space it took.
 */
package nfilter;

import android.view.View;

final class HideViewListener implements View.OnClickListener {
    final NumKeypad owner;

    HideViewListener(NumKeypad owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.numView.setVisibility(View.GONE);
    }
}
