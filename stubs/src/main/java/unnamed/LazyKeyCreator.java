// Stand-in: Compose foundation DefaultLazyKey.CREATOR (Parcelable.Creator).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LazyKeyCreator implements Parcelable.Creator<DefaultLazyKey> {
    public final byte kind;

    public LazyKeyCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public DefaultLazyKey createFromParcel(Parcel parcel) {
        return new DefaultLazyKey(parcel.readInt());
    }

    @Override
    public DefaultLazyKey[] newArray(int size) {
        return new DefaultLazyKey[size];
    }
}
