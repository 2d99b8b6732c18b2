/*
 * Empties both PIN fields of the owning InputActivity and puts focus back on the first one when
 * any dialog button is pressed.
 */
package nfilter;

import android.content.DialogInterface;

final class LetterDigitClearListener implements DialogInterface.OnClickListener {
    final InputActivity owner;

    LetterDigitClearListener(InputActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.pinCodeField.setText("");
        owner.pinCodeConfirmField.setText("");
        owner.pinCodeField.requestFocus();
    }
}
