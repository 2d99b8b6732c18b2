package nfilter;

import android.view.View;

final class ConfirmClickListener3 implements View.OnClickListener {
    final InputScreen owner;

    ConfirmClickListener3(InputScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.keypad.registerClickListener();
        if (InputScreen.isInputValid(owner)) {
            ActionLogger.getInstance().saveSecret(owner.userName, owner.secret);
            LoginTask loginTask = new LoginTask();
            loginTask.callback = owner;
            loginTask.execute(new Void[0]);
            owner.submitButton.setEnabled(false);
            owner.loginDialog = InputScreen.createLoginDialog(owner, loginTask);
            owner.loginDialog.show();
        }
    }
}
