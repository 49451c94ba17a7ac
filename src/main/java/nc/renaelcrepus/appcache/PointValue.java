package nc.renaelcrepus.appcache;

/** Holds the latest value of an animation for the listeners that read it. */
public final class PointValue<T> {
    public T value;
}
