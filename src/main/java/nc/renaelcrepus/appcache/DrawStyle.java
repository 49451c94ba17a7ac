package nc.renaelcrepus.appcache;

public class DrawStyle extends ColorBase {

    public DrawStyle(String name) {
        super(name);
    }

    public boolean isFilled;

    public final Color2 strokeColor = new Color2(1f, 0.5f, 0f, 1f);

    public float[] coordinates;

    public boolean isClosed;
}
