package nfilter;

import android.view.View;

final class ClearButtonListener implements View.OnClickListener {
    final InputActivity owner;

    ClearButtonListener(InputActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.showQuitDialog();
    }
}
