package nfilter;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener {
	ParentScreen host;
	
	FocusTouchListener(ParentScreen host) {
		super();
		this.host = host;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Action 0 is ACTION_DOWN. Returning false leaves normal touch handling to the view.
		if (event.getAction() == 0) {
			host.controller.hideResultView();
		}
		return false;
	}
}
