/*
 * Labeled item holding child values, a data value, start/end points, a value range, bounds, and
 * visibility and selection flags.
 */
package nc.renaelcrepus.appcache;

import com.badlogic.gdx.utils.Array;

public class TrackItem extends LabeledItem {
  public final Array<ItemValue> children = new Array<ItemValue>();

  public TrackItem(String title) {
    super(title);
  }

  public ItemValue data;

  public float startX, startY, endX, endY;

  public float minValue, maxValue;

  public float left, right, top, bottom;

  public boolean visible, selected;
}
