package nc.renaelcrepus.appcache;

public class ThemeColors {

    static {
        Color2 defaultColor = Color2.DEFAULT;
        Color2 highlightColor = Color2.HIGHLIGHT;
        new Color2(0.0f, 0.0f, 1.0f, 0.5f);
        new Color2(1.0f, 0.64f, 0.0f, 0.5f);
        new Color2(0.0f, 1.0f, 0.0f, 0.5f);
    }

    public final ShaderBatch data;

    public ThemeColors() {
        new Array2<>(false, 16);
        data = new ShaderBatch();
    }

}
