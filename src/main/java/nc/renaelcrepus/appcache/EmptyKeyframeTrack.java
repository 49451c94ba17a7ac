/*
 * Adds nothing to DefaultPathLayer and only gives it another type name.
 */
package nc.renaelcrepus.appcache;

public class EmptyKeyframeTrack extends DefaultPathLayer {
}
