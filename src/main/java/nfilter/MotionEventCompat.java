/*
 * Reads pointer ids, indices and coordinates from a MotionEvent through an implementation picked
 * once at class load by SDK level. From API 5, calls go to MotionEventHelper. Below that, only
 * pointer 0 exists, so index 0 and id 0 map to each other and any other pointer throws
 * IndexOutOfBoundsException. The exception is getPointerId, which returns -1 instead of throwing.
 */
package nfilter;

import android.os.Build;
import android.view.MotionEvent;

public class MotionEventCompat {
    interface MotionImpl {
    	public int getPointerId(MotionEvent event, int pointerIndex);
    	public int findPointerIndex(MotionEvent event, int pointerId);
    	public float getX(MotionEvent event, int pointerIndex);
    	public float getY(MotionEvent event, int pointerIndex);
    }
    
    static class LegacyMotionImpl implements MotionImpl {
		@Override
		public int getPointerId(MotionEvent event, int pointerIndex) {
			if (pointerIndex == 0)
				return 0;
			return -1;
		}

		@Override
		public int findPointerIndex(MotionEvent event, int pointerId) {
			if (pointerId != 0) {
				throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
			}
			return 0;
		}

		@Override
		public float getX(MotionEvent event, int pointerIndex) {
			if (pointerIndex != 0) {
				throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
			}
			return event.getX();
		}

		@Override
		public float getY(MotionEvent event, int pointerIndex) {
			if (pointerIndex != 0) {
				throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
			}
			return event.getY();
		}
    }
    
    static class EclairMotionImpl implements MotionImpl {
		@Override
		public int getPointerId(MotionEvent event, int pointerIndex) {
			return MotionEventHelper.getPointerId(event, pointerIndex);
		}

		@Override
		public int findPointerIndex(MotionEvent event, int pointerId) {
			return MotionEventHelper.findPointerIndex(event, pointerId);
		}

		@Override
		public float getX(MotionEvent event, int pointerIndex) {
			return MotionEventHelper.getX(event, pointerIndex);
		}

		@Override
		public float getY(MotionEvent event, int pointerIndex) {
			return MotionEventHelper.getY(event, pointerIndex);
		}
    }
    
    /**
     * Assigned in the static block below; every static method except getActionIndex routes through
     * it.
     */
    static MotionImpl impl;
    static {
    	if (Build.VERSION.SDK_INT >= 5)
    		impl = new EclairMotionImpl();
    	else {
    		impl = new LegacyMotionImpl();
    	}
    }
    
	public static int getActionIndex(MotionEvent event) {
		// Example: an action of 0x0105 masked with 0xff00 gives 0x0100, and shifting right by 8
		// gives pointer index 1; the low byte holds the action code.
		return (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	}
    
	public static int getPointerId(MotionEvent event, int pointerIndex) {
		return impl.getPointerId(event, pointerIndex);
	}
    
	public static int findPointerIndex(MotionEvent event, int pointerId) {
		return impl.findPointerIndex(event, pointerId);
	}
	
    public static float getX(MotionEvent event, int pointerIndex) {
    	return impl.getX(event, pointerIndex);
    }
    
    public static float getY(MotionEvent event, int pointerIndex) {
    	return impl.getY(event, pointerIndex);
    }
}
