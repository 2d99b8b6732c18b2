/*
 * Handles OK on the PIN registration screen: once the owner accepts the PIN input, it saves the
 * secret keyed by that PIN and starts a time sync with the owner as callback, behind a progress
 * dialog.
 */
package nfilter;

import android.view.View;

final class RegisterPinClickListener implements View.OnClickListener {
    final InputActivity owner;

    RegisterPinClickListener(InputActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.keypad.hideResultView();
        // When validation fails nothing is saved or started, and the button stays enabled.
        if (InputActivity.validatePinInput(owner)) {
            OtpStore.getInstance().saveSecret(owner.pinCode, owner.token);
            TimeSyncTask timeSyncTask = new TimeSyncTask();
            timeSyncTask.callback = owner;
            timeSyncTask.execute(new Void[0]);
            // The button is disabled until the sync's result reaches the owner, so repeated taps
            // cannot start a second sync.
            owner.okButton.setEnabled(false);
            owner.progressDialog = InputActivity.createProgressDialog(owner, timeSyncTask);
            owner.progressDialog.show();
        }
    }
}
