/*
 * Wraps an Android GestureDetector behind the TouchHandler interface, so callers pass MotionEvents
 * to handler.handleTouch and the listener receives the recognised gestures.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureHelper {
    public interface TouchHandler {
        boolean handleTouch(MotionEvent event);
    }

    public static class GestureTouchHandler implements TouchHandler {
        public final GestureDetector detector;

        public GestureTouchHandler(Context context, GestureDetector.OnGestureListener listener, Handler handler) {
            detector = new GestureDetector(context, listener, handler);
        }

        @Override
        public boolean handleTouch(MotionEvent event) {
            return detector.onTouchEvent(event);
        }
    }

    public final TouchHandler handler;

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
        // A null Handler makes the detector use the constructing thread's Looper, so this must be
        // built on a thread that has one.
        handler = new GestureTouchHandler(context, listener, null);
    }
}
