/*
 * Fixes describeContents at 0 for every subclass, declaring that no file descriptors are carried
 * in the parcel.
 */
package safeparcel;

import android.os.Parcelable;

/**
 * Base of the objects written in the SafeParcel layout (see writer.ParcelWriter).
 */
public abstract class SafeParcelableBase implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
