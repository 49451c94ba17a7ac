package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed animation: its frames and frame rate, its layers and precompositions, its images, and the warnings met
 * while parsing it.
 */
public class Composition {
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public boolean hasMasks;
    public List<LayerModel> layers = new ArrayList<>();
    public Map<String, List<LayerModel>> precomps = new HashMap<>();
    public Map<String, Thumbnail> images = new HashMap<>();
    public final ArrayList<String> warnings = new ArrayList<>();

    public final void addWarning(String warning) {
        Logger.logWarning(warning);
        warnings.add(warning);
    }

    public final float getDurationFrames() {
        return endFrame - startFrame;
    }

    /** The length in milliseconds. */
    public final float getDuration() {
        return (long) (getDurationFrames() / frameRate * 1000);
    }
}
