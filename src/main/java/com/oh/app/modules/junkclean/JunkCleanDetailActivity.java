/*
 * Shows junk found by a scan in four fixed groups (system cache, app junk, uninstall leftovers, ad
 * junk), lets the user pick what to delete, and deletes it. On create, the activity either follows
 * a scan still running in JunkCleanManager, where its listener updates the size and each stage
 * change refreshes the group states, or fills the groups at once from the manager's result lists
 * through populateGroups. Each group reports selection changes back through onStateChanged, which
 * recomputes the delete button. Cleaning runs in a chain: startCleaning collects paths and deletes
 * them on a background thread, then animateItemsOut fades colours and slides rows out, and
 * showCleanResult opens the result page and finishes. Back and home both go through
 * showExitDialog, whose once-only flags make a second press leave.
 */
package com.oh.app.modules.junkclean;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.content.ContextCompat;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.junkclean.view.ScanPoleView;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.FormatScaleView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import nc.renaelcrepus.appcache.AdapterItem;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BezierInterpolator;
import nc.renaelcrepus.appcache.CleanServiceConnector;
import nc.renaelcrepus.appcache.LaunchCountProvider;
import nc.renaelcrepus.appcache.ContentRecord;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.DisplayUtils;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import nc.renaelcrepus.appcache.FileUtils;
import nc.renaelcrepus.appcache.HeaderInfo;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.ItemStateListener;
import nc.renaelcrepus.appcache.JunkAppGroup;
import nc.renaelcrepus.appcache.JunkChildItem;
import nc.renaelcrepus.appcache.JunkCleanManager;
import nc.renaelcrepus.appcache.FeatureFlags;
import nc.renaelcrepus.appcache.JunkFileItem;
import nc.renaelcrepus.appcache.JunkGroup;
import nc.renaelcrepus.appcache.JunkRequest;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.Navigator;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.RemoteConfig;
import nc.renaelcrepus.appcache.ScanFinishListener;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.PermissionRequester;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Supplier;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.Timestamp;
import nc.renaelcrepus.appcache.Unit;

/**
 * Implements ItemStateListener so that each of the four groups can hold this activity as its
 * stateListener and call onStateChanged when its selection changes.
 */
public final class JunkCleanDetailActivity extends BaseDialogActivity implements ItemStateListener {

    /**
     * These views are bound in onCreate and are used by the scan listener and the animation steps
     * afterwards.
     */
    public FormatScaleView sizeView;
    public RecyclerView recyclerView;
    public BottomButtonLayout bottomButtonLayout;
    public ViewGroup rootContainer;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public ScanPoleView scanPoleView;
    public ViewGroup scanTipContainer;
    public TextView loadingTitleLabel;

    /**
     * The four top-level groups are created in onCreate and added to items in this order: system
     * cache, app junk, uninstall leftovers, ad junk.
     */
    public JunkGroup systemCacheGroup;
    public JunkGroup appJunkGroup;
    public JunkGroup uninstallLeftGroup;
    public JunkGroup adJunkGroup;

    public ItemAdapter<AbstractRecyclerItem<?>> adapter;
    /**
     * Sum of every scanned size added by populateGroups. The exit dialog text and the shrinking
     * size shown during the clean animation both use it.
     */
    public long totalSize;
    /**
     * Copied from JunkCleanManager in onCreate and cleared in the scan listener's onComplete.
     * While it is true, touches on the touch view are consumed and the exit dialog takes its
     * scanning branch.
     */
    public boolean scanning;
    /**
     * Each flag makes its dialog show at most once. The next back press with the flag already set
     * finishes the activity directly.
     */
    public boolean scanDialogShown;
    public boolean backDialogShown;
    /**
     * Created lazily by startScan and reused on later calls. onDestroy unregisters it and sets it
     * back to null.
     */
    public JunkCleanManager.ScanListener scanListener;
    /**
     * The list that backs the adapter. It only ever holds the four JunkGroup objects, and
     * updateDeleteButton and startCleaning walk it.
     */
    public final ArrayList<AbstractRecyclerItem<?>> items = StringBuilders.newArrayList();
    /**
     * Filled once in onCreate. populateGroups uses it to split cache entries into installed-app
     * junk and uninstall leftovers.
     */
    public final ArrayList<String> installedPackageNames = new ArrayList<>();
    /**
     * Created when the activity is constructed, so posted steps run on that thread's looper. This
     * is the main thread for an activity.
     */
    public final Handler handler = new Handler();

