/*
 * Callback that reloads the duplicate-photo list of an activity. run() posts the work to the
 * activity's handler instead of doing it inline. The posted refresh requires the activity's
 * adapter to be initialized, failing through Preconditions if it is not. It then replaces the
 * adapter's data with the current display items.
 */
package nc.renaelcrepus.appcache;

import com.oh.app.modules.photovideoclean.DuplicatePhotosActivity;

public final class DuplicatePhotosRefresher implements ListCleaner.Callback {

    public final DuplicatePhotosActivity activity;

    public DuplicatePhotosRefresher(DuplicatePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final DuplicatePhotosActivity activity = this.activity;
        // The activity is captured in a local so the posted lambda refers to it directly when it
        // runs later on the handler's thread.
        activity.handler.post(()-> refreshPhotoList(activity));
    }

    public static final void refreshPhotoList(final DuplicatePhotosActivity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        ItemAdapter adapter = activity.adapter;
        if (adapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            throw null;
        }
        // The whole data set is swapped for a fresh item list instead of being patched.
        adapter.updateDataSet(DuplicateConstants.getDisplayItems(), false);
    }

}
