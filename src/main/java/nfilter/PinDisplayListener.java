/*
 * Keypad callback for the PIN field: on each mask change it writes one asterisk per entered key,
 * moves the cursor to the end and copies the event's encrypted text into the activity's pinValue,
 * which checkPinCode later decrypts.
 */
package nfilter;

import android.view.View;
import android.widget.EditText;

final class PinDisplayListener implements MaskUpdateListener {
    final PinTouchListener touchListener;
    private final View pinView;

    PinDisplayListener(PinTouchListener pinTouchListener, View view) { 
        this.touchListener = pinTouchListener; 
        this.pinView = view; 
    }

    @Override
    public final void onMaskChanged(MaskEvent maskEvent) {
        int i = maskEvent.length;
        StringBuffer stringBuffer = new StringBuffer();
        for (int j = 0; j < i; j++) {
            stringBuffer.append("*");
        }
        ((EditText) this.pinView).setText(stringBuffer.toString());
        ((EditText) this.pinView).setSelection(i);
        touchListener.activity.pinValue = maskEvent.encryptedText;
    }
}
