package android.support.v4.app;

final class ReleaseTask implements Runnable {
    
    final FragmentManagerImpl owner;

    ReleaseTask(FragmentManagerImpl manager) {
        super();
        this.owner = manager;
    }
    
    @Override
    public final void run()
    {
        owner.execPendingActions();
    }

}
