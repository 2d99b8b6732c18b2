/*
 * Maps t to 1 + (t − 1)^5: fast start, slow finish; 0 gives 0, 1 gives 1.
 */
package nfilter;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
	@Override
	public final float getInterpolation(float input) {
		float f = input - 1.0F;
		return 1.0F + f * f * f * f * f;
	}
}
