/*
 * Parcelable summary for one file type: a name, an integer type code, a file size, a file count
 * and a total size. All are public fields that start empty or zero. Only typeName has a setter,
 * guarded by Preconditions, and only type and totalSize have getters.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class FileTypeInfo implements Parcelable {
    public static final Parcelable.Creator<FileTypeInfo> CREATOR = new Parcelable.Creator<FileTypeInfo>() {
        @Override // android.os.Parcelable.Creator
        public FileTypeInfo createFromParcel(Parcel parcel) {
            Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new FileTypeInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public FileTypeInfo[] newArray(int size) {
            return new FileTypeInfo[size];
        }
    };
    public String typeName = "";
    /**
     * fileSize and totalSize are separate fields; nothing in this class derives one from the
     * other.
     */
    public long fileSize = 0;
    public long fileCount = 0;
    public long totalSize = 0;
    public int type = 0;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final int getType() {
        return this.type;
    }

    public final void setTypeName(String typeName) {
        Preconditions.requireNotNullParameter(typeName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.typeName = typeName;
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    public FileTypeInfo() {
    }

    /**
     * The read order is name, fileSize, type, fileCount, totalSize, with the int type between the
     * longs. writeToParcel must keep exactly this sequence, or every later field is misread. A
     * null name becomes empty.
     */
    public FileTypeInfo(Parcel parcel) {
        Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = parcel.readString();
        this.typeName = name == null ? "" : name;
        this.fileSize = parcel.readLong();
        this.type = parcel.readInt();
        this.fileCount = parcel.readLong();
        this.totalSize = parcel.readLong();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeString(this.typeName);
        parcel.writeLong(this.fileSize);
        parcel.writeInt(this.type);
        parcel.writeLong(this.fileCount);
        parcel.writeLong(this.totalSize);
    }
}
