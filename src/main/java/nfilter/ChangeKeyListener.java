package nfilter;

import android.view.View;

/**
 * 변환 키: 기호나 대문자 배열에서 소문자 배열로 돌아간다.
 */
final class ChangeKeyListener implements View.OnClickListener {
	final CharKeypad keypad;

	ChangeKeyListener(CharKeypad keypad) {
		this.keypad = keypad;
	}

	@Override
	public final void onClick(View view) {
		CharKeypad.switchMode(keypad, -8357371130264045198L);
	}
}
