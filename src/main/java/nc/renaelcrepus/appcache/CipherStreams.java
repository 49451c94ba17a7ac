/*
 * Wraps an input stream so that bytes read through it come out decrypted, using the cipher
 * transformation and key algorithm held in the two decoded constants. Any failure while setting up
 * the cipher is rethrown to the caller unchecked.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint({"GetInstance"})
public class CipherStreams {
    public static final String CIPHER_TRANSFORMATION = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_ALGORITHM = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static InputStream decryptStream(String keyString, InputStream inputStream) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            // Mode 2 is Cipher.DECRYPT_MODE, and the key bytes come from the string in the
            // platform default charset.
            cipher.init(2, new SecretKeySpec(keyString.getBytes(), KEY_ALGORITHM));
            return new CipherInputStream(inputStream, cipher);
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
