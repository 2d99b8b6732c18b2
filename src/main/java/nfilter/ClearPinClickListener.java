/*
 * Dialog button handler that empties the host screen's card PIN field and gives it focus again for
 * a new entry.
 */
package nfilter;

import android.content.DialogInterface;

final class ClearPinClickListener implements DialogInterface.OnClickListener { 
    final ParentScreen host;
    
    ClearPinClickListener(ParentScreen parentScreen) { 
        this.host = parentScreen;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) { 
        this.host.cardPinField.setText("");
        this.host.cardPinField.requestFocus();
    }
}
