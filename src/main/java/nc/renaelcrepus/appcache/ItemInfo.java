/*
 * Holds the data for one entry: a PermissionRequester.Holder, its position, title, summary, state
 * and key. The constructor and setState pass each object argument to
 * Preconditions.requireNotNullParameter before storing it, while position, an int, gets no check.
 * Only state has a setter, though every field is public and mutable.
 */
package nc.renaelcrepus.appcache;

public final class ItemInfo {
    public PermissionRequester.Holder holder;
    public String key;
    public int position;
    public PermissionRequester.State state;
    public String summary;
    public String title;

    public ItemInfo(PermissionRequester.Holder holder, int position, String title, String summary, PermissionRequester.State state, String key) {
        // All checks come before any assignment, so a rejected argument leaves no field partly
        // set.
        Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(summary, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.holder = holder;
        this.position = position;
        this.title = title;
        this.summary = summary;
        this.state = state;
        this.key = key;
    }

    public final void setState(PermissionRequester.State state) {
        // Updates go through the same check as the constructor before the state is replaced.
        Preconditions.requireNotNullParameter(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.state = state;
    }

    public final PermissionRequester.Holder getHolder() {
        return holder;
    }

    public final String getKey() {
        return key;
    }

    public final int getPosition() {
        return position;
    }

    public final PermissionRequester.State getState() {
        return state;
    }

    public final String getSummary() {
        return summary;
    }

    public final String getTitle() {
        return title;
    }
}
