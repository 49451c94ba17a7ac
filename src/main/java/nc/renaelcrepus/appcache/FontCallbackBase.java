package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.provider.FontsContractCompat.FontInfo;

/**
 * Creates typefaces from font resources and from fonts handed out by a font provider; each
 * platform level supplies its own way of building them.
 */
public abstract class FontCallbackBase {

    public abstract Typeface createFromFontInfo(Context context, FontFamilyFilesResourceEntry font,
                                                Resources resources, int style);

    public abstract Typeface createFromFontProvider(Context context, CancellationSignal cancellationSignal,
                                                    FontInfo[] files, int style);

    public abstract FontInfo findBestFont(FontInfo[] files, int style);

    public abstract Typeface createFromResourcesFamily(Context context, Resources resources, int id,
                                                       String path, int style);
}
