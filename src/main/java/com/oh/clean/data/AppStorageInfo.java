/*
 * Parcelable holder for one app's storage figures: package name, label, and cache, data and code
 * sizes. writeToParcel and the Parcel constructor move the fields in one fixed order, strings
 * first and then the three longs. The sizes are public fields set directly, while the two strings
 * go through setters guarded by Preconditions.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class AppStorageInfo implements Parcelable {
    public static final Parcelable.Creator<AppStorageInfo> CREATOR = new Parcelable.Creator<AppStorageInfo>() {
        @Override // android.os.Parcelable.Creator
        public AppStorageInfo createFromParcel(Parcel parcel) {
            Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new AppStorageInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public AppStorageInfo[] newArray(int size) {
            return new AppStorageInfo[size];
        }
    };
    public long cacheSize;
    public long codeSize;
    public long dataSize;
    public String packageName = "";
    public String label = "";

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Zero is also the Java default for long fields, so this only makes the starting sizes
     * explicit.
     */
    public AppStorageInfo() {
        long zero = 0;
        this.cacheSize = zero;
        this.dataSize = zero;
        this.codeSize = zero;
    }

    /**
     * Reads packageName, label, cacheSize, dataSize and codeSize. dataSize comes before codeSize
     * here and in writeToParcel, unlike the declaration order, and both sides must keep that
     * match. A null string becomes empty.
     */
    public AppStorageInfo(Parcel parcel) {
        Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = parcel.readString();
        this.packageName = name == null ? "" : name;
        String readLabel = parcel.readString();
        this.label = readLabel == null ? "" : readLabel;
        this.cacheSize = parcel.readLong();
        this.dataSize = parcel.readLong();
        this.codeSize = parcel.readLong();
    }

    public final void setLabel(String label) {
        Preconditions.requireNotNullParameter(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.label = label;
    }

    public final void setPackageName(String packageName) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageName = packageName;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeString(this.packageName);
        parcel.writeString(this.label);
        parcel.writeLong(this.cacheSize);
        parcel.writeLong(this.dataSize);
        parcel.writeLong(this.codeSize);
    }
}
