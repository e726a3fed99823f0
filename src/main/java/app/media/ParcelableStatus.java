/*
 * Parcelable pair of a StatusData and a message, written in a SafeParcelable layout: a header, the
 * status as field 2, the message as field 3, and then the closed header.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import model.StatusData;
import safeparcel.SafeParcelableBase;
import writer.ParcelWriter;

public final class ParcelableStatus extends SafeParcelableBase {

    public static final Parcelable.Creator<ParcelableStatus> CREATOR = new ParcelableCreator();

    public final StatusData status;

    public final String message;

    public ParcelableStatus(StatusData status, String message) {
        this.status = status;
        this.message = message;

    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The start position returned here must be handed to finishObjectHeader once every field
        // is written.
        int start = ParcelWriter.beginObjectHeader(dest, 20293);

        ParcelWriter.writeParcelable(dest, 2, status, flags, false);

        ParcelWriter.writeString(dest, 3, message, false);

        ParcelWriter.finishObjectHeader(dest, start);
    }
}
