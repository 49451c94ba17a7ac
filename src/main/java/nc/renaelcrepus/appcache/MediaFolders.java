/*
 * Decides whether a file lies under the shared DCIM or Pictures directory of external storage.
 * Both directory paths are resolved once when the class loads. isInMediaFolder compares the
 * lowercased file path against each lowercased root in turn. Any exception raised during that
 * check, including one from the Preconditions helpers, turns the answer into false instead of
 * propagating.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;

public final class MediaFolders {

    static {
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
    }

    public static final String primaryMarker = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static final String secondaryMarker = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static final String extraMarker = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static final MediaFolders INSTANCE = new MediaFolders();
    /**
     * Resolved at class load, so these paths do not follow later changes to external storage.
     */
    public static final String dcimPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM)
            .getPath();
    public static final String picturesPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES)
            .getPath();
    public static final String[] noPaths = {

    };

    /**
     * The lint warning is suppressed because toLowerCase() here uses the device's default locale.
     */
    @SuppressLint("DefaultLocale")
    public final boolean isInMediaFolder(File file) {
        // Starts false and becomes true only after one of the two directory checks passes; the
        // catch leaves it false.
        boolean result = false;

        try {
            String filePath = file.getPath();
            Preconditions.requireNotNullMessage(
                    filePath,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));
            String filePathLower = filePath.toLowerCase();

            Preconditions.requireNotNullMessage(
                    filePathLower,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));

            String dcimPath = MediaFolders.dcimPath;
            Preconditions.requireNotNullMessage(
                    dcimPath,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));
            String dcimLower = dcimPath.toLowerCase();
            Preconditions.requireNotNullMessage(
                    dcimLower,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));

            // Both sides are lowercased, so case differences between the file path and the DCIM
            // root do not affect the check. The Pictures root is tried only when this DCIM check
            // fails.
            if (!StringUtils.matchesPrefix(filePathLower, dcimLower, false, 2)) {
                filePath = file.getPath();
                Preconditions.requireNotNullMessage(
                        filePath,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ));
                filePathLower = filePath.toLowerCase();

                Preconditions.requireNotNullMessage(
                        filePathLower,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ));

                String picturesPath = MediaFolders.picturesPath;
                Preconditions.requireNotNullMessage(
                        picturesPath,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ));
                String picturesLower = picturesPath.toLowerCase();
                Preconditions.requireNotNullMessage(
                        picturesLower,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ));

                // Failing both the DCIM and the Pictures check returns false here.
                if (!StringUtils.matchesPrefix(filePathLower, picturesLower, false, 2)) {
                    return result;
                }
            }

            // Reached when either directory check passed.
            result = true;
        } catch (Exception ignored) {

        }

        return result;
    }

}
