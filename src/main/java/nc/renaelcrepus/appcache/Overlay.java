package nc.renaelcrepus.appcache;

/** A view's overlay, for drawing a view outside its parent during a transition (see ViewOverlayHolder). */
public interface Overlay {
}
