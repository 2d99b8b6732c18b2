package nfilter;

import android.os.Parcel;

/**
 * Parcel factory whose read step also receives a caller-supplied ClassLoader.
 */
public interface ParcelReader<T> {
	T createFromParcel(Parcel source, ClassLoader loader);

	/** 생성할 타입의 어레이를 생성한다.
	 * @param size 어레이의 크기
	 * @return 생성한 어레이
	 */
	T[] newArray(int size);
}
