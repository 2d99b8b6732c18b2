/*
 * Scrolls the card PIN screen's scroll view to a vertical offset of 100 pixels when taken from the
 * queue.
 */
package nfilter;

final class FocusScrollRunnable implements Runnable {
    final CardPinTouchListener host;

    FocusScrollRunnable(CardPinTouchListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.host.scrollView.scrollTo(0, 100);
    }
}
