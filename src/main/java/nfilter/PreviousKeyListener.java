/*
 * Click listener that reports the previous key by passing its keypad and a fixed long code to
 * CharKeypad.sendResult.
 */
package nfilter;

import android.view.View;

final class PreviousKeyListener implements View.OnClickListener {

    final CharKeypad owner;

    PreviousKeyListener(CharKeypad charKeypad) {
        super();
        this.owner = charKeypad;
    }
    
    @Override
    public final void onClick(View v)
    {
        CharKeypad.sendResult(owner, 7265331176354107495L);
    }

}
