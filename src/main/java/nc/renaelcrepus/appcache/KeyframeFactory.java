/*
 * Factory interface that builds a Dependable from a LottieDrawable and one of its BaseLayer
 * layers.
 */
package nc.renaelcrepus.appcache;

public interface KeyframeFactory {
    Dependable createKeyframe(LottieDrawable drawable, BaseLayer layer);
}
