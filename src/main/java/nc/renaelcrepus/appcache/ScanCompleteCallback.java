package nc.renaelcrepus.appcache;

import com.oh.app.modules.spaceclean.SpaceCleanActivity;

/**
 * Runs when the storage bar of the space clean has shown the used share after the scans: the categories stop
 * loading and show what was found, the apps among them.
 */
public final class ScanCompleteCallback extends LambdaBase implements Supplier<Unit> {
    public final SpaceCleanActivity activity;

    public ScanCompleteCallback(SpaceCleanActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit get() {
        activity.videoCategory.loading = false;
        activity.pictureCategory.loading = false;
        activity.audioCategory.loading = false;
        activity.documentCategory.loading = false;
        activity.infrequentUsedCategory.loading = false;
        activity.appCategory.loading = false;
        if (!activity.categories.contains(activity.appCategory)) {
            activity.categories.add(activity.categories.indexOf(activity.infrequentUsedCategory), activity.appCategory);
        }
        activity.adapter.updateDataSet(activity.categories, false);
        return Unit.INSTANCE;
    }
}
