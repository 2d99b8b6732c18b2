package nfilter;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class PinTouchListener implements View.OnTouchListener {
    final PinCodeActivity activity;

    PinTouchListener(PinCodeActivity pinCodeActivity) { 
        this.activity = pinCodeActivity; 
    }

    @Override
    public final boolean onTouch(View view, MotionEvent paramMotionEvent) {
        this.activity.pinCode.setInputType(0);
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ((EditText) view).setText("");
            ((InputMethodManager) this.activity.getSystemService("input_method"))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
            NFilterController localNFilterController = this.activity.keyboard;
            String publicKey = OtpStore.getInstance().serverPublicKey;
            if (publicKey.getBytes() != null) {
                localNFilterController.data = publicKey.getBytes();
            }
            this.activity.keyboard.fontSize = 30;
            this.activity.keyboard.enabled = false;
            this.activity.keyboard.setCallback(new PinDisplayListener(this, view));
            this.activity.keyboard.startAction(6868156910171058480L);
        }
        this.activity.pinCode.onTouchEvent(paramMotionEvent);
        this.activity.pinCode.setInputType(128);
        return true;
    }
}
