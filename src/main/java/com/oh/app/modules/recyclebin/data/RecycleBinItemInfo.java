/*
 * Describes one recycle bin entry by two paths, a size and a recycle time, and carries it across
 * Android Parcels. writeToParcel writes originalPath, recyclePath, size and recycleTime in that
 * order, and ItemInfoCreator reads them back in the same order, so any new field must be added at
 * the same position on both sides. Equality covers all four fields, and hashCode mixes the same
 * four.
 */
package com.oh.app.modules.recyclebin.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ShapeConstants;
import nc.renaelcrepus.appcache.StringDecoder;

public final class RecycleBinItemInfo implements Parcelable {

    public final String recyclePath;

    public static final ItemInfoCreator CREATOR = new ItemInfoCreator(null);

    public final String originalPath;

    /**
     * size and recycleTime are mutable and take part in equals and hashCode, so changing them
     * while the item sits in a hashed collection leaves it filed under its old hash.
     */
    public long size;

    public long recycleTime;

    public static final class ItemInfoCreator implements Parcelable.Creator<RecycleBinItemInfo> {
        public ItemInfoCreator(ShapeConstants shapeConstants) {
        }

        @Override // android.os.Parcelable.Creator
        public RecycleBinItemInfo createFromParcel(Parcel parcel) {
            Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null string read from the parcel becomes an empty string, so the constructor's
            // non-null checks on both paths pass.
            String readString = parcel.readString();
            String str = "";
            if (readString == null) {
                readString = "";
            }
            String readString2 = parcel.readString();
            if (readString2 != null) {
                str = readString2;
            }
            // The two readLong calls run left to right as arguments, giving size first and
            // recycleTime second to match writeToParcel.
            return new RecycleBinItemInfo(readString, str, parcel.readLong(), parcel.readLong());
        }

        @Override // android.os.Parcelable.Creator
        public RecycleBinItemInfo[] newArray(int i) {
            return new RecycleBinItemInfo[i];
        }
    }

    /**
     * str becomes originalPath and str2 becomes recyclePath; both must be non-null.
     */
    public RecycleBinItemInfo(String str, String str2, long j, long j2) {
        Preconditions.requireNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(str2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.originalPath = str;
        this.recyclePath = str2;
        this.size = j;
        this.recycleTime = j2;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecycleBinItemInfo)) {
            return false;
        }
        RecycleBinItemInfo recycleBinItemInfo = (RecycleBinItemInfo) obj;
        if (!Preconditions.areEqual(this.originalPath, recycleBinItemInfo.originalPath) || !Preconditions.areEqual(this.recyclePath, recycleBinItemInfo.recyclePath) || this.size != recycleBinItemInfo.size || this.recycleTime != recycleBinItemInfo.recycleTime) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Starts from originalPath's hash times 31 and combines it with recyclePath through
        // hashCombine. It then adds size's Long hash, multiplies the result by 31 and adds
        // recycleTime's Long hash.
        return Long.hashCode(this.recycleTime) + ((Long.hashCode(this.size) + StringBuilders.hashCombine(this.recyclePath, this.originalPath.hashCode() * 31, 31)) * 31);
    }

    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.originalPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.recyclePath + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.size + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.recycleTime + ')';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeString(this.originalPath);
        parcel.writeString(this.recyclePath);
        parcel.writeLong(this.size);
        parcel.writeLong(this.recycleTime);
    }
}
