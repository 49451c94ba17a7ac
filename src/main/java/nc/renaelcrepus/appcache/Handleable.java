package nc.renaelcrepus.appcache;

/** A page the main window may open when it starts (picked by score from {@link TransitionConstants#table}). */
public interface Handleable extends ItemInfo2 {

    String getKey();

    String getText();
}
