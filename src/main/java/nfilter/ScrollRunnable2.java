package nfilter;

final class ScrollRunnable2 implements Runnable {
    final FocusChangeListener host;

    ScrollRunnable2(final FocusChangeListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.host.scrollView.scrollTo(0, 100);
    }    
}
