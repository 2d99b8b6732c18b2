/*
 * Runnable that scrolls the scroll view reached through the focus listener's host to vertical
 * offset 100.
 */
package nfilter;

final class CardPinScrollRunnable implements Runnable {
    final CardPinFocusListener host;

    CardPinScrollRunnable(final CardPinFocusListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.host.scrollView.scrollTo(0, 100);
    }    
}
