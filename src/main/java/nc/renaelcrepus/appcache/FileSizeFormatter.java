/*
 * Turns a byte count into a short readable size followed by a unit, through the shared INSTANCE.
 * format divides the value by 1024 up to five times, once for each check it still exceeds 900, and
 * advances the unit each time. It then chooses the number's format from its magnitude.
 * formatDefault fills in the spacing flag from a bit mask.
 */
package nc.renaelcrepus.appcache;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class FileSizeFormatter {

    public static final FileSizeFormatter INSTANCE = new FileSizeFormatter();

    /** @param isSpaceRequired 若需要单位和数字之间增加空格则为 true */
    public final String format(long size, boolean isSpaceRequired) {
        String unit = StringDecoder.decode(new byte[]{},
                new byte[]{});
        float fileSize = (float) size;
        // The limit of 900 instead of 1024 keeps shown numbers under four digits: 1000 bytes
        // becomes 1000/1024 ≈ 0.98 of the next unit.
        if (fileSize > 900) {
            unit = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            fileSize /= 1024;
        }
        if (fileSize > 900) {
            unit = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            fileSize /= 1024;
        }
        if (fileSize > 900) {
            unit = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            fileSize /= 1024;
        }
        if (fileSize > 900) {
            unit = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            fileSize /= 1024;
        }
        if (fileSize > 900) {
            unit = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            fileSize /= 1024;
        }
        String value;
        // Zero or negative sizes get a fixed decoded text instead of a number.
        if (fileSize <= 0) {
            value = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else if (fileSize < 10) {
            // Values below 10 and below 100 each use their own decoded pattern with HALF_UP
            // rounding and English symbols, so the decimal separator does not depend on the device
            // locale.
            DecimalFormat df1 = new DecimalFormat(StringDecoder.decode(new byte[]{},
                    new byte[]{}), new DecimalFormatSymbols(Locale.ENGLISH));
            df1.setRoundingMode(RoundingMode.HALF_UP);
            value = df1.format(fileSize);
            Preconditions.requireNotNullMessage(value, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        } else if (fileSize < 100) {
            DecimalFormat df1 = new DecimalFormat(StringDecoder.decode(new byte[]{},
                    new byte[]{}), new DecimalFormatSymbols(Locale.ENGLISH));
            df1.setRoundingMode(RoundingMode.HALF_UP);
            value = df1.format(fileSize);
            Preconditions.requireNotNullMessage(value, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        } else {
            // Values of 100 and above become whole numbers, e.g. 512.6 gives 513.
            float value1 = fileSize;
            if (Float.isNaN(value1)) throw new IllegalArgumentException("Cannot round NaN value.");
            value = String.valueOf(Math.round(value1));
        }

        // The flag only decides whether a space separates number and unit.
        return isSpaceRequired ? value + " " + unit :
                Preconditions.concatMessage(value, unit);
    }

    /**
     * If bit 2 of i is set, the spacing flag becomes true; otherwise z passes through unchanged,
     * and other bits are ignored.
     */
    public static String formatDefault(FileSizeFormatter fileSizeFormatter, long j, boolean z, int i) {
        if ((i & 2) != 0) {
            z = true;
        }
        return fileSizeFormatter.format(j, z);
    }
}
