package nfilter;

import android.view.View;

final class HideOnClickListener implements View.OnClickListener {
    final TimedActionScreen owner;

    HideOnClickListener(TimedActionScreen paramTimedActionScreen) {
        this.owner = paramTimedActionScreen;
    }

    public final void onClick(View v) {
        this.owner.serialLayout.setVisibility(View.GONE);
    }
}
