/*
 * Receives read progress, and CacheProgressListener stores only bytesRead from each report.
 */
package nc.renaelcrepus.appcache;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
