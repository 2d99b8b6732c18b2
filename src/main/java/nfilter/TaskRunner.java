package nfilter;

import java.nio.ByteBuffer;

/**
 * OTP 생성 작업: 매초 서버 보정 시각의 카운터를 리스너에 넘긴다.
 */
public class TaskRunner implements Runnable {
	/** RFC 6238 time step (seconds) */
	static final int STEP = 30;

	public interface TaskListener {
		/**
		 * @param counter the 8-byte big-endian count of steps
		 * @param secondsLeft seconds left in the current step (1..STEP)
		 */
		void onTick(byte[] counter, int secondsLeft);
	}

	private final TaskQueue queue;
	private final KeyProvider keyProvider;
	/**
	 * Must be set before the first run, because run calls it without a null check.
	 */
	TaskListener listener = null;
	boolean stopped = false;
	boolean cancelled = false;

	public TaskRunner(TaskQueue queue, KeyProvider keyProvider) {
		this.queue = queue;
		this.keyProvider = keyProvider;
	}

	@Override
	public void run() {
		// Cancellation is checked only at the start of a tick. Once stopped is set, no further
		// tick is scheduled.
		if (cancelled) {
			stopped = true;
			return;
		}
		long time = keyProvider.getTime();
		// At time 95 the counter is 3 with 25 seconds left. At 90 it is 3 with 30 left, so the
		// count never reaches 0.
		listener.onTick(ByteBuffer.allocate(8).putLong(time / STEP).array(), (int) (STEP - time % STEP));
		queue.schedule(this);
	}
}
