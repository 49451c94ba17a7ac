/*
 * Reports total and available memory in bytes, and the share in use. readMemory scans a text file
 * line by line and takes the first number on lines containing any of three decoded markers. The
 * first marker sets the total, and each of the other two adds to the available amount. If either
 * figure is still zero, both come from ActivityManager. getUsedPercent builds on readMemory.
 */
package nc.renaelcrepus.appcache;

import android.app.ActivityManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryStats {

    static {
        StringDecoder.decodeFromString(new byte[]{},
                new byte[]{});

    }

    public static final String meminfoPath = StringDecoder.decodeFromString(new byte[]{},
            new byte[]{});
    public static final Pattern numberPattern = Pattern.compile(StringDecoder.decodeFromString(new byte[]{}, new byte[]{}));

    /**
     * total = result[0]
     * avail = result[1]
     * both in bytes; falls back to ActivityManager if either could not be read
     */
    public static long[] readMemory() {
        long[] result = {0, 0};

        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(meminfoPath), 4 * 1024);
            // Here i counts only matched lines, so the scan ends after three matches or at end of
            // file, whichever comes first.
            for (int i = 0; ; ) {
                String line = in.readLine();
                if (line == null) break;
                if (line.contains(StringDecoder.decodeFromString(new byte[]{}, new byte[]{}))) {
                    Matcher m = MemoryStats.numberPattern.matcher(line);
                    if (m.find()) {
                        // The file's figures are multiplied by 1024, so 2048 becomes 2,097,152
                        // bytes.
                        result[0] = 1024 * Long.parseLong(m.group());
                    }
                } else if (line.contains(StringDecoder.decodeFromString(new byte[]{}, new byte[]{})) ||
                        line.contains(StringDecoder.decodeFromString(new byte[]{}, new byte[]{}))) {
                    Matcher m = MemoryStats.numberPattern.matcher(line);
                    if (m.find()) {
                        result[1] += Long.parseLong(m.group()) * 1024;
                    }
                } else continue;
                if (++i >= 3) break;
            }
        } catch (Exception ex) {
            // Any read or parse failure ends the scan and keeps whatever was parsed so far; the
            // zero check below then decides on the fallback.
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The fallback replaces both figures, so a parsed total is not mixed with a
        // system-reported available amount.
        if (result[0] == 0 || result[1] == 0) {
            ActivityManager.MemoryInfo memi = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) BaseApplication.appContext.getSystemService(StringDecoder.decodeFromString(new byte[]{}, new byte[]{}));
            // no such service under a name that can't be read: the sizes stay unknown
            if (am != null) {
                am.getMemoryInfo(memi);
                result[0] = memi.totalMem;
                result[1] = memi.availMem;
            }
        }

        return result;
    }

    /**
     * Percentage of memory in use, clamped to 0..100.
     */
    public static int getUsedPercent() {
        long[] mem = MemoryStats.readMemory();
        // A zero total would make the division below undefined.
        if (mem[0] == 0) return 0;
        // Example: total 4000, available 1000 gives 100 × 3000 / 4000 = 75; the clamps cover
        // available exceeding total.
        int percent = (int) (100f * (mem[0] - mem[1]) / mem[0]);
        if (percent < 0) return 0;
        if (percent > 100) return 100;
        return percent;
    }
}
