package com.oh.memory.process.models;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * A running app process, read from /proc/PID: its name from cmdline (stat's comm when that is empty), its user id
 * from status. Only processes of apps are taken: a package-like name and an app user id.
 */
public final class AndroidAppProcess {
    public static final int FIRST_APPLICATION_UID = 10000;
    public static final Pattern PROCESS_NAME = Pattern.compile("^([A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z0-9_]+)+)(:[A-Za-z0-9_.]+)?$");

    /** The process id. */
    public final int for_;
    /** The process name, as cmdline gives it (package name, then ":" and the process suffix if any). */
    public final String name;
    /** The user id the process runs as. */
    public final int try_;

    public AndroidAppProcess(int pid) throws IOException, InvalidProcessException {
        this.for_ = pid;
        String cmdline = readFile(procFile(pid, "cmdline"));
        int end = cmdline.indexOf('\0');
        String processName = (end >= 0 ? cmdline.substring(0, end) : cmdline).trim();
        if (processName.isEmpty()) {
            String stat = readFile(procFile(pid, "stat"));
            int open = stat.indexOf('(');
            int close = stat.lastIndexOf(')');
            if (open >= 0 && close > open) {
                processName = stat.substring(open + 1, close);
            }
        }
        this.name = processName;
        if (!PROCESS_NAME.matcher(processName).matches()) {
            throw new InvalidProcessException(pid);
        }
        int uid = -1;
        for (String line : readFile(procFile(pid, "status")).split("\n")) {
            if (line.startsWith("Uid:")) {
                // Uid: real effective saved filesystem
                uid = Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
                break;
            }
        }
        if (uid < FIRST_APPLICATION_UID) {
            throw new InvalidProcessException(pid);
        }
        this.try_ = uid;
    }

    /** The package the process belongs to: its name up to the ":" of a secondary process. */
    public String if__2() {
        int colon = name.indexOf(':');
        return colon >= 0 ? name.substring(0, colon) : name;
    }

    public static File procFile(int pid, String name) {
        return new File("/proc/" + pid, name);
    }

    public static String readFile(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            char[] buffer = new char[1024];
            int count;
            while ((count = reader.read(buffer)) > 0) {
                text.append(buffer, 0, count);
            }
        } finally {
            reader.close();
        }
        return text.toString();
    }

    /** Thrown for a process that is not an app's. */
    public static final class InvalidProcessException extends Exception {
        public InvalidProcessException(int pid) {
            super("not an app process: " + pid);
        }
    }
}
