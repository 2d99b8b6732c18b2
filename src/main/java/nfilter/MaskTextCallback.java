package nfilter;

import android.view.View;
import android.widget.EditText;

/**
 * Writes one '*' per entered character into the field and keeps the cursor at the end. The real
 * input is passed to the host only as event.encryptedText.
 */
final class MaskTextCallback implements MaskUpdateListener {
	private final View view;
	final PasswordFocusListener owner;

	MaskTextCallback(PasswordFocusListener passwordFocusListener, View view) {
		this.owner = passwordFocusListener;
		this.view = view;
	}

	@Override
	public void onMaskChanged(MaskEvent event) {
		int maskSize = event.length;
		StringBuffer maskBuffer = new StringBuffer();

		for (int i = 0; i < maskSize; i ++) {
			maskBuffer.append("*");
		}

		((EditText) view).setText(maskBuffer.toString());
		((EditText) view)
				.setSelection(maskSize);
		
		// The host keeps the actual data; the field only ever shows the mask.
		owner.host.passwordValue = event.encryptedText;
	}
}