    /**
     * 扫描阶段结束后，将已扫描完成的分组状态设为 2，并刷新列表。
     *
     * @param activity 垃圾清理详情页面。
     */
    public static final void refreshGroupStates(JunkCleanDetailActivity activity) {
        // Each group moves to state 2 only when the manager flags it depends on are set. The two
        // app-based groups need both junkDone and cacheDone.
        if (JunkCleanManager.storageDone) {
            activity.systemCacheGroup.state = 2;
        }
        if (JunkCleanManager.junkDone && JunkCleanManager.cacheDone) {
            activity.uninstallLeftGroup.state = 2;
            activity.appJunkGroup.state = 2;
        }
        if (JunkCleanManager.residualDone) {
            activity.adJunkGroup.state = 2;
        }
        activity.adapter.updateDataSet(activity.items, false);
    }

    /**
     * 删除文件。
     *
     * @param storageInfos 要清理缓存的应用。
     * @param appJunkInfos 要删除的垃圾文件路径。
     */
    public static final void deleteJunkFiles(ArrayList<AppStorageInfo> storageInfos, ArrayList<String> appJunkInfos) {
        // One connector is shared by every package, and sync is issued once after all deletePath
        // calls rather than once per package.
        CleanServiceConnector cleanServiceConnector = new CleanServiceConnector(null);
        for (AppStorageInfo appStorageInfo : storageInfos) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), appStorageInfo.packageName);
            cleanServiceConnector.deletePath(appStorageInfo.packageName);
        }
        if (!storageInfos.isEmpty()) {
            cleanServiceConnector.sync();
        }
        for (String next : appJunkInfos) {
            // Empty path strings are skipped, so FileUtils is never given a File built from an
            // empty path.
            if (next.length() == 0) {
                continue;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), next);
            FileUtils.INSTANCE.delete(new File(next));
        }
    }

    /**
     * 当页面处于正在扫描的状态时，用户的触摸操作应当被忽略。
     *
     * @param activity 垃圾清理详情页面。
     * @param view     接收触摸事件的视图。
     * @param event    触摸事件。
     */
    public static final boolean blockTouchWhileScanning(JunkCleanDetailActivity activity, View view, MotionEvent event) {
        // Returning true from an OnTouchListener consumes the event, so touches reach nothing else
        // while scanning is set.
        return activity.scanning;
    }

    /**
     * 处理状态变化事件。
     */
    @Override
    public void onStateChanged() {
        // The button is updated before the redraw so that both reflect the same selection.
        updateDeleteButton();
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据每个分组的选中大小更新删除按钮。
     */
    public final void updateDeleteButton() {
        // Sums getTotalSize of each JunkGroup in items. With no groups, or only zero sizes, j
        // stays 0 and the button is not positive.
        long j = 0;
        for (AbstractRecyclerItem<?> abstractRecyclerItem : items) {
            if (abstractRecyclerItem instanceof JunkGroup) {
                j += ((JunkGroup) abstractRecyclerItem).getTotalSize();
            }
        }
        // The positive flag is also read by the clean action of the exit dialog, which only starts
        // cleaning while it is set.
        bottomButtonLayout.setPositive(j > 0);
        bottomButtonLayout.getFlashButton().setText(getString(R.string.junk_clean_main_delete_button, new Object[]{FileSizeFormatter.INSTANCE.format(j, true)}));
    }

    /**
     * 将扫描到的垃圾项目填充到分组上。
     *
     * @param expandAdGroup 是否展开广告垃圾分组。
     */
    public final void populateGroups(boolean expandAdGroup) {
        // Resets expansion and states. Only the ad group's expansion depends on the argument;
        // onCreate passes true.
        systemCacheGroup.expanded = false;
        appJunkGroup.expanded = false;
        uninstallLeftGroup.expanded = false;
        adJunkGroup.expanded = expandAdGroup;
        systemCacheGroup.state = 0;
        appJunkGroup.state = 0;
        uninstallLeftGroup.state = 0;
        adJunkGroup.state = 0;
        // Only the total is reset. Existing children are not cleared, so a repeated call finds and
        // reuses app groups that already exist.
        totalSize = 0;
        // Iterates a copy of the manager's list. Each package gets at most one system-cache app
        // group, matched by subtitle against the package name. An existing match keeps its old
        // storageInfo.
        for (AppStorageInfo appStorageInfo : new ArrayList<>(JunkCleanManager.storageInfos)) {
            totalSize += appStorageInfo.cacheSize;
            JunkAppGroup junkAppGroup = null;
            for (JunkAppGroup child : systemCacheGroup.children) {
                if (TextUtils.equals(child.subtitle, appStorageInfo.packageName)) {
                    junkAppGroup = child;
                    break;
                }
            }
            if (junkAppGroup == null) {
                JunkAppGroup junkAppGroup2 = new JunkAppGroup(this, appStorageInfo.packageName, appStorageInfo.label, true);
                junkAppGroup2.storageInfo = appStorageInfo;
                // A newly created system-cache app group starts with all children checked.
                junkAppGroup2.setChildrenChecked(true);
                systemCacheGroup.addChild(junkAppGroup2);
            }
        }
        // Junk entries merge into the system-cache app group of the same package. If a storage
        // entry created a group for package p, a junk entry for p is appended to that group's
        // junkInfos instead of making a second row.
        for (AppJunkInfo appJunkInfo : new ArrayList<>(JunkCleanManager.junkInfos)) {
            totalSize += appJunkInfo.fileSize;
            // 同一包名有多个分组时取最后一个
            JunkAppGroup junkAppGroup3 = null;
            for (JunkAppGroup child : systemCacheGroup.children) {
                if (TextUtils.equals(child.subtitle, appJunkInfo.packageName)) {
                    junkAppGroup3 = child;
                }
            }
            if (junkAppGroup3 == null) {
                junkAppGroup3 = new JunkAppGroup(this, appJunkInfo.packageName, appJunkInfo.appLabel, true);
                systemCacheGroup.addChild(junkAppGroup3);
            }
            junkAppGroup3.junkInfos.add(appJunkInfo);
            junkAppGroup3.setChildrenChecked(true);
        }
        // The size is added before the non-positive check. An entry with size 0 counts towards
        // totalSize (adding nothing), but gets no row.
        for (AppJunkInfo appJunkInfo2 : (ArrayList<AppJunkInfo>) (ArrayList) JunkCleanManager.INSTANCE.getCacheInfos()) {
            totalSize += appJunkInfo2.fileSize;
            if (appJunkInfo2.fileSize <= 0) {
                continue;
            }
            // Packages not installed when onCreate ran go to the uninstall-leftover group; all
            // others go to the app-junk group.
            if (!installedPackageNames.contains(appJunkInfo2.packageName)) {
                // 已卸载应用的残留
                if (appJunkInfo2.appLabel.length() == 0) {
                    String string = getString(R.string.junk_clean_uninstall_left_default_label);
                    appJunkInfo2.setAppLabel(string);
                }
                JunkAppGroup junkAppGroup8 = null;
                for (JunkAppGroup child : uninstallLeftGroup.children) {
                    if (TextUtils.equals(child.subtitle, appJunkInfo2.packageName)) {
                        junkAppGroup8 = child;
                        break;
                    }
                }
                if (junkAppGroup8 == null) {
                    junkAppGroup8 = new JunkAppGroup(this, appJunkInfo2.packageName, appJunkInfo2.appLabel, false);
                    uninstallLeftGroup.addChild(junkAppGroup8);
                }
                // Files are grouped under a child named by file name, with the last match winning.
                // For example, two leftover entries for package q with the same fileName end up as
                // one app group, one child and two file items.
                JunkChildItem junkChildItem = null;
                for (JunkChildItem child : junkAppGroup8.children) {
                    if (TextUtils.equals(child.title, appJunkInfo2.fileName)) {
                        junkChildItem = child;
                    }
                }
                if (junkChildItem == null) {
                    junkChildItem = new JunkChildItem(this, appJunkInfo2.fileName);
                    // A new child starts in state 0. startCleaning only collects files from
                    // children whose state is 0.
                    junkChildItem.state = 0;
                    junkAppGroup8.addChild(junkChildItem);
                }
                junkChildItem.addChild(new JunkFileItem(this, appJunkInfo2));
                continue;
            }
            JunkAppGroup junkAppGroup10 = null;
            for (JunkAppGroup child : appJunkGroup.children) {
                if (TextUtils.equals(child.subtitle, appJunkInfo2.packageName)) {
                    junkAppGroup10 = child;
                    break;
                }
            }
            if (junkAppGroup10 == null) {
                junkAppGroup10 = new JunkAppGroup(this, appJunkInfo2.packageName, appJunkInfo2.appLabel, false);
                appJunkGroup.addChild(junkAppGroup10);
            }
            JunkChildItem junkChildItem4 = null;
            for (JunkChildItem child : junkAppGroup10.children) {
                if (TextUtils.equals(child.title, appJunkInfo2.fileName)) {
                    junkChildItem4 = child;
                }
            }
            if (junkChildItem4 == null) {
                junkChildItem4 = new JunkChildItem(this, appJunkInfo2.fileName);
                junkChildItem4.state = 0;
                junkAppGroup10.addChild(junkChildItem4);
            }
            junkChildItem4.addChild(new JunkFileItem(this, appJunkInfo2));
        }
        // Residual entries have no package: app groups are looked up by title against the file
        // name. Each distinct file name therefore becomes its own app group holding one child of
        // the same name.
        for (AppJunkInfo appJunkInfo3 : new ArrayList<>(JunkCleanManager.residualInfos)) {
            totalSize += appJunkInfo3.fileSize;
            JunkAppGroup junkAppGroup12 = null;
            for (JunkAppGroup child : adJunkGroup.children) {
                if (TextUtils.equals(child.title, appJunkInfo3.fileName)) {
                    junkAppGroup12 = child;
                    break;
                }
            }
            if (junkAppGroup12 == null) {
                junkAppGroup12 = new JunkAppGroup(this, "", appJunkInfo3.fileName, false);
                adJunkGroup.addChild(junkAppGroup12);
            }
            JunkChildItem junkChildItem8 = null;
            for (JunkChildItem child : junkAppGroup12.children) {
                if (TextUtils.equals(child.title, appJunkInfo3.fileName)) {
                    junkChildItem8 = child;
                }
            }
            if (junkChildItem8 == null) {
                junkChildItem8 = new JunkChildItem(this, appJunkInfo3.fileName);
                junkChildItem8.state = 0;
                junkAppGroup12.addChild(junkChildItem8);
            }
            junkChildItem8.addChild(new JunkFileItem(this, appJunkInfo3));
        }
        // Group states are recomputed only after all children are attached, so they reflect the
        // complete tree.
        systemCacheGroup.computeState();
        appJunkGroup.computeState();
        uninstallLeftGroup.computeState();
        adJunkGroup.computeState();
        // Redraws the list, then derives the delete button from the new group sizes, then shows
        // the scanned total.
        adapter.updateDataSet(items, false);
        updateDeleteButton();
        sizeView.setSize(totalSize);
    }

    /**
     * 显示提示退出的对话框。
     */
    public final void showExitDialog() {
        String total = FileSizeFormatter.INSTANCE.format(totalSize, false);
        String string = StringDecoder.decode(new byte[]{}, new byte[]{});
        String string2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(total);
        SpannableString spannableString = new SpannableString(StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, builder));
        // The span starts at offset 4 and is exactly as long as the formatted total appended to
        // the builder.
        DensityUtils.applySpan(spannableString, 4, total.length() + 4);
        HeaderInfo headerInfo = new HeaderInfo(string, string2, spannableString, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        String string3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String string4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder builder2 = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(total);
        SpannableString spannableString2 = new SpannableString(StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, builder2));
        DensityUtils.applySpan(spannableString2, 3, total.length() + 3);
        String string5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String string6 = StringDecoder.decode(new byte[]{}, new byte[]{});

        // 确认时若删除按钮可用，则开始清理
        final class CleanAction extends LambdaBase implements Supplier<Unit> {
            @Override
            public Unit get() {
                JunkCleanDetailActivity activity = JunkCleanDetailActivity.this;
                if (activity.bottomButtonLayout.positive) {
                    activity.startCleaning();
                }
                return Unit.INSTANCE;
            }

            CleanAction() {
                super(0);
            }
        }

        ContentRecord contentRecord = new ContentRecord(string3, string4, spannableString2, string5, string6, new CleanAction());
        // When the remote flag is off, no dialog is shown at all and back simply finishes.
        if (!RemoteConfig.getBoolean(true,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            finish();
        } else if (isScanning()) {
            if (isScanDialogShown()) {
                finish();
                return;
            }
            setScanDialogShown(true);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
            TextView findViewById = inflate.findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3b);
            TextView findViewById2 = inflate.findViewById(com.fig.clean.iandroidh.scts.b.R.id.h_);
            Button findViewById3 = inflate.findViewById(com.fig.clean.iandroidh.scts.b.R.id.uf);
            Button findViewById4 = inflate.findViewById(com.fig.clean.iandroidh.scts.b.R.id.f_);
            // The header texts go to the two buttons and the two labels. The handlers below decide
            // which button leaves.
            findViewById3.setText(headerInfo.iconUrl);
            findViewById4.setText(headerInfo.link);
            findViewById.setText(headerInfo.title);
            findViewById2.setText(headerInfo.subtitle);
            ((AppCompatImageView) inflate.findViewById(com.fig.clean.iandroidh.scts.b.R.id.gw))
                    .setOnClickListener(view -> onHeaderCloseClick(this, headerInfo, view));
            findViewById3.setOnClickListener(view -> onHeaderIconClick(this, headerInfo, view));
            findViewById4.setOnClickListener(view -> onHeaderLinkClick(this, headerInfo, view));
            Dialog dialog = new Dialog(this);
            dialog.setContentView(inflate);
            showDialog(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                StringBuilders.setWindowWidth(24, DisplayUtils.getScreenWidth(), window, -2);
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            TaskExecutor.prepare();
        } else if (isBackDialogShown()) {
            finish();
        } else {
            setBackDialogShown(true);
            View inflate2 = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
            TextView findViewById5 = inflate2.findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3b);
            TextView findViewById6 = inflate2.findViewById(com.fig.clean.iandroidh.scts.b.R.id.h_);
            Button findViewById7 = inflate2.findViewById(com.fig.clean.iandroidh.scts.b.R.id.uf);
            Button findViewById8 = inflate2.findViewById(com.fig.clean.iandroidh.scts.b.R.id.f_);
            findViewById5.setText(contentRecord.summary);
            findViewById6.setText(contentRecord.description);
            findViewById7.setText(contentRecord.url);
            findViewById8.setText(contentRecord.label);
            findViewById7.setOnClickListener(view -> onContentUrlClick(this, contentRecord, view));
            ((AppCompatImageView) inflate2.findViewById(com.fig.clean.iandroidh.scts.b.R.id.gw))
                    .setOnClickListener(view -> onContentCloseClick(this, contentRecord, view));
            findViewById8.setOnClickListener(view -> onContentLabelClick(this, contentRecord, view));
            Dialog dialog2 = new Dialog(this);
            dialog2.setContentView(inflate2);
            showDialog(dialog2);
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                StringBuilders.setWindowWidth(24, DisplayUtils.getScreenWidth(), window2, -2);
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            TaskExecutor.prepare();
        }
    }

    // The exit dialog while scanning: the close icon and the first button keep the scan, the second one leaves.
    public static final void onHeaderCloseClick(JunkCleanDetailActivity activity, HeaderInfo headerInfo, View view) {
        activity.dismissDialog();
    }

    public static final void onHeaderIconClick(JunkCleanDetailActivity activity, HeaderInfo headerInfo, View view) {
        activity.dismissDialog();
    }

    public static final void onHeaderLinkClick(JunkCleanDetailActivity activity, HeaderInfo headerInfo, View view) {
        activity.dismissDialog();
        activity.finish();
    }

    // The exit dialog after the scan: the first button cleans, the second one leaves, the close icon stays.
    public static final void onContentUrlClick(JunkCleanDetailActivity activity, ContentRecord contentRecord, View view) {
        activity.dismissDialog();
        contentRecord.entries.get();
    }

    public static final void onContentCloseClick(JunkCleanDetailActivity activity, ContentRecord contentRecord, View view) {
        activity.dismissDialog();
    }

    public static final void onContentLabelClick(JunkCleanDetailActivity activity, ContentRecord contentRecord, View view) {
        activity.dismissDialog();
        activity.finish();
    }

    /**
     * 开始清理选中的系统缓存和垃圾文件。
     */
    public final void startCleaning() {
        // timestamp.millis is used here only as a running long: the sum of getTotalSize over all
        // groups, later passed on as the cleaned size.
        Timestamp timestamp = new Timestamp();
        ArrayList<AppStorageInfo> arrayList = new ArrayList<>();
        ArrayList<String> arrayList2 = new ArrayList<>();
        for (AbstractRecyclerItem<?> abstractRecyclerItem : items) {
            if (!(abstractRecyclerItem instanceof JunkGroup)) {
                continue;
            }
            JunkGroup junkGroup = (JunkGroup) abstractRecyclerItem;
            timestamp.millis = junkGroup.getTotalSize() + timestamp.millis;
            for (JunkAppGroup junkAppGroup : junkGroup.children) {
                // App groups whose computed state is 1 are skipped. Every other group contributes
                // its storageInfo (if any), the paths in its junkInfos, and the files of its
                // children in state 0.
                if (junkAppGroup.computeState() == 1) {
                    continue;
                }
                AppStorageInfo storageInfo = junkAppGroup.storageInfo;
                if (storageInfo != null) {
                    arrayList.add(storageInfo);
                }
                for (AppJunkInfo next : junkAppGroup.junkInfos) {
                    arrayList2.add(next.filePath);
                }
                for (JunkChildItem junkChildItem : junkAppGroup.children) {
                    if (junkChildItem.state != 0) {
                        continue;
                    }
                    for (JunkFileItem junkFileItem : junkChildItem.children) {
                        arrayList2.add(junkFileItem.junkInfo.filePath);
                    }
                }
            }
        }
        // With a total of 0 or less, nothing is deleted, saved or animated.
        if (timestamp.millis <= 0) {
            return;
        }
        // Deletion runs on its own thread, and the UI sequence below goes on without waiting for
        // it.
        new Thread(() -> deleteJunkFiles(arrayList, arrayList2)).start();
        int cachedValue = LaunchCountProvider.getCachedValue();
        // Stores the cached launch count under the scan-version key, and the cleaned size, before
        // the animation starts.
        ContentObservers.factory.openSingleProcess(FeatureFlags.PREFS_NAME).putInt(FeatureFlags.KEY_SCAN_VERSION, cachedValue);
        FeatureFlags.INSTANCE.saveScanResult(timestamp.millis);
        // Groups are collapsed and redrawn so that only the four group rows remain attached for
        // the slide-out animation.
        systemCacheGroup.expanded = false;
        uninstallLeftGroup.expanded = false;
        appJunkGroup.expanded = false;
        adJunkGroup.expanded = false;
        adapter.updateDataSet(items, false);
        bottomButtonLayout.setVisibility(View.GONE);
        // Timeline: the slide-out begins 500 ms after this call, and the result page opens 760 ms
        // after that.
        handler.postDelayed(() -> animateItemsOut(this, timestamp), 500);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // setPackage limits delivery of the broadcast to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 处理活动的 {@link #onCreate} 回调。
     *
     * @param savedInstanceState 活动先前保存的状态。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean);
        this.rootContainer = findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3);
        StatusBarTint create = StatusBarTint.FACTORY.create(this);
        create.makeStatusBarTransparent();
        create.applyDimmedTint();
        // Top padding equal to the status bar height keeps content below the now transparent
        // status bar.
        rootContainer.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        Toolbar toolbar2 = findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3p);
        this.toolbar = toolbar2;
        setSupportActionBar(toolbar2);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.appBarLayout = findViewById(R.id.app_bar_layout);
        this.scanPoleView = findViewById(R.id.scan_bg_view);
        this.scanTipContainer = findViewById(R.id.scan_tip_container);
        this.loadingTitleLabel = findViewById(R.id.loading_title_label);
        this.sizeView = findViewById(R.id.format_size_view);
        this.recyclerView = findViewById(R.id.recycler_view);
        this.bottomButtonLayout = findViewById(R.id.bottom_button_layout);
        // Flag 128 is PackageManager.GET_META_DATA. Only the package names are kept.
        for (PackageInfo packageInfo : getPackageManager().getInstalledPackages(128)) {
            installedPackageNames.add(packageInfo.packageName);
        }
        String string = getString(R.string.junk_clean_main_type_system_cache);
        systemCacheGroup = new JunkGroup(this, string, R.drawable.svg_junk_clean_system_junk);
        // Each group reports selection changes here, which leads to onStateChanged.
        systemCacheGroup.stateListener = this;
        String string2 = getString(R.string.junk_clean_main_type_app_junk);
        appJunkGroup = new JunkGroup(this, string2, R.drawable.svg_junk_clean_app_junk);
        appJunkGroup.stateListener = this;
        String string3 = getString(R.string.junk_clean_main_type_uninstall_left_junk);
        uninstallLeftGroup = new JunkGroup(this, string3, R.drawable.svg_junk_clean_uninstall_junk);
        uninstallLeftGroup.stateListener = this;
        String string4 = getString(R.string.junk_clean_main_type_ad_junk);
        adJunkGroup = new JunkGroup(this, string4, R.drawable.svg_junk_clean_ad_junk);
        adJunkGroup.stateListener = this;
        scanning = JunkCleanManager.INSTANCE.isScanning();
        if (scanning) {
            systemCacheGroup.expanded = false;
            appJunkGroup.expanded = false;
            uninstallLeftGroup.expanded = false;
            adJunkGroup.expanded = false;
            // State 1 marks a group still being scanned. refreshGroupStates raises it to 2 stage
            // by stage, and populateGroups resets it to 0.
            systemCacheGroup.state = 1;
            appJunkGroup.state = 1;
            uninstallLeftGroup.state = 1;
            adJunkGroup.state = 1;
            systemCacheGroup.selectable = true;
            appJunkGroup.selectable = true;
            uninstallLeftGroup.selectable = true;
            // The ad group is not selectable in either branch, but it is the only group expanded
            // by default once results are shown.
            adJunkGroup.selectable = false;
            scanPoleView.setVisibility(View.VISIBLE);
            scanTipContainer.setVisibility(View.VISIBLE);
            // Colour 0 is fully transparent, so the scan background shows through the toolbar.
            toolbar.setBackgroundColor(0);
            scanPoleView.start();
            bottomButtonLayout.setPositive(false);
            bottomButtonLayout.getFlashButton().setText(R.string.junk_clean_scan_button_title);
            bottomButtonLayout.getFlashButton().setTextColor(ContextCompat.getColor(this, R.color.black_30_transparent));
            bottomButtonLayout.getFlashButton().setBackgroundResource(R.drawable.junk_clean_scan_button);
            bottomButtonLayout.setElevation(0.0f);
            TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            systemCacheGroup.expanded = false;
            appJunkGroup.expanded = false;
            uninstallLeftGroup.expanded = false;
            adJunkGroup.expanded = true;
            systemCacheGroup.state = 0;
            appJunkGroup.state = 0;
            uninstallLeftGroup.state = 0;
            adJunkGroup.state = 0;
            systemCacheGroup.selectable = true;
            appJunkGroup.selectable = true;
            uninstallLeftGroup.selectable = true;
            adJunkGroup.selectable = false;
            scanTipContainer.setVisibility(View.GONE);
            scanPoleView.setVisibility(View.GONE);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.main_has_garbage_color_dark));
            bottomButtonLayout.setPositive(true);
            // The flash animation of the button starts 800 ms after create, once the results
            // layout is in place.
            handler.postDelayed(() -> playButtonAnimation(this), 800);
            // -1 is the ARGB value 0xFFFFFFFF, opaque white.
            bottomButtonLayout.setBackgroundColor(-1);
            appBarLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.junk_clean_app_bar_height_end);
            appBarLayout.requestLayout();
        }
        items.add(systemCacheGroup);
        items.add(appJunkGroup);
        items.add(uninstallLeftGroup);
        items.add(adJunkGroup);
        ItemAdapter<AbstractRecyclerItem<?>> itemAdapter = new ItemAdapter<>(items, null);
        adapter = itemAdapter;
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        // With no scan running, results are shown at once. Otherwise the scan starts now only if
        // requestIfNeeded returns false. If it returns true, onRequestPermissionsResult calls
        // startScan for a matching granted permission.
        if (!scanning) {
            populateGroups(true);
        } else if (!PermissionRequester.INSTANCE.requestIfNeeded(this)) {
            startScan();
        }
        bottomButtonLayout.getFlashButton().setOnClickListener(view -> onCleanClick(this, view));
        adapter.updateDataSet(items, false);
        // Touches are consumed only while scanning is true. Afterwards the listener returns false
        // and events pass on.
        findViewById(R.id.touch_view).setOnTouchListener((view, motionEvent) -> blockTouchWhileScanning(this, view, motionEvent));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent2 = getIntent();
        DensityUtils.handleIntent(intent2);
        TaskExecutor.prepare();
    }

    /**
     * 清理开始后，渐变背景色并让列表项依次滑出。
     *
     * @param activity  垃圾清理详情页面。
     * @param timestamp 清理的总大小。
     */
    public static final void animateItemsOut(JunkCleanDetailActivity activity, Timestamp timestamp) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int startColor = ContextCompat.getColor(activity, R.color.main_has_garbage_color_dark);
        int endColor = ContextCompat.getColor(activity, R.color.main_no_garbage_color_dark);
        // A one-second 0-to-1 animation drives both the background colour blend and the shrinking
        // size display.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(1000L);
        animator.addUpdateListener(animation -> onColorAnimationUpdate(evaluator, startColor, endColor, activity, animation));
        animator.start();
        RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Walks the attached rows by index until getChildAt returns null, so only rows
            // currently laid out are animated.
            int i = 0;
            while (true) {
                View view = layoutManager.getChildAt(i);
                if (view == null) {
                    break;
                }
                long index = i;
                // Later rows slide faster and start later. Rows 0 to 4 get durations 600, 460,
                // 320, 180 and 40 (clamped to 100) ms, with start delays of 0, 220, 440, 660 and
                // 880 ms.
                long duration = 600 - 140L * index;
                ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
                // Each row moves left by its own width, so it ends fully off screen.
                animation.translationX(-(float) view.getWidth());
                if (duration <= 100L) {
                    duration = 100L;
                }
                animation.setDuration(duration);
                animation.setStartDelay(index * 220L);
                animation.setInterpolator(new BezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                animation.start();
                i++;
            }
        }
        // The list and the bottom area take the end colour at 1000 ms, when the colour animation
        // ends. The result page is opened earlier, at 760 ms, while later rows may still be
        // moving.
        activity.handler.postDelayed(() -> applyEndBackground(activity, endColor), 1000L);
        activity.handler.postDelayed(() -> showCleanResult(activity, timestamp), 760L);
    }

    /**
     * 背景色渐变动画的每一帧：更新背景色，并让显示的大小随之减少。
     */
    public static final void onColorAnimationUpdate(ArgbEvaluator evaluator, int startColor, int endColor,
            JunkCleanDetailActivity activity, ValueAnimator animator) {
        int color = (Integer) evaluator.evaluate(animator.getAnimatedFraction(), startColor, endColor);
        activity.rootContainer.setBackgroundColor(color);
        activity.toolbar.setBackgroundColor(color);
        // The size shown falls linearly with the animated fraction. With a totalSize of 1000 and a
        // fraction of 0.25, it shows (long)(0.75 × 1000) = 750.
        float total = activity.totalSize;
        activity.sizeView.setSize((long) ((1.0F - animator.getAnimatedFraction()) * total));
    }

    /**
     * 将列表和底部按钮区域设为最终背景色。
     */
    public static final void applyEndBackground(JunkCleanDetailActivity activity, int color) {
        activity.recyclerView.setBackgroundColor(color);
        activity.bottomButtonLayout.setBackgroundColor(color);
    }

    /**
     * 打开清理结果页并关闭本页面。
     */
    public static final void showCleanResult(JunkCleanDetailActivity activity, Timestamp timestamp) {
        // If the activity is already finishing, for example because the user left during the
        // animation, the result page is not opened.
        if (!activity.isFinishing()) {
            Navigator.navigate(activity, new JunkRequest(timestamp.millis));
            activity.finish();
            TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 播放开始清理的按钮动画。
     *
     * @param activity 垃圾清理详情页面。
     */
    public static final void playButtonAnimation(JunkCleanDetailActivity activity) {
        activity.bottomButtonLayout.getFlashButton().startAnimation();
    }

    /**
     * 处理开始清理的按钮的点击事件。
     *
     * @param activity 垃圾清理详情页面。
     * @param view     开始清理的按钮。
     */
    public static final void onCleanClick(JunkCleanDetailActivity activity, View view) {
        // From API 23, a permission check result other than 0 (PERMISSION_GRANTED) takes the
        // request path instead of cleaning.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity,
                StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            activity.requestPermissions(new String[]{}, 0);
        } else {
            activity.startCleaning();
        }
    }

    /**
     * 判断是否已经显示过非扫描状态下的返回提示弹窗。
     *
     * @return 是否已经显示返回提示弹窗。
     */
    public boolean isBackDialogShown() {
        return backDialogShown;
    }

    /**
     * 设置是否已经显示过非扫描状态下的返回提示弹窗。
     *
     * @param backDialogShown2 是否已经显示返回提示弹窗。
     */
    public void setBackDialogShown(boolean backDialogShown2) {
        backDialogShown = backDialogShown2;
    }

    /**
     * 设置是否已经显示过扫描过程中的退出提示弹窗。
     *
     * @param scanDialogShown2 是否已经显示退出提示弹窗。
     */
    public void setScanDialogShown(boolean scanDialogShown2) {
        scanDialogShown = scanDialogShown2;
    }

    /**
     * 开始扫描系统缓存、应用垃圾等信息。
     */
    public final void startScan() {
        if (scanListener == null) {
            // onProgress and onComplete show the reported size. Every stage change re-evaluates
            // the group states through refreshGroupStates.
            scanListener = new JunkCleanManager.ScanListener() {
                @Override
                public void onProgress(long size) {
                    JunkCleanDetailActivity.this.sizeView.setSize(size);
                }

                @Override
                public void onComplete(long size) {
                    JunkCleanDetailActivity.this.sizeView.setSize(size);
                    JunkCleanDetailActivity activity = JunkCleanDetailActivity.this;
                    // Clearing scanning frees touches and switches the exit dialog to its
                    // after-scan branch. The pole view gets a ScanFinishListener and has its
                    // running flag cleared.
                    activity.scanning = false;
                    ScanPoleView poleView = activity.scanPoleView;
                    ScanFinishListener finishListener = new ScanFinishListener(activity);
                    poleView.finishListener = finishListener;
                    poleView.running = false;
                }

                @Override
                public void onStageChanged(int stage) {
                    JunkCleanDetailActivity.refreshGroupStates(JunkCleanDetailActivity.this);
                }
            };
        }
        JunkCleanManager jCManager = JunkCleanManager.INSTANCE;
        JunkCleanManager.ScanListener scanListener2 = scanListener;
        jCManager.addListener(scanListener2);
        JunkCleanManager.INSTANCE.startScan();
    }

    /**
     * 返回键交由 {@link #showExitDialog} 处理。
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * 处理活动的 {@link #onDestroy} 回调，释放列表项并移除扫描监听器。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every current adapter item that is an AdapterItem is released before the listener is
        // removed.
        for (Object abstractRecyclerItem : adapter.getCurrentItems()) {
            if (abstractRecyclerItem instanceof AdapterItem) {
                ((AdapterItem) abstractRecyclerItem).release();
            }
        }
        JunkCleanManager.ScanListener scanListener2 = scanListener;
        // Nulling the field after removing it means a later startScan would build a new listener.
        if (scanListener2 != null) {
            JunkCleanManager jCManager = JunkCleanManager.INSTANCE;
            jCManager.removeListener(scanListener2);
            scanListener = null;
        }
    }

    /**
     * 当用户点选了活动的选项。
     *
     * @param item 用户点选的选项。
     * @return 事件是否已处理完成。
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home shows the exit dialog, but the method still returns the superclass result.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            showExitDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 当运行时权限请求的结果返回了，此时活动会调用本方法进行处理。
     *
     * @param requestCode  权限请求的编号。
     * @param permissions  用于请求的权限。
     * @param grantResults 授权的结果。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only granted permissions are examined. A match on the first name starts the scan and
        // stops the loop. A match on the second starts cleaning, and the loop goes on.
        for (int i = 0; i < permissions.length; i++) {
            String str = permissions[i];
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), str)) {
                startScan();
                break;
            }
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), str)) {
                startCleaning();
            }
        }
    }

    /**
     * 判断是否已经显示过扫描过程中的退出提示弹窗。
     *
     * @return 是否已经显示退出提示弹窗。
     */
    public boolean isScanDialogShown() {
        return scanDialogShown;
    }

    /**
     * 判断是否正在扫描系统缓存、应用垃圾等信息。
     *
     * @return 是否正在扫描。
     */
    public boolean isScanning() {
        return scanning;
    }
}
