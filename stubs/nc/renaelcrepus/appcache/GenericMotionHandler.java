package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for libGDX's Android input (DefaultAndroidInput): takes the touches of the animation's view; the
 * animation reads none.
 */
public final class GenericMotionHandler extends BaseMotionView {

    public final AudioHost host;

    public GenericMotionHandler(AudioHost host, Context context, View view, CompressionOptions options) {
        this.host = host;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
