/*
 * Parcelable key identified only by an int index. Equality, hash code, string form and parcel
 * contents all derive from that one value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DefaultLazyKey implements Parcelable {

    /**
     * Whatever this creator reads back has to mirror writeToParcel, which writes only the index as
     * one int.
     */
    public static final Parcelable.Creator<DefaultLazyKey> CREATOR = new LazyKeyCreator((byte) 1);

    public final int index;
    public DefaultLazyKey(int index) {
        this.index = index;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || obj instanceof DefaultLazyKey && index == ((DefaultLazyKey) obj).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
        return Strings.concat(index, "DefaultLazyKey(index=", ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(index);
    }
}
