/*
 * Handles the activity's two internal messages on the handler's looper: what 1 completes a delayed
 * stop, what 2 resumes the fragment manager, and any other code goes to the base Handler.
 */
package android.support.v4.app;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    
    final FragmentActivity owner;

    MessageHandler(FragmentActivity controller) {
        super();
        this.owner = controller;
    }
    
    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            super.handleMessage(message);
            break;

        case 1:
            // A stop message that arrives after the activity is no longer stopped does nothing.
            if(!owner.mStopped)
                break;
            FragmentActivity timerController = owner;
            if(!timerController.mReallyStopped)
            {
                timerController.mReallyStopped = true;
                timerController.mRetaining = false;
                // Drops any other queued stop messages; the flag set above already turns later
                // ones into no-ops.
                timerController.mHandler.removeMessages(1);
                timerController.onReallyStop();
            }
            break;

        case 2:
            FragmentManagerImpl fragmentManagerCore = owner.mFragments;
            // The saved-state flag is cleared first, then fragments move to state 5, and only then
            // are queued transactions executed.
            fragmentManagerCore.mStateSaved = false;
            fragmentManagerCore.moveToState(5, 0, 0, false);
            owner.mFragments.execPendingActions();
            break;
        }
    }
    

}
