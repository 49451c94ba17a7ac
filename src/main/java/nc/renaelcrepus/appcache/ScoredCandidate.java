/*
 * Something that can be enabled and shows a title and a subtitle.
 */
package nc.renaelcrepus.appcache;

public interface ScoredCandidate {

    boolean isEnabled();

    String getTitle();

    String getSubtitle();
}
