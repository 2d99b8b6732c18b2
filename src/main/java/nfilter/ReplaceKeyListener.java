package nfilter;

import android.view.View;

/**
 * Click handler that passes one fixed code to CharKeypad.switchMode.
 */
final class ReplaceKeyListener implements View.OnClickListener {
	CharKeypad keypad;
	
	ReplaceKeyListener(CharKeypad keypad) {
		this.keypad = keypad;
	}
	
	@Override
	public final void onClick(View view) {
		CharKeypad.switchMode(keypad, -339311549335331991L);
	}
}
