/*
 * Reports storage capacity in bytes. getStoragePath uses reflection over StorageManager entries to
 * find a volume path whose boolean property matches the argument. The available and total helpers
 * run StatFs on that path, using BaseApplication.appContext. The external helpers add the external
 * storage directory's space to those figures, but only when the external storage state matches an
 * expected value. Failures are printed, and the size helpers then report 0.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StorageUtils {
    /**
     * 获取 getStoragePath(context, true) 所返回路径的可用容量，单位为字节
     *
     * @return 可用容量，出错时为 0
     */
    public static final long getStorageAvailableBytes() {

        try {
            Context context = BaseApplication.appContext;
            // An invalid or missing path makes StatFs throw, for example with
            // IllegalArgumentException, and the catch turns that into 0. A null appContext also
            // ends in the catch.
            StatFs statFs =
                new StatFs(getStoragePath(context, true));
            return statFs.getAvailableBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * 获取 getStoragePath(context, true) 所返回路径的总容量，单位为字节
     *
     * @return 总容量，出错时为 0
     */
    public static final long getStorageTotalBytes() {

        try {
            Context context = BaseApplication.appContext;
            StatFs statFs =
                new StatFs(getStoragePath(context, true));
            return statFs.getTotalBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * 外部存储目录的可用空间加上 getStorageAvailableBytes() 的结果
     */
    public static final long getExternalAvailableBytes() {

        try {
            File sdcardDir =
                Environment.getExternalStorageState()
                    .equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ?
                    Environment.getExternalStorageDirectory() : null;
            // For example, with 8,000 usable bytes on the external directory and 3,000 available
            // from StatFs, this returns 11,000. If the state does not match, the result is 0 and
            // the StatFs figure is not added.
            return sdcardDir != null ? sdcardDir.getUsableSpace() + getStorageAvailableBytes()
                : 0L;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * 外部存储目录的总空间加上 getStorageTotalBytes() 的结果
     */
    public static final long getExternalTotalBytes() {

        try {
            File sdcardDir =
                Environment.getExternalStorageState()
                    .equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ?
                    Environment.getExternalStorageDirectory() : null;
            // The same rule applies to totals: the state must match, otherwise the result is 0.
            return sdcardDir != null ? sdcardDir.getTotalSpace() + getStorageTotalBytes() : 0L;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }

    }

    /**
     * 通过反射遍历 StorageManager 返回的条目，返回第一个布尔属性等于 expected 的条目路径，找不到时返回 null
     */
    public static final String getStoragePath(Context context, boolean expected) {

        // The service is looked up by name and cast to StorageManager. If it is null, this
        // NullPointerException reaches the size helpers, whose catch blocks turn it into 0.
        Object mStorageManager = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (mStorageManager == null) {
            throw new NullPointerException(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            final StorageManager sm = (StorageManager) mStorageManager;
            // Only the four reflection exceptions are caught here. The NullPointerExceptions
            // thrown inside the loop, and any cast failure, go to the caller.
            try {
                Class itemClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Method listMethod = sm.getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Method pathMethod = itemClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Method flagMethod = itemClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The result is walked through java.lang.reflect.Array, so the loop does not
                // depend on the element type declared for the returned array.
                Object result = listMethod.invoke(sm);
                int length = Array.getLength(result);

                for (int i = 0; i < length; ++i) {
                    Object item = Array.get(result, i);
                    Object pathObj = pathMethod.invoke(item);
                    if (pathObj == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    String path = (String) pathObj;
                    Object flagObj = flagMethod.invoke(item);
                    if (flagObj == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    // The first match wins, so the order of the returned array decides the result.
                    // For example, with entries [A false, B true] and expected true, the loop
                    // returns B's path.
                    if (expected == (Boolean) flagObj) {
                        return path;
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e1) {
                e1.printStackTrace();
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
            } catch (IllegalAccessException e3) {
                e3.printStackTrace();
            }

            // Reached when no entry matches, when the array is empty, or after a caught reflection
            // failure.
            return null;
        }
    }
}
