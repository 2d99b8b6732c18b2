/*
 * Builds a Parcelable.Creator from a ParcelReader through CreatorAdapter, which forwards both
 * creator calls to the reader.
 */
package nfilter;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableCompat
{
  public static <T> Parcelable.Creator<T> createCreator(ParcelReader<T> paramParcelReader)
  {
    // The creator built here is not used; the adapter is returned on every version.
    if (Build.VERSION.SDK_INT >= 13)
      ParcelCreators.creatorOf(paramParcelReader);
    return new CreatorAdapter<>(paramParcelReader);
  }

  static class CreatorAdapter<T> implements Parcelable.Creator<T>
  {
    final ParcelReader<T> creator;

    public CreatorAdapter(ParcelReader<T> paramParcelReader) {
      this.creator = paramParcelReader;
    }

    @Override
    public T createFromParcel(Parcel paramParcel) {
      // The reader's second argument is always null on this path.
      return this.creator.createFromParcel(paramParcel, null);
    }

    @Override
    public T[] newArray(int paramInt) {
      return this.creator.newArray(paramInt);
    }
  }
}
