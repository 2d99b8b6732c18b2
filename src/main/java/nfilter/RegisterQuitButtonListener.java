/*
 * Forwards quit-button clicks to the owning InputActivity's showQuitDialog.
 */
package nfilter;

import android.view.View;

final class RegisterQuitButtonListener implements View.OnClickListener {
    final InputActivity owner;

    RegisterQuitButtonListener(InputActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.showQuitDialog();
    }
}
