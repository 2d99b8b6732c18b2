package nfilter;

import android.view.View;

final class SecondTimedClickListener implements View.OnClickListener {
    final TimedActionScreen owner;

    SecondTimedClickListener(TimedActionScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.updateEntries(-5743565934200411539L);
    }
}
