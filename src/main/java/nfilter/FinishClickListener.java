package nfilter;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    final CloseHostActivity host;

    FinishClickListener(CloseHostActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        host.activity.finish();
    }
}
