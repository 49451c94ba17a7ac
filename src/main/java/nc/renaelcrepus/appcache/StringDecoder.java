package nc.renaelcrepus.appcache;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's string decoder. The app hides its strings as byte arrays; this stand-in decodes none of
 * them: every call hands back the first array's bytes as they are (an empty string for an empty array).
 */
public final class StringDecoder {

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }

    public static String decodeFromString(byte[] data, byte[] key) {
        return decode(data, key);
    }

    public static String decodeString(byte[] data, byte[] key) {
        return decode(data, key);
    }

    public static String decrypt(byte[] data, byte[] key) {
        return decode(data, key);
    }

    public static String decryptSeed(byte[] data, byte[] key) {
        return decode(data, key);
    }

    public static String module(byte[] data, byte[] key) {
        return decode(data, key);
    }
}
