/*
 * Clears both PIN fields of the owning InputActivity and moves focus back to the first one when
 * any dialog button is pressed.
 */
package nfilter;

import android.content.DialogInterface;

/**
 * Clear fields dialog listener.
 */
final class ClearFieldsDialogListener implements DialogInterface.OnClickListener {
    final InputActivity owner;

    ClearFieldsDialogListener(InputActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.pinCodeField.setText("");
        owner.pinCodeConfirmField.setText("");
        // Focus goes to the first field only after both are emptied, so entry starts again from
        // the top.
        owner.pinCodeField.requestFocus();
    }
}
