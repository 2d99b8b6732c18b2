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
		// Returning false leaves normal touch handling to the view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			host.controller.hideResultView();
		}
		return false;
	}
}
