/*
 * On click, asks the keypad for a new permutation and rearranges its keys in that order.
 */
package nfilter;

import android.view.View;

final class NumReplaceClickListener implements View.OnClickListener {
	final NumKeypad host;

	NumReplaceClickListener(NumKeypad keypad) {
		this.host = keypad;
	}

	public void onClick(View view) {
		int permutation[] = this.host.generatePermutation();
		this.host.arrangeKeys(permutation);
	}
}
