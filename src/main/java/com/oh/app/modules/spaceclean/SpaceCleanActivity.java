/*
 * Runs a storage-clean screen that performs two scans at once and sorts their results into
 * category rows of a RecyclerView. The file scan goes through ScanDispatcher and the bound
 * CleanService, and the per-app storage scan goes through CleanServiceConnector. onCreate builds
 * the categories and starts the scan straight away, or leaves it to onRequestPermissionsResult
 * when a permission request is shown. pendingTasks counts the two scans; each finishing path ends
 * in onScanStep, and when the count reaches zero the progress view animates to the used share of
 * external storage. totalSize collects the sizes of scanned files, and onStart subtracts files
 * that FileTypeRegistry.videoTypes lists as removed since the last scan.
 */
package com.oh.app.modules.spaceclean;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.modules.spaceclean.view.ProgressView;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.FileTypeInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BooleanHolder;
import nc.renaelcrepus.appcache.BoundServiceConnection;
import nc.renaelcrepus.appcache.CacheAction;
import nc.renaelcrepus.appcache.CleanCallback;
import nc.renaelcrepus.appcache.CleanRequest;
import nc.renaelcrepus.appcache.CleanServiceConnector;
import nc.renaelcrepus.appcache.EventLogger;
import nc.renaelcrepus.appcache.FadeItemAnimator;
import nc.renaelcrepus.appcache.FallbackRunnable;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import nc.renaelcrepus.appcache.SpaceCategoryItem;
import nc.renaelcrepus.appcache.FileTypeRegistry;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.SpaceScanCallback;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.PermissionRequester;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.RemoteListener;
import nc.renaelcrepus.appcache.ResetAction;
import nc.renaelcrepus.appcache.SpaceScanTimeoutRunnable;
import nc.renaelcrepus.appcache.ScanCompleteCallback;
import nc.renaelcrepus.appcache.ScanDispatcher;
import nc.renaelcrepus.appcache.SpaceAppListAdapter;
import nc.renaelcrepus.appcache.SpaceImageItem;
import nc.renaelcrepus.appcache.StatsTracker;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StorageUtils;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;

/**
 * Screen state lives in public fields shared with the anonymous scan listeners below, which read
 * and write them from their callbacks.
 */
public final class SpaceCleanActivity extends BaseDialogActivity {

    // Number of scans (files and apps) still running
    public int pendingTasks;

    // UI elements (lateinit)
    public TextView sizeLabel;
    /**
     * Like sizeLabel, set once in onCreate from the layout; the null checks elsewhere fail fast if
     * a method runs before that.
     */
    public TextView unitLabel;
    public ProgressView progressView;
    public TextView storageInfoLabel;
    public SpaceImageItem videoCategory;
    public SpaceImageItem pictureCategory;
    public SpaceCategoryItem audioCategory;
    public SpaceCategoryItem documentCategory;
    public SpaceCategoryItem infrequentUsedCategory;
    public SpaceAppListAdapter appCategory;

    /**
     * Backing store for findCachedView, keyed by view id; only views that were found are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Drives the file scan; its ready flag and listener field decide whether a scan may be
     * registered and whether onDestroy must cancel one.
     */
    public final ScanDispatcher scanController = new ScanDispatcher(null, 1);
    /**
     * Drives the per-app storage scan; connect starts it in startScan and release ends it in
     * onDestroy.
     */
    public final CleanServiceConnector storageMonitor = new CleanServiceConnector(null);

    /**
     * Bytes of all files reported by the current file scan, reset to zero in startScan and reduced
     * in onStart for removed files; app sizes are kept separately in appCategory.totalSize.
     */
    public long totalSize;
    /**
     * Time of the last throttled size-label refresh in onFileInfo; it starts at zero, so the first
     * reported file always triggers a refresh.
     */
    public long lastUpdateTime;

    /**
     * Rows shown by the adapter, in display order video, picture, audio, document, infrequent; the
     * same list is passed back to updateDataSet after each change.
     */
    public final ArrayList<AbstractRecyclerItem<?>> categories = new ArrayList<>();

    public ItemAdapter<AbstractRecyclerItem<?>> adapter;

