package nfilter;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The PIN confirmation field's touch listener: opens the char keypad for it as PinCodeTouchListener does
 * for the PIN field, and as the keypad's callback shows one '*' per entered character while the
 * keypad's value is kept in pinCodeConfirm.
 */
final class EditTouchListener implements View.OnTouchListener, MaskUpdateListener {
	final InputActivity screen;

	EditTouchListener(InputActivity screen) {
		this.screen = screen;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		// Input type is nulled while the touch is handled so the system keyboard stays closed,
		// then set to password.
		screen.pinCodeConfirmField.setInputType(InputType.TYPE_NULL);
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			((EditText) v).setText("");
			((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
			screen.keypad.data = OtpStore.getInstance().serverPublicKey.getBytes();
			screen.keypad.fontSize = 30;
			screen.keypad.enabled = false;
			screen.keypad.setCallback(this);
			screen.keypad.startAction(6868156910171058480L);
		}
		// Forwarded so the field still gets focus and cursor; every touch is consumed.
		screen.pinCodeConfirmField.onTouchEvent(e);
		screen.pinCodeConfirmField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		return true;
	}

	@Override
	public final void onMaskChanged(MaskEvent event) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < event.length; i++) {
			buffer.append("*");
		}
		screen.pinCodeConfirmField.setText(buffer.toString());
		screen.pinCodeConfirmField.setSelection(event.length);
		// Only the encrypted text is kept; the field shows masks only, e.g. length 4 gives "****".
		screen.pinCodeConfirm = event.encryptedText;
	}
}
