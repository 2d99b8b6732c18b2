/*
 * Any button of the dialog finishes the activity held by the Wi-Fi dialog helper; the button that
 * was pressed is not checked.
 */
package nfilter;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    final WifiDialogHelper host;

    FinishClickListener(WifiDialogHelper host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        host.activity.finish();
    }
}
