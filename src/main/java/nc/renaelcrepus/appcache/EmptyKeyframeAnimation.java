/*
 * Keyframe track that adds nothing to its parent type.
 */
package nc.renaelcrepus.appcache;

public class EmptyKeyframeAnimation extends EmptyKeyframeTrack {
}
