package nfilter;

import android.content.DialogInterface;

final class FocusDialogListener2 implements DialogInterface.OnClickListener {
    final InputActivity owner;

    FocusDialogListener2(InputActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.pinCodeField.requestFocus();
    }
}
