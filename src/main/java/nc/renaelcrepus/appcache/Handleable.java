package nc.renaelcrepus.appcache;

/** A page the main window may open when it starts (picked by score from {@link TransitionConstants#table}). */
public interface Handleable extends ScoredCandidate {

    String getKey();

    String getText();
}
