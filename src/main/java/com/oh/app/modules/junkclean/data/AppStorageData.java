/*
 * Wraps a list of AppStorageInfo so the whole list can be passed through a Parcel. writeToParcel
 * writes the list with writeTypedList, and CREATOR reads it back with AppStorageInfo.CREATOR into
 * a fresh instance, so the write and read sides must use the same element type and order.
 */
package com.oh.app.modules.junkclean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ShapeConstants;
import nc.renaelcrepus.appcache.StringDecoder;

public final class AppStorageData implements Parcelable {

    /**
     * Final and created empty, so createFromParcel can append the read elements straight into it;
     * an empty list is written and read back as empty.
     */
    public final ArrayList<AppStorageInfo> storageInfos = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeTypedList(this.storageInfos);
    }

    /**
     * Android looks up this static CREATOR by name when unparceling; the constructor argument is
     * not used.
     */
    public static final AppStorageCreator CREATOR = new AppStorageCreator(null);

    public static final class AppStorageCreator implements Parcelable.Creator {
        public AppStorageCreator(ShapeConstants marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppStorageData appStorageData = new AppStorageData();
            parcel.readTypedList(appStorageData.storageInfos, AppStorageInfo.CREATOR);
            return appStorageData;
        }

        @Override
        public Object[] newArray(int i) {
            // Returns an array of nulls of the requested length, as Parcelable.Creator expects.
            return new AppStorageData[i];
        }
    }

}
