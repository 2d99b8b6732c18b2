/*
 * Adapts a ParcelReader into an Android Parcelable.ClassLoaderCreator, forwarding each creation
 * call to the reader.
 */
package nfilter;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelCreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T> {

    private final ParcelReader<T> reader;

    public ParcelCreatorAdapter(final ParcelReader<T> reader) {
        this.reader = reader;
    }

    @Override
    public T createFromParcel(final Parcel aParcel) {
        // The overload without a class loader passes null as the loader.
        return reader.createFromParcel(aParcel, null);
    }

    @Override
    public T createFromParcel(final Parcel aParcel, final ClassLoader classLoader) {
        return reader.createFromParcel(aParcel, classLoader);
    }

    @Override
    public T[] newArray(final int size) {
        return reader.newArray(size);
    }
}
