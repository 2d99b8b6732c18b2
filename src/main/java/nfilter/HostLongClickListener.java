package nfilter;

import android.view.View;

final class HostLongClickListener implements View.OnLongClickListener {
    final NFilterKeypadBase host;

    HostLongClickListener(NFilterKeypadBase host) {
        this.host = host;
    }

    @Override
    public final boolean onLongClick(View view) {
        host.handler.removeMessages(0);
        host.handler.sendEmptyMessage(0);
        return true;
    }
}
