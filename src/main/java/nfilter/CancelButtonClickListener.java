/*
 * Handles the cancel button by freeing the keypad's key images, then finishing the host activity
 * with RESULT_CANCELED and its own launching intent.
 */
package nfilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CancelButtonClickListener implements View.OnClickListener {
    final ActivityHost owner;

    CancelButtonClickListener(ActivityHost activity) {
        this.owner = activity;
    }

    public final void onClick(View v) {
        this.owner.keypad.releaseKeyImages();
        Intent intent = this.owner.getIntent();
        this.owner.setResult(Activity.RESULT_CANCELED, intent);
        this.owner.finish();
    }
}
