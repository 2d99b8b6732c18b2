package nfilter;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

final class PasswordFocusListener implements View.OnFocusChangeListener {
	final ParentScreen host;

	PasswordFocusListener(ParentScreen activityAuthByAOTP) {
		host = activityAuthByAOTP;
	}

	/**
	 * The pin field's input type is set to TYPE_NULL for the duration of this handler and is
	 * restored on every branch. The keypad is opened only on focus gain, and only while its view
	 * is not showing.
	 */
	public void onFocusChange(View editText, boolean hasFocus) {
		int prevInputType = host.passwordField.getInputType();
		host.passwordField.setInputType(InputType.TYPE_NULL);		
		NFilterController nFilt = host.controller;
		
		int innerStatus = (nFilt.view == null) ? View.GONE : nFilt.view.getVisibility();
		if(innerStatus != View.VISIBLE)
		{
			if (hasFocus) {
				((EditText) editText).setText(""); // 기존 입력된 값을 지운다.
				
				NFilterController nfiltCtrl = host.controller;

				String publicKey = OtpStore.getInstance().serverPublicKey;

				// getBytes never returns null, so this test always passes; serverPublicKey itself must
				// be non-null or a NullPointerException is thrown first.
				if(publicKey.getBytes() != null) {
					nfiltCtrl.data = publicKey.getBytes();        
				}

				nfiltCtrl.fontSize = 20;
				nfiltCtrl.enabled = false;
				nfiltCtrl.setCallback(
					new MaskTextCallback( this, editText ) );
				
				nfiltCtrl.startAction(6868156910171058480L);
				// Posted at the front of the queue so that the keyboard is hidden before other
				// pending UI work.
				host.handler.postAtFrontOfQueue(new PasswordHideKeyboardRunnable( this, editText));
				host.passwordField.setInputType(prevInputType);
				host.scrollView.post(new 
						ScrollRunnable( this ));
			}else{
				host.passwordField.setInputType(prevInputType);
			}
		}
		else
		{
			host.passwordField.setInputType(prevInputType);
		}
		

	}    
}
