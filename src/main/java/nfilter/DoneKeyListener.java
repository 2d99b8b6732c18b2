/*
 * Click listener that reports the done key by passing its keypad and a fixed long code to
 * CharKeypad.sendResult.
 */
package nfilter;

import android.view.View;

final class DoneKeyListener implements View.OnClickListener {

    final CharKeypad owner;
    
    DoneKeyListener(CharKeypad charKeypad) {
        super();
        this.owner = charKeypad;
    }
    
    @Override
    public final void onClick(View v)
    {
        
        CharKeypad.sendResult(owner, -5743565934200411539L);
    }

}
