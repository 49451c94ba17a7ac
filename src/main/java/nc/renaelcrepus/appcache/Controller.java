/*
 * Playback control contract with play, stop and pause methods and no shared behavior.
 */
package nc.renaelcrepus.appcache;

public interface Controller {
    void play();

    void stop();

    void pause();
}
