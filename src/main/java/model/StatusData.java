/*
 * Wraps one int code for passing through a Parcel. writeToParcel writes the int and CREATOR reads
 * it back in one matching step, so any new field must be written and read in the same order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A status code, carried inside ParcelableStatus.
 */
public final class StatusData implements Parcelable {

    public static final Parcelable.Creator<StatusData> CREATOR = new Parcelable.Creator<StatusData>() {
        @Override
        public StatusData createFromParcel(Parcel source) {
            return new StatusData(source.readInt());
        }

        @Override
        public StatusData[] newArray(int size) {
            return new StatusData[size];
        }
    };

    public final int code;

    public StatusData(int code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
    }
}
