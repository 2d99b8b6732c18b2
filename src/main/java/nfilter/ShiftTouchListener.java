/*
 * Feeds touches to the keypad's gesture detector unless shiftMode is 2 or there is no detector;
 * returning true consumes every touch either way.
 */
package nfilter;

import android.view.MotionEvent;
import android.view.View;

final class ShiftTouchListener implements View.OnTouchListener {
	CharKeypad keypad;
	
	ShiftTouchListener(CharKeypad keypad) {
		this.keypad = keypad;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if ((keypad.params.shiftMode != 2) && (keypad.gestureDetector != null)) {
			keypad.gestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
