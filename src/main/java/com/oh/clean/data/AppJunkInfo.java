/*
 * FileJunkInfo with an app's package name and label added, parcelled after the inherited fields.
 * writeToParcel calls the superclass first and the Parcel constructor calls super(parcel) first,
 * so both sides handle the fields in the same order.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class AppJunkInfo extends FileJunkInfo {
    /**
     * Its own CREATOR, so a parcel written by this class is read back as AppJunkInfo rather than
     * as the plain FileJunkInfo that the inherited CREATOR builds.
     */
    public static final Parcelable.Creator<AppJunkInfo> CREATOR = new Parcelable.Creator<AppJunkInfo>() {
        @Override // android.os.Parcelable.Creator
        public AppJunkInfo createFromParcel(Parcel parcel) {
            Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new AppJunkInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public AppJunkInfo[] newArray(int size) {
            return new AppJunkInfo[size];
        }
    };
    /**
     * Both fields start empty, and a null string read from a parcel also becomes empty.
     */
    public String packageName = "";
    public String appLabel = "";

    @Override // com.oh.clean.data.FileJunkInfo, android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public AppJunkInfo() {
    }

    public AppJunkInfo(Parcel parcel) {
        super(parcel);
        Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = parcel.readString();
        this.packageName = name == null ? "" : name;
        String label = parcel.readString();
        this.appLabel = label == null ? "" : label;
    }

    /**
     * Runs the superclass copy first, then takes the two strings by reference, which is harmless
     * since String is immutable.
     */
    public AppJunkInfo(AppJunkInfo appJunkInfo) {
        super(appJunkInfo);
        Preconditions.requireNotNullParameter(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageName = appJunkInfo.packageName;
        this.appLabel = appJunkInfo.appLabel;
    }

    public final String getAppLabel() {
        return this.appLabel;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setAppLabel(String appLabel) {
        Preconditions.requireNotNullParameter(appLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appLabel = appLabel;
    }

    public final void setPackageName(String packageName) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageName = packageName;
    }

    @Override // com.oh.clean.data.FileJunkInfo, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.writeToParcel(parcel, flags);
        // The two strings follow the inherited fields; reordering them here needs the same change
        // in the Parcel constructor.
        parcel.writeString(this.packageName);
        parcel.writeString(this.appLabel);
    }
}
