package nfilter;

import android.content.DialogInterface;

/**
 * Clear fields dialog listener.
 */
final class ClearFieldsDialogListener implements DialogInterface.OnClickListener {
    final InputScreen owner;

    ClearFieldsDialogListener(InputScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.idField.setText("");
        owner.pinField.setText("");
        owner.idField.requestFocus();
    }
}
