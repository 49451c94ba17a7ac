/*
 * Wraps a list of AppJunkInfo so the whole list can be passed through a Parcel. writeToParcel
 * writes the list with writeTypedList, and CREATOR builds a new instance and reads the same typed
 * list back with AppJunkInfo.CREATOR, so both sides must agree on the element type.
 */
package com.oh.app.modules.junkclean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ShapeConstants;
import nc.renaelcrepus.appcache.StringDecoder;

public final class AppJunkInfoData implements Parcelable {

    /**
     * Final and created empty, so the creator can fill it in place; an empty list is written and
     * read back as empty.
     */
    public final ArrayList<AppJunkInfo> junkInfos = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeTypedList(this.junkInfos);
    }

    /**
     * Android looks up this static CREATOR by name when unparceling; the constructor argument is
     * not used.
     */
    public static final AppJunkInfoCreator CREATOR = new AppJunkInfoCreator(null);

    public static final class AppJunkInfoCreator implements Parcelable.Creator {
        public AppJunkInfoCreator(ShapeConstants marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppJunkInfoData appJunkInfo = new AppJunkInfoData();
            parcel.readTypedList(appJunkInfo.junkInfos, AppJunkInfo.CREATOR);
            return appJunkInfo;
        }

        @Override
        public Object[] newArray(int i) {
            // Returns an array of nulls of the requested length, as Parcelable.Creator expects.
            return new AppJunkInfoData[i];
        }
    }
}
