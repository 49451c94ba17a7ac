/*
 * Parcelable container for blacklist entries, each a number and a name. The outer object writes
 * its list with writeTypedList and BlackListCreator reads it back with readTypedList through
 * Item.CREATOR. Item writes number then name, and BlackListItemCreator must read them in that same
 * order or the fields come back swapped.
 */
package com.oh.app.modules.callassistant.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.appcache.ConstructorMarker;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

/**
 * 黑名单的存储
 */
public final class BlackListData implements Parcelable {

    /**
     * Android rebuilds a Parcelable through its static field named CREATOR.
     */
    public static final BlackListCreator CREATOR = new BlackListCreator(null);

    /**
     * Starts empty; BlackListCreator fills this list in place while unparceling.
     */
    public final ArrayList<Item> items = new ArrayList<Item>();

    public BlackListData() {
    }

    @Override
    public int describeContents() {
        // Zero: the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNullParameter(dest, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dest.writeTypedList(this.items);
    }

    /**
     * Unlike BlockedData.Item, this class keeps Object's equals, so list lookups match only the
     * same instance.
     */
    public static final class Item implements Parcelable {

        public final String number;

        public String name;

        public static final Item.BlackListItemCreator CREATOR = new Item.BlackListItemCreator(null);

        /**
         * Both arguments must be non-null; the checks throw otherwise.
         */
        public Item(String number, String name) {
            Preconditions.checkNotNullParameter(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.number = number;
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Preconditions.checkNotNullParameter(dest, StringDecoder.decode(new byte[]{}, new byte[]{}));
            dest.writeString(this.number);
            dest.writeString(this.name);
        }

        public static final class BlackListItemCreator implements Parcelable.Creator {

            public BlackListItemCreator(ConstructorMarker marker) {
            }

            @Override
            public Object createFromParcel(Parcel source) {
                Preconditions.checkNotNullParameter(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null string in the parcel becomes an empty string, so the constructor's
                // non-null checks do not throw.
                String number = source.readString();
                if (number == null) {
                    number = "";
                }

                String name = source.readString();
                if (name == null) {
                    name = "";
                }

                return new Item(number, name);
            }

            @Override
            public Object[] newArray(int size) {
                // Lets the framework allocate typed arrays of Item.
                return new Item[size];
            }

        }

    }

    public static final class BlackListCreator implements Parcelable.Creator {

        public BlackListCreator(ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel source) {
            Preconditions.checkNotNullParameter(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
            BlackListData data = new BlackListData();
            // Each element is rebuilt by Item.CREATOR and appended to the new object's list.
            source.readTypedList(data.items, Item.CREATOR);
            return data;
        }

        @Override
        public Object[] newArray(int size) {
            return new BlackListData[size];
        }

    }

}
