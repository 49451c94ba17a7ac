package nc.renaelcrepus.appcache;

import android.text.TextUtils;

import com.oh.clean.data.AppStorageInfo;

/**
 * Once usage access is granted, takes the apps' sizes from the storage scan into the app manager's list and
 * sorts it by size when the scan ends.
 */
public final class PermissionGrantedTask implements CleanServiceConnector.ScanListener {
    public final AppManagerFragment fragment;

    public PermissionGrantedTask(AppManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStorageInfo(AppStorageInfo info) {
        for (AppItem item : fragment.items) {
            if (TextUtils.equals(item.key, info.packageName)) {
                item.size = info.codeSize + info.dataSize + info.cacheSize;
            }
        }
    }

    @Override
    public void onFinished() {
        fragment.sortBySize();
        fragment.updateUninstallButton();
    }
}
