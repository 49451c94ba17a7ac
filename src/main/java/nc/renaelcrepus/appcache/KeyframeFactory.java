package nc.renaelcrepus.appcache;

public interface KeyframeFactory {
    Dependable createKeyframe(AnimationHost drawable, LayerNode layer);
}
