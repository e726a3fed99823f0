/*
 * Every value is written in three steps: begin, payload, finish. beginField writes the tagged id
 * and a zero size and returns where the payload starts. finishField steps back four bytes,
 * overwrites the size with the payload length, and returns to the end. The object header uses the
 * same pair, so fields written between beginObjectHeader and finishObjectHeader count inside the
 * object's size.
 */
package writer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes the SafeParcel layout: every field is the int 0xFFFF0000 | id, then an int size, then the
 * payload. The object itself is such a field with the header id; sizes are patched in when a
 * field or the object is finished.
 */
public final class ParcelWriter {

    /** Returns the position where the object's payload starts, for finishObjectHeader. */
    public static int beginObjectHeader(Parcel parcel, int header) {
        return beginField(parcel, header);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    /** A null value writes an empty field, or nothing when writeNull is false. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                // An empty field is a header whose size is 0, so a reader finds the id with no
                // payload after it.
                finishField(parcel, beginField(parcel, id));
            }
            return;
        }
        int start = beginField(parcel, id);
        value.writeToParcel(parcel, flags);
        finishField(parcel, start);
    }

    /** A null value writes an empty field, or nothing when writeNull is false. */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                finishField(parcel, beginField(parcel, id));
            }
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeString(value);
        finishField(parcel, start);
    }

    static int beginField(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        // The size is written as 0 here and patched in by finishField.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is where beginField wrote the size int, just before the payload. For example,
        // a payload from 108 to 120 gets 12 written at 104, and the position returns to 120 so
        // later writes append.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
