/*
 * Shows keypad input in a card PIN text field as asterisks, one per entered character, and stores
 * the event's encrypted text on the screen.
 */
package nfilter;

import android.view.View;
import android.widget.EditText;

final class AsteriskMaskCallback implements MaskUpdateListener {
    final CardPinTouchListener listener;
    private final View inputView;

    AsteriskMaskCallback(CardPinTouchListener listener, View inputView) {
        this.listener = listener;
        this.inputView = inputView;
    }

    @Override
    public final void onMaskChanged(MaskEvent event) {
        // Builds as many asterisks as event.length; for a length of 4 the field shows "****" and
        // the cursor is put at offset 4, after the last star.
        StringBuffer mask = new StringBuffer();
        int length = event.length;
        for (int i = 0; i < length; i++) {
            mask.append("*");
        }
        ((EditText) inputView).setText(mask.toString());
        ((EditText) inputView).setSelection(length);
        // Replaces any earlier stored value on the screen reached through the touch listener.
        this.listener.host.cardPinValue = event.encryptedText;
    }
}
