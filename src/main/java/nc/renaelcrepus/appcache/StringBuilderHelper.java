package nc.renaelcrepus.appcache;

/** A growable character buffer with the appends the collections' toString() use. */
public class StringBuilderHelper {

    public final StringBuilder builder;

    public StringBuilderHelper(int capacity) {
        this.builder = new StringBuilder(capacity);
    }

    /** Appends the hidden string (data, key) to builder and returns the whole text. */
    public static String appendDecoded(byte[] data, byte[] key, StringBuilder builder) {
        return builder.append(StringDecoder.decode(data, key)).toString();
    }

    public StringBuilderHelper appendChar(char c) {
        builder.append(c);
        return this;
    }

    public StringBuilderHelper appendString(String s) {
        builder.append(s);
        return this;
    }

    public StringBuilderHelper appendValue(Object value) {
        builder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
