package nfilter;

import android.content.DialogInterface;

final class FocusDialogListener22 implements DialogInterface.OnClickListener {
    final InputScreen owner;

    FocusDialogListener22(InputScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.pinField.requestFocus();
    }
}
