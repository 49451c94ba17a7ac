/*
 * Holds what one app-storage clean run needs: a package filter, a result callback, the application
 * context, a storage info provider and a work queue. The constructor checks that both arguments
 * and the application context are non-null before storing them. It builds the queue last, so the
 * queue's back reference sees a cleaner whose other fields are already set. Finished items come
 * back through the queue's onResult, which turns each one into onSuccess or onError on the
 * callback.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public final class AppStorageCleaner {
    public final ScanTask queue;
    public final CleanCallback callback;
    public final Context context;
    public final PackageFilter provider;
    public boolean running;
    public final StorageInfoProvider tracker;

    public interface CleanCallback {
        void onError(CleanError cleanError);

        void onSuccess(AppStorageInfo appStorageInfo);
    }

    public AppStorageCleaner(PackageFilter appProvider, CleanCallback cleanCallback) {
        Preconditions.requireNotNullParameter(appProvider, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(cleanCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.provider = appProvider;
        this.callback = cleanCallback;
        Context appContext = BaseApplication.appContext;
        Preconditions.requireNotNullMessage(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = appContext;
        this.tracker = new StorageInfoProvider();
        this.queue = new ScanTask(this);
    }

    public static final class ScanTask extends BoundedWorkQueue<String, AppStorageInfo> {
        public final AppStorageCleaner cleaner;

        public ScanTask(AppStorageCleaner cleaner) {
            super(12);
            this.cleaner = cleaner;
        }

        @Override
        public void onResult(boolean z, AppStorageInfo vo) {
            // A non-null result is always reported as success. A null result is reported as an
            // error only when the flag is true, and is otherwise dropped.
            if (vo != null) {
                cleaner.callback.onSuccess(vo);
            } else if (z) {
                // The error passed here is null, so any onError implementation must accept a null
                // argument.
                cleaner.callback.onError(null);
            }
        }
    }
}
