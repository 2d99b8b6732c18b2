package nfilter;

import android.view.View;

final class ClearButtonListener implements View.OnClickListener {
    final InputScreen owner;

    ClearButtonListener(InputScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.submit();
    }
}
