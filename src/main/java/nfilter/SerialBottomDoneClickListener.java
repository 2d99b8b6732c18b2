/*
 * Forwards bottom Done clicks to the owning SerialNumKeypad by calling updateEntries with one
 * fixed constant.
 */
package nfilter;

import android.view.View;

final class SerialBottomDoneClickListener implements View.OnClickListener {
    final SerialNumKeypad owner;

    SerialBottomDoneClickListener(SerialNumKeypad owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.updateEntries(-5743565934200411539L);
    }
}
