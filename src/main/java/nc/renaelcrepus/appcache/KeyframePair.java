/*
 * Holder pairing a start and end AnimatableColor with start and end FloatAnimation values; all
 * four fields are final and stored as given.
 */
package nc.renaelcrepus.appcache;

public class KeyframePair {
  public final AnimatableColor start;
  public final AnimatableColor end;
  public final FloatAnimation startValue;
  public final FloatAnimation endValue;

  public KeyframePair(AnimatableColor start, AnimatableColor end,
               FloatAnimation startValue, FloatAnimation endValue) {
    this.start = start;
    this.end = end;
    this.startValue = startValue;
    this.endValue = endValue;
  }
}
