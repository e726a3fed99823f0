/*
 * Rebuilds a ParcelableStatus from a parcel laid out as a header, a payload length, then tagged
 * fields, each an id and a size. It reads fields until the payload end, keeping field 2 as
 * StatusData and field 3 as a string. After each field it jumps to that field's recorded end, so
 * an unknown or partly read field never shifts the next one.
 */
package app.media;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import model.StatusData;

/**
 * Reads back what ParcelableStatus.writeToParcel writes: the object header 20293, then field 2
 * (the status) and field 3 (the message), each optional; unknown fields are skipped.
 */
public final class ParcelableCreator implements Parcelable.Creator<ParcelableStatus> {

    @Override
    public ParcelableStatus createFromParcel(Parcel source) {
        int header = source.readInt();
        if ((header & 0xFFFF) != 20293) {
            throw new BadParcelableException("Expected object header 20293, got " + (header & 0xFFFF));
        }
        // The length counts from just after itself. For example, if readInt returns 40 and the
        // position after that read is 8, end is 48.
        int end = source.readInt() + source.dataPosition();
        StatusData status = null;
        String message = null;
        while (source.dataPosition() < end) {
            int id = source.readInt() & 0xFFFF;
            int size = source.readInt();
            int fieldEnd = source.dataPosition() + size;
            if (id == 2) {
                status = StatusData.CREATOR.createFromParcel(source);
            } else if (id == 3) {
                message = source.readString();
            }
            source.setDataPosition(fieldEnd);
        }
        source.setDataPosition(end);
        return new ParcelableStatus(status, message);
    }

    @Override
    public ParcelableStatus[] newArray(int size) {
        return new ParcelableStatus[size];
    }
}
