/*
 * Identifies which vendor Android build a device runs by probing system values. Each check runs an
 * external command through readSystemProperty and treats any non-empty first output line as a hit.
 * hasProperty maps a detection key to the value actually queried, and the is* methods wrap it.
 * getRomName, getRomType and getVersionProperty test vendors in a fixed priority order and return
 * the first match. Loading the class creates INSTANCE and stores getRomType's result in romName,
 * which findMatch later searches with a regular expression; individual checks are not cached, so
 * each one spawns a new process.
 */
package nc.renaelcrepus.appcache;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class RomDetector {
    // Maps each detection key to the property that is read to confirm it.
    public static HashMap<String, String> propertyCache;
    /**
     * Display names returned by getRomName, one per vendor branch.
     */
    public static final String miuiRomName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String harmonyRomName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String colorOsRomName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String emuiRomName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String flymeRomName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String oppoRomName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String funtouchRomName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String vivoRomName = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Detection keys, looked up in propertyCache by hasProperty; getRomType also passes most of
     * them straight to readSystemProperty.
     */
    public static final String miuiKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String harmonyKeyProp = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String emuiKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String flymeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String oppoKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String funtouchKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String vivoKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String colorOsKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Queried in place of a key: flymeKey maps to flymeValue, and both oppoKey and colorOsKey map
     * to oppoValue, so isOppo and the colorOs check query the same value.
     */
    public static final String flymeValue;
    public static final String oppoValue;
    public static final RomDetector INSTANCE;
    /**
     * Set once during class loading from getRomType, not getRomName; findMatch and
     * getManufacturerRomName read it, and it is null when the chosen branch's command fails.
     */
    public static String romName;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        flymeValue = StringDecoder.decode(new byte[]{}, new byte[]{});
        oppoValue = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Static initializers run in textual order, so INSTANCE must be built only after
        // flymeValue and oppoValue are assigned, because hasProperty stores them in the map.
        INSTANCE = new RomDetector();
        // Its return value is discarded.
        INSTANCE.getRomName();
        romName = INSTANCE.getRomType();
    }

    public final boolean hasProperty(String str) {
        // Built lazily on first use; by then the static block has assigned flymeValue and
        // oppoValue.
        if (propertyCache == null) {
            propertyCache = MapsKt.hashMapOf(new Pair[]{new Pair(miuiKey, miuiKey), new Pair(harmonyKeyProp, harmonyKeyProp), new Pair(emuiKey, emuiKey), new Pair(flymeKey, flymeValue), new Pair(oppoKey, oppoValue), new Pair(vivoKey, vivoKey), new Pair(funtouchKey, funtouchKey), new Pair(colorOsKey, oppoValue)});
        }
        HashMap<String, String> hashMap = propertyCache;
        Preconditions.requireNotNull(hashMap);
        // Yields null for a key that is absent from the map.
        String str2 = (String) hashMap.get(str);
        Preconditions.requireNotNull(str2);
        Preconditions.requireNotNullExpressionValue(str2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String readSystemProperty = readSystemProperty(str2);
        // A failed command (null) and an empty first line both count as absent.
        return !(readSystemProperty == null || readSystemProperty.length() == 0);
    }

    /**
     * Returns the vendor's own queried value rather than a display name. Vivo is tested before
     * funtouch here, the reverse of getRomName, and colorOs shares the oppo branch. For example,
     * if only the vivoKey command prints output, the result is that output line.
     */
    public final String getRomType() {
        String readSystemProperty;
        if (isMiui()) {
            readSystemProperty = readSystemProperty(miuiKey);
        } else if (isHarmony()) {
            readSystemProperty = readSystemProperty(harmonyKeyProp);
        } else if (isEmui()) {
            readSystemProperty = readSystemProperty(emuiKey);
        } else if (isFlyme()) {
            readSystemProperty = readSystemProperty(flymeValue);
        } else if (!isOppo() && !hasProperty(colorOsKey)) {
            if (hasProperty(vivoKey)) {
                readSystemProperty = readSystemProperty(vivoKey);
            } else if (hasProperty(funtouchKey)) {
                readSystemProperty = readSystemProperty(funtouchKey);
            } else {
                // No vendor matched, so a fixed string is returned instead of command output.
                readSystemProperty = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            readSystemProperty = readSystemProperty(oppoValue);
        }
        return readSystemProperty;
    }

    /**
     * Uses the same priority as getRomType up to Flyme, then tests oppo, funtouch, vivo and
     * colorOs as separate cases.
     */
    public final String getRomName() {
        String name;
        if (isMiui()) {
            name = miuiRomName;
        } else if (isHarmony()) {
            name = harmonyRomName;
        } else if (isEmui()) {
            name = emuiRomName;
        } else if (isFlyme()) {
            name = flymeRomName;
        } else if (isOppo()) {
            name = oppoRomName;
        } else if (hasProperty(funtouchKey)) {
            name = funtouchRomName;
        } else if (hasProperty(vivoKey)) {
            name = vivoRomName;
        } else if (hasProperty(colorOsKey)) {
            name = colorOsRomName;
        } else {
            // Unknown ROM: fall back to the upper-cased manufacturer
            String manufacturer = Build.MANUFACTURER;
            Preconditions.requireNotNullExpressionValue(manufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Locale locale = Locale.getDefault();
            Preconditions.requireNotNullExpressionValue(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
            name = manufacturer.toUpperCase(locale);
            Preconditions.requireNotNullExpressionValue(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return name;
    }

    public final boolean isHarmony() {
        return hasProperty(harmonyKeyProp);
    }

    /**
     * Applies the regular expression str to romName and returns the first match, or "" when
     * romName is null or empty or nothing matches. An invalid expression makes Pattern.compile
     * throw PatternSyntaxException. For example, romName "V12.5.1" with pattern "[0-9.]+" gives
     * "12.5.1".
     */
    public final String findMatch(String str) {
        String group;
        if (TextUtils.isEmpty(romName)) {
            return "";
        }
        Matcher matcher = Pattern.compile(str).matcher(romName != null ? romName : "");
        group = "";
        if (matcher.find()) {
            String group2 = matcher.group(0);
            if (group2 != null) {
                group = group2;
            }
        }
        return group;
    }

    public final boolean isFlyme() {
        return hasProperty(flymeKey);
    }

    public final boolean isMiui() {
        return hasProperty(miuiKey);
    }

    /**
     * Returns the cached getRomType result, not the output of getRomName.
     */
    public final String getManufacturerRomName() {
        return romName;
    }

    public final boolean isOppo() {
        return hasProperty(oppoKey);
    }

    /**
     * Prepends a per-vendor prefix to a regex match on romName. Flyme is checked before EMUI here,
     * unlike in the other detectors. There is no vivo or funtouch case, so those devices fall to
     * the fixed default; colorOs devices are caught by isOppo, because both query oppoValue.
     */
    public final String getVersionProperty() {
        String concatMessage;
        if (isMiui()) {
            concatMessage = Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), findMatch(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (isHarmony()) {
            concatMessage = Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), findMatch(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (isFlyme()) {
            concatMessage = Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), findMatch(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (isEmui()) {
            concatMessage = Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), findMatch(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (isOppo()) {
            concatMessage = Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), findMatch(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else {
            concatMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return concatMessage;
    }

    public final boolean isEmui() {
        return hasProperty(emuiKey);
    }

    // Runs a command built from the given argument and returns the first line of its output.
    public final String readSystemProperty(String str) {
        // Declared outside the try so the catch blocks can close it once the command has started.
        BufferedReader bufferedReader = null;
        String readLine;
        try {
            String concatMessage = Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
            // exec(String) splits the command on whitespace, so an argument containing spaces
            // becomes several arguments.
            Process process = Runtime.getRuntime().exec(concatMessage);
            // Only the first output line is used; 1024 is the reader's buffer size in characters.
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            readLine = bufferedReader.readLine();
            Preconditions.requireNotNullExpressionValue(readLine, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bufferedReader.close();
        } catch (IOException unused) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            throw th;
        }
        // Closing a BufferedReader that is already closed has no effect, so this second close on
        // the success path is harmless.
        try {
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readLine;
    }
}
