package nfilter;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    
    final TimerController owner;

    MessageHandler(TimerController controller) {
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
            if(!owner.running)
                break;
            TimerController timerController = owner;
            if(!timerController.finished)
            {
                timerController.finished = true;
                timerController.started = false;
                timerController.handler.removeMessages(1);
                timerController.onFinish();
            }
            break;

        case 2:
            FragmentManagerCore fragmentManagerCore = owner.fragmentManager;
            fragmentManagerCore.active = false;
            fragmentManagerCore.update(5, 0, 0, false);
            owner.fragmentManager.refresh();
            break;
        }
    }
    

}
