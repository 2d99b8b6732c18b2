/*
 * Click handler that reshuffles SerialNumKeypad by laying its keys out again in a newly generated
 * order.
 */
package nfilter;

import android.view.View;

// SerialNumKeypad 의 일부 구성 Class
final class SerialReplaceClickListener implements View.OnClickListener {
	final SerialNumKeypad screen;

	SerialReplaceClickListener(SerialNumKeypad keypad) {
		this.screen = keypad;
	}

	@Override
	public final void onClick(View v) {
		this.screen.arrangeSerialKeys(this.screen.generatePermutation());
	}
}
