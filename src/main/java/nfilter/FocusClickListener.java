/*
 * Dialog click listener that moves focus to the given ParentScreen's user ID field, whichever
 * button is pressed.
 */
package nfilter;

import android.content.DialogInterface;

final class FocusClickListener
        implements android.content.DialogInterface.OnClickListener
{
    final ParentScreen screen;

    FocusClickListener( ParentScreen screen ) {
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        screen.userIdField.requestFocus();
    }
}
