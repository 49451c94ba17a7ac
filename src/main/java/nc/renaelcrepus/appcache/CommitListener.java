package nc.renaelcrepus.appcache;

import android.os.Bundle;

/**
 * Receives content an input method commits (images, stickers...).
 */
public interface CommitListener extends Marker6 {

    /**
     * @return true when the content was taken, false to let the wrapped connection handle it
     */
    boolean onCommitContent(InputContentCompat inputContentInfo, int flags, Bundle opts);
}
