package nc.renaelcrepus.appcache;

/** Floating action button show/hide control. */
public final class FabController {

    /** Told of a show or hide animation of the button (see FabListenerBinding). */
    public interface AnimationStartListener {
    }

    private FabController() {
    }
}
