/*
 * Receives per-type progress from native scanning and adds each reported size into the shared
 * one-element totalSize array. It then forwards a FileTypeInfo built from the path, type, size and
 * the two extra values to the owner's listener. A call with a null path is neither counted nor
 * forwarded.
 */
package nc.renaelcrepus.appcache;

import android.text.format.Formatter;

import com.oh.clean.data.FileTypeInfo;
import com.oh.clean.module.common.INativeCallback;

public final class FileProgressCallback implements INativeCallback
{
  public final SpaceScanner owner;
  /**
   * A one-element array is used so that the code that created it sees the running sum after the
   * callbacks.
   */
  public final long[] totalSize;
  
  public FileProgressCallback(SpaceScanner owner, long[] totalSize)
  {
    this.owner = owner;
    this.totalSize = totalSize;
  }
  
  @Override
  public void onProgress(String path, int type, long size, long extraValue, long auxValue)
  {
    if (path != null)
    {
      totalSize[0] += size;
      StringDecoder.decode(new byte[] {}, new byte[] {});
      StringDecoder.decode(new byte[] {}, new byte[] {});
      StringDecoder.decode(new byte[] {}, new byte[] {});
      StringDecoder.decode(new byte[] {}, new byte[] {});
      Formatter.formatFileSize(owner.context, size);
      StringDecoder.decode(new byte[] {}, new byte[] {});
      FileTypeInfo info = new FileTypeInfo();
      info.setTypeName(path);
      info.fileSize = size;
      info.type = type;
      info.fileCount = extraValue;
      info.totalSize = auxValue;
      owner.listener.onFileTypeInfo(info);
    }
  }
}
