/*
 * Click handler for shift that switches keypad mode with a fixed code, but only when shiftMode is
 * neither 1 nor 2.
 */
package nfilter;

import android.view.View;

final class ShiftClickListener implements View.OnClickListener {
	CharKeypad keypad;
	
	ShiftClickListener(CharKeypad keypad) {
		this.keypad = keypad;
	}
	
	@Override
	public final void onClick(View view) {
		if ((keypad.params.shiftMode != 2) && (keypad.params.shiftMode != 1)) {
			CharKeypad.switchMode(keypad, 854218771530054135L);
		}
	}
}
