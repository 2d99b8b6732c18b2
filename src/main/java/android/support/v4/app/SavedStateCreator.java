/*
 * Parcelable creator that rebuilds a fragment's saved state from a parcel and allocates typed
 * arrays of it.
 */
package android.support.v4.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

public final class SavedStateCreator
implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new Fragment.SavedState(source, null);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Fragment.SavedState[size];
	}
	
}
