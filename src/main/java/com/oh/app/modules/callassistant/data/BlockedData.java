/*
 * Parcelable list of blocked-call records, each holding a number, a name and a time, stored as one
 * object that the history screen reads, filters and writes back. Each record writes its fields and
 * BlockedItemCreator reads them back in the same order: number, name, then time. Item defines
 * value equality over all three fields, which lets a record decoded from storage match one held in
 * memory.
 */
package com.oh.app.modules.callassistant.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.appcache.ConstructorMarker;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

/**
 * 拦截记录的存储结构
 */
public final class BlockedData implements Parcelable {

    /**
     * Never null; starts empty and is filled in place by BlockedDataCreator.
     */
    public final ArrayList<Item> items;

    public static final BlockedDataCreator CREATOR = new BlockedDataCreator(null);

    public BlockedData() {
        this.items = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNullParameter(dest, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dest.writeTypedList(this.items);
    }

    public static final class Item implements Parcelable {
        public final String number;
        public String name;
        /**
         * Passed to new Date by the history screen, so it holds epoch milliseconds.
         */
        public long time;

        public static final Item.BlockedItemCreator CREATOR = new Item.BlockedItemCreator(null);

        public Item(String number, String name, long time) {
            Preconditions.checkNotNullParameter(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.number = number;
            this.name = name;
            this.time = time;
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
            // time is written last; reading it before the two strings would misalign every later
            // read from the parcel.
            dest.writeLong(this.time);
        }

        // A record read back from the store is equal to the one shown, so the history can remove it.
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Item)) {
                return false;
            }
            Item item = (Item) other;
            // Example: ("555","A",1000) equals a separate ("555","A",1000) but not
            // ("555","A",1001).
            return this.time == item.time && this.number.equals(item.number) && this.name.equals(item.name);
        }

        @Override
        public int hashCode() {
            // Uses the same three fields as equals, so equal records hash alike; number and name
            // are never null here, thanks to the constructor checks and the creator's empty-string
            // fallback.
            return (this.number.hashCode() * 31 + this.name.hashCode()) * 31 + Long.hashCode(this.time);
        }

        public static final class BlockedItemCreator implements Parcelable.Creator {

            public BlockedItemCreator(ConstructorMarker marker) {
            }

            @Override
            public Object createFromParcel(Parcel source) {
                Preconditions.checkNotNullParameter(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String number = source.readString();
                // A null read back becomes an empty string, keeping the constructor's non-null
                // check from throwing.
                if (number == null) {
                    number = "";
                }

                String name = source.readString();
                if (name == null) {
                    name = "";
                }

                // readLong runs after both strings, matching writeToParcel's order.
                return new Item(number, name, source.readLong());
            }

            @Override
            public Object[] newArray(int size) {
                return new Item[size];
            }
        }
    }

    public static final class BlockedDataCreator implements Parcelable.Creator {

        public BlockedDataCreator(ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel source) {
            Preconditions.checkNotNullParameter(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
            BlockedData data = new BlockedData();
            // Each element is rebuilt by Item.CREATOR and appended to the fresh object's list.
            source.readTypedList(data.items, Item.CREATOR);
            return data;
        }

        @Override
        public Object[] newArray(int size) {
            return new BlockedData[size];
        }

    }


}
