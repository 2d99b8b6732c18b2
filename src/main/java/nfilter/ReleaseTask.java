package nfilter;

final class ReleaseTask implements Runnable {
    
    final FragmentManagerCore owner;

    ReleaseTask(FragmentManagerCore manager) {
        super();
        this.owner = manager;
    }
    
    @Override
    public final void run()
    {
        owner.refresh();
    }

}
