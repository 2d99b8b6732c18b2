/*
 * Dialog button handler that calls IntroActivity.startUpdate with the activity and the text given
 * at construction, whichever button was pressed.
 */
package nfilter;

import android.content.DialogInterface;

import net.melvivio.android.notp.ina.IntroActivity;

public final class IntroActionListener implements DialogInterface.OnClickListener {
    public IntroActionListener(IntroActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        IntroActivity.startUpdate(activity, text);
    }

    final IntroActivity activity;
    /**
     * Passed unchanged to startUpdate; this class never reads or alters it otherwise.
     */
    private final String text;
}
