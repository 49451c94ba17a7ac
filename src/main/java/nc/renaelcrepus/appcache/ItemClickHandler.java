package nc.renaelcrepus.appcache;

import android.view.View;

/**
 * A tap on an APK of the APK list opens its info dialog.
 */
public final class ItemClickHandler implements ItemAdapter.OnItemClickListener {

    public final ApkManagerFragment fragment;

    public ItemClickHandler(ApkManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemClick(View view, int position) {
        ApkManagerFragment.showApkInfoDialog(this.fragment, view, position);
        return false;
    }
}
