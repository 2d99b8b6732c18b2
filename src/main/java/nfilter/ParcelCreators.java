package nfilter;

import android.os.Parcelable;

class ParcelCreators {

    /***
     * Creates a parcelable creator using given reader.
     *
     * @param reader Class used to read data of parceled object
     * @param <T>    Type of parceled object
     * @return Creator for the type of parceled object
     */
    static <T> Parcelable.Creator<T> creatorOf(final ParcelReader<T> reader) {
        // Each call returns a new adapter, and every read goes to the given reader.
        return new ParcelCreatorAdapter<T>(reader);
    }
}
