package nfilter;

import android.view.View;

final class BottomDoneListener implements View.OnClickListener {
	CharKeypad keypad;
	
	BottomDoneListener(CharKeypad keypad) {
		this.keypad = keypad;
	}
	
	@Override
	public final void onClick(View view) {
		// Sends the same code as DoneClickListener, but through sendResult.
		CharKeypad.sendResult(keypad, -5743565934200411539L);
	}
}
