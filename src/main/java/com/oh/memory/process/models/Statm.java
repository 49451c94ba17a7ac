package com.oh.memory.process.models;

import java.io.File;
import java.io.IOException;

/**
 * A process's memory use in pages, read from its /proc/PID/statm file: size, resident, shared, text, lib, data,
 * dirty.
 */
public final class Statm {
    /** The file's fields in order. */
    public final String[] for_;

    public Statm(String path) throws IOException {
        this.for_ = AndroidAppProcess.readFile(new File(path)).trim().split("\\s+");
    }
}
