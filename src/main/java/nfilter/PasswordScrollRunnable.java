/*
 * When run, scrolls the scroll view reached through the touch listener to x 0, y 100.
 */
package nfilter;

final class PasswordScrollRunnable implements Runnable {
	final PasswordTouchListener host;

	PasswordScrollRunnable(PasswordTouchListener touchListener) {
		this.host = touchListener;
	}

	@Override
	public void run() {
		this.host.host.scrollView.scrollTo(0, 100);
	}
	
}
