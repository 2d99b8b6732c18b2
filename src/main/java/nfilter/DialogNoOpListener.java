/*
 * Dialog button handler that does nothing itself, so pressing the button only dismisses the
 * dialog.
 */
package nfilter;

import android.content.DialogInterface;

final class DialogNoOpListener
	implements DialogInterface.OnClickListener {
	final WifiDialogHelper owner;

	DialogNoOpListener(WifiDialogHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
