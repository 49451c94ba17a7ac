/*
 * Builds platform Typeface objects from three kinds of font sources: font family resource entries,
 * files returned by a font provider, and a single font resource. The first two paths turn each
 * readable entry into a Font and gather the fonts into one FontFamily. That family is wrapped in a
 * CustomFallbackBuilder whose style comes from the requested style bits. An entry that fails with
 * IOException is skipped. Any other exception, or a source that yields no font, makes the method
 * return null.
 */
package nc.renaelcrepus.appcache;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.IOException;

public class PlatformTypefaceCreator extends FontCallbackBase {

    @Override
    public Typeface createFromFontInfo(Context context, FontFamilyFilesResourceEntry font, Resources resources, int style) {
        try {
            // Stays null until the first font is built, because FontFamily.Builder takes its first
            // font in the constructor and later fonts through addFont.
            FontFamily.Builder familyBuilder = null;
            for (FontFileResourceEntry entry : font.getEntries()) {
                try {
                    Font.Builder builder = (new Font.Builder(resources, entry.getResourceId()))
                            .setWeight(entry.getWeight())
                            .setSlant(entry.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(entry.getTtcIndex())
                            .setFontVariationSettings(entry.getVariationSettings());
                    Font getFont = builder.build();
                    if (familyBuilder == null) {
                        familyBuilder = new FontFamily.Builder(getFont);
                    } else {
                        familyBuilder.addFont(getFont);
                    }
                } catch (IOException e) {
                    // Do nothing. Skip this font.
                }
            }
            // Reached with null when the entry list is empty or every entry threw IOException, so
            // no family can be built.
            if (familyBuilder == null) return null;
            // The style argument is a Typeface bit mask: BOLD_ITALIC (3) gives weight 700 with
            // italic slant, while NORMAL (0) gives weight 400 upright.
            int weight = (style & Typeface.BOLD) == 0 ? FontStyle.FONT_WEIGHT_NORMAL : FontStyle.FONT_WEIGHT_BOLD;
            boolean italic = (style & Typeface.ITALIC) != 0;
            return (new Typeface.CustomFallbackBuilder(familyBuilder.build()))
                    .setStyle(new FontStyle(weight, italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT))
                    .build();
        } catch (Exception e) {
            // Do nothing and return null.
        }
        return null;
    }

    @Override
    public Typeface createFromFontProvider(Context context, CancellationSignal cancellationSignal,
                                           FontInfo[] files, int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily.Builder familyBuilder = null;
            // Fonts are added in array order, so the first file that opens and builds becomes the
            // family's first font.
            for (FontInfo file : files) {
                try {
                    // The descriptor is opened read-only with the caller's cancellation signal. A
                    // cancellation surfaces as a runtime exception that the outer catch turns into
                    // a null result for the whole call, rather than skipping just this file.
                    ParcelFileDescriptor pfd = resolver.openFileDescriptor(file.getUri(), "r", cancellationSignal);
                    if (pfd == null) {
                        if (pfd != null) pfd.close();
                        continue;
                    }
                    try {
                        Font.Builder builder = (new Font.Builder(pfd)).setWeight(file.getWeight())
                                .setSlant(file.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                                .setTtcIndex(file.getTtcIndex());
                        Font byteBuffer = builder.build();
                        if (familyBuilder == null) {
                            familyBuilder = new FontFamily.Builder(byteBuffer);
                        } else {
                            familyBuilder.addFont(byteBuffer);
                        }
                    } catch (Throwable throwable2) {
                        try {
                            pfd.close();
                        } catch (Throwable throwable) {
                            throwable2.addSuppressed(throwable);
                        }
                        throw throwable2;
                    }
                    // Closing on the success path as well means each opened descriptor is released
                    // exactly once.
                    pfd.close();
                } catch (IOException e) {
                    // Do nothing. Skip this font.
                }
            }
            if (familyBuilder == null) return null;
            int weight = (style & Typeface.BOLD) == 0 ? FontStyle.FONT_WEIGHT_NORMAL : FontStyle.FONT_WEIGHT_BOLD;
            boolean italic = (style & Typeface.ITALIC) != 0;
            return (new Typeface.CustomFallbackBuilder(familyBuilder.build()))
                    .setStyle(new FontStyle(weight, italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT))
                    .build();
        } catch (Exception e) {
            // Do nothing and return null.
        }
        return null;
    }

    @Override
    public FontInfo findBestFont(FontInfo[] files, int style) {
        // Calling this always throws, so callers must pick fonts through the create methods
        // instead.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromResourcesFamily(Context context, Resources resources, int id, String path, int style) {
        try {
            // Weight and slant come from the font itself through getStyle, so the style argument
            // has no effect here.
            Font font = (new Font.Builder(resources, id)).build();
            FontFamily family = (new FontFamily.Builder(font)).build();
            return (new Typeface.CustomFallbackBuilder(family)).setStyle(font.getStyle()).build();
        } catch (Exception e) {
            // Do nothing and return null.
        }
        return null;
    }
}
