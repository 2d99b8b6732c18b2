/*
 * Parcelable creator that rebuilds a FragmentState from a Parcel through its Parcel constructor
 * and allocates FragmentState arrays of the requested length.
 */
package android.support.v4.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentState;

public final class FragmentStateCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FragmentState(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FragmentState[i];
    }

    public FragmentStateCreator()
    {
    }
}
