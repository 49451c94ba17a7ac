/*
 * Holds two static lists of file-type records, one for images and one for videos. Both are created
 * empty when the class loads, and only the image list has a getter.
 */
package nc.renaelcrepus.appcache;

import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;

public final class FileTypeRegistry {
  public static final FileTypeRegistry INSTANCE = null;
  public static final ArrayList<FileTypeInfo> imageTypes;
  public static final ArrayList<FileTypeInfo> videoTypes;

  static {
    imageTypes = new ArrayList<>();
    videoTypes = new ArrayList<>();
  }

  public static final ArrayList<FileTypeInfo> getImageTypes() {
    return imageTypes;
  }
}
