/*
 * Static pass-throughs to ValueAnimator.getFrameDelay and View.setLayerType that add no logic of
 * their own.
 */
package nfilter;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;

class LayerCompat
{
  static long getFrameDelay()
  {
    return ValueAnimator.getFrameDelay();
  }

  public static void setLayerType(View v, int layerType, Paint paint)
  {
    v.setLayerType(layerType, paint);
  }
}
