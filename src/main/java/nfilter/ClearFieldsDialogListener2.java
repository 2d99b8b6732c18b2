package nfilter;

import android.content.DialogInterface;

final class ClearFieldsDialogListener2 implements DialogInterface.OnClickListener {
    final InputActivity owner;

    ClearFieldsDialogListener2(InputActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.pinCodeField.setText("");
        owner.pinCodeConfirmField.setText("");
        owner.pinCodeField.requestFocus();
    }
}
