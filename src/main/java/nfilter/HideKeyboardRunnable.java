/*
 * Hides the soft keyboard from the window of the view it was given. It gets the input method
 * service from the activity reached through the touch listener's owner. HIDE_NOT_ALWAYS keeps a
 * keyboard that was shown with SHOW_FORCED.
 */
package nfilter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardRunnable
  implements Runnable
{
  HideKeyboardRunnable(KeyboardHideTouchListener aOwner, View aFocusView)
  {
    this.listener = aOwner;
    this.view = aFocusView;
  }

  @Override
  public final void run()
  {
    ((InputMethodManager)this.listener.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  final KeyboardHideTouchListener listener;
  private final View view;
}
