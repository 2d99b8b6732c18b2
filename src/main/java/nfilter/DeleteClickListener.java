package nfilter;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	NFilterKeypadBase view;
	
	DeleteClickListener(NFilterKeypadBase keypad) {
		view = keypad;
	}
	
	@Override
	public final void onClick(View v) {
		// A click only calls deleteLastKey on the keypad view.
		view.deleteLastKey();
	}
}
