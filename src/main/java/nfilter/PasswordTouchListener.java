/*
 * Handles touches on the password field by opening the secure keypad instead of the system
 * keyboard. It follows the card PIN touch listener, but uses font size 20, the anchor
 * "root_relative", a password mask callback, its own action code and its own runnables for hiding
 * the keyboard and scrolling.
 */
package nfilter;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

final class PasswordTouchListener implements View.OnTouchListener {
    final ParentScreen host;

    PasswordTouchListener(ParentScreen host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Set on every touch before the action is checked, so this touch does not request the
        // system keyboard.
        host.passwordField.setInputType(InputType.TYPE_NULL);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press on the already focused field while the keypad shows returns false at once;
            // the input type stays TYPE_NULL.
            if (host.passwordField.isFocused()) {
                if (host.controller.getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
            if (host.controller.getVisibility() == View.VISIBLE) {
                host.controller.hideResultView();
            }
            ((EditText) view).setText("");
            NFilterController nFilterController = host.controller;
            byte[] rawData = OtpStore.getInstance().serverPublicKey.getBytes();
            if (rawData != null)
                nFilterController.data = rawData;
            host.controller.fontSize = 20;
            host.controller.enabled = false;
            // The anchor is set before startAction, so the keypad is placed against that view.
            host.controller.anchorName = "root_relative";
            host.controller.setCallback(new PasswordMaskCallback(this, view));
            host.controller.startAction(6868156910171058480L);
            host.handler.postAtFrontOfQueue(new DismissKeyboardRunnable(this, view));
        }

        // The touch still reaches the field; the input type then becomes the password variation
        // value on its own.
        host.passwordField.onTouchEvent(event);
        host.passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        host.scrollView.post(new PasswordScrollRunnable(this));
        return true;
    }
}
