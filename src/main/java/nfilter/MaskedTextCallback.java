/*
 * Reacts to mask updates from a card PIN field by filling the field with as many asterisks as the
 * reported length and storing the event's encrypted text on the focus listener's host.
 */
package nfilter;

import android.view.View;
import android.widget.EditText;

final class MaskedTextCallback implements MaskUpdateListener {
    
    private final View view;

    final CardPinFocusListener owner;
    
    MaskedTextCallback(CardPinFocusListener owner, View view) {
        super();
        this.owner = owner;
        this.view = view;
    }


    // Shows one '*' per entered character and keeps the real value on the host.
    @Override
    public final void onMaskChanged(MaskEvent maskevent) {
        int i = maskevent.length;
        StringBuffer stringBuffer = new StringBuffer();
        for(int j = 0; j < i; j++) {
            stringBuffer.append("*");
        }
        
        ((EditText)view).setText(stringBuffer.toString());
        ((EditText)view).setSelection(i);
        
        // The host keeps the event's encrypted text, replacing any earlier value.
        owner.host.cardPinValue = maskevent.encryptedText;
    }
}
