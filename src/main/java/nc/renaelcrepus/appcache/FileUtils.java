package nc.renaelcrepus.appcache;

import java.io.File;

/**
 * Deletes the files the clean screens pick: a folder with everything in it.
 */
public final class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();

    // Deletes the file, or the folder and all it holds; true when nothing of it is left.
    public final boolean delete(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
