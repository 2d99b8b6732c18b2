package nfilter;

import android.view.View;

final class TimedActionClickListener implements View.OnClickListener {
    final NumKeypad owner;

    TimedActionClickListener(NumKeypad owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.updateEntries(7265331176354107495L);
    }
}