    /**
     * Created while the activity is constructed on the main thread, so the runnables the scan
     * callbacks post here update views on that thread.
     */
    public final Handler uiHandler = new Handler();

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Splits the formatted total at a space into value and unit, so the formatter's output needs
     * at least one space; for example, an output of "12.3 MB" puts "12.3" in sizeLabel and "MB" in
     * unitLabel.
     */
    public final void refreshSizeText() {
        List<String> parts = StringUtils.splitWithLimit(FileSizeFormatter.INSTANCE.format(this.totalSize, true), new String[]{" "}, false, 0, 6);
        TextView textView = this.sizeLabel;
        // sizeLabel is only set in onCreate, so calling this earlier ends in the thrown error
        // instead of a silent skip.
        if (textView == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setText(parts.get(0));
        TextView unitView = this.unitLabel;
        if (unitView == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        unitView.setText(parts.get(1));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String referrer = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra is compared as an empty string, so a null extra never matches and skips
        // the logging branch.
        if (Preconditions.areEqual(referrer == null ? "" : referrer, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            // A missing scenario extra also becomes an empty string, so neither of the two
            // scenario branches below is taken for it.
            String scenario = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (scenario == null) {
                scenario = "";
            }

            if (Preconditions.areEqual(scenario, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                EventLogger.prepare();
            } else if (Preconditions.areEqual(scenario, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                EventLogger.prepare();
            }
        }

        // The layout must be set before any findViewById below, or every lookup returns null and
        // the requireNotNull checks fail.
        setContentView(R.layout.activity_space_clean);
        // The status bar is made transparent and then tinted dark, so the screen content draws
        // behind it.
        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();

        View findViewById = findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3);
        // The top padding equals the status bar height, keeping this view's content below the
        // transparent bar.
        findViewById.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3p));
        ((TextView) findCachedView(R.id.recyclerBinTextView)).setOnClickListener(view -> onRecycleBinButtonClicked(this, view));
        View viewById = findViewById(R.id.size_label);
        // A layout missing this id fails here with a message rather than later with a cast or null
        // error.
        Preconditions.requireNotNullMessage(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sizeLabel = (TextView) viewById;
        viewById = findViewById(R.id.unit_label);
        Preconditions.requireNotNullMessage(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        unitLabel = (TextView) viewById;
        viewById = findViewById(R.id.progress_view);
        Preconditions.requireNotNullMessage(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.progressView = (ProgressView) viewById;
        viewById = findViewById(R.id.storage_info_desc_label);
        Preconditions.requireNotNullMessage(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.storageInfoLabel = (TextView) viewById;
        // The listener returns true while pendingTasks is above zero, which consumes touches on
        // this view for as long as either scan is running.
        findViewById(R.id.touch_view).setOnTouchListener((view, event) -> blockTouchWhileScanning(this, view, event));
        findViewById(R.id.recycle_bin_view).setOnClickListener(view -> openRecycleBin(this, view));
        String name1 = getString(R.string.space_clean_video);
        Preconditions.requireNotNullMessage(name1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String desc1 = getString(R.string.space_description_for_video);
        Preconditions.requireNotNullMessage(desc1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Every row starts with loading set to true, so it shows its loading state until scan
        // results arrive and startScan sets it again for each new scan.
        SpaceImageItem spi1 = new SpaceImageItem(this, name1, R.drawable.svg_space_home_video, desc1);
        videoCategory = spi1;
        spi1.loading = true;
        this.categories.add(spi1);

        name1 = getString(R.string.space_clean_picture);
        Preconditions.requireNotNullMessage(name1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        desc1 = getString(R.string.space_description_for_image);
        Preconditions.requireNotNullMessage(desc1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpaceImageItem spi2 = new SpaceImageItem(this, name1, R.drawable.svg_space_home_picture, desc1);
        pictureCategory = spi2;
        spi2.loading = true;
        this.categories.add(spi2);

        name1 = getString(R.string.space_clean_audio);
        Preconditions.requireNotNullMessage(name1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        desc1 = getString(R.string.space_description_for_audio);
        Preconditions.requireNotNullMessage(desc1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpaceCategoryItem fti1 = new SpaceCategoryItem(this, name1, R.drawable.svg_space_home_audio, desc1);
        audioCategory = fti1;
        fti1.loading = true;
        this.categories.add(fti1);

        name1 = getString(R.string.space_clean_document);
        Preconditions.requireNotNullMessage(name1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        desc1 = getString(R.string.space_description_for_document);
        Preconditions.requireNotNullMessage(desc1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fti1 = new SpaceCategoryItem(this, name1, R.drawable.svg_space_home_document, desc1);
        documentCategory = fti1;
        fti1.loading = true;
        this.categories.add(fti1);

        name1 = getString(R.string.space_clean_app);
        Preconditions.requireNotNullMessage(name1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The app row is built and reset per scan like the others, but it is not added to
        // categories, so the adapter here does not list it.
        appCategory = new SpaceAppListAdapter(this, name1, R.drawable.svg_space_home_app);
        appCategory.loading = true;

        name1 = getString(R.string.space_clean_infrequent_used);
        Preconditions.requireNotNullMessage(name1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        desc1 = getString(R.string.space_description_for_infrequent_used);
        Preconditions.requireNotNullMessage(desc1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fti1 = new SpaceCategoryItem(this, name1, R.drawable.svg_space_home_infrequent_used, desc1);
        infrequentUsedCategory = fti1;
        fti1.loading = true;
        this.categories.add(fti1);

        // The adapter is given the categories list itself; later changes to that list reach the
        // screen only through updateDataSet.
        this.adapter = new ItemAdapter<>(this.categories, null);
        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.setItemAnimator(new FadeItemAnimator());
        ItemAdapter<AbstractRecyclerItem<?>> adapter1 = this.adapter;
        if (adapter1 != null) {
            recyclerView.setAdapter(adapter1);
            ProgressView view = this.progressView;
            if (view != null) {
                view.setProgress(-1, false, null);
                // Only when requestIfNeeded returns false does the scan start here; otherwise
                // onRequestPermissionsResult starts it once the user answers.
                if (!PermissionRequester.INSTANCE.requestIfNeeded(this)) {
                    startScan();
                }

                return;
            }

            // Reached only when progressView is null, which the requireNotNull check in onCreate
            // already rules out.
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScanDispatcher controller = this.scanController;
        // Setting ready makes the ending runnable in startScan return at once and keeps startScan
        // from registering a new file scan on this controller.
        controller.ready = true;
        // Drops the pending 60-second timeout, so it cannot fire onDone after the activity is
        // gone.
        controller.uiHandler.removeCallbacksAndMessages(null);
        CleanCallback.CleanCallbackStub listener = controller.listener;
        // The listener is taken and cleared first, so a cancel request is sent only for a scan
        // that had not finished yet; a finished scan already cleared it.
        controller.listener = null;
        if (listener != null) {
            CleanRequest request = new CleanRequest(listener);
            Preconditions.requireNotNullParameter(request, StringDecoder.decode(new byte[]{}, new byte[]{}));
            RemoteListener listener1 = CacheAction.listener;
            // When the service connection already exists, the request goes out at once; otherwise
            // CleanService is bound first and ResetAction delivers the request once connected,
            // with flag 1 being BIND_AUTO_CREATE.
            if (listener1 != null) {
                request.transform(listener1);
            } else {
                ResetAction reset = new ResetAction(request);
                Context appContext = BaseApplication.appContext;
                Preconditions.requireNotNullMessage(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent it = new Intent(appContext, CleanService.class);
                Context context = BaseApplication.appContext;
                Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                context.bindService(it, new BoundServiceConnection(reset), 1);
            }
        }

        // Ends the app storage scan started by storageMonitor.connect.
        storageMonitor.release();
        // Both registries are static, so they are emptied here so that entries do not carry over
        // to the next instance of the screen.
        FileTypeRegistry.videoTypes.clear();
        FileTypeRegistry.imageTypes.clear();
        ItemAdapter<AbstractRecyclerItem<?>> adapter1 = this.adapter;
        if (adapter1 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Tell the thumbnail items to stop their pending work
        for (Object item : (List<?>) adapter1.getCurrentItems()) {
            if (item instanceof SpaceImageItem) {
                ((SpaceImageItem) item).cancelled = true;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Spaces are removed from the formatted sizes; for example, "2.1 GB" becomes "2.1GB"
        // before it goes into the storage description.
        String availableDesc = StringUtils.replaceText(FileSizeFormatter.INSTANCE.format(StorageUtils.getExternalAvailableBytes(), true), " ", "", false, 4);
        String totalDesc = StringUtils.replaceText(FileSizeFormatter.INSTANCE.format(StorageUtils.getExternalTotalBytes(), true), " ", "", false, 4);
        TextView textView = this.storageInfoLabel;
        if (textView == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setText(this.getString(R.string.space_clean_storage_info_desc, availableDesc, totalDesc));

        // Files removed elsewhere since the last scan are taken out of the categories
        ArrayList<FileTypeInfo> videoTypes = new ArrayList<>(FileTypeRegistry.videoTypes);
        // The list is copied and then cleared, so each recorded removal is applied only once even
        // if onStart runs again.
        FileTypeRegistry.videoTypes.clear();
        if (!videoTypes.isEmpty()) {
            long total = 0L;
            // Every removed file is checked against every category row; a file counts toward total
            // only when a row actually held it.
            for (AbstractRecyclerItem<?> item1 : this.categories) {
                if (item1 instanceof SpaceImageItem) {
                    for (FileTypeInfo info : videoTypes) {
                        SpaceImageItem spaceImageItem = (SpaceImageItem) item1;
                        Preconditions.requireNotNullMessage(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (spaceImageItem == null) throw null;
                        Preconditions.requireNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        // SpaceImageItem keeps its own totalSize, so a removed file is subtracted
                        // there as well; for example, a 50 MB video held by the video row lowers
                        // both that row and the screen total by 50 MB.
                        boolean found = spaceImageItem.files.remove(info);
                        if (found) {
                            spaceImageItem.totalSize -= info.fileSize;
                        }

                        if (found) {
                            total += info.fileSize;
                        }
                    }
                }
                if (item1 instanceof SpaceCategoryItem) {
                    for (FileTypeInfo info : videoTypes) {
                        SpaceCategoryItem fti = (SpaceCategoryItem) item1;
                        Preconditions.requireNotNullMessage(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (fti == null) throw null;
                        Preconditions.requireNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A removal is counted only when the row held the file; any change to the
                        // row's size is left to SpaceCategoryItem.
                        if (fti.files.remove(info)) {
                            total += info.fileSize;
                        }
                    }
                }
            }
            // The total is lowered by the sizes found, then the label and the rows are redrawn
            // only when something was recorded.
            totalSize -= total;

            refreshSizeText();
            ItemAdapter<AbstractRecyclerItem<?>> adapter1 = this.adapter;
            if (adapter1 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            adapter1.updateDataSet(this.categories, false);
        }
    }

    /**
     * Resets every row, then starts the file scan and the app scan together; the pendingTasks
     * guard makes a second call during a running scan do nothing, for example when onCreate and
     * the permission result both call it.
     */
    public final void startScan() {
        if (this.pendingTasks > 0) return;

        System.currentTimeMillis();
        this.totalSize = 0L;
        // imageTypes is refilled by onFileInfo with every file the new scan reports, so it is
        // emptied first.
        FileTypeRegistry.imageTypes.clear();

        // One task for each scan: the file scan counts down through onDone and refreshAll, and the
        // app scan through onFinished and refreshProgress; both go through onScanStep.
        this.pendingTasks = 2;

        SpaceImageItem spaceImageItem = this.videoCategory;
        if (spaceImageItem == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The image rows are cleared by hand, with totalSize zeroed, while the other rows use
        // clearFiles.
        spaceImageItem.files.clear();
        spaceImageItem.totalSize = 0L;
        spaceImageItem.loading = true;

        SpaceCategoryItem fti1 = this.audioCategory;
        if (fti1 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        fti1.clearFiles();
        fti1.loading = true;

        spaceImageItem = this.pictureCategory;
        if (spaceImageItem == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        spaceImageItem.files.clear();
        spaceImageItem.totalSize = 0L;
        spaceImageItem.loading = true;

        fti1 = this.documentCategory;
        if (fti1 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        fti1.clearFiles();
        fti1.loading = true;

        fti1 = this.infrequentUsedCategory;
        if (fti1 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        fti1.clearFiles();
        fti1.loading = true;

        SpaceAppListAdapter appListItem = this.appCategory;
        if (appListItem == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appListItem.apps.clear();
        appListItem.totalSize = 0L;

        ItemAdapter<AbstractRecyclerItem<?>> adapter1 = this.adapter;
        if (adapter1 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Redraws all rows in their loading state before any results come in.
        adapter1.updateDataSet(this.categories, false);

        // Start time for the elapsed-time buckets in onDone.
        long startTime = System.currentTimeMillis();
        ScanDispatcher controller = this.scanController;
        // Receives the file scan's results; onFileInfo runs for each file, and onDone runs once
        // when the scan ends or times out.
        ScanDispatcher.Listener listener = new ScanDispatcher.Listener() {
            @Override
            public void onDone() {
                StatsTracker tracker = StatsTracker.INSTANCE;
                long size = SpaceCleanActivity.this.totalSize;
                if (tracker == null) {
                    throw null;
                }
                ContentObservers.factory.openSingleProcess(StatsTracker.storeName).putLong(StatsTracker.scannedSizeKey, size);

                SpaceCleanActivity activity = SpaceCleanActivity.this;
                activity.uiHandler.post(() -> refreshAll(activity));
                // Whole seconds, rounded down; for example, 1999 ms gives 1 and falls in the first
                // bucket, while 15000 ms gives 15 and falls in the third.
                long endTimeInterval = (System.currentTimeMillis() - startTime) / 1000L;
                if (endTimeInterval <= 1L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (endTimeInterval <= 10L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (endTimeInterval <= 20L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (endTimeInterval <= 100L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                EventLogger.prepare();
            }

            @Override
            public void onFileInfo(FileTypeInfo info) {
                Preconditions.requireNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), info);
                FileTypeRegistry.imageTypes.add(info);
                SpaceImageItem spaceImage;
                SpaceCategoryItem fileTypeItem;
                // A type code outside these five cases goes to no row, but the file still counts
                // toward imageTypes and totalSize.
                switch (info.type) {
                    case 1:
                        spaceImage = SpaceCleanActivity.this.videoCategory;
                        if (spaceImage == null) {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        spaceImage.addFile(info);
                        break;
                    case 2:
                        spaceImage = SpaceCleanActivity.this.pictureCategory;
                        if (spaceImage == null) {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        spaceImage.addFile(info);
                        break;
                    case 3:
                        fileTypeItem = SpaceCleanActivity.this.audioCategory;
                        if (fileTypeItem == null) {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        fileTypeItem.addFile(info);
                        break;
                    case 4:
                        fileTypeItem = SpaceCleanActivity.this.documentCategory;
                        if (fileTypeItem == null) {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        fileTypeItem.addFile(info);
                        break;
                    case 6:
                        fileTypeItem = SpaceCleanActivity.this.infrequentUsedCategory;
                        if (fileTypeItem == null) {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        fileTypeItem.addFile(info);
                        break;
                }

                SpaceCleanActivity.this.totalSize += info.fileSize;

                // For example, with the last refresh at 1000 ms, files reported at 1150 and 1250
                // ms cause only the second to post a refresh; the final value is always shown by
                // refreshAll from onDone.
                long now = System.currentTimeMillis();
                SpaceCleanActivity activity = SpaceCleanActivity.this;
                // Update the size text at most every 200 ms
                if (now - activity.lastUpdateTime > 200L) {
                    activity.lastUpdateTime = System.currentTimeMillis();
                    SpaceCleanActivity activity1 = SpaceCleanActivity.this;
                    activity1.uiHandler.post(() -> refreshSizeOnly(activity1));
                }
            }

            // Runs on the main thread after onDone: shows the final total, then counts down the
            // file scan's pending task.
            public static final void refreshAll(SpaceCleanActivity activity) {
                Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SpaceCleanActivity.refreshSize(activity);
                SpaceCleanActivity.onScanStep(activity);
            }

            public static final void refreshSizeOnly(SpaceCleanActivity activity) {
                Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SpaceCleanActivity.refreshSize(activity);
            }
        };

        // A new file scan is registered only when the controller has not been destroyed and no
        // other scan is registered on it.
        if (!controller.ready) {
            if (controller.listener == null) {
                // Shared by the ending runnable and the scan callback; the first run of the
                // runnable sets it, and every later run returns early.
                BooleanHolder flag = new BooleanHolder();
                flag.enabled = false;
                // Ends the scan once: on the service's last report, or when it takes too long
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        // Returns early once the activity is destroyed or the scan has already
                        // ended, so onDone runs at most once.
                        if (controller.ready || flag.enabled) {
                            return;
                        }
                        flag.enabled = true;
                        controller.uiHandler.removeCallbacksAndMessages(null);
                        // Clearing the listener marks the scan as ended, so onDestroy will not
                        // send a cancel request for it.
                        controller.listener = null;
                        // onDone goes through mainHandler when one exists; otherwise it runs on
                        // whatever thread called this runnable.
                        if (controller.mainHandler != null) {
                            controller.mainHandler.post(listener::onDone);
                        } else {
                            listener.onDone();
                        }
                    }
                };
                // The callback is given the same flag, listener and ending runnable, and it
                // becomes the controller's listener, which onDestroy uses to cancel the scan.
                SpaceScanCallback callback = new SpaceScanCallback(controller, flag, listener, r);
                controller.listener = callback;
                // Sent to the service the same way as the cancel request in onDestroy: at once if
                // connected, otherwise after CleanService is bound.
                FallbackRunnable runnable = new FallbackRunnable(r, callback);
                Preconditions.requireNotNullParameter(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));

                RemoteListener svc = CacheAction.listener;
                if (svc != null) {
                    runnable.transform(svc);
                } else {
                    ResetAction reset = new ResetAction(runnable);
                    Context appContext = BaseApplication.appContext;
                    Preconditions.requireNotNullMessage(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Intent it = new Intent(appContext, CleanService.class);
                    Context context = BaseApplication.appContext;
                    Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    context.bindService(it, new BoundServiceConnection(reset), 1);
                }

                // If the service has not finished the scan within 60000 ms, the timeout runs the
                // same ending runnable, so onDone still fires; a normal end or onDestroy removes
                // this callback.
                controller.uiHandler.postDelayed(new SpaceScanTimeoutRunnable(r), 60000L);
            }
        }

        // Receives the app scan's results; each app is added to appCategory, and onFinished counts
        // down the app scan's pending task on the main thread.
        CleanServiceConnector.ScanListener listener2 = new CleanServiceConnector.ScanListener() {
            @Override
            public void onFinished() {
                SpaceCleanActivity activity = SpaceCleanActivity.this;
                activity.uiHandler.post(() -> refreshProgress(activity));
            }

            @Override
            public void onStorageInfo(AppStorageInfo info) {
                Preconditions.requireNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SpaceAppListAdapter appList = SpaceCleanActivity.this.appCategory;
                if (appList == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.requireNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (appList.apps.contains(info)) return;

                Iterator<AppStorageInfo> iterator = appList.apps.iterator();
                boolean alreadyListed = false;
                while (iterator.hasNext()) {
                    if (TextUtils.equals(iterator.next().packageName, info.packageName)) {
                        alreadyListed = true;
                        break;
                    }
                }
                if (alreadyListed) return;

                // An app's size is the sum of its cache, code and data bytes, and that sum is
                // added to the row total before insertion.
                long itemSize = info.cacheSize + info.codeSize + info.dataSize;
                appList.totalSize += itemSize;

                // Keep the list sorted by size, largest first
                int i = 0;
                for (AppStorageInfo other : appList.apps) {
                    if (itemSize > other.cacheSize + other.codeSize + other.dataSize) break;
                    i++;
                }

                appList.apps.add(i, info);
            }

            // Posted from onFinished, so the app scan's pending task is counted down on the main
            // thread.
            public static final void refreshProgress(SpaceCleanActivity activity) {
                Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SpaceCleanActivity.onScanStep(activity);
            }
        };
        storageMonitor.connect(listener2);
    }

    /**
     * Opens the recycle bin screen from the toolbar text button.
     */
    public static final void onRecycleBinButtonClicked(SpaceCleanActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, RecycleBinActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The result decides whether the touch is consumed: true while either scan is running, false
     * once pendingTasks is back to zero.
     */
    public static final boolean blockTouchWhileScanning(SpaceCleanActivity activity, View view, MotionEvent event) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return activity.pendingTasks > 0;
    }

    /**
     * Opens the recycle bin from the list header and logs an event, which the toolbar button path
     * does not do.
     */
    public static final void openRecycleBin(SpaceCleanActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, RecycleBinActivity.class);
        activity.startActivity(intent);
        EventLogger.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void refreshSize(SpaceCleanActivity activity) {
        activity.refreshSizeText();
    }

    /**
     * Counts down one finished scan; only the call that brings pendingTasks to zero sets the final
     * progress, with ScanCompleteCallback passed along.
     */
    public static final void onScanStep(SpaceCleanActivity activity) {
        if (--activity.pendingTasks == 0) {
            ProgressView view = activity.progressView;
            if (view == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Show the used share of external storage
            view.setProgress((int) ((1.0F - (float) StorageUtils.getExternalAvailableBytes() / StorageUtils.getExternalTotalBytes()) * 100.0F), true, new ScanCompleteCallback(activity));
        }
    }

    /**
     * Looks up a view once and then serves it from viewCache; an id that is not found is not
     * cached and is looked up again on every call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
            EventLogger.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.requireNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        for (String permission : permissions) {
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)) {
                this.startScan();
                break;
            }
        }
    }
}
