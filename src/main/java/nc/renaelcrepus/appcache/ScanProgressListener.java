/*
 * A scan callback pair: progress updates that carry a path, then completion.
 */
package nc.renaelcrepus.appcache;

public interface ScanProgressListener {

    void onProgress(int progress, String path);

    void onComplete();
}
