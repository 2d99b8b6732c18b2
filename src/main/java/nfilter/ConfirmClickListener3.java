package nfilter;

import android.view.View;

final class ConfirmClickListener3 implements View.OnClickListener {
    final InputActivity owner;

    ConfirmClickListener3(InputActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.tipOverlay.hideResultView();
        if (InputActivity.validatePinInput(owner)) {
            OtpStore.getInstance().saveSecret(owner.pinCode, owner.token);
            TimeSyncTask loginTask = new TimeSyncTask();
            loginTask.callback = owner;
            loginTask.execute(new Void[0]);
            owner.okButton.setEnabled(false);
            owner.progressDialog = InputActivity.createProgressDialog(owner, loginTask);
            owner.progressDialog.show();
        }
    }
}
