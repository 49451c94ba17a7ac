/*
 * Callback for play and seek requests on content at a period and layer, plus readiness and
 * completion checks.
 */
package nc.renaelcrepus.appcache;

public interface PlaybackCallback {
    boolean onPlay(ViewStateListener2 content, long period, int layer);
    boolean onSeek(ViewStateListener2 content, long period, int layer);
    boolean isReady();
    boolean isFinished();
}
