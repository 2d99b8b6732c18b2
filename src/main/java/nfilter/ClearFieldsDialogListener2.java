package nfilter;

import android.content.DialogInterface;

final class ClearFieldsDialogListener2 implements DialogInterface.OnClickListener {
    final InputScreen owner;

    ClearFieldsDialogListener2(InputScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.idField.setText("");
        owner.pinField.setText("");
        owner.idField.requestFocus();
    }
}
