package nc.renaelcrepus.appcache;

import android.graphics.Typeface;

import com.airbnb.lottie.FontAssetDelegate;

/** The fonts of the permission guide's animation texts: the system's, in the style the animation asks for. */
public final class AppFontDelegate extends FontAssetDelegate {
    @Override
    public Typeface fetchFont(String fontFamily) {
        return Typeface.create(fontFamily, Typeface.NORMAL);
    }
}
