/*
 * Keeps a map of text replacements for a Lottie animation and asks its host to redraw whenever one
 * is set.
 */
package nc.renaelcrepus.appcache;

import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.HashMap;
import java.util.Map;

public class LottieTextOverrides {

    public final Map<String, String> textMap = new HashMap<>();
    public boolean dirty = true;
    public final LottieAnimationView view;
    public final LottieDrawable drawable;

    public void setTextOverride(String str, String str2) {
        // Setting an existing key replaces its earlier text.
        this.textMap.put(str, str2);
        // The shown constructor sets only the view, so here the drawable branch is skipped and the
        // view alone is invalidated.
        ImageView imageView = this.view;
        if (imageView != null) {
            imageView.invalidate();
        }
        LottieDrawable lottieDrawable = this.drawable;
        if (lottieDrawable != null) {
            lottieDrawable.invalidateSelf();
        }
    }

    public LottieTextOverrides(LottieAnimationView lottieAnimationView) {
        this.view = lottieAnimationView;
        this.drawable = null;
    }
}
