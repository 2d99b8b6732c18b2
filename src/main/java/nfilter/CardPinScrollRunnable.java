package nfilter;

final class CardPinScrollRunnable implements Runnable {
    final FocusChangeListener host;

    CardPinScrollRunnable(final FocusChangeListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.host.scrollView.scrollTo(0, 100);
    }    
}
