/*
 * One clipboard entry: a timestamp plus an html string. writeToParcel writes the long first and
 * then the string, and the creator's createFromParcel reads them back in that same order. Changing
 * the order on one side only would misread every entry, including those inside ClipboardInfo
 * lists. equals compares both fields, and hashCode mixes them the same way.
 */
package com.oh.app.modules.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ShapeConstants;
import nc.renaelcrepus.appcache.StringDecoder;

public final class ClipboardItemInfo implements Parcelable {

  public final long timestamp;

  public final String html;

  public ClipboardItemInfo(long timestamp, String html) {
    this.timestamp = timestamp;
    this.html = html;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Preconditions.checkParameterNotNull(dest, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // The order here, long then string, must match the reads in createFromParcel.
    dest.writeLong(this.timestamp);
    dest.writeString(this.html);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ClipboardItemInfo)) {
      return false;
    }
    ClipboardItemInfo info = (ClipboardItemInfo) o;
    if (this.timestamp != info.timestamp) {
      return false;
    }
    if (!Preconditions.areEqual(this.html, info.html)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: timestamp 1 gives Long.hashCode 1, times 31 is 31; html "a" adds 97 for 128, while
    // null html adds 0 for 31.
    int result = Long.hashCode(this.timestamp) * 31;
    String html = this.html;
    return result + (html == null ? 0 : html.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder buffer = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}));
    buffer.append(this.timestamp);
    buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
    buffer.append(this.html).append(")");
    return buffer.toString();
  }

  /**
   * Also used by ClipboardInfo to rebuild each list element.
   */
  public static final ClipboardItemInfoCreator CREATOR = new ClipboardItemInfoCreator((ShapeConstants)null);

  public static final class ClipboardItemInfoCreator implements Parcelable.Creator {

    public ClipboardItemInfoCreator(ShapeConstants marker) {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
      Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Reads in the write order: the long first, then the possibly null string.
      long timestamp = parcel.readLong();
      String text = parcel.readString();
      return new ClipboardItemInfo(timestamp, text);
    }

    @Override
    public Object[] newArray(int size) {
      return new ClipboardItemInfo[size];
    }
  }
}
