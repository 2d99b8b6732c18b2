/*
 * Handles a click on any dialog button by moving input focus to the owning ParentScreen's
 * cardPinField, whichever button was pressed.
 */
package nfilter;

import android.content.DialogInterface;

final class FocusOnClickListener
  implements DialogInterface.OnClickListener
{
  FocusOnClickListener(ParentScreen aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void onClick(DialogInterface aDialog, int aWhich)
  {
    this.owner.cardPinField.requestFocus();
  }

  final ParentScreen owner;
}
