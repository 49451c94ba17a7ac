/*
 * Callback interface for four kinds of integer-pair change events, one of which also carries a
 * payload object.
 */
package nc.renaelcrepus.appcache;

public interface IntEventListener {

    void onStateChanged(int from, int to);

    void onEventPayload(int a, int b, Object payload);

    void onPositionChanged(int fromPos, int toPos);

    void onRangeChanged(int start, int delta);
}
