/*
 * Runnable that, when run, makes its owning FragmentManagerImpl execute the actions it has queued.
 */
package android.support.v4.app;

final class ExecPendingActionsRunnable implements Runnable {
    
    final FragmentManagerImpl owner;

    ExecPendingActionsRunnable(FragmentManagerImpl manager) {
        super();
        this.owner = manager;
    }
    
    @Override
    public final void run()
    {
        owner.execPendingActions();
    }

}
