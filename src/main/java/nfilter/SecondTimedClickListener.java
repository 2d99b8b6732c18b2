package nfilter;

import android.view.View;

final class SecondTimedClickListener implements View.OnClickListener {
    final SerialNumKeypad owner;

    SecondTimedClickListener(SerialNumKeypad owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.updateEntries(-5743565934200411539L);
    }
}
