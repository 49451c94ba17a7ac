/*
 * Holds a list of recycle bin entries and carries it across Android Parcels as a single typed
 * list. writeToParcel writes the list with writeTypedList, and CREATOR rebuilds it with
 * createTypedArrayList using RecycleBinItemInfo.CREATOR, so both sides depend on that item format.
 * Equality and hash code come from the list, so two instances whose item lists hold equal items in
 * the same order are equal.
 */
package com.oh.app.modules.recyclebin.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ShapeConstants;
import nc.renaelcrepus.appcache.StringDecoder;

public final class RecycleBinInfo implements Parcelable {

    public static final ParcelCreator CREATOR = new ParcelCreator(null);

    /**
     * The constructor stores the caller's list itself, so later changes to that list show through
     * this object and change its hashCode.
     */
    public final ArrayList<RecycleBinItemInfo> items;

    public static final class ParcelCreator implements Parcelable.Creator<RecycleBinInfo> {
        public ParcelCreator(ShapeConstants shapeConstants) {
        }

        @Override // android.os.Parcelable.Creator
        public RecycleBinInfo createFromParcel(Parcel parcel) {
            Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Reads back the count and items written by writeTypedList, building each element with
            // RecycleBinItemInfo's creator; a list written as null comes back null here, which the
            // next check rejects.
            ArrayList createTypedArrayList = parcel.createTypedArrayList(RecycleBinItemInfo.CREATOR);
            Preconditions.requireNotNullObject(createTypedArrayList);
            Preconditions.requireNotNullMessage(createTypedArrayList, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new RecycleBinInfo(createTypedArrayList);
        }

        @Override // android.os.Parcelable.Creator
        public RecycleBinInfo[] newArray(int i) {
            return new RecycleBinInfo[i];
        }
    }

    public RecycleBinInfo(ArrayList<RecycleBinItemInfo> list) {
        Preconditions.requireNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.items = list;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecycleBinInfo)) {
            return false;
        }
        return Preconditions.areEqual(this.items, ((RecycleBinInfo) obj).items);
    }

    public int hashCode() {
        return this.items.hashCode();
    }

    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.items + ')';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeTypedList(this.items);
    }
}
