/*
 * Moves focus to the owning InputActivity's PIN confirmation field when any dialog button is
 * pressed.
 */
package nfilter;

import android.content.DialogInterface;

final class FocusPinConfirmFieldListener implements DialogInterface.OnClickListener {
    final InputActivity owner;

    FocusPinConfirmFieldListener(InputActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.pinCodeConfirmField.requestFocus();
    }
}
