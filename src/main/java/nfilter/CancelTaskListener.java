/*
 * Cancels the given AsyncTask when the dialog it listens to is cancelled, passing true so a task
 * already running has its thread interrupted.
 */
package nfilter;

import android.content.DialogInterface;
import android.os.AsyncTask;

import net.melvivio.android.notp.ina.IntroActivity;

public final class CancelTaskListener
  implements DialogInterface.OnCancelListener
{
  public CancelTaskListener(IntroActivity aActivity, AsyncTask aTask)
  {
    this.activity = aActivity;
    this.task = aTask;
  }

  @Override
  public final void onCancel(DialogInterface aDialog)
  {
    this.task.cancel(true);
  }

  final IntroActivity activity;
  private final AsyncTask task;
}
