/*
 * Returns the size of a path using native helpers, sending directories to nativeGetDirSize and
 * everything else to nativeGetFileSize. Any Throwable from the native call is swallowed and the
 * method returns 0, so callers cannot tell a failure from an empty file.
 */
package nc.renaelcrepus.appcache;

import com.oh.clean.NativeUtils;

import java.io.File;

public final class FileInfoHelper {

    public static final long computeSize(final File file) {
        Preconditions.requireNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // isDirectory is false for a path that does not exist, so missing paths take the file
        // branch.
        if (file.isDirectory()) {
            NativeUtils nativeUtils = NativeUtils.instance;
            String path = file.getPath();
            Preconditions.requireNotNullMessage(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                return nativeUtils.nativeGetDirSize(path);
            } catch (Throwable e) {
                // Any native failure reports a size of 0.
            }
        } else {
            NativeUtils nativeUtils = NativeUtils.instance;
            String path = file.getPath();
            Preconditions.requireNotNullMessage(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                return nativeUtils.nativeGetFileSize(path);
            } catch (Throwable throwable) {
                // Any native failure reports a size of 0.
            }
        }

        // Reached only when the native call threw in either branch.
        return 0L;
    }

}
