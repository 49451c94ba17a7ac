/*
 * Parcelable record for one file found by a scan: its path, name, size, modification and access
 * times, and selected and checked flags. It can be built empty, copied from another instance or
 * read from a Parcel. AppJunkInfo extends it and reuses its Parcel constructor and writeToParcel
 * before adding its own fields.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ShapeConstants;
import nc.renaelcrepus.appcache.StringDecoder;

public class FileJunkInfo implements Parcelable {
    /**
     * A named creator class rather than an anonymous one; its constructor ignores the null
     * argument.
     */
    public static final FileJunkInfoCreator CREATOR = new FileJunkInfoCreator(null);
    public long accessTime;
    public boolean checked;
    public String fileName;
    public long fileSize;
    /**
     * filePath gets its empty start here and the other fields in the no-argument constructor, so a
     * new object holds empty strings, zero numbers and false flags.
     */
    public String filePath = "";
    public boolean selected;

    public FileJunkInfo() {
        long zero = 0;
        this.fileSize = zero;
        this.fileName = "";
        this.selected = false;
        this.checked = false;
        this.modifyTime = zero;
        this.accessTime = zero;
    }

    public final void setFilePath(String filePath) {
        Preconditions.requireNotNullParameter(filePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.filePath = filePath;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setFileName(String fileName) {
        Preconditions.requireNotNullParameter(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.fileName = fileName;
    }

    public final void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setAccessTime(long accessTime) {
        this.accessTime = accessTime;
    }

    /**
     * Copies all seven fields; AppJunkInfo's copy constructor relies on this before copying its
     * own two.
     */
    public FileJunkInfo(FileJunkInfo fileJunkInfo) {
        Preconditions.requireNotNullParameter(fileJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.filePath = fileJunkInfo.filePath;
        this.fileSize = fileJunkInfo.fileSize;
        this.fileName = fileJunkInfo.fileName;
        this.selected = fileJunkInfo.selected;
        this.checked = fileJunkInfo.checked;
        this.modifyTime = fileJunkInfo.modifyTime;
        this.accessTime = fileJunkInfo.accessTime;
    }

    public long modifyTime;

    /**
     * The field order here must mirror writeToParcel: path, size, name, selected, checked,
     * modification time, access time. Only a byte of 1 reads as true, so any other value,
     * including a stray 2, gives false.
     */
    public FileJunkInfo(Parcel parcel) {
        Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String path = parcel.readString();
        this.filePath = path == null ? "" : path;
        this.fileSize = parcel.readLong();
        String name = parcel.readString();
        this.fileName = name == null ? "" : name;
        this.selected = parcel.readByte() == 1;
        this.checked = parcel.readByte() == 1;
        this.modifyTime = parcel.readLong();
        this.accessTime = parcel.readLong();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeString(this.filePath);
        parcel.writeLong(this.fileSize);
        parcel.writeString(this.fileName);
        // Booleans travel as single bytes, 1 for true and 0 for false, matching the == 1 test on
        // reading.
        parcel.writeByte(this.selected ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.checked ? (byte) 1 : (byte) 0);
        parcel.writeLong(this.modifyTime);
        parcel.writeLong(this.accessTime);
    }

    /**
     * Its constructor ignores its argument, and createFromParcel always builds a plain
     * FileJunkInfo, never a subclass.
     */
    public static final class FileJunkInfoCreator implements Parcelable.Creator<FileJunkInfo> {
        public FileJunkInfoCreator(ShapeConstants shapeConstants) {
        }

        @Override // android.os.Parcelable.Creator
        public FileJunkInfo createFromParcel(Parcel parcel) {
            Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new FileJunkInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public FileJunkInfo[] newArray(int size) {
            return new FileJunkInfo[size];
        }
    }
}
