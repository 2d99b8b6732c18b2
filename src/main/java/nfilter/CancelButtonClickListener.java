package nfilter;

import android.content.Intent;
import android.view.View;

final class CancelButtonClickListener implements View.OnClickListener {
    final ActivityHost owner;

    CancelButtonClickListener(ActivityHost paramActivityHost) {
        this.owner = paramActivityHost;
    }

    public final void onClick(View v) {
        this.owner.keypad.onHide();
        Intent intent = this.owner.getIntent();
        this.owner.setResult(0, intent);
        this.owner.finish();
    }
}
