/*
 * Dialog handler that leaves the input screen for the intro screen, whichever button was pressed.
 */
package nfilter;

import android.content.DialogInterface;
import android.content.Intent;

import net.melvivio.android.notp.ina.IntroActivity;

/**
 * Intro Activity를 실행하고 현재 화면을 닫는다.
 *
 */
final class IntroStartListener implements DialogInterface.OnClickListener {
	final InputActivity activity;

	IntroStartListener(InputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent activityIntro = new Intent(activity, IntroActivity.class);

		activity.startActivity(activityIntro);
		// Finishing after startActivity removes the input screen from the back stack, so pressing
		// back does not return to it.
		activity.finish();
	}
}
