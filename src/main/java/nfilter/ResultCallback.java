/*
 * Single-method callback through which background tasks deliver their result bundle.
 */
package nfilter;

import android.os.Bundle;

public interface ResultCallback {
	public void onResult(Bundle bundle);
}
