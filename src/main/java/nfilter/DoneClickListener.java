/*
 * Click handler that passes one fixed code to updateEntries on the bound NumKeypad.
 */
package nfilter;

import android.view.View;

final class DoneClickListener implements View.OnClickListener {
	NumKeypad view;
	
	DoneClickListener(NumKeypad numKeypad) {
		view = numKeypad;
	}
	
	@Override
	public final void onClick(View v) {
		view.updateEntries(-5743565934200411539L);
	}
}
