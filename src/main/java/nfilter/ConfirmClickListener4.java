package nfilter;

import android.view.View;

final class ConfirmClickListener4 implements View.OnClickListener {
	NFilterKeypadBase view;
	
	ConfirmClickListener4(NFilterKeypadBase numKeypad) {
		view = numKeypad;
	}
	
	@Override
	public final void onClick(View v) {
		// A click only calls onShow on the keypad view.
		view.onShow();
	}
}
