/*
 * Dialog button handler that empties both PIN entry fields and puts focus back on the first one,
 * so the user retypes the PIN from the start.
 */
package nfilter;

import android.content.DialogInterface;

final class ClearPinFieldsListener implements DialogInterface.OnClickListener {
	final InputActivity activity;
	
	ClearPinFieldsListener(InputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.pinCodeField.setText("");
		activity.pinCodeConfirmField.setText("");
		activity.pinCodeField.requestFocus();
	}
}
