/*
 * Confirms the Wi-Fi setting dialog: it stores the helper's wifiEnabled flag and, when that flag
 * is on, shows the Wi-Fi warning if one can be built.
 */
package nfilter;

import android.content.DialogInterface;

import java.util.HashMap;

final class WifiSettingConfirmListener implements DialogInterface.OnClickListener {

    final WifiDialogHelper  owner;
    
    WifiSettingConfirmListener(WifiDialogHelper helper){
        super();
       owner = helper;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        (new InfoFileStore(owner.context)).writeFlag(owner.wifiEnabled);
        if (owner.wifiEnabled)
        {
            // A null map from buildWifiWarning shows no dialog, although the flag is still stored.
            HashMap warning = WifiWarningMessages.buildWifiWarning(owner.context);
            if (warning != null)
                owner.showDialog(warning);
        }
    }

}
