package nfilter;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that hides the soft keyboard whenever the watched view is touched.
 */
final class KeyboardHideTouchListener
  implements View.OnTouchListener
{
  KeyboardHideTouchListener(NFilterSerialNumTopLayout aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final boolean onTouch(View aView, MotionEvent aEvent)
  {
    // Hide the soft keyboard before anything else queued on the handler runs
    Handler handler = this.owner.handler;
    HideKeyboardRunnable hideRunnable = new HideKeyboardRunnable(this, aView);
    // Posting at the front runs the hide before other queued messages; returning false lets the
    // view still handle the touch.
    handler.postAtFrontOfQueue(hideRunnable);
    return false;
  }

  final NFilterSerialNumTopLayout owner;
}
