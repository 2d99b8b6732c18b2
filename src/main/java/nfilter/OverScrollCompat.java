/*
 * Static pass-through that returns the view's over-scroll mode unchanged.
 */
package nfilter;

import android.view.View;

class OverScrollCompat
{
  public static int getOverScrollMode(View v)
  {
    return v.getOverScrollMode();
  }
}
