package nfilter;

import android.os.Handler;

/**
 * OTP 생성 작업을 매초 시작 시점에 다시 실행하는 큐.
 */
final class TaskQueue extends Handler {
	void schedule(Runnable task) {
		// Delays to the next whole second. At 12345 ms it waits 655 ms, and exactly on a second it
		// waits 1000 ms.
		postDelayed(task, 1000 - System.currentTimeMillis() % 1000);
	}
}
