/*
 * Looks up app storage sizes and a per-package flag by calling PackageManager methods through
 * reflection, and turns their asynchronous binder callbacks into blocking calls. The constructor
 * resolves three methods by decoded name and parameter types on the runtime PackageManager class.
 * A method that cannot be found stays null, and the lookup that depends on it then returns a
 * default. isExcluded and getStorageInfo each create a fresh lock and condition and pass them,
 * with a result holder, to a callback object. They then invoke the method and wait up to one
 * second for the callback's signal.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;

import com.oh.clean.data.AppStorageInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class PackageManagerQuery implements StorageLookup {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final Context context;
    /**
     * Takes (String, IPackageStatsObserver); it is null if the lookup threw, and then
     * getStorageInfo returns null.
     */
    public Method packageSizeMethod;
    public Method packageDataMethod;
    /**
     * Takes (String, IPackageDataObserver); if it is null, isExcluded returns false without
     * calling anything.
     */
    public Method packageCacheMethod;

    public PackageManagerQuery(Context context) {
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        Preconditions.requireNotNullMessage(this.context.getPackageManager(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // getMethod finds only public methods, inherited ones included, on the runtime class
            // of the PackageManager. setAccessible lets invoke succeed even when the declaring
            // class is not public.
            packageSizeMethod = context.getPackageManager().getClass()
                    .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            String.class, IPackageStatsObserver.class);
            if (null != packageSizeMethod) {
                packageSizeMethod.setAccessible(true);
            }
        } catch (Exception e) {
            // A failed lookup is printed and swallowed, leaving the field null so the object can
            // still be built and used.
            e.printStackTrace();
            String str = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
        }

        try {
            packageDataMethod = context.getPackageManager().getClass()
                    .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            String.class, IPackageDataObserver.class);
            if (null != packageDataMethod) {
                packageDataMethod.setAccessible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String str = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
        }


        try {
            packageCacheMethod = context.getPackageManager().getClass()
                    .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            String.class, IPackageDataObserver.class);
            if (null != packageCacheMethod) {
                packageCacheMethod.setAccessible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String str = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
        }

    }


    @Override
    public boolean isExcluded(String packageName) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (packageCacheMethod != null) {
            // A one-element array lets the callback, running on a binder thread, store the answer.
            // It stays false if no callback arrives.
            final boolean[] result = new boolean[]{false};
            ReentrantLock lock = new ReentrantLock();
            Condition condition = lock.newCondition();
            PackageCheckCallback observer = new PackageCheckCallback(result, lock, condition);
            try {
                packageCacheMethod.invoke(context.getPackageManager(), packageName, observer);
                lock.lock();
                // Waits at most one second. A timeout is not treated as an error, and the method
                // returns whatever result[0] holds by then.
                condition.await(1, TimeUnit.SECONDS);
                lock.unlock();
            } catch (Exception e) {
                // Reflection failures and interruption are printed, and the current value of
                // result[0] is still returned.
                e.printStackTrace();
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            }
            return result[0];
        }
        return false;
    }

    @Override
    public AppStorageInfo getStorageInfo(String packageName) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (packageSizeMethod != null) {
            // The observer appends at most one entry, and only when the stats call reports
            // success.
            List<AppStorageInfo> info = new ArrayList<>(1);
            ReentrantLock lock = new ReentrantLock();
            Condition condition = lock.newCondition();
            PackageSizeObserverStub observer = new PackageSizeObserverStub(packageName, info, lock, condition);
            try {
                packageSizeMethod.invoke(context.getPackageManager(), packageName, observer);
                lock.lock();
                condition.await(1, TimeUnit.SECONDS);
                lock.unlock();
            } catch (Exception e) {
                e.printStackTrace();
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            }
            // An empty list covers failure, timeout and a missing callback alike, and the caller
            // gets null in each case.
            if (!info.isEmpty()) {
                return info.get(0);
            }
        }
        // Also reached when the stats method could not be resolved in the constructor.
        return null;
    }
}
