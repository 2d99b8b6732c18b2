/*
 * Forwards clicks to the owning NumKeypad by calling updateEntries with one fixed constant.
 */
package nfilter;

import android.view.View;

final class NumPreviousClickListener implements View.OnClickListener {
    final NumKeypad owner;

    NumPreviousClickListener(NumKeypad owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.updateEntries(7265331176354107495L);
    }
}
