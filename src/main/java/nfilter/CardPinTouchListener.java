/*
 * Handles touches on the card PIN field by opening the secure keypad instead of the system
 * keyboard. On a press it clears the field and configures and starts the controller with an
 * asterisk callback, then queues keyboard hiding. Every touch that gets past the early return is
 * forwarded to the field, gets a password input type and queues a scroll.
 */
package nfilter;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

final class CardPinTouchListener implements View.OnTouchListener {
    final ParentScreen host;

    CardPinTouchListener(ParentScreen host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Set before the action is checked, so this touch does not bring up the system keyboard.
        host.cardPinField.setInputType(InputType.TYPE_NULL);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press on the already focused field while the keypad shows returns false at once;
            // the event is not consumed and the input type stays TYPE_NULL.
            if (host.cardPinField.isFocused()) {
                if (host.controller.getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
            // Otherwise a visible keypad is closed with hideResultView before it is opened again
            // for this field.
            if (host.controller.getVisibility() == View.VISIBLE) {
                host.controller.hideResultView();
            }
            ((EditText) view).setText("");
            NFilterController nFilterController = host.controller;
            byte[] rawData = OtpStore.getInstance().serverPublicKey.getBytes();
            if (rawData != null)
                nFilterController.data = rawData;
            // Font size 6 here, while the focus listener uses 20 for the same field.
            host.controller.fontSize = 6;
            host.controller.enabled = false;
            host.controller.setCallback(new AsteriskMaskCallback(this, view));
            host.controller.startAction(-2516352365369848050L);
            host.handler.postAtFrontOfQueue(new CardPinHideKeyboardRunnable(this, view));
        }

        // The touch still reaches the field for focus and cursor handling; the input type then
        // becomes the text class with password variation.
        host.cardPinField.onTouchEvent(event);
        host.cardPinField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        host.scrollView.post(new FocusScrollRunnable(this));
        return true;
    }
}
