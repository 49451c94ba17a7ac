package nc.renaelcrepus.appcache;

import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity;

/**
 * A group of the download cleaner's lists changed its selection: the delete button shows the new size.
 */
public final class SelectionChangeCallback extends LambdaBase implements Supplier<Unit> {
    public final DownloadCleanerActivity activity;

    public SelectionChangeCallback(DownloadCleanerActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit get() {
        DownloadCleanerActivity.updateCleanButton(activity);
        return Unit.INSTANCE;
    }
}
