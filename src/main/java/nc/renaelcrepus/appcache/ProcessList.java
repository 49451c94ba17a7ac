/*
 * Lists running processes by scanning a directory for subdirectories whose names parse as integers
 * and wrapping each such pid in an AndroidAppProcess. Entries that fail to load are skipped, so
 * the result holds only processes read without error.
 */
package nc.renaelcrepus.appcache;

import com.oh.memory.process.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessList {

    public static final String procDir = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static List<AndroidAppProcess> getRunningProcesses() {
        ArrayList<AndroidAppProcess> processes= new ArrayList<>();
        File[] files = new File(StringDecoder.decode(new byte[]{}, new byte[]{})).listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                // Only directories named by a number are processes.
                int pid;
                try {
                    pid = Integer.parseInt(file.getName());
                } catch (NumberFormatException unused) {
                    continue;
                }
                try {
                    // InvalidProcessException and IOException are both caught without rethrowing,
                    // so a pid whose details cannot be read is left out of the list.
                    processes.add(new AndroidAppProcess(pid));
                } catch (AndroidAppProcess.InvalidProcessException unused2) {
                } catch (IOException e) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }
        return processes;
    }


    public static void log(String str, Object... objArr) {
    }
}
