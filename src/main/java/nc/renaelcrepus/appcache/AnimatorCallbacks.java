package nc.renaelcrepus.appcache;

/** Told when an animator starts and ends (see AnimatorCallbackListener). */
public interface AnimatorCallbacks {
    void onStart();

    void onEnd();
}
