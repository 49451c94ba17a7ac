/*
 * Checks a cached update APK, downloads it again when the cached copy is unusable, and hands the
 * file to the system installer. downloadAndInstall decides between installing at once and
 * downloading. For a download it switches the dialog view into progress mode, stores a progress
 * callback and a result callback in static fields of UpdateChecker, and runs
 * UpdateChecker.downloadApk on ExecutorHolder.executor. Installation goes through
 * requestInstallPermission. On Android 8.0 and later, when installs from this app are not yet
 * allowed, it opens a settings screen and then polls once a second on the main looper until
 * permission appears or the wait runs out.
 */
package nc.renaelcrepus.appcache;

import okhttp3.Call;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.device.support.AppFileProvider;

import java.io.File;

public final class ApkInstaller {
    
    /**
     * Shared instance that the static methods and the download callbacks use to reach installApk
     * and requestInstallPermission.
     */
    public static final ApkInstaller INSTANCE;
    public static final String installerTag;
    
    static{
        installerTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new ApkInstaller();
    }
    
    /**
     * Puts the dialog view back into its idle state: the update button and its label are shown and
     * the three progress views are hidden, the exact reverse of the switch made before a download
     * starts.
     */
    public static final void resetUpdateViews(ApkInstaller installer, View view) {
        ((Button) view.findViewById(R.id.updateButton)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.updateProbabilityLabel)).setVisibility(View.VISIBLE);
        ((ProgressBar) view.findViewById(R.id.updateProgressBar)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.uploadingDescLabel)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.uploadingLabel)).setVisibility(View.GONE);
    }
    
    /**
     * 校验已下载的APK（文件大小与版本信息），有效则直接安装，否则开始下载
     */
    public static final void downloadAndInstall(File apkFile, int expectedVersionCode, String expectedVersionName, final BaseDialogActivity baseDialogActivity, final View view, String url, View view2) {
        // Stays false unless the file exists, its length equals the recorded content length, and
        // the version code and name inside the archive both match the expected ones.
        boolean fileValid = false;
        
        if (apkFile.exists())
        {
            long fileSize = apkFile.length();
            // With the -1 default, no real file length can match when no content length was
            // recorded, so that case always leads to a download.
            long expectedSize = UpdateChecker.downloadTask.getLong(UpdateChecker.contentLengthKey, -1L);
    
            // 检查文件大小和版本信息
            if (fileSize == expectedSize) {
                try {
                    // getPackageArchiveInfo returns null when the archive cannot be parsed; the
                    // resulting NullPointerException is caught below, so fileValid stays false and
                    // a download starts.
                    PackageInfo pkgInfo = BaseApplication.instance.getPackageManager()
                            .getPackageArchiveInfo(apkFile.getAbsolutePath(), 0x01);
                    // 验证版本号和版本名称
                    fileValid = (pkgInfo.versionCode == expectedVersionCode &&
                            Intrinsics.areEqual(pkgInfo.versionName, expectedVersionName));
    
                    // Only a version mismatch deletes the file here; a size mismatch or a parse
                    // failure leaves it on disk and falls through to a new download.
                    if (!fileValid) {
                        // 版本不匹配,删除文件
                        apkFile.delete();
                    }
                } catch (Exception e) {
                    Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                }
            }
        }
    
        if (fileValid)
        {
            // A verified cached file skips the progress UI and goes straight to the permission
            // check and install.
            INSTANCE.requestInstallPermission(baseDialogActivity, apkFile);
            return;
        }
        
        // 显示下载进度界面
        ((Button) view.findViewById(R.id.updateButton)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.updateProbabilityLabel)).setVisibility(View.GONE);
        ((ProgressBar) view.findViewById(R.id.updateProgressBar)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.uploadingDescLabel)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.uploadingLabel)).setVisibility(View.VISIBLE);

        // 下载进度回调：更新进度条以及“已下载/总大小”文字
        final class ProgressHandler extends LambdaBase implements Function2<Long, Long, Unit> {
            @Override
            public Unit invoke(Long downloaded, Long total) {
                // The percentage below multiplies before dividing, so 512000 of 2048000 bytes
                // gives 100 * 512000 / 2048000 = 25, whereas dividing first would stay at 0 until
                // the last byte arrived.
                long downloadedBytes = downloaded;
                long totalBytes = total;
                ((ProgressBar) view.findViewById(R.id.updateProgressBar))
                        .setProgress((int) (100 * downloadedBytes / totalBytes));
                String downloadedText = FileSizeFormatter.INSTANCE.format(downloadedBytes, true);
                String totalText = FileSizeFormatter.INSTANCE.format(totalBytes, true);
                TextView label = view.findViewById(R.id.uploadingLabel);
                SpannableString text = new SpannableString(downloadedText + "/" + totalText);
                // Only the downloaded part, from index 0 to the length of downloadedText, is
                // coloured, so the slash and the total keep the label's default colour.
                DensityUtils.setColorSpan(text, R.color.primary_green, 0, downloadedText.length());
                label.setText(text);
                return Unit.INSTANCE;
            }

            ProgressHandler() {
                super(2);
            }
        }
        // Stored in a static field, so a later call replaces the callbacks set by an earlier one.
        UpdateChecker.progressCallback = new ProgressHandler();
        
        final class ResultHandler extends LambdaBase implements Function2<Boolean, String, Unit> {
            @Override
            public Unit invoke(Boolean result, String message) {
                // 下载结束：成功则安装，失败则提示，并恢复界面
                if (result.booleanValue()) {
                    INSTANCE.requestInstallPermission(baseDialogActivity, apkFile);
                } else {
                    Toast.makeText(baseDialogActivity, message, Toast.LENGTH_SHORT).show();
                }
                // Both outcomes restore the idle view, so the update button is visible again after
                // a success or a failure.
                ApkInstaller installer = INSTANCE;
                resetUpdateViews(installer, view);
                return Unit.INSTANCE;
            }
            
            ResultHandler(){
                super(2);
            }
        }
        UpdateChecker.resultCallback = new ResultHandler();
        Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), apkFile.getAbsolutePath());
        // If a call already exists and has been executed, no second download is queued; the
        // callbacks assigned above have already replaced the previous ones.
        if (UpdateChecker.currentCall != null) {
            Call currentCall = UpdateChecker.currentCall;
            if (currentCall.isExecuted()) {
                return;
            }
        }
        // The download runs on the shared executor, off the calling thread, and reports back
        // through the two static callbacks.
        ExecutorHolder.executor.execute(() -> UpdateChecker.downloadApk(url, apkFile, expectedVersionCode, expectedVersionName));
    }
    
    public static final void closeDialog(BaseDialogActivity baseDialogActivity, View view) {
        baseDialogActivity.dismissDialog();
    }
    
    /**
     * Any failure while starting the installer, such as ActivityNotFoundException, is only
     * printed, so the caller gets no signal that nothing was shown.
     */
    public final void installApk(Context context, File apkFile) {
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Android 7.0及以上版本使用FileProvider，以下版本使用普通的文件URI
            intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? AppFileProvider.getUriForFile(apkFile) : Uri.fromFile(apkFile),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // FLAG_ACTIVITY_NEW_TASK is needed because installApk accepts any Context, not only an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(1);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void requestInstallPermission(Activity activity, File apkFile) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // canRequestPackageInstalls exists only from Android 8.0, so older versions skip the
        // per-app install permission and install directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            installApk((Context) activity, apkFile);
            return;
        }
        
        if (!activity.getPackageManager().canRequestPackageInstalls()) {
            try {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setData(Uri.parse(Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , activity.getPackageName())));
                activity.startActivity(intent);
                
                RetryState state = new RetryState();
                Handler mainHandler = new Handler(Looper.getMainLooper());
                
                // The first check runs one second after the settings screen is opened, and state
                // carries the elapsed time into every later check.
                mainHandler.postDelayed(() -> retryInstallPermissionCheck(state, activity, mainHandler, apkFile), 1000L);
                
                return;
            } catch (Exception e) {
                // If the settings screen cannot be opened, the method returns without installing
                // and without polling.
                e.printStackTrace();
                return;
            }
        }
        installApk((Context) activity, apkFile);
    }
    
    /**
     * 每秒检查一次是否已获得安装权限，最多等待60秒；获得后回到主界面并安装
     */
    public static final void retryInstallPermissionCheck(
            RetryState state,
            Activity activity,
            Handler mainHandler,
            File apkFile) {

        Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), state.elapsedMillis);
        
        if (activity.getPackageManager().canRequestPackageInstalls()) {
            
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of
            // stacking a new one, and the install is posted 100 ms later on the same handler.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);

            Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), state.elapsedMillis);
            mainHandler.postDelayed(() -> installAfterPermission(activity, apkFile, state), 100L);
            return;
        }
        
        // Each failed check adds 1000 ms. If state starts at 0, checks run with elapsed values 0
        // through 59000, sixty checks in all, and polling then stops without installing.
        state.elapsedMillis += 1000;
        if (state.elapsedMillis < 60000) {
            mainHandler.postDelayed(() -> retryInstallPermissionCheck(state, activity, mainHandler, apkFile), 1000L);
        }
    }
    
    public static final void installAfterPermission(final Activity activity, final File apkFile, final RetryState retryState) {
        INSTANCE.installApk((Context) activity, apkFile);
        Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), retryState.elapsedMillis);
    }
}
