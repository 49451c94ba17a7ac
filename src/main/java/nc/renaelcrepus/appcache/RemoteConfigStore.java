/*
 * Loads the app's configuration once per process as one map of keys to values. An encrypted JSON
 * asset gives the base values, and these are overridden key by key by an encrypted cache file for
 * the current app version in the app's private directory. When that cache is missing, empty or
 * unreadable, an inner asset named inside the base config is used in its place. Each read that
 * fails is caught and falls back, so the constructor never throws on bad files. getInstance
 * creates the single instance lazily, so the reads run on the first caller's thread.
 */
package nc.renaelcrepus.appcache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.oh.app.OptApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteConfigStore {

    public static final String PROPERTY_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ASSET_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built instance written
     * by another thread.
     */
    public static volatile RemoteConfigStore instance;
    public final String assetName;
    /**
     * The file name includes LaunchRecorder.versionName, so each app version reads and writes its
     * own cache file.
     */
    public final String cachePath;
    /**
     * The merged map: base asset values, with the top-level keys of the cache or inner asset laid
     * over them.
     */
    public Map<String, Object> config;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public RemoteConfigStore(String assetName) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.assetName = assetName;

        File cacheDir = BaseApplication.appContext.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}),
                Context.MODE_PRIVATE);
        StringBuilder cacheName = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        LaunchRecorder.start();
        cacheName.append(LaunchRecorder.versionName);
        this.cachePath = new File(cacheDir, StringBuilders.appendDecodedBytes(new byte[]{},
                new byte[]{}, cacheName)).getPath();

        StringDecoder.decode(new byte[]{}, new byte[]{});

        System.currentTimeMillis();
        Map<String, Object> assetMap;
        InputStream is = null;
        // The asset is decrypted with ASSET_KEY and then parsed; a missing asset, wrong key or bad
        // JSON leaves an empty LinkedHashMap, so the merge below still works.
        try {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            is = BaseApplication.appContext.getResources().getAssets().open(this.assetName);
            is = CipherStreams.decryptStream(ASSET_KEY, is);

            assetMap = JsonParser.INSTANCE.parse(is);
        } catch (Throwable throwable) {
            assetMap = new LinkedHashMap<>();
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // try read cache
        Map<String, Object> cacheMap = null;
        // cacheMap stays null when the file does not exist.
        try {
            File cacheFile = new File(cachePath);
            if (cacheFile.exists()) {
                is = new FileInputStream(cacheFile);
                is = CipherStreams.decryptStream(CACHE_KEY, is);

                is = DensityUtils.wrapStream(is);
                cacheMap = JsonParser.INSTANCE.parse(is);

                // An empty cache counts as no cache, so the inner asset is tried; a parse result
                // that is not a HashMap fails the cast and is caught below, also as no cache.
                if (((HashMap<String, Object>) cacheMap).isEmpty()) {
                    cacheMap = null;
                }
            }
        } catch (Throwable throwable) {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable;
            cacheMap = null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // no usable cache: use the config file named in the asset config
        if (cacheMap == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // try read inner config
            Object innerConfigPath = DensityUtils.getNestedValue(
                        assetMap,
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                );
            // Only a non-empty String at that nested path names an inner asset; any other value
            // leaves the base config alone.
            if (innerConfigPath instanceof String) {
                final String innerConfigFile = (String) innerConfigPath;
                if (!TextUtils.isEmpty(innerConfigFile)) {
                    Map<String, Object> innerConfig = null;
                    InputStream innerIs = null;
                    try {
                        innerIs = BaseApplication.appContext.getResources()
                                .getAssets()
                                .open(innerConfigFile);
                        // The inner asset is decrypted with CACHE_KEY, like the cache file, not
                        // with ASSET_KEY.
                        innerIs = CipherStreams.decryptStream(CACHE_KEY, innerIs);

                        innerIs = DensityUtils.wrapStream(innerIs);
                        innerConfig = JsonParser.INSTANCE.parse(innerIs);
                    } catch (Throwable throwable) {
                        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable;
                    }
                    // A failed inner read leaves innerConfig null, so the base config is used as
                    // it is.
                    if (innerConfig != null) {
                        cacheMap = innerConfig;
                    }
                }
            }
        }
        // putAll is shallow: a cache key replaces the asset's whole value. Asset {a:1, b:{x:1}}
        // with cache {b:{y:2}} gives {a:1, b:{y:2}}.
        if (cacheMap != null) {
            assetMap.putAll(cacheMap);
        }
        this.config = assetMap;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
        StringDecoder.decode(new byte[]{}, new byte[]{});

        BaseApplication.appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Double-checked locking: the outer check skips the lock once an instance exists; the inner
     * one stops two threads that both saw null from each building one.
     */
    public static RemoteConfigStore getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigStore.class) {
                if (instance == null) {
                    // Throws when the application instance is not yet set, since the constructor
                    // reads from the application context.
                    if ((OptApplication) BaseApplication.instance == null) {
                        throw new NullPointerException();
                    }
                    instance = new RemoteConfigStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
        return instance;
    }

}
