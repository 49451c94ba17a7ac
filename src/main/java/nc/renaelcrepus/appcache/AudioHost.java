/*
 * Builds and holds the Android-side host objects for a libGDX ApplicationListener, all created in
 * the constructor in a fixed order. A content host is made first, because its view feeds the
 * motion handler. The asset loader is rooted at the app's assets and files directory, and a
 * ConfigHelper is built from the same CompressionOptions. The host, asset loader and content host
 * are then published into static DensityUtils fields. The overridden getters only hand back these
 * fields or values read fresh from the activity.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

import java.io.File;
import java.util.ArrayList;

public final class AudioHost implements AppConfig3 {
    static {
        try { System.loadLibrary("");
        } catch (Throwable e){
            // Loading failures are ignored.
        }
    }

    public final Activity activity;
    public final ApplicationListener adapter;
    public AssetLoader assetLoader;
    public ConfigHelper soundHost;
    public BaseMotionView overlayHost;
    public ContentHostImpl contentHost;
    /**
     * The same queue instance is returned by getTaskQueue and getTaskQueueForRender, so runnables
     * added through either are one list.
     */
    public final Array<Runnable> taskQueue;
    /**
     * A libGDX SnapshotArray can be changed while it is iterated between begin() and end(),
     * because iteration works on a snapshot.
     */
    public final SnapshotArray<Controller> listeners;

    public AudioHost(Activity activity, ApplicationListener adapter) {
        super();
        Preconditions.requireNotNullParameter(activity, "activity");
        Preconditions.requireNotNullParameter(adapter, "adapter");
        this.activity = activity;
        this.adapter = adapter;
        this.taskQueue = new Array<Runnable>();
        this.listeners = new SnapshotArray<Controller>();
        final Handler handler = new Handler();
        final CompressionOptions options = new CompressionOptions();
        options.offset = 8;
        options.chunkSize = 8;
        options.initialLevel = 8;
        options.minLevel = 8;
        final Settings settings = new Settings();
        // The options and settings objects built above are shared by reference with the content
        // host and the later components, so later changes to them are seen by all holders.
        this.contentHost = new ContentHostImpl(this, options, settings);
        final Context context = this.getAppContext();
        final View view = this.contentHost.view;
        // This must follow the content host's construction, since contentHost.view is passed here;
        // reordering would hand in a null or stale view.
        this.overlayHost = new GenericMotionHandler(this, context, view, options);
        final Context context2 = this.activity;
        new ArrayList<>();
        if (!options.nowrap) {
            new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(14).setContentType(4).build()).setMaxStreams(options.maxStreams).build();
            final AudioManager audioManager = (AudioManager)context2.getSystemService("audio");
            // context2 is the activity itself, so this check always holds; it sets which audio
            // stream the hardware volume keys adjust.
            if (context2 instanceof Activity) {
                ((Activity)context2).setVolumeControlStream(3);
            }
        }
        final AssetManager assets = this.getAppContext().getAssets();
        final File filesDir = this.getAppContext().getFilesDir();
        Preconditions.requireNotNullMessage(filesDir, "context.filesDir");
        final String absolutePath = filesDir.getAbsolutePath();
        // The loader receives the absolute path of the app's internal files directory, checked for
        // null above, alongside the asset manager.
        this.assetLoader = new AssetLoader(assets, absolutePath);
        this.soundHost = new ConfigHelper(this, options);
        // These static fields are set last, after every component exists; constructing a second
        // AudioHost overwrites them with the newer instance's objects.
        DensityUtils.host = this;
        DensityUtils.assetLoader = this.assetLoader;
        DensityUtils.contentHost = this.contentHost;
    }

    @Override
    public void logEvent(String keyName, String keyPath) {
    }

    @Override
    public void logError(String keyName, String keyPath) {
    }

    @Override
    public Array<Runnable> getTaskQueueForRender() {
        return this.taskQueue;
    }

    @Override
    public ContentHost getContentHost() {
        return this.contentHost;
    }

    @Override
    public BaseMotionView getOverlayHost() {
        return this.overlayHost;
    }

    @Override
    public ApplicationListener getAdapter() {
        return this.adapter;
    }

    @Override
    public WindowManager getWindowManager() {
        // Read from the activity on every call rather than cached.
        final WindowManager value = this.activity.getWindowManager();
        Preconditions.requireNotNullMessage(value, "activity.windowManager");
        return value;
    }

    @Override
    public Context getAppContext() {
        // Returns the application context, not the activity, and fetches it again on each call;
        // the constructor calls it twice.
        Context context = this.activity.getApplicationContext();
        Preconditions.requireNotNullMessage(context, "activity.applicationContext");
        return context;
    }

    @Override
    public Application.ApplicationType getPlatform() {
        return Application.ApplicationType.Android;
    }

    @Override
    public Array<Runnable> getTaskQueue() {
        return this.taskQueue;
    }

    @Override
    public SnapshotArray<Controller> getListeners() {
        return this.listeners;
    }
}
