package nfilter;

import android.os.Handler;
import android.os.Message;

/**
 * 삭제 키를 누르고 있는 동안 한 글자씩 반복해서 지운다.
 * 길게 누르면 메시지 0 이 오고, 손을 떼면 DeleteReleaseListener 가 메시지를 지운다.
 */
final class DeleteRepeatHandler extends Handler {
	/** 반복 간격 (ms) */
	private static final int REPEAT_DELAY = 100;

	final NFilterKeypadBase keypad;

	DeleteRepeatHandler(NFilterKeypadBase keypad) {
		this.keypad = keypad;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Each message deletes one key and schedules the next, so deletion repeats every 100 ms
		// until message 0 is removed.
		keypad.deleteLastKey();
		sendEmptyMessageDelayed(0, REPEAT_DELAY);
	}
}
