package nfilter;

import android.content.DialogInterface;

final class FocusDialogListener2 implements DialogInterface.OnClickListener {
    final InputScreen owner;

    FocusDialogListener2(InputScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.idField.requestFocus();
    }
}
