package nc.renaelcrepus.appcache;

public class TrackItem extends LabeledItem {
  public final Array2<ItemValue> children = new Array2<ItemValue>();

  public TrackItem(String title) {
    super(title);
  }

  public ItemValue data;

  public float startX, startY, endX, endY;

  public float minValue, maxValue;

  public float left, right, top, bottom;

  public boolean visible, selected;
}
