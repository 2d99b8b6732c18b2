package nfilter;

import android.content.DialogInterface;

final class FocusDialogListener22 implements DialogInterface.OnClickListener {
    final InputActivity owner;

    FocusDialogListener22(InputActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.pinCodeConfirmField.requestFocus();
    }
}
