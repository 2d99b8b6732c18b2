/*
 * Finishes the input screen and then kills the app's own process when the dialog button is
 * pressed, so the app exits instead of going back to an earlier screen.
 */
package nfilter;

import android.content.DialogInterface;

final class RegisterExitClickListener implements DialogInterface.OnClickListener {
	final InputActivity activity;

	RegisterExitClickListener(InputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
