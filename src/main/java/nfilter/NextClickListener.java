/*
 * Click handler that passes one fixed code, different from DoneClickListener's, to
 * NumKeypad.updateEntries.
 */
package nfilter;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
	NumKeypad view;
	
	NextClickListener(NumKeypad numKeypad) {
		view = numKeypad;
	}
	
	@Override
	public final void onClick(View v) {
		view.updateEntries(660169175562888022L);
	}
}
