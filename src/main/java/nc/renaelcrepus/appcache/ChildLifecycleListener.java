/*
 * Declares callbacks for the create, start, resume, pause, stop and destroy events, each one
 * passed the IdProvider it concerns.
 */
package nc.renaelcrepus.appcache;

public interface ChildLifecycleListener extends MarkerInterface2 {
    void onStart(IdProvider idProvider);

    void onStop(IdProvider idProvider);

    void onPause(IdProvider idProvider);

    void onResume(IdProvider idProvider);

    void onCreate(IdProvider idProvider);

    void onDestroy(IdProvider idProvider);
}
