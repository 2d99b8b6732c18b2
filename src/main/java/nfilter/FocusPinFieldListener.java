/*
 * Moves focus to the owning InputActivity's first PIN field when any dialog button is pressed.
 */
package nfilter;

import android.content.DialogInterface;

final class FocusPinFieldListener implements DialogInterface.OnClickListener {
    final InputActivity owner;

    FocusPinFieldListener(InputActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.pinCodeField.requestFocus();
    }
}
