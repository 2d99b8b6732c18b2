/*
 * Returns focus to the ParentScreen's password field when any dialog button is pressed.
 */
package nfilter;

import android.content.DialogInterface;

final class FocusRequestListener implements DialogInterface.OnClickListener {
    final ParentScreen screen;

    FocusRequestListener(ParentScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        screen.passwordField.requestFocus();
    }
}
