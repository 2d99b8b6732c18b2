/*
 * Click listener that reports the next key by passing its keypad and a fixed long code to
 * CharKeypad.sendResult.
 */
package nfilter;

import android.view.View;

final class NextKeyListener implements View.OnClickListener {

    final CharKeypad owner;
    
    NextKeyListener(CharKeypad charKeypad) {
        super();
        owner = charKeypad;
    }
    
    @Override
    public final void onClick(View v)
    {
        
        CharKeypad.sendResult(owner, 660169175562888022L);
    }

}
