package nfilter;

final class FocusScrollRunnable implements Runnable {
    final EditTextTouchListener host;

    FocusScrollRunnable(EditTextTouchListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.host.scrollView.scrollTo(0, 100);
    }
}
