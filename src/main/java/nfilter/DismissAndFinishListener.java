/*
 * Dialog button handler that dismisses the dialog first and then finishes the activity held by the
 * owning NFilterKeypadBase.
 */
package nfilter;

import android.content.DialogInterface;

final class DismissAndFinishListener
  implements DialogInterface.OnClickListener
{
  DismissAndFinishListener(NFilterKeypadBase aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void onClick(DialogInterface aDialog, int aWhich)
  {
    aDialog.dismiss();
    this.owner.activity.finish();
  }

  final NFilterKeypadBase owner;
}
