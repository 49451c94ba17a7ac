/*
 * Holds one media track's type, path, size, duration, offsets and modification time. In the offset
 * and time fields, -1 marks a value that is not yet set, and isUnset checks for it.
 */
package nc.renaelcrepus.appcache;

public final class TrackInfo {
    public int type = -1;
    public String path = "";
    public long size;
    public long duration;
    public long startOffset = -1;
    public long endOffset = -1;
    public long modifiedTime = -1;

    /**
     * Uses non-short-circuit | and is true if any of the three is still -1; for example, start 0,
     * end 500 and modifiedTime -1 gives true.
     */
    public final boolean isUnset() {
        return startOffset == -1 | endOffset == -1 | modifiedTime == -1;
    }

    @Override
    public String toString() {
        // Builds the text from labelled type, size and duration values followed by the path, with
        // a closing bracket at the end.
        String result = StringDecoder.decode(new byte[]{}, new byte[]{})
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + type + " "
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + size + " "
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + duration + " ";
        String result2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + path + "]";
        String text = result + result2;
        Preconditions.requireNotNullMessage(text,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return text;
    }
}
