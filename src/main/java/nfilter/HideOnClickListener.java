/*
 * On click, hides the serial-number keypad's layout by setting it to GONE, which also frees its
 * space.
 */
package nfilter;

import android.view.View;

final class HideOnClickListener implements View.OnClickListener {
    final SerialNumKeypad owner;

    HideOnClickListener(SerialNumKeypad owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        this.owner.serialLayout.setVisibility(View.GONE);
    }
}
