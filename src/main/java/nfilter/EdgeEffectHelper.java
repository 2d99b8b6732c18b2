/*
 * Static wrappers over the platform EdgeEffect that take it as a plain Object. Each method casts
 * its argument back, so passing any other type throws ClassCastException.
 */
package nfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

class EdgeEffectHelper {
	public static Object createEdgeEffect(Context context) {
		return new EdgeEffect(context);
	}

	public static void setEdgeEffectSize(Object self, int width, int height) {
		((EdgeEffect) self).setSize(width, height);
	}

	public static boolean isEdgeEffectFinished(Object self) {
		return ((EdgeEffect) self).isFinished();
	}

	public static void finishEdgeEffect(Object self) {
		((EdgeEffect) self).finish();
	}
	
	public static boolean onEdgeEffectPull(Object self, float deltaDistance) {
		((EdgeEffect) self).onPull(deltaDistance);
		// Always reports true after a pull, whereas release returns whether the effect has
		// finished.
		return true;
	}
	
	public static boolean onEdgeEffectRelease(Object self) {
		((EdgeEffect) self).onRelease();
		return ((EdgeEffect) self).isFinished();
	}
	
	public static boolean drawEdgeEffect(Object self, Canvas canvas) {
		return ((EdgeEffect) self).draw(canvas);
	}
	
}
