/*
 * Touch handler that opens the secure keypad for the PIN field in place of the system keyboard.
 */
package nfilter;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class PinTouchListener implements View.OnTouchListener {
    final PinCodeActivity activity;

    PinTouchListener(PinCodeActivity pinCodeActivity) { 
        this.activity = pinCodeActivity; 
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The input type is set to none before the touch is forwarded, so the field's own handling
        // does not bring up the soft keyboard; it is restored to a password type at the end.
        this.activity.pinCode.setInputType(InputType.TYPE_NULL);
        // Only the press-down starts a new entry: it clears the field, hides any soft keyboard,
        // then configures and starts the keypad. Move and up events are only forwarded.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((EditText) view).setText("");
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
            String publicKey = OtpStore.getInstance().serverPublicKey;
            if (publicKey.getBytes() != null) {
                // The server public key bytes from OtpStore become the keypad's data.
                this.activity.keyboard.data = publicKey.getBytes();
            }
            this.activity.keyboard.fontSize = 30;
            this.activity.keyboard.enabled = false;
            this.activity.keyboard.setCallback(new PinDisplayListener(this, view));
            this.activity.keyboard.startAction(6868156910171058480L);
        }
        this.activity.pinCode.onTouchEvent(event);
        this.activity.pinCode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Returning true consumes the touch.
        return true;
    }
}
