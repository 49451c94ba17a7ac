/*
 * Classifies files by lowercase extension into media kinds. For each match it appends a MediaFile
 * record to a caller's list, holding a numeric type code, absolute path, name, modification time
 * and size. The extension sets and a list of sixteen paths under the external storage root are all
 * built once while the class initialises. scanFile reads them without changing them, so callers
 * can share the INSTANCE object.
 */
package nc.renaelcrepus.appcache;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class MediaScanner {
    /**
     * The class keeps no per-instance state, so this one shared object is enough.
     */
    public static final MediaScanner INSTANCE = new MediaScanner();
    /**
     * Each set holds lowercase extensions to compare with DensityUtils.getExtension output.
     * scanFile tests audio, then playlist, then video, then image, so an extension found in more
     * than one set gets the earliest type code.
     */
    public static final Set<String> audioExtensions = DensityUtils.setOf(new String[]{});
    public static final Set<String> playlistExtensions = DensityUtils.setOf(new String[]{});
    /**
     * Eight strings are decoded when the class loads. The set drops duplicates, so it can hold
     * fewer than eight entries.
     */
    public static final Set<String> videoExtensions = DensityUtils.setOf(new String[]{
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})});
    public static final Set<String> imageExtensions = DensityUtils.setOf(new String[]{});
    /**
     * Read once at class load. Every entry of storageDirs is built from this value, not from a
     * later lookup.
     */
    public static final File externalStorageDir = Environment.getExternalStorageDirectory();
    public static final List<String> storageDirs;

    // Directories below the external storage root.
    static {
        // Sixteen slots; each starts from the storage root's path and gets a decoded suffix
        // appended, so every entry begins with that path.
        String[] dirs = new String[16];
        dirs[0] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        dirs[1] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        dirs[2] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        dirs[3] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        dirs[4] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        dirs[5] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        dirs[6] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        dirs[7] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        dirs[8] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        dirs[9] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        dirs[10] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        dirs[11] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        dirs[12] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        dirs[13] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        dirs[14] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        dirs[15] = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorageDir));
        // Converted only after all sixteen slots are assigned, so no null slot reaches the list.
        storageDirs = DensityUtils.listOf(dirs);
    }

    // Adds the file with a type code chosen by its extension; files of no known type are skipped.
    public final void scanFile(File file, ArrayList<MediaFile> arrayList) {
        MediaFile mediaFile;
        Locale locale = Locale.getDefault();
        final Set<String> audioExtensions = MediaScanner.audioExtensions;
        // The extension is recomputed in each later branch. Each computation gives the same value
        // for the same file, so the branches agree.
        String extension = DensityUtils.getExtension(file);
        Preconditions.requireNotNullMessage(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String audioExtension = extension.toLowerCase(locale);
        Preconditions.requireNotNullMessage(audioExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Tested first: an audio match gives type code 2, whatever the other sets contain.
        if (audioExtensions.contains(audioExtension)) {
            String path = file.getAbsolutePath();
            Preconditions.requireNotNullMessage(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String name = file.getName();
            Preconditions.requireNotNullMessage(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Modification time and length are read from the file system at this moment; for a
            // missing file, java.io.File returns 0 for both.
            mediaFile = new MediaFile(2, path, name, file.lastModified(), file.length());
        } else {
            Set<String> playlistExtensions = MediaScanner.playlistExtensions;
            String playlistExtension = DensityUtils.getExtension(file).toLowerCase(locale);
            Preconditions.requireNotNullMessage(playlistExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Reached only when the extension is not an audio one; a playlist match gives code 6.
            if (playlistExtensions.contains(playlistExtension)) {
                String path = file.getAbsolutePath();
                Preconditions.requireNotNullMessage(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String name = file.getName();
                Preconditions.requireNotNullMessage(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                mediaFile = new MediaFile(6, path, name, file.lastModified(), file.length());
            } else {
                Set<String> videoExtensions = MediaScanner.videoExtensions;
                String videoExtension = DensityUtils.getExtension(file).toLowerCase(locale);
                Preconditions.requireNotNullMessage(videoExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A video match gives code 5.
                if (videoExtensions.contains(videoExtension)) {
                    String path = file.getAbsolutePath();
                    Preconditions.requireNotNullMessage(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String name = file.getName();
                    Preconditions.requireNotNullMessage(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    mediaFile = new MediaFile(5, path, name, file.lastModified(), file.length());
                } else {
                    Set<String> imageExtensions = MediaScanner.imageExtensions;
                    String imageExtension = DensityUtils.getExtension(file).toLowerCase(locale);
                    Preconditions.requireNotNullMessage(imageExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // An image match gives code 4.
                    if (imageExtensions.contains(imageExtension)) {
                        String path = file.getAbsolutePath();
                        Preconditions.requireNotNullMessage(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String name = file.getName();
                        Preconditions.requireNotNullMessage(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        mediaFile = new MediaFile(4, path, name, file.lastModified(), file.length());
                    } else {
                        String otherExtension = DensityUtils.getExtension(file).toLowerCase(locale);
                        Preconditions.requireNotNullMessage(otherExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The last case compares against one decoded extension instead of a set.
                        // Any other extension returns before touching the list, so a file of
                        // unknown type adds nothing.
                        if (!Preconditions.areEqual(otherExtension, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        String path = file.getAbsolutePath();
                        Preconditions.requireNotNullMessage(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String name = file.getName();
                        Preconditions.requireNotNullMessage(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // That single extension gets type code 1.
                        mediaFile = new MediaFile(1, path, name, file.lastModified(), file.length());
                    }
                }
            }
        }
        // One record is appended per matched file. The list is not checked for an existing entry,
        // so scanning the same file twice adds it twice.
        arrayList.add(mediaFile);
    }
}
