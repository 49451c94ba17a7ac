/*
 * Computes and caches one background color per package, taken from the package's icon blended with
 * a translucent black, and relays lock-window events to a registered callback. init must run
 * first: it builds the LockAppWindow with a Listener and starts a background thread that fills the
 * cache for every key of AppList. reload and setPackageInfo forward to the window on the main
 * thread, running inline when already there and posting to mainHandler otherwise. All state is
 * static, so every caller shares one cache, one window and one callback.
 */
package nc.renaelcrepus.appcache;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oh.app.R;

import nc.renaelcrepus.eeb.moc.ColorExtractor;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class AppColorCache {
    /**
     * Callback that Listener.onUnlock notifies; it stays null until setCallback runs, and Listener
     * then skips the notification.
     */
    public static Callback listener;
    /**
     * Window created by init; notifyLoaded and notifyUpdated do nothing while it is null.
     */
    public static LockAppWindow loader;
    public static String packageName = "";
    public static String appName = "";
    public static final AppColorCache INSTANCE = new AppColorCache();

    static {
        // Runs when the class loads, so BaseApplication.appContext must already be set by then.
        Preconditions.requireNotNullMessage(BaseApplication.appContext.getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final ContentObservers storage =
            ContentObservers.factory.openSingleProcess(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Package name to final ARGB color; entries are only ever added, from both the preload thread
     * and direct callers of colorFor.
     */
    public static ConcurrentHashMap<String, Integer> colorCache = new ConcurrentHashMap<>();

    public final void setCallback(Callback callback) {
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        listener = callback;
    }

    public final void init() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        loader = new LockAppWindow(new Listener());
        // Preloading runs off the main thread because each miss loads an icon and extracts its
        // dominant color.
        new Thread(AppColorCache::preloadColors).start();
    }

    public static final void preloadColors() {
        Iterator<String> iterator = AppList.getKeys().iterator();
        while (iterator.hasNext()) {
            String packageName = iterator.next();
            Preconditions.requireNotNullMessage(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            INSTANCE.colorFor(packageName);
        }
    }

    public final void reload(String packageName) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
        if (DensityUtils.isMainThread()) {
            notifyLoaded();
        } else {
            mainHandler.post(AppColorCache::notifyLoaded);
        }
    }

    public static final void notifyLoaded() {
        LockAppWindow loader2 = loader;
        if (loader2 != null) {
            loader2.onUnlocked();
        }
    }

    public final void setPackageInfo(String packageName, String appName) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppColorCache.packageName = packageName;
        AppColorCache.appName = appName;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (DensityUtils.isMainThread()) {
            notifyUpdated();
        } else {
            mainHandler.post(AppColorCache::notifyUpdated);
        }
    }

    public static final void notifyUpdated() {
        LockAppWindow loader2 = loader;
        if (loader2 != null) {
            loader2.show();
        }
    }

    /**
     * Returns a cached color, or computes, stores and returns one. Example for an ordinary
     * package: a BitmapDrawable icon with a nonzero dominant color yields blendColors(dominant,
     * black_40_transparent); a missing icon, a non-bitmap icon or a dominant color of 0 yields
     * app_lock_dark_blue_background unblended.
     */
    public final int colorFor(String packageName) {
        if (colorCache.containsKey(packageName)) {
            Object cached = colorCache.get(packageName);
            Preconditions.requireNotNullObject(cached);
            Preconditions.requireNotNullMessage(cached, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return ((Number) cached).intValue();
        }
        // Two special package names, compared as text, get fixed page-background colors blended
        // with the same translucent black instead of an icon color.
        if (TextUtils.equals(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            colorCache.put(packageName, Integer.valueOf(BitmapUtils.blendColors(BaseApplication.appContext.getResources().getColor(R.color.recent_apps_lock_page_background), BaseApplication.appContext.getResources().getColor(R.color.black_40_transparent))));
        } else if (!TextUtils.equals(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            Drawable icon = AppLabelProvider.instance.getIcon(packageName);
            int dominantColor = 0;
            // The assignment inside the condition runs only when the icon is a BitmapDrawable, so
            // the extractor never receives another drawable type.
            if (icon == null || !(icon instanceof BitmapDrawable) || (dominantColor = ColorExtractor.getDominantColor(((BitmapDrawable) icon).getBitmap())) == 0) {
                colorCache.put(packageName, Integer.valueOf(BaseApplication.appContext.getResources().getColor(R.color.app_lock_dark_blue_background)));
            } else {
                colorCache.put(packageName, Integer.valueOf(BitmapUtils.blendColors(dominantColor, BaseApplication.appContext.getResources().getColor(R.color.black_40_transparent))));
            }
        } else {
            colorCache.put(packageName, Integer.valueOf(BitmapUtils.blendColors(BaseApplication.appContext.getResources().getColor(R.color.app_uninstallation_lock_page_background), BaseApplication.appContext.getResources().getColor(R.color.black_40_transparent))));
        }
        // Reads the stored value back; the dark blue fallback covers a null from the map.
        Integer color = colorCache.get(packageName);
        return color == null ? BaseApplication.appContext.getResources().getColor(R.color.app_lock_dark_blue_background) : color.intValue();
    }

    /**
     * Receives the package name passed to Listener.onUnlock.
     */
    public interface Callback {
        void onColorUpdated(String packageName);
    }
}
