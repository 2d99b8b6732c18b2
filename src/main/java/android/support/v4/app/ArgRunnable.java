/*
 * Defers an inclusive back-stack pop: when run, it calls the owning manager's popBackStackState
 * with the stored index, the inclusive flag and the activity's handler.
 */
package android.support.v4.app;

final class ArgRunnable implements Runnable {
    
    final int index;
    final int state;
    final FragmentManagerImpl owner;

    ArgRunnable(FragmentManagerImpl manager, int index1) {
        super();
        this.owner = manager;
        this.index = index1;
        this.state = FragmentManager.POP_BACK_STACK_INCLUSIVE;
    }

    @Override
    public final void run()
    {
        owner.popBackStackState(owner.mActivity.mHandler, null, index, state);
    }

}
