package nfilter;

import android.content.DialogInterface;

import net.melvivio.android.notp.ina.IntroActivity;

/**
 * Dialog button handler that closes the IntroActivity it was built with, whichever button was
 * pressed.
 */
public final class IntroFinishListener implements DialogInterface.OnClickListener {
    public IntroFinishListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // finish runs even if the dialog's dismissal has not yet completed.
        activity.finish();
    }

    final IntroActivity activity;
}
