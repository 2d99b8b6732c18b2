package nfilter;

import android.content.DialogInterface;

import java.util.HashMap;

final class ConfirmClickListener5 implements DialogInterface.OnClickListener {

    final WifiDialogHelper  owner;
    
    ConfirmClickListener5(WifiDialogHelper activity){
        super();
       owner = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        (new InfoFileStore(owner.context)).writeFlag(owner.wifiEnabled);
        if (owner.wifiEnabled)
        {
            WifiWarningMessages wifiMsgObj = new WifiWarningMessages();
            HashMap dialogChooser = wifiMsgObj.buildWifiWarning(owner.context);
            if (dialogChooser != null)
                owner.showDialog(dialogChooser);
        }
    }

}
