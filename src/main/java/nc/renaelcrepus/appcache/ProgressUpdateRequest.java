package nc.renaelcrepus.appcache;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.io.File;

import kotlin.jvm.functions.Function5;

/**
 * The answer of the update check started from the navigation drawer (see {@link UpdateChecker#checkForUpdate}):
 * with a newer version the checking view turns into the update offer, whose button downloads and installs it;
 * without one the view goes and the user is told the app is up to date. The screen takes touches again either way.
 */
public final class ProgressUpdateRequest extends LambdaBase
        implements Function5<Boolean, String, File, Integer, String, Unit> {
    public final long startTime;
    public final ConstraintLayout rootView;
    public final View progressView;
    public final BaseDialogActivity activity;

    public ProgressUpdateRequest(long startTime, ConstraintLayout rootView, View progressView, BaseDialogActivity activity) {
        super(5);
        this.startTime = startTime;
        this.rootView = rootView;
        this.progressView = progressView;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean hasUpdate, String url, File apkFile, Integer versionCode, String versionName) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (activity.isFinishing()) {
            return Unit.INSTANCE;
        }
        if (!hasUpdate) {
            rootView.removeView(progressView);
            Toast.makeText(activity, R.string.navigation_update_latest, Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
        ApkInstaller.resetUpdateViews(ApkInstaller.INSTANCE, progressView);
        progressView.findViewById(R.id.updateButton).setOnClickListener(view -> ApkInstaller.downloadAndInstall(
                apkFile, versionCode, versionName, activity, progressView, url, view));
        return Unit.INSTANCE;
    }
}
