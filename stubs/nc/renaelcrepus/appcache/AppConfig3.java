package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.WindowManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Stand-in for the host side of libGDX's Android backend (AndroidApplicationBase): what the animation's host
 * ({@link AudioHost}) hands to its graphics, input, audio and files parts. GL does not run here, so the parts
 * are plain stand-ins too.
 */
public interface AppConfig3 {

    void logEvent(String keyName, String keyPath);

    void logError(String keyName, String keyPath);

    Array<Runnable> getTaskQueueForRender();

    ContentHost getContentHost();

    BaseMotionView getOverlayHost();

    ApplicationListener getAdapter();

    WindowManager getWindowManager();

    Context getAppContext();

    Application.ApplicationType getPlatform();

    Array<Runnable> getTaskQueue();

    SnapshotArray<Controller> getListeners();
}
