/*
 * Finds the current process name once and caches it in sProcessName for later calls. API 28 and
 * later use Application.getProcessName. Older releases read up to 256 bytes from a file whose name
 * is decoded at run time, and the empty string becomes the cached result when that read fails.
 */
package nc.renaelcrepus.appcache;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ProcessUtils {

    public static String sProcessName;

    public static String getProcessName() {
        if (null != sProcessName) {
            return sProcessName;
        }

        String processName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            // 旧系统版本从文件读取进程名
            FileInputStream is = null;
            try {
                String fileName = StringDecoder.decode(new byte[]{}, new byte[]{});
                is = new FileInputStream(fileName);
                int b;
                byte[] buffer = new byte[256];
                int len = 0;
                // read returns -1 at end of stream, and the loop also stops on a zero byte, so the
                // name ends at the first NUL. At most 256 bytes are kept.
                while ((b = is.read()) > 0 && len < buffer.length) {
                    buffer[len++] = (byte) b;
                }
                // An empty read falls through to the empty-string result below, as does any
                // exception.
                if (len > 0) {
                    processName = new String(buffer, 0, len, StandardCharsets.UTF_8);
                    sProcessName = processName;
                    // Returning inside the try block still runs the finally block, so the stream
                    // is closed on this path too.
                    return processName;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // The failure result is cached too, so later calls return the empty string without
            // retrying.
            processName = "";
        }
        sProcessName = processName;
        return processName;
    }
}
