/*
 * Immutable description of a named path shape with its index, path animator and hidden flag.
 * createKeyframe turns it into a PathContent bound to the given drawable and layer.
 */
package nc.renaelcrepus.appcache;

public class ShapePath implements KeyframeFactory {
  public final String name;
  public final int index;
  public final ShapePathAnimator modifier;
  public final boolean hidden;

  public ShapePath(String name, int index, ShapePathAnimator modifier, boolean hidden) {
    this.name = name;
    this.index = index;
    this.modifier = modifier;
    this.hidden = hidden;
  }

  @Override public Dependable createKeyframe(LottieDrawable drawable, BaseLayer layer) {
    return new PathContent(drawable, layer, this);
  }

  /**
   * Only name and index appear; modifier and hidden are left out of the text.
   */
  @Override public String toString() {
    return "ShapePath{" + "name=" + name + ", index=" + index + '}';
  }
}
