/*
 * Queues message 0 on the keypad's handler when the delete key is long-pressed. Pending copies are
 * removed first, so this listener keeps at most one queued. Returning true consumes the long
 * click.
 */
package nfilter;

import android.view.View;

final class DeleteLongClickListener implements View.OnLongClickListener {
    final NFilterKeypadBase host;

    DeleteLongClickListener(NFilterKeypadBase host) {
        this.host = host;
    }

    @Override
    public final boolean onLongClick(View view) {
        host.handler.removeMessages(0);
        host.handler.sendEmptyMessage(0);
        return true;
    }
}
