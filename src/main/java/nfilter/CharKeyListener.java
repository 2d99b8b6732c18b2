/*
 * Handles a char key press. If the keypad has room, the key's bytes are encrypted and the first
 * encrypted byte is stored in the next buffer slot. The key bytes are then zeroed, the cleared
 * state is reset and the keypad reports the change with result 0.
 */
package nfilter;

import android.view.View;

import java.util.Arrays;

/**
 * 문자 키: 눌린 키의 문자를 한 바이트씩 암호화해 입력 버퍼에 넣고 결과를 알린다.
 */
final class CharKeyListener implements View.OnClickListener {
	final CharKeypad keypad;

	CharKeyListener(CharKeypad keypad) {
		this.keypad = keypad;
	}

	@Override
	public final void onClick(View view) {
		if (!CharKeypad.hasRoomForInput(keypad)) {
			return;
		}
		byte[] keyData = CharKeypad.getKeyBytes(keypad, view.getTag());
		byte[] encrypted = new NotpKeyManager().nsafer.N_Encrypt(5,
				CryptoUtil.md5("1234567890".getBytes()), keyData);
		// The index is advanced before the write, so it always points at the last stored byte.
		keypad.inputIndex++;
		keypad.inputBuffer[keypad.inputIndex] = encrypted[0];
		Arrays.fill(keyData, (byte) 0);
		CharKeypad.resetUserCleared(keypad);
		CharKeypad.sendResult(keypad, 0L);
	}
}
