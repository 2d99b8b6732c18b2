/*
 * Kills the app's own process at once when a button of the quit dialog is pressed. No activity is
 * finished first, so lifecycle callbacks such as onDestroy do not run.
 */
package nfilter;

import android.content.DialogInterface;

final class KillProcessClickListener implements DialogInterface.OnClickListener {
    final TabsFragment.QuitDialogFragment host;

    KillProcessClickListener(TabsFragment.QuitDialogFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
