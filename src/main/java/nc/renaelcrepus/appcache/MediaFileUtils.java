/*
 * Moves image files into external storage and keeps the MediaStore image table in step.
 * moveToExternalStorage builds a target directory under the external storage root, renames the
 * file into it, deletes the MediaStore rows selected with the old path and returns the new path.
 * saveToMediaStore renames a file to a given full path and inserts a MediaStore row describing it.
 * Both use the application context's ContentResolver, and failures inside their try blocks are
 * printed rather than thrown.
 */
package nc.renaelcrepus.appcache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public final class MediaFileUtils {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String moveToExternalStorage(File file) {
        Preconditions.requireNotNullParameter(file,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory());
        // finalPath is the string built on top of the external storage root; it is used below as
        // the destination directory.
        String finalPath = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, sb);
        // The destination file name is the source file's name joined with a second string.
        String fileName = Preconditions.concatMessage(file.getName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(file,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(finalPath,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(fileName,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            File destDir = new File(finalPath);
            // If mkdirs fails, createNewFile below throws an IOException, which the catch prints
            // before execution goes on.
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            File destFile = new File(destDir, fileName);

            // The destination is created empty before the rename; any IO failure in this block
            // becomes a printed stack trace and the method still continues to the MediaStore step.
            if (!destFile.exists()) {
                destFile.createNewFile();
            }

            file.renameTo(destFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This part is outside the try block, so it runs even when the move failed, and a failure
        // here propagates to the caller.
        ContentResolver resolver = BaseApplication.appContext.getContentResolver();
        Preconditions.requireNotNullMessage(resolver,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // file still holds the original path after renameTo, because a File object never changes
        // its path, so the old location is the only selection argument.
        resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{file.getPath()});


        // The returned path is built from finalPath and the source file's name rather than read
        // back from destFile.
        StringBuilder sb2 = new StringBuilder();
        sb2.append(finalPath);
        sb2.append('/');
        sb2.append((Object) file.getName());
        return StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, sb2);
    }

    /**
     * path is the full destination file path; its parent directories are created as needed before
     * the rename.
     */
    public static final void saveToMediaStore(File file, String path) {
        Preconditions.requireNotNullParameter(file,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(path,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            File storagePath = new File(path);
            File parentFile = storagePath.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            if (!storagePath.exists()) {
                storagePath.createNewFile();
            }
            file.renameTo(storagePath);

            // The row holds several string columns, one empty string, a MIME-type value built with
            // DensityUtils.getMimeType(file), two columns set to the current time in milliseconds
            // and one set to the destination path.
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), DensityUtils.getMimeType(file)));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), storagePath.getPath());
            ContentResolver resolver = BaseApplication.appContext.getContentResolver();
            Preconditions.requireNotNullMessage(resolver,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            e.getMessage();
            e.printStackTrace();
        }
    }
}
