package nfilter;

/**
 * Scrolls the host's scroll view to a fixed vertical offset of 100 pixels.
 */
final class PasswordScrollRunnable implements Runnable {
	final PinInputHolder host;

	PasswordScrollRunnable(PinInputHolder pinInputHolder) {
		this.host = pinInputHolder;
	}

	@Override
	public void run() {
		this.host.host.scrollView.scrollTo(0, 100);
	}
	
}
