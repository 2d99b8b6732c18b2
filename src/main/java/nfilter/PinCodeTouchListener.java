/*
 * Touch handler for InputActivity's PIN field. On a press it clears the field, hides the system
 * soft keyboard and opens the character keypad, with the server public key bytes as data and
 * RegisterPinMaskCallback as listener.
 */
package nfilter;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// InputActivity 의 일부 구성 Class
final class PinCodeTouchListener implements View.OnTouchListener {
	final InputActivity screen;

	PinCodeTouchListener(InputActivity screen) {
		this.screen = screen;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		// The field is TYPE_NULL while the touch is forwarded and becomes a password type
		// afterwards, so the touch reaches the field without raising the soft keyboard.
		screen.pinCodeField.setInputType(InputType.TYPE_NULL);
		
		boolean retValue = true;
		// Only ACTION_DOWN opens a keypad; other actions are just forwarded to the field.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			((EditText) v).setText("");
			((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
			
			String publicKey = OtpStore.getInstance().serverPublicKey;
			if (publicKey.getBytes() != null) {
				screen.keypad.data = publicKey.getBytes();
			}
            // nFilter Settings
			screen.keypad.fontSize = 30;
			screen.keypad.enabled = false;
			
			screen.keypad.setCallback(new RegisterPinMaskCallback(this, v));
			// The settings above must be written first, because startAction copies them at this
			// moment.
			screen.keypad.startAction(6868156910171058480L);
		}
		
		screen.pinCodeField.onTouchEvent(e);
		
		screen.pinCodeField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		return retValue;
	}
	

}
