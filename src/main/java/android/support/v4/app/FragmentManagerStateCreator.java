/*
 * Parcelable creator that rebuilds a FragmentManagerState by passing the whole Parcel to its
 * constructor, and makes FragmentManagerState arrays of the requested size.
 */
package android.support.v4.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManagerState;

public final class FragmentManagerStateCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FragmentManagerState(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FragmentManagerState[i];
    }

    public FragmentManagerStateCreator()
    {
    }
}
