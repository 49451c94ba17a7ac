/*
 * Parcelable error record holding an integer code and a message, built only from a Parcel. The
 * CREATOR passes the Parcel with a null second argument, and writeToParcel writes the code and
 * then the message, in the order the constructor reads them.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ShapeConstants;
import nc.renaelcrepus.appcache.StringDecoder;

public final class CleanError implements Parcelable {
    public static final Parcelable.Creator<CleanError> CREATOR = new Parcelable.Creator<CleanError>() {
        @Override // android.os.Parcelable.Creator
        public CleanError createFromParcel(Parcel parcel) {
            Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new CleanError(parcel, null);
        }

        @Override // android.os.Parcelable.Creator
        public CleanError[] newArray(int size) {
            return new CleanError[size];
        }
    };
    public int errorCode;
    public String message;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * The second parameter is never read; a null message read from the parcel becomes empty.
     */
    public CleanError(Parcel parcel, ShapeConstants shapeConstants) {
        this.errorCode = parcel.readInt();
        String readMessage = parcel.readString();
        this.message = readMessage == null ? "" : readMessage;
    }

    @Override // java.lang.Object
    public String toString() {
        // The text is two decoded fragments joined with the code and the message and closed with
        // '}'.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.message + '}';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.message);
    }
}
