/*
 * Click handler that switches the keypad between modes identified by fixed codes.
 */
package nfilter;

import android.view.View;
import android.widget.ImageButton;

final class SpecialKeyListener implements View.OnClickListener {
	
	CharKeypad keypad;
	
	SpecialKeyListener(CharKeypad keypad) {
		this.keypad = keypad;
	}
	
	@Override
	public final void onClick(View view) {
		// With this function bar setting the button toggles: from one mode it shows the
		// special-change image and switches away, and from either of two other modes it shows the
		// plain change image and switches back. With any other setting it only switches to the
		// first mode, and does nothing if already there.
		if (keypad.functionBar == 4634733121445232331L) {
			if (keypad.currentMode == -7938207085153043026L) {
				((ImageButton) view).setImageResource(keypad.resources.getIdentifier("nf_btn_key_fun_change_special", "drawable", keypad.packageName));
				CharKeypad.switchMode(keypad, -8357371130264045198L);
				return;
			}
			if ((keypad.currentMode == -4249568308525616876L) || (keypad.currentMode == -6247240307665525874L)) {
				((ImageButton) view).setImageResource(keypad.resources.getIdentifier("nf_btn_key_fun_change", "drawable", keypad.packageName));
				CharKeypad.switchMode(keypad, -7938207085153043026L);
				return;
			}
		} else if (keypad.currentMode != -7938207085153043026L) {
			CharKeypad.switchMode(keypad, -7938207085153043026L);
		}
	}
}
