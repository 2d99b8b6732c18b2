/*
 * Touch handler for one char key that holds the key's index. A press decodes that key's image and
 * shows it as a tooltip at the key's bounds; a release or cancel hides it.
 */
package nfilter;

import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

/**
 * 문자 키를 누르는 동안 그 키의 그림을 툴팁으로 키 위에 보여 준다.
 */
final class CharTouchListener implements View.OnTouchListener {
	final CharKeypad keypad;
	private final int index;

	CharTouchListener(CharKeypad keypad, int index) {
		this.keypad = keypad;
		this.index = index;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Without a top layout no tooltip is shown.
		if (keypad.topLayout == null) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				CharKeypad.showTooltip(keypad, BitmapFactory.decodeResource(keypad.resources,
						CharKeypad.getKeyImageId(keypad, view, index)), keypad.getTooltipBounds(view));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				CharKeypad.hideTooltip(keypad);
				break;
		}
		// Returning false leaves the event unconsumed, so the key's click handling still runs.
		return false;
	}
}
