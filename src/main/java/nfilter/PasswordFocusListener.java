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
	 * restored on every branch. The keypad is opened only on focus gain, and only while resultView
	 * is not showing.
	 */
	public void onFocusChange(View editText, boolean hasFocus) {
		int prevInputType = host.pinEditText.getInputType();
		host.pinEditText.setInputType(InputType.TYPE_NULL);		
		NFilterController nFilt = host.nFilterController;
		
		int innerStatus = (nFilt.resultView == null) ? View.GONE : nFilt.resultView.getVisibility();
		if(innerStatus != View.VISIBLE)
		{
			if (hasFocus) {
				((EditText) editText).setText(""); // 기존 입력된 값을 지운다.
				
				NFilterController nfiltCtrl = host.nFilterController;

				String strOtpSecret = ActionLogger.getInstance().otpSecret;

				// getBytes never returns null, so this test always passes; otpSecret itself must
				// be non-null or a NullPointerException is thrown first.
				if(strOtpSecret.getBytes() != null) {
					nfiltCtrl.data = strOtpSecret.getBytes();        
				}

				nfiltCtrl.fontSize = 20;
				nfiltCtrl.enabled = false;
				nfiltCtrl.setCallback(
					new MaskTextCallback( this, editText ) );
				
				nfiltCtrl.startAction(6868156910171058480L);
				// Posted at the front of the queue so that the focus request runs before other
				// pending UI work.
				host.rootView.postAtFrontOfQueue(new FocusRequestAction( this, editText));
				host.pinEditText.setInputType(prevInputType);
				host.scrollView.post(new 
						ScrollRunnable( this ));
			}else{
				host.pinEditText.setInputType(prevInputType);
			}
		}
		else
		{
			host.pinEditText.setInputType(prevInputType);
		}
		

	}    
}
