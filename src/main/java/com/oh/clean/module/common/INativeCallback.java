package com.oh.clean.module.common;

/**
 * Receives the items a scan of {@link com.oh.clean.NativeUtils} finds, one call an item, on the thread that
 * started the scan: the file's path, its type (1 video, 2 image, 3 audio, 4 document, 5 APK, 6 seldom used,
 * 0 other), its size in bytes, then two of its times in milliseconds (which two depends on the scan, see
 * NativeUtils).
 */
public interface INativeCallback {
    void onProgress(String path, int type, long size, long time1, long time2);
}
