package nfilter;

import android.content.DialogInterface;

final class ExitClickListener2 implements DialogInterface.OnClickListener {
	final InputActivity activity;

	ExitClickListener2(InputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
