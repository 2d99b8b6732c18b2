/*
 * Scrolls the screen's scroll view, reached through the password focus listener, to a vertical
 * offset of 100 pixels.
 */
package nfilter;

final class ScrollRunnable implements Runnable {
    final PasswordFocusListener host;

    ScrollRunnable(PasswordFocusListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.host.scrollView.scrollTo(0, 100);
    }
}
