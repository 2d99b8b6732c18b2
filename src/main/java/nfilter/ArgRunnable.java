package nfilter;

final class ArgRunnable implements Runnable {
    
    final int index;
    final int state;
    final FragmentManagerCore owner;

    ArgRunnable(FragmentManagerCore manager, int index1) {
        super();
        this.owner = manager;
        this.index = index1;
        this.state = 1;
    }

    @Override
    public final void run()
    {
        owner.updateState(index, state);
    }

}
