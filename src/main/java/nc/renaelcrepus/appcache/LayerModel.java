package nc.renaelcrepus.appcache;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.model.layer.Layer;

import java.util.List;

/**
 * One layer of a composition as parsed: what kind it is, where it sits, what it holds.
 */
public class LayerModel {
    public Composition composition;
    public String name;
    public long id;
    public long parentId;
    public Layer.LayerType layerType;
    public Layer.MatteType matteType;
    /** The precomposition or image asset the layer shows. */
    public String refId;
    public AnimatableDimension transform;
    /** The contents of a shape layer. */
    public List<KeyframeFactory> shapes;
    /** The text of a text layer. */
    public List<Keyframe<DocumentData>> text;
    public int solidWidth;
    public int solidHeight;
    public int solidColor;
    /** Size of a precomposition layer. */
    public int width;
    public int height;
    public float timeStretch;
    public float startProgress;
    public FloatAnimation timeRemapping;
}
