package nc.renaelcrepus.appcache;

public final class TimedKeyframe extends ResponseBody {

    public final ValueType type;
    public final ShapeObject value;
    public final long time;

    public TimedKeyframe(ValueType type, ShapeObject value, long time) {
        this.type = type;
        this.value = value;
        this.time = time;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public ShapeObject getValue() {
        return value;
    }

    @Override
    public ValueType getType() {
        return type;
    }
}
