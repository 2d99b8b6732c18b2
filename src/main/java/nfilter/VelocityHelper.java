/*
 * Returns the horizontal velocity a VelocityTracker has computed for one pointer id.
 */
package nfilter;

import android.view.VelocityTracker;

class VelocityHelper
{
	public static float xVelocity(VelocityTracker aTracker, int aId)
    {
        float v = aTracker.getXVelocity(aId);
        return v;
    }
}
