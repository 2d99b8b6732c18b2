/*
 * Shows one asterisk per character reported by the keypad in the given EditText, moves the cursor
 * to the end and stores the event's encrypted text as the host's password value.
 */
package nfilter;

import android.view.View;
import android.widget.EditText;

/**
 * Masked mode callback implementation.
 */
final class PasswordMaskCallback implements MaskUpdateListener {
    final PasswordTouchListener owner;
    private final View editText;

    PasswordMaskCallback(PasswordTouchListener owner, View editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public final void onMaskChanged(MaskEvent event) {
        int length = event.length;
        StringBuffer buffer = new StringBuffer();
        // Length 0 gives empty text with the cursor at 0; the view must be an EditText or the
        // casts throw.
        for (int i = 0; i < length; i++) {
            buffer.append("*");
        }
        ((EditText) editText).setText(buffer.toString());
        ((EditText) editText).setSelection(length);
        // Only the encrypted text is kept, because the field itself holds only asterisks.
        owner.host.passwordValue = event.encryptedText;
    }
}
