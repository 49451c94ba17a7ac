/*
 * Keeps the recycle bin's records as one RecycleBinInfo parcelable under a fixed key in a store
 * opened at class load. getItems reads that list, and moveToRecycleBin moves each file with
 * MediaFileUtils, then appends one record per path holding the source, destination, size and time.
 */
package nc.renaelcrepus.appcache;

import android.os.Parcelable;

import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RecycleBinStore {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final ContentObservers store = ContentObservers.factory.openSingleProcess(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String RECYCLE_BIN_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final RecycleBinStore INSTANCE = new RecycleBinStore();

    public final List<RecycleBinItemInfo> getItems() {
        // An absent entry reads as a new, empty RecycleBinInfo.
        Parcelable parcelable = store.getParcelable(RECYCLE_BIN_KEY, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>()));
        Preconditions.requireNotNullObject(parcelable);
        return ((RecycleBinInfo) parcelable).items;
    }

    public final void moveToRecycleBin(List<String> paths) {
        Preconditions.requireNotNullParameter(paths, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<RecycleBinItemInfo> items = new ArrayList<>();
        for (String from : paths) {
            File sourceFile = new File(from);
            // The size is read before the move, since File.length gives 0 for a path that no
            // longer exists.
            long size = sourceFile.length();

            String to = MediaFileUtils.moveToExternalStorage(sourceFile);

            items.add(new RecycleBinItemInfo(from, to, size, System.currentTimeMillis()));
        }
        // The stored list is read, extended and written back only after every file has moved, so
        // an exception in the loop records none of that call's moves.
        Parcelable parcelable = store.getParcelable(RECYCLE_BIN_KEY, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>()));
        Preconditions.requireNotNullObject(parcelable);
        RecycleBinInfo binInfo = (RecycleBinInfo) parcelable;
        binInfo.items.addAll(items);
        store.putParcelable(RECYCLE_BIN_KEY, binInfo);
    }
}
