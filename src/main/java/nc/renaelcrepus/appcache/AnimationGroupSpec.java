package nc.renaelcrepus.appcache;

/**
 * Model of a trim group: the three values AnimationGroup animates (start, end, offset), how the trim applies to
 * several paths, and whether it is hidden.
 */
public class AnimationGroupSpec implements ContentModel {

    public enum Type {
        SIMULTANEOUSLY,
        INDIVIDUALLY;

        public static Type forId(int id) {
            switch (id) {
                case 1:
                    return SIMULTANEOUSLY;
                case 2:
                    return INDIVIDUALLY;
                default:
                    throw new IllegalArgumentException("Unknown trim path type " + id);
            }
        }
    }

    public final String name;
    public final Type type;
    public final FloatAnimation first;
    public final FloatAnimation second;
    public final FloatAnimation third;
    public final boolean reversed;

    public AnimationGroupSpec(String name, Type type, FloatAnimation first, FloatAnimation second,
            FloatAnimation third, boolean reversed) {
        this.name = name;
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.reversed = reversed;
    }
}
