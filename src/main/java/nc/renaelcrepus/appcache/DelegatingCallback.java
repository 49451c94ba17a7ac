/*
 * Forwards each progress and completion event unchanged to the wrapped ScanProgressListener. The
 * engine passed to the constructor is not kept.
 */
package nc.renaelcrepus.appcache;

public class DelegatingCallback implements ScanProgressListener {
    public final ScanProgressListener delegate;

    public DelegatingCallback(AntiVirusEngine antiVirusEngine, ScanProgressListener scanProgressListener) {
        this.delegate = scanProgressListener;
    }

    @Override
    public void onProgress(int i, String str) {
        this.delegate.onProgress(i, str);
    }

    @Override
    public void onComplete() {
        this.delegate.onComplete();
    }
}
