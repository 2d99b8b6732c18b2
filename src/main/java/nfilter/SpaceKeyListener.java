/*
 * Types one space into the char keypad's buffer as an encrypted byte, then clears the user-cleared
 * state and reports the new input.
 */
package nfilter;

import android.view.View;

/**
 * 스페이스 키: 키의 태그(" ")를 한 글자로 입력한다.
 */
final class SpaceKeyListener implements View.OnClickListener {
	final CharKeypad keypad;

	SpaceKeyListener(CharKeypad keypad) {
		this.keypad = keypad;
	}

	@Override
	public final void onClick(View view) {
		// When the buffer has no room, the press is ignored.
		if (!CharKeypad.hasRoomForInput(keypad)) {
			return;
		}
		byte[] encrypted = new NotpKeyManager().nsafer.N_Encrypt(5,
				CryptoUtil.md5("1234567890".getBytes()), ((String) view.getTag()).getBytes());
		// Only the first encrypted byte is stored, one byte for each typed character.
		keypad.inputIndex++;
		keypad.inputBuffer[keypad.inputIndex] = encrypted[0];
		CharKeypad.resetUserCleared(keypad);
		CharKeypad.sendResult(keypad, 0L);
	}
}
