/*
 * Holds a list of clipboard entries and carries it across Parcel boundaries. writeToParcel writes
 * the list with writeTypedList, and the Parcel constructor, reached through
 * CREATOR.createFromParcel, reads it back using ClipboardItemInfo.CREATOR, so both sides must keep
 * the same layout. equals and hashCode look only at the list, so two instances with equal entries
 * in the same order are equal.
 */
package com.oh.app.modules.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ShapeConstants;
import nc.renaelcrepus.appcache.StringDecoder;

/**
 * Contains [ClipboardItemInfo]s.
 * @see ClipboardItemInfo
 **/
public final class ClipboardInfo implements Parcelable {

  /**
   * Can be null when built from the list constructor; the typed-list Parcel calls write and read a
   * null list back as null.
   */
  public final ArrayList<ClipboardItemInfo> items;

  public ClipboardInfo(Parcel parcel) {
    Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Each element is rebuilt by ClipboardItemInfo.CREATOR, mirroring the writeTypedList call in
    // writeToParcel.
    ArrayList items = parcel.createTypedArrayList(ClipboardItemInfo.CREATOR);
    this.items = items;
  }

  public ClipboardInfo(ArrayList<ClipboardItemInfo> items) {
    this.items = items;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Preconditions.checkParameterNotNull(dest, StringDecoder.decode(new byte[]{}, new byte[]{}));
    dest.writeTypedList(this.items);
  }

  @Override
  public int describeContents() {
    // Zero means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ClipboardInfo)) {
      return false;
    }
    ClipboardInfo info = (ClipboardInfo) o;
    if (!Preconditions.areEqual(this.items, info.items)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    ArrayList<ClipboardItemInfo> items = this.items;
    // A null list hashes to 0; otherwise the ArrayList hash combines the element hashes in order.
    return items == null ? 0 : items.hashCode();
  }

  @Override
  public String toString() {
    StringBuilder buffer = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}));
    buffer.append(this.items).append(")");
    return buffer.toString();
  }

  /**
   * Parcelable requires this static CREATOR to rebuild instances; the null argument is ignored by
   * the constructor.
   */
  public static final ClipboardInfoCreator CREATOR = new ClipboardInfoCreator((ShapeConstants)null);

  public static final class ClipboardInfoCreator implements Parcelable.Creator {

    public ClipboardInfoCreator(ShapeConstants marker) {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
      Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
      return new ClipboardInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
      // Supplies typed arrays for Parcel when it reads arrays of this type.
      return new ClipboardInfo[size];
    }
  }
}
