package nfilter;

import android.view.View;

/**
 * Click handler that passes one fixed code to updateEntries.
 */
final class ActionClickListener2 implements View.OnClickListener {
	NumKeypad view;
	
	ActionClickListener2(NumKeypad numKeypad) {
		view = numKeypad;
	}
	
	@Override
	public final void onClick(View v) {
		view.updateEntries(660169175562888022L);
	}
}
