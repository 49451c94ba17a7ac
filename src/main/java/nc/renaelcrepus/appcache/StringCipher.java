package nc.renaelcrepus.appcache;

/**
 * The string decoder under the name some files call it by: a stand-in that decodes nothing (see StringDecoder).
 */
public final class StringCipher {

    public static String decode(byte[] data, byte[] key) {
        return StringDecoder.decode(data, key);
    }
}
