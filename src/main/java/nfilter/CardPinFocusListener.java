/*
 * Opens the secure keypad for the card PIN field when the field gains focus while the keypad is
 * hidden. For the whole handler the field's input type is TYPE_NULL, and the old type is restored
 * on both paths. On the opening path the controller is configured and started, and two runnables
 * are queued: one hides the system keyboard and one scrolls the screen.
 */
package nfilter;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

final class CardPinFocusListener implements View.OnFocusChangeListener {
    final ParentScreen host;

    CardPinFocusListener(ParentScreen host) {
        this.host = host;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        int oldType = host.cardPinField.getInputType();
        // TYPE_NULL keeps the system keyboard from being requested while the custom keypad is set
        // up.
        host.cardPinField.setInputType(InputType.TYPE_NULL);

        // Losing focus, or gaining it while the keypad is already visible, skips the setup and
        // only restores the input type.
        if (host.controller.getVisibility() != View.VISIBLE && focused) {
            ((EditText) view).setText("");

            NFilterController nFilterController = host.controller;
            // The controller's data comes from the bytes of the stored server public key string
            // and is set before the keypad starts.
            byte[] rawData = OtpStore.getInstance().serverPublicKey.getBytes();
            if (rawData != null)
                nFilterController.data = rawData;

            host.controller.fontSize = 20;
            host.controller.enabled = false;
            host.controller.setCallback(new MaskedTextCallback(this, view));
            host.controller.startAction(-2516352365369848050L);
            // Posted at the front of the queue so the keyboard is dismissed before other pending
            // messages run.
            host.handler.postAtFrontOfQueue(new CardPinFocusHideKeyboardRunnable(this, view));
            host.cardPinField.setInputType(oldType);
            host.scrollView.post(new CardPinScrollRunnable(this));
            return;
        }
        host.cardPinField.setInputType(oldType);
    }
}
