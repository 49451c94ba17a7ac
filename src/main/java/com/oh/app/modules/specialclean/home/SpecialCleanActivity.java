/*
 * Scans for junk files in one of three modes, lists them in a RecyclerView and deletes what the
 * user selected. onCreate reads the entry type from the intent, sets the toolbar text and logo,
 * and builds the shared items list: the expandable clean group goes first, then, for every entry
 * type except 2, the video, image, audio, saved-file and hidden emoji items. startScan hands a
 * callback to AppJunkCleaner whose onJunkFound adds each file to the group or to a media or
 * per-app item and grows totalSize; onFinished stores the result, sorts the group and clears the
 * scanning flags. startClean adds up the selected categories, stores the cleaned size, animates
 * the group out, opens the done page and deletes the files on a background thread. onResume takes
 * out files that DetailDataHolder.pendingItems lists and recomputes the total. Every change to
 * items is followed by updateDataSet on the adapter, and isScanning decides whether the touch view
 * swallows input.
 */
package com.oh.app.modules.specialclean.home;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.FileJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import nc.renaelcrepus.appcache.AdapterItem;
import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BezierInterpolator;
import nc.renaelcrepus.appcache.BoundServiceConnection;
import nc.renaelcrepus.appcache.CallbackInvoker;
import nc.renaelcrepus.appcache.AppJunkCallback;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.AppJunkCleaner;
import nc.renaelcrepus.appcache.DataChangeListener;
import nc.renaelcrepus.appcache.DetailDataHolder;
import nc.renaelcrepus.appcache.EventLogger;
import nc.renaelcrepus.appcache.ExpandableGroupAdapter;
import nc.renaelcrepus.appcache.FadeItemAnimator;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import nc.renaelcrepus.appcache.MediaScanner;
import nc.renaelcrepus.appcache.FileUtils;
import nc.renaelcrepus.appcache.GroupSelectionListener;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.JunkCategoryItem;
import nc.renaelcrepus.appcache.JunkGroupItem;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.RemoteListener;
import nc.renaelcrepus.appcache.ResetAction;
import nc.renaelcrepus.appcache.PermissionRequester;
import nc.renaelcrepus.appcache.CacheAction;
import nc.renaelcrepus.appcache.SpecialCleanImageItem;
import nc.renaelcrepus.appcache.SpecialCleanLauncher;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.Timestamp;

/**
 * Most work is done by the public static helpers, which take the activity as a parameter, and by
 * anonymous callbacks that reach back into its public fields, so those fields act as the screen's
 * shared state.
 */
public final class SpecialCleanActivity extends BaseDialogActivity {

    /**
     * Name of the int intent extra that onCreate reads into entryType; it is assigned once, in the
     * static initializer, when the class loads.
     */
    public static final String EXTRA_ENTRY_TYPE;
    /**
     * 1 and 2 select their own scan mode, strings, logo and preference keys; any other value,
     * including 0, gets the remaining mode and keys. onCreate uses 1 when there is no intent or no
     * extra.
     */
    public int entryType;
    /**
     * The same list object is passed to the ItemAdapter constructor, and its order is the display
     * order. The clean group is added at index 0, which slideOutRecycler depends on when it
     * animates the view at position 0.
     */
    public final ArrayList<AbstractRecyclerItem<?>> items = StringBuilders.newArrayList();
    public ItemAdapter<AbstractRecyclerItem<?>> adapter;
    /**
     * Runs the scan and posts its callbacks through a Handler on the main looper, so onJunkFound
     * and onFinished can touch views directly. onDestroy marks it destroyed and clears that
     * handler.
     */
    public final AppJunkCleaner taskRunner = new AppJunkCleaner(new Handler(Looper.getMainLooper()));
    /**
     * This field and the four group items below are created only when entryType is not 2; when it
     * is 2 they stay null, and every routing path checks for null and skips the add.
     */
    public SpecialCleanImageItem videoItem;
    public JunkGroupItem audioItem;
    public JunkGroupItem imageItem;
    public JunkGroupItem saveFileItem;
    public JunkGroupItem emojiItem;
    /**
     * Bytes shown in the size labels. onJunkFound adds to it for each file it counts;
     * recalculateTotalSize rebuilds it from the items after removals or a clean.
     */
    public long totalSize;
    public Toolbar toolbar;
    public TextView sizeLabel;
    public TextView sizeUnitLabel;
    public RecyclerView recyclerView;
    /**
     * Holds the selected junk categories; its selected size sets the action button and its total
     * size is what onFinished stores.
     */
    public ExpandableGroupAdapter cleanGroup;

    /**
     * True from the start of startScan until the end of onFinished; shouldBlockTouch returns it so
     * the touch view consumes input while a scan runs.
     */
    public boolean isScanning;

    /**
     * Set per entry type in onCreate before any list item is built, then passed to each item
     * constructor and joined into event names.
     */
    public String statTag = "";
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity; startClean uses it for the delayed slide-out and done-page steps.
     */
    public final Handler handler = new Handler();
    public BottomButtonLayout bottomButtonLayout;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Done once at class load so the extra name is ready before onCreate reads it.
        EXTRA_ENTRY_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Sorts a junk file into the video, image, audio or saved-file group by its extension.
    public static final void routeJunkInfo(SpecialCleanActivity activity, AppJunkInfo info) {
        // The path is split on a separator and the last piece is taken as the extension. A path
        // with no separator gives a single piece and is treated as a saved file.
        List list = StringUtils.split(info.filePath, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
        JunkGroupItem target;
        if (list.size() <= 1) {
            target = activity.saveFileItem;
            if (target == null) {
                return;
            }
        } else {
            String extension = (String) list.get(list.size() - 1);
            Locale locale = Locale.ENGLISH;
            Preconditions.requireNotNullMessage(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String lowerExtension = extension.toLowerCase(locale);
            Preconditions.requireNotNullMessage(lowerExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Video is tested first, so an extension found in both the video set and another set
            // counts as video. The video item is a SpecialCleanImageItem, not a JunkGroupItem, so
            // it needs its own branch and return.
            if (MediaScanner.videoExtensions.contains(lowerExtension)) {
                SpecialCleanImageItem video = activity.videoItem;
                if (video == null) {
                    return;
                }
                video.addJunkInfo(info);
                return;
            }
            // After video, image is checked before audio; an extension in neither set falls to the
            // saved-file item.
            if (MediaScanner.imageExtensions.contains(lowerExtension)) {
                target = activity.imageItem;
            } else if (MediaScanner.audioExtensions.contains(lowerExtension)) {
                target = activity.audioItem;
            } else {
                target = activity.saveFileItem;
            }
            // Null only when onCreate skipped the group items, which happens for entry type 2; the
            // file is then dropped from the lists here.
            if (target == null) {
                return;
            }
        }
        target.addJunkInfo(info);
    }

    /**
     * Click handler for the flash button. From API 23 on, runtime permissions are checked; a
     * result other than PERMISSION_GRANTED (0) starts a request with request code 0, and
     * onRequestPermissionsResult decides whether to start cleaning. Below API 23, or when already
     * granted, cleaning starts at once.
     */
    public static final void onCleanClick(SpecialCleanActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            activity.requestPermissions(new String[]{}, 0);
        } else {
            activity.startClean();
        }
    }

    /**
     * Runs on the plain Thread that startClean starts, so the file system work stays off the main
     * thread. Each non-empty path is passed to FileUtils.delete; empty strings are skipped, and no
     * result is reported back.
     */
    public static final void deleteFiles(ArrayList list) {
        Preconditions.requireNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (String item : (ArrayList<String>) list) {
            Preconditions.requireNotNullMessage(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Skips empty paths so that no File is built from an empty string.
            boolean isEmpty = item.length() == 0;
            if (!isEmpty) {
                FileUtils.INSTANCE.delete(new File(item));
            }
        }
    }

    /**
     * Posted 300 ms after a clean starts. It slides the view at adapter position 0, which is the
     * clean group, to the left by its own width, then removes the group when the animation ends.
     */
    public static final void slideOutRecycler(SpecialCleanActivity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = activity.recyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With no layout manager, or with the first row not laid out (for example, scrolled off
        // screen), nothing animates and removeJunkGroup is not called, so the group stays in the
        // list.
        if (layoutManager == null) {
            return;
        }
        View view = layoutManager.findViewByPosition(0);
        if (view == null) {
            return;
        }
        ViewPropertyAnimatorCompat animate = ViewCompat.animate(view);
        // The offset equals the row's width, so the row moves fully off screen; a 1080 px wide row
        // ends at translationX -1080.
        animate.translationX(-(float) view.getWidth());
        animate.setDuration(200L);
        // Control points (0.4, 0, 0.2, 1) give a curve that speeds up quickly and eases out, over
        // the 200 ms set above.
        animate.setInterpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        // The group is removed only after the slide finishes, so the row does not disappear before
        // it has moved off screen.
        animate.withEndAction(() -> removeJunkGroup(activity));
        animate.start();
    }

    /**
     * Drops the clean group from the shared list and pushes the new list to the adapter; called as
     * the end action of the slide-out animation.
     */
    public static final void removeJunkGroup(SpecialCleanActivity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList items = activity.items;
        ExpandableGroupAdapter cleanGroup = activity.cleanGroup;
        if (cleanGroup == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.remove(cleanGroup);
        ItemAdapter<AbstractRecyclerItem<?>> adapter = activity.adapter;
        if (adapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        adapter.updateDataSet(activity.items, false);
    }

    /**
     * Touch listener for the touch view. Returning true consumes the event under Android's
     * OnTouchListener contract, so input is swallowed while isScanning is set and passes through
     * once onFinished clears it.
     */
    public static final boolean shouldBlockTouch(SpecialCleanActivity activity, View given0, MotionEvent given1) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return activity.isScanning;
    }

    /**
     * Posted 500 ms after a clean starts, when the 200 ms slide that began at 300 ms is due to
     * end. The timestamp's millis field holds the cleaned byte count that startClean added up, and
     * it becomes the done page's pageId.
     */
    public static final void openDonePage(SpecialCleanActivity activity, Timestamp timestamp, String billIdc) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(timestamp, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(billIdc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // If the user has already left, the done page is not opened and finish is not called
        // again.
        if (!activity.isFinishing()) {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            Toolbar toolbar = activity.toolbar;
            if (toolbar == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            doneParam.setTitle(toolbar.getTitle().toString());
            String string = activity.getString(R.string.special_clean_done_subtitle);
            Preconditions.requireNotNullMessage(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setDescription(string);
            doneParam.pageId = timestamp.millis;
            // The done page is started before this activity finishes, so the back stack moves on
            // to it rather than to an empty screen.
            DonePageUtils.INSTANCE.startPreActivity(activity, doneParam, billIdc);
            activity.finish();
        }
    }

    /**
     * Splits the formatted total on a single space into a number and a unit for the two labels. If
     * the formatter returns, say, "12.5 MB", the labels show "12.5" and "MB"; output without
     * exactly one space leaves both labels unchanged.
     */
    public final void updateSizeLabels() {
        List list = StringUtils.split(FileSizeFormatter.INSTANCE.format(totalSize, true), new String[]{" "}, false, 0, 6);

        if (list.size() == 2) {
            TextView textView = sizeLabel;
            if (textView == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textView.setText((CharSequence) list.get(0));
            TextView textView2 = sizeUnitLabel;
            if (textView2 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textView2.setText((CharSequence) list.get(1));
        }
    }

    /**
     * Rebuilds the total from scratch rather than adjusting it, so it stays right after entries
     * are removed in onResume or after a clean. Each item type keeps its size in a different
     * member, hence the instanceof chain; other item types add nothing.
     */
    public final void recalculateTotalSize() {
        this.totalSize = 0L;
        for (AbstractRecyclerItem<?> item : items) {
            if (item instanceof ExpandableGroupAdapter) {
                totalSize += ((ExpandableGroupAdapter) item).getTotalSize();
                continue;
            }
            if (item instanceof JunkGroupItem) {
                totalSize += ((JunkGroupItem) item).totalSize;
                continue;
            }
            if (item instanceof SpecialCleanImageItem) {
                totalSize += ((SpecialCleanImageItem) item).totalSize;
            }
        }
    }

    /**
     * The start time is captured here and read by the callback, which measures the whole scan.
     * isScanning is set before the cleaner starts, so touches are blocked from the first callback
     * on.
     */
    public final void startScan() {
        long startTime = System.currentTimeMillis();
        isScanning = true;
        AppJunkCleaner.CleanCallback clrListener = new AppJunkCleaner.CleanCallback() {
            @Override
            public void onFinished() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        FileSizeFormatter.INSTANCE.format(SpecialCleanActivity.this.totalSize, true));
                SpecialCleanActivity activity = SpecialCleanActivity.this;
                int entryType = activity.entryType;
                ExpandableGroupAdapter scannedGroup = activity.cleanGroup;
                if (scannedGroup == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Only the clean group's total is stored, not totalSize, so files shown only in
                // the media or per-app items are left out of this figure.
                long groupTotalSize = scannedGroup.getTotalSize();
                String sizeKey;
                // Entry type 1 uses KEY_QQ_JUNK_SIZE, 2 uses KEY_SHORT_VIDEO_JUNK_SIZE and any
                // other value KEY_WX_JUNK_SIZE, the same pattern onCreate and startClean use.
                if (entryType != 1) {
                    if (entryType != 2) {
                        sizeKey = SpecialCleanLauncher.KEY_WX_JUNK_SIZE;
                    } else {
                        sizeKey = SpecialCleanLauncher.KEY_SHORT_VIDEO_JUNK_SIZE;
                    }
                } else {
                    sizeKey = SpecialCleanLauncher.KEY_QQ_JUNK_SIZE;
                }
                // Writes through the single-process store named STORE_NAME; an earlier value under
                // the same key is overwritten, not added to.
                ContentObservers.factory.openSingleProcess(SpecialCleanLauncher.STORE_NAME).putLong(sizeKey, groupTotalSize);
                SpecialCleanActivity.this.updateSizeLabels();

                ExpandableGroupAdapter sortedGroup = SpecialCleanActivity.this.cleanGroup;
                if (sortedGroup == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Categories are put in order by compareBySize only after the scan, so entries
                // arrive in discovery order while scanning and are reordered once.
                DensityUtils.sort(sortedGroup.items, ExpandableGroupAdapter::compareBySize);
                SpecialCleanActivity activity1 = SpecialCleanActivity.this;
                ExpandableGroupAdapter finishedGroup = activity1.cleanGroup;
                if (finishedGroup == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Turning checkbox mode off here, and again in startClean, switches the group's
                // rows out of the mode they were in during the scan.
                finishedGroup.checkboxMode = false;

                // Each group item is created with scanning on and is switched off here; per-app
                // items are created with scanning already off in onJunkFound.
                SpecialCleanImageItem video = activity1.videoItem;
                if (video != null) {
                    video.scanning = false;
                }
                JunkGroupItem audio = SpecialCleanActivity.this.audioItem;
                if (audio != null) {
                    audio.scanning = false;
                }
                JunkGroupItem image = SpecialCleanActivity.this.imageItem;
                if (image != null) {
                    image.scanning = false;
                }
                JunkGroupItem saveFile = SpecialCleanActivity.this.saveFileItem;
                if (saveFile != null) {
                    saveFile.scanning = false;
                }
                JunkGroupItem emoji = SpecialCleanActivity.this.emojiItem;
                if (emoji != null) {
                    emoji.scanning = false;
                }
                SpecialCleanActivity activity2 = SpecialCleanActivity.this;
                ItemAdapter<AbstractRecyclerItem<?>> adapter = activity2.adapter;
                if (adapter == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // One refresh after all the flags change, so the list redraws once with the sorted
                // group and finished items.
                adapter.updateDataSet(activity2.items, false);
                // Updates the button text and enabled look to the selected size now that scanning
                // is over.
                SpecialCleanActivity.this.updateActionButton();

                // Cleared last, so touches stay blocked until the list and button are in their
                // final state.
                SpecialCleanActivity.this.isScanning = false;

                // Buckets the scan time at 1 s, 10 s, 20 s and 100 s for the event log. A 12,000
                // ms scan fails the first two tests and lands in the under-20-second branch.
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed < 1000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (elapsed < 10000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (elapsed < 20000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (elapsed < 100000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                Preconditions.concat(SpecialCleanActivity.this.statTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                EventLogger.commit();
            }

            @Override
            public void onJunkFound(AppJunkInfo junkInfo) {
                Preconditions.requireNotNullParameter(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (junkInfo.fileSize <= 0L) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), junkInfo.filePath);
                // Files the cleaner marks as selected go into the clean group, under a category
                // whose title matches the file's fileName; all other files are sorted by fileName
                // in the switch below.
                if (junkInfo.selected) {
                    SpecialCleanActivity activity = SpecialCleanActivity.this;
                    ExpandableGroupAdapter group = activity.cleanGroup;
                    if (group == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    JunkCategoryItem parent = null;
                    // The loop does not break, so if two categories share a title, the last one is
                    // used.
                    for (JunkCategoryItem child : group.items) {
                        if (TextUtils.equals(child.title, junkInfo.fileName)) {
                            parent = child;
                        }
                    }
                    // The first file with a new fileName creates a category that starts selected
                    // and is wired to a GroupSelectionListener on the group, so its checkbox
                    // changes reach the group.
                    if (parent == null) {
                        parent = new JunkCategoryItem(activity, junkInfo.fileName);
                        parent.selected = true;
                        ExpandableGroupAdapter parentGroup = activity.cleanGroup;
                        if (parentGroup == null) {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Preconditions.requireNotNullParameter(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        parentGroup.items.add(parent);
                        parent.selectionListener = new GroupSelectionListener(parentGroup);
                    }
                    Preconditions.requireNotNullParameter(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A linear scan by filePath keeps a file from being listed twice in the same
                    // category. For a new 2,048-byte file, sizeBytes grows by 2,048 and the file
                    // is appended.
                    Iterator<AppJunkInfo> iterator = parent.junkInfos.iterator();
                    boolean exists = false;
                    while (iterator.hasNext()) {
                        if (TextUtils.equals(iterator.next().filePath, junkInfo.filePath)) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        parent.junkInfos.add(junkInfo);
                        parent.sizeBytes += junkInfo.fileSize;
                    }
                    SpecialCleanActivity activity1 = SpecialCleanActivity.this;
                    // Updates the header right away so the size grows as the scan runs.
                    activity1.totalSize += junkInfo.fileSize;
                    activity1.updateSizeLabels();
                    return;
                }
                String category = junkInfo.fileName;
                boolean perAppItem = false;
                // The switch compares hash codes first and then checks equals, so a name that only
                // shares a hash code with a case returns without being counted. Names with no case
                // return through default and do not add to totalSize either.
                switch (category.hashCode()) {
                    case -2115508002:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (SpecialCleanActivity.this.videoItem != null) {
                            SpecialCleanActivity.this.videoItem.addJunkInfo(junkInfo);
                        }
                        break;
                    case -2083081217:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (SpecialCleanActivity.this.imageItem != null) {
                            SpecialCleanActivity.this.imageItem.addJunkInfo(junkInfo);
                        }
                        break;
                    case -2008381255:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        // Files in this category are sorted by extension in routeJunkInfo rather
                        // than sent to one fixed item.
                        SpecialCleanActivity.routeJunkInfo(SpecialCleanActivity.this, junkInfo);
                        break;
                    case -1688539568:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (SpecialCleanActivity.this.emojiItem != null) {
                            SpecialCleanActivity.this.emojiItem.addJunkInfo(junkInfo);
                        }
                        break;
                    case -1234168218:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (SpecialCleanActivity.this.imageItem != null) {
                            SpecialCleanActivity.this.imageItem.addJunkInfo(junkInfo);
                        }
                        break;
                    case -1202749732:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        // This category has no fixed item; the file is handled by the per-app
                        // branch after the switch.
                        perAppItem = true;
                        break;
                    case -698577090:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (SpecialCleanActivity.this.audioItem != null) {
                            SpecialCleanActivity.this.audioItem.addJunkInfo(junkInfo);
                        }
                        break;
                    case -679540765:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (SpecialCleanActivity.this.videoItem != null) {
                            SpecialCleanActivity.this.videoItem.addJunkInfo(junkInfo);
                        }
                        break;
                    case -435987745:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        SpecialCleanActivity.routeJunkInfo(SpecialCleanActivity.this, junkInfo);
                        break;
                    case -262550850:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        perAppItem = true;
                        break;
                    case 689461592:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        SpecialCleanActivity.routeJunkInfo(SpecialCleanActivity.this, junkInfo);
                        break;
                    case 888289212:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (SpecialCleanActivity.this.videoItem != null) {
                            SpecialCleanActivity.this.videoItem.addJunkInfo(junkInfo);
                        }
                        break;
                    case 1477720034:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (SpecialCleanActivity.this.emojiItem != null) {
                            SpecialCleanActivity.this.emojiItem.addJunkInfo(junkInfo);
                        }
                        break;
                    case 1780786337:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (SpecialCleanActivity.this.imageItem != null) {
                            SpecialCleanActivity.this.imageItem.addJunkInfo(junkInfo);
                        }
                        break;
                    case 1794956104:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        perAppItem = true;
                        break;
                    case 1854748366:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (SpecialCleanActivity.this.emojiItem != null) {
                            SpecialCleanActivity.this.emojiItem.addJunkInfo(junkInfo);
                        }
                        break;
                    default:
                        return;
                }
                if (perAppItem) {
                    // One list item per app, kept ordered by app label.
                    SpecialCleanActivity activity = SpecialCleanActivity.this;
                    SpecialCleanImageItem msgItem = null;
                    // No break here either, so when two per-app items share a title the last one
                    // wins.
                    for (AbstractRecyclerItem<?> cleanGroupItem : activity.items) {
                        if (cleanGroupItem instanceof SpecialCleanImageItem) {
                            SpecialCleanImageItem scitem = (SpecialCleanImageItem) cleanGroupItem;
                            if (Preconditions.areEqual(junkInfo.appLabel, scitem.title)) {
                                msgItem = scitem;
                            }
                        }
                    }
                    if (msgItem == null) {
                        // The constructor gets view type 7 when the file's packageName equals one
                        // particular name, and 6 for all other packages.
                        boolean isSpecialPackage = Preconditions.areEqual(junkInfo.packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Toolbar toolbar = activity.toolbar;
                        if (toolbar == null) {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        String title = toolbar.getTitle().toString();
                        msgItem = new SpecialCleanImageItem(activity, isSpecialPackage ? 7 : 6, junkInfo.appLabel, title, activity.statTag);
                        msgItem.scanning = false;
                        // itemPos ends as the index of the last SpecialCleanImageItem whose title
                        // compares lower than appLabel, and the new item is inserted there, which
                        // moves that item down one place. The video item is also a
                        // SpecialCleanImageItem, so its title counts. If no title compares lower,
                        // the new item is appended.
                        int itemPos = -1;
                        int size = activity.items.size();
                        for (int pos = 0; pos < size; pos++) {
                            Object requireItem = activity.items.get(pos);
                            Preconditions.requireNotNullMessage(requireItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            AbstractRecyclerItem<?> pItem = (AbstractRecyclerItem<?>) requireItem;
                            if (pItem instanceof SpecialCleanImageItem && junkInfo.appLabel.compareTo(((SpecialCleanImageItem) pItem).title) > 0) {
                                itemPos = pos;
                            }
                        }
                        if (itemPos != -1) {
                            activity.items.add(itemPos, msgItem);
                        } else {
                            activity.items.add(msgItem);
                        }
                    }
                    msgItem.addJunkInfo(junkInfo);
                }
                // Reached for every name matched in the switch, so the total grows even when the
                // target item was null and the file was not added.
                SpecialCleanActivity activity = SpecialCleanActivity.this;
                activity.totalSize += junkInfo.fileSize;
                activity.updateSizeLabels();
            }
        };

        // Entry type 1 runs MODE_QQ, 2 runs MODE_MM, and 0 or any other value uses the remaining
        // mode, which matches the default keys and strings used elsewhere.
        int entryType = this.entryType;
        if (entryType != 0) {
            if (entryType == 1) {
                taskRunner.clean(AppJunkCleaner.MODE_QQ, clrListener);
                return;
            }
            if (entryType == 2) {
                taskRunner.clean(AppJunkCleaner.MODE_MM, clrListener);
                return;
            }
        }
        taskRunner.clean(AppJunkCleaner.MODE_WECHAT, clrListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppJunkCleaner runner = this.taskRunner;
        runner.destroyed = true;
        runner.mainHandler.removeCallbacksAndMessages(null);
        AppJunkCallback.CleanCallbackStub listener = runner.pendingListener;
        runner.pendingListener = null;

        // A detached listener is wrapped and handed on. If a RemoteListener is already there, it
        // is used at once; if not, CleanService is bound with flag 1 (BIND_AUTO_CREATE), and the
        // ResetAction runs through the connection.
        if (listener != null) {
            CallbackInvoker cb = new CallbackInvoker(listener);
            Preconditions.requireNotNullParameter(cb, StringDecoder.decode(new byte[]{}, new byte[]{}));
            RemoteListener remoteListener = CacheAction.listener;
            if (remoteListener != null) {
                cb.transform(remoteListener);
            } else {
                ResetAction resetAction = new ResetAction(cb);
                Context context = BaseApplication.appContext;
                Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context context2 = BaseApplication.appContext;
                Preconditions.requireNotNullMessage(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                context2.bindService(intent, new BoundServiceConnection(resetAction), 1);
            }
        }

        // Releases each displayed item that is an AdapterItem, so resources those rows hold do not
        // outlive the activity.
        ItemAdapter adapter = this.adapter;
        if (adapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        for (AbstractRecyclerItem item : (List<AbstractRecyclerItem>) adapter.getCurrentItems()) {
            if (item instanceof AdapterItem) {
                ((AdapterItem) item).release();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        List<AppJunkInfo> needRemoveItems = new ArrayList<>(DetailDataHolder.pendingItems);
        if (!needRemoveItems.isEmpty()) {
            DetailDataHolder.pendingItems.clear();
            Iterator<AppJunkInfo> iterator = needRemoveItems.iterator();
            while (iterator.hasNext()) {
                FileJunkInfo item = (AppJunkInfo) iterator.next();
                ItemAdapter adapter = this.adapter;
                if (adapter == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Goes over the adapter's current items, not the items field, and tries each
                // pending file against every media and per-app item.
                for (AbstractRecyclerItem groupItem : (List<AbstractRecyclerItem>) adapter.getCurrentItems()) {
                    if (groupItem instanceof SpecialCleanImageItem) {
                        SpecialCleanImageItem scgroupItem = (SpecialCleanImageItem) groupItem;
                        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The size is taken away only when the remove succeeds, so a file missing
                        // from an item does not change that item's total. A 4,096-byte file
                        // removed from an item holding 10,000 bytes leaves 5,904.
                        if (scgroupItem.items.remove(item)) {
                            scgroupItem.totalSize -= item.fileSize;
                        }
                        continue;
                    }
                    // Clean group categories are not checked here; only SpecialCleanImageItem and
                    // JunkGroupItem entries lose files.
                    if (groupItem instanceof JunkGroupItem) {
                        JunkGroupItem junkItem = (JunkGroupItem) groupItem;
                        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (junkItem.junkInfos.remove(item)) {
                            junkItem.totalSize -= item.fileSize;
                        }
                    }
                }
            }

            ItemAdapter<AbstractRecyclerItem<?>> adapter1 = this.adapter;
            if (adapter1 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // One refresh after all removals, then the header total is rebuilt from the updated
            // items.
            adapter1.updateDataSet(items, false);
            recalculateTotalSize();
            updateSizeLabels();
        }
    }

    /**
     * Reads the group's selected size twice, once for the button's enabled style and once for its
     * label. With nothing selected, setPositive gets false and the label shows the zero size as
     * formatted.
     */
    public final void updateActionButton() {
        ExpandableGroupAdapter cleanGroup = this.cleanGroup;
        if (cleanGroup == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        long selectedSize = cleanGroup.getSelectedSize();
        BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        bottomButtonLayout.setPositive(selectedSize > 0L);

        BottomButtonLayout bottomButtonLayout1 = this.bottomButtonLayout;
        if (bottomButtonLayout1 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Button btn = bottomButtonLayout1.getFlashButton();
        Object[] formatArgs = new Object[1];
        FileSizeFormatter formatter = FileSizeFormatter.INSTANCE;
        ExpandableGroupAdapter cleanGroup1 = this.cleanGroup;
        if (cleanGroup1 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        formatArgs[0] = formatter.format(cleanGroup1.getSelectedSize(), true);
        // The formatted size is the only argument to the action string.
        btn.setText(getString(R.string.wx_clean_delete_junk_action, formatArgs));
    }

    /**
     * The Timestamp's millis field is used as a byte counter here. Only categories marked selected
     * add their sizeBytes and their file paths; unselected categories, and files shown only in the
     * media or per-app items, are not deleted.
     */
    public final void startClean() {
        Timestamp cl1 = new Timestamp();
        ArrayList<String> path = new ArrayList<>();
        ExpandableGroupAdapter selItem = cleanGroup;
        if (selItem == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        for (JunkCategoryItem selectItem : selItem.items) {
            if (selectItem.selected) {
                cl1.millis += selectItem.sizeBytes;
                Iterator<AppJunkInfo> iterator = selectItem.junkInfos.iterator();
                while (iterator.hasNext()) {
                    path.add(iterator.next().filePath);
                }
            }
        }

        long cleanedSize = cl1.millis;
        // With nothing selected, nothing is stored, animated or deleted, and the screen stays
        // open; the event below is still logged.
        if (cleanedSize > 0L) {
            String sizeKey;
            int entryType = this.entryType;
            // The per-mode cleaned-size key is picked with the same 1, 2, other pattern as the
            // junk-size key in onFinished.
            if (entryType != 1) {
                if (entryType != 2) {
                    sizeKey = SpecialCleanLauncher.KEY_WX_CLEANED_SIZE;
                } else {
                    sizeKey = SpecialCleanLauncher.KEY_SHORT_VIDEO_CLEANED_SIZE;
                }
            } else {
                sizeKey = SpecialCleanLauncher.KEY_QQ_CLEANED_SIZE;
            }
            ContentObservers store = ContentObservers.factory.openSingleProcess(SpecialCleanLauncher.STORE_NAME);
            store.putLong(sizeKey, cleanedSize);
            String totalKey = SpecialCleanLauncher.KEY_TOTAL_CLEANED_SIZE;
            // The per-mode key keeps only the latest clean, while the total key adds up across
            // cleans: an earlier 1,000,000 plus 250,000 cleaned now gives 1,250,000. A missing
            // value counts as 0.
            store.putLong(totalKey, store.getLong(totalKey, 0L) + cleanedSize);

            ExpandableGroupAdapter selItem2 = cleanGroup;
            if (selItem2 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Checkbox mode is turned off and the list, header and button are refreshed before the
            // group slides away.
            selItem2.checkboxMode = false;
            ItemAdapter<AbstractRecyclerItem<?>> adapter2 = adapter;
            if (adapter2 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            adapter2.updateDataSet(items, false);
            recalculateTotalSize();
            updateSizeLabels();
            updateActionButton();

            int entryType1 = this.entryType;
            String tag = entryType1 != 1
                    ? entryType1 != 2 ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});

            // Order matters: the slide starts at 300 ms and lasts 200 ms, so the done page opens
            // at 500 ms, as the slide ends, and finishes this activity.
            handler.postDelayed(() -> slideOutRecycler(this), 300L);
            handler.postDelayed(() -> openDonePage(this, cl1, tag), 500L);

            // Deletion runs on its own thread and does not wait for the animations or the done
            // page; the thread holds only the path list.
            new Thread(() -> deleteFiles(path)).start();
        }

        // Buckets the cleaned bytes for the event log at 100, 500, 1,000 and 5,000 MiB
        // (104,857,600 is 100 × 1,048,576). A 300 MiB clean fails the first test and lands in the
        // second branch.
        long msize = cl1.millis;
        if (msize <= 104857600L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (msize <= 524288000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (msize <= 1048576000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (msize <= 5242880000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        Preconditions.concat(statTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        EventLogger.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_special_clean_home);
        Intent intent = getIntent();
        // A missing intent or a missing extra both give entry type 1.
        this.entryType = intent == null ? 1 : intent.getIntExtra(EXTRA_ENTRY_TYPE, 1);
        StatusBarTint statusBarTintCompat = StatusBarTint.FACTORY.create(this);
        // Makes the status bar transparent and tints it with the primary green color; the padding
        // set next uses the status bar's height.
        statusBarTintCompat.makeStatusBarTransparent();
        statusBarTintCompat.setStatusBarTint(ContextCompat.getColor(this, R.color.primary_green));
        statusBarTintCompat.applyDimmedTint();
        findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3).setPadding(0, StatusBarTint.FACTORY.getStatusBarHeight(), 0, 0);
        View viewById = findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3p);
        Preconditions.requireNotNullMessage(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar castToolbar = (Toolbar) viewById;
        this.toolbar = castToolbar;
        if (castToolbar == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The toolbar becomes the action bar, so its title is used later as the done page title
        // and as a label passed to each item.
        setSupportActionBar(castToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow; onOptionsItemSelected finishes the activity when it is pressed.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View viewById2 = findViewById(R.id.logo_image_view);
        Preconditions.requireNotNullMessage(viewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView appCompatImageView = (AppCompatImageView) viewById2;
        View viewById3 = findViewById(R.id.tip_label);
        Preconditions.requireNotNullMessage(viewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = (TextView) viewById3;

        // Each entry type sets its own statTag, toolbar title, tip text and logo. The branch for
        // types other than 1 and 2 also checks extras and, on a match, commits one of two
        // notification events.
        int entryType = this.entryType;
        if (entryType != 1) {
            if (entryType != 2) {
                this.statTag = StringDecoder.decode(new byte[]{}, new byte[]{});
                Toolbar toolbar = this.toolbar;
                if (toolbar == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                toolbar.setTitle(getString(R.string.wx_clean_main_toolbar_title));
                textView.setText(getString(R.string.wx_clean_main_clean_tip));
                appCompatImageView.setImageResource(R.drawable.svg_special_clean_wx_logo);
                String fromExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String notificationType = "";
                // A missing from-extra is compared as an empty string, so no null check is needed
                // before the comparison.
                if (Preconditions.areEqual(fromExtra == null ? "" : fromExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    String intentStr = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (intentStr != null) {
                        notificationType = intentStr;
                    }
                    if (Preconditions.areEqual(notificationType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        EventLogger.commit();
                    } else if (Preconditions.areEqual(notificationType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        EventLogger.commit();
                    }
                }
            } else {
                this.statTag = StringDecoder.decode(new byte[]{}, new byte[]{});
                Toolbar toolbar = this.toolbar;
                if (toolbar == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                toolbar.setTitle(getString(R.string.special_clean_main_toolbar_title_short_video));
                textView.setText(getString(R.string.special_clean_main_clean_tip_short_video));
                appCompatImageView.setImageResource(R.drawable.svg_special_clean_short_video);
            }
        } else {
            this.statTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            Toolbar toolbar = this.toolbar;
            if (toolbar == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            toolbar.setTitle(getString(R.string.special_clean_main_toolbar_title_qq));
            textView.setText(getString(R.string.special_clean_main_clean_tip_qq));
            appCompatImageView.setImageResource(R.drawable.svg_special_clean_qq_logo);
        }

        View viewById5 = findViewById(R.id.size_label);
        Preconditions.requireNotNullMessage(viewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeLabel = (TextView) viewById5;
        View viewById6 = findViewById(R.id.size_unit_label);
        Preconditions.requireNotNullMessage(viewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeUnitLabel = (TextView) viewById6;
        // The adapter wraps the items field itself, so later changes to the list are shown once
        // updateDataSet is called.
        this.adapter = new ItemAdapter<>(items);

        int entryType1 = this.entryType;
        // The group's subtitle follows the same 1, 2, other pattern as the rest of the entry-type
        // choices.
        String subtitle = getString(entryType1 != 1
                ? entryType1 != 2 ? R.string.wx_clean_safe_clean_subtitle
                : R.string.short_video_clean_safe_clean_subtitle : R.string.qq_clean_safe_clean_subtitle);
        Preconditions.requireNotNullMessage(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ExpandableGroupAdapter expandableGroupAdapter = new ExpandableGroupAdapter(this, subtitle);
        this.cleanGroup = expandableGroupAdapter;
        // Any data change in the group, such as a checkbox toggle, refreshes the list and the
        // action button, so the button's size stays in step with the selection.
        expandableGroupAdapter.setListener(new DataChangeListener() {
            @Override
            public void onDataChanged() {
                SpecialCleanActivity activitys = SpecialCleanActivity.this;
                ItemAdapter<AbstractRecyclerItem<?>> itemAdapter = activitys.adapter;
                if (itemAdapter == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                itemAdapter.updateDataSet(activitys.items, false);
                SpecialCleanActivity.this.updateActionButton();
            }
        });

        ExpandableGroupAdapter group = this.cleanGroup;
        if (group == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Added first, so the group is at position 0; slideOutRecycler depends on this.
        items.add(group);
        // Group items are built only when entryType is not 2; when it is 2, the screen shows the
        // clean group plus any per-app items created during the scan.
        if (this.entryType != 2) {
            String string2 = getString(R.string.wx_clean_video_title);
            Preconditions.requireNotNullMessage(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Toolbar toolbar = this.toolbar;
            if (toolbar == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            String string3 = toolbar.getTitle().toString();
            // View types used: 1 video, 3 image, 2 audio, 4 saved files and 5 emoji. Each item
            // gets the toolbar title and statTag, which are already set by this point.
            SpecialCleanImageItem videoItem2 = new SpecialCleanImageItem(this, 1, string2, string3, statTag);
            videoItem = videoItem2;
            Preconditions.requireNotNull(videoItem2);
            items.add(videoItem2);
            String string4 = getString(R.string.wx_clean_image_title);
            Preconditions.requireNotNullMessage(string4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Toolbar toolbar3 = this.toolbar;
            if (toolbar3 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            String string5 = toolbar3.getTitle().toString();
            JunkGroupItem image = new JunkGroupItem(this, 3, string4, string5, statTag);
            imageItem = image;
            Preconditions.requireNotNull(image);
            items.add(image);
            String string6 = getString(R.string.wx_clean_audio_title);
            Preconditions.requireNotNullMessage(string6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Toolbar toolbar4 = this.toolbar;
            if (toolbar4 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            String string7 = toolbar4.getTitle().toString();
            JunkGroupItem audio = new JunkGroupItem(this, 2, string6, string7, statTag);
            audioItem = audio;
            Preconditions.requireNotNull(audio);
            items.add(audio);
            String string8 = getString(R.string.wx_clean_save_file_title);
            Preconditions.requireNotNullMessage(string8, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Toolbar toolbar5 = this.toolbar;
            if (toolbar5 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            String string9 = toolbar5.getTitle().toString();
            JunkGroupItem saveFile = new JunkGroupItem(this, 4, string8, string9, statTag);
            saveFileItem = saveFile;
            Preconditions.requireNotNull(saveFile);
            items.add(saveFile);
            String string10 = getString(R.string.wx_clean_emoji_title);
            Preconditions.requireNotNullMessage(string10, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Toolbar toolbar6 = this.toolbar;
            if (toolbar6 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            String string11 = toolbar6.getTitle().toString();
            JunkGroupItem emoji = new JunkGroupItem(this, 5, string10, string11, statTag);
            this.emojiItem = emoji;
            Preconditions.requireNotNull(emoji);
            // The emoji item starts hidden, but it is still added to the list and can receive
            // files during the scan.
            emoji.setHidden(true);
            ArrayList<AbstractRecyclerItem<?>> arrayList = items;
            JunkGroupItem junkGroupItem6 = this.emojiItem;
            Preconditions.requireNotNull(junkGroupItem6);
            arrayList.add(junkGroupItem6);
        }

        ItemAdapter<AbstractRecyclerItem<?>> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The first data push, after every starting item is in the list.
        itemAdapter.updateDataSet(items);
        View viewById7 = findViewById(R.id.recycler_view);
        Preconditions.requireNotNullMessage(viewById7, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView1 = (RecyclerView) viewById7;
        this.recyclerView = recyclerView1;
        if (recyclerView1 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // A linear layout manager is required, since slideOutRecycler looks up the row at position
        // 0 through it.
        recyclerView1.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ItemAdapter<AbstractRecyclerItem<?>> itemAdapter2 = adapter;
        if (itemAdapter2 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView2.setAdapter(itemAdapter2);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The fade animator handles row changes, such as the group's removal after the slide.
        recyclerView3.setItemAnimator(new FadeItemAnimator());
        View viewById8 = findViewById(R.id.bottom_button_layout);
        Preconditions.requireNotNullMessage(viewById8, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BottomButtonLayout bottomButtonLayout2 = (BottomButtonLayout) viewById8;
        this.bottomButtonLayout = bottomButtonLayout2;
        if (bottomButtonLayout2 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The flash button goes through onCleanClick, which checks permissions before startClean
        // runs.
        bottomButtonLayout2.getFlashButton().setOnClickListener(given0 -> onCleanClick(this, given0));
        findViewById(R.id.touch_view).setOnTouchListener((given0, given1) -> shouldBlockTouch(this, given0, given1));
        // Sets the button's starting state with an empty selection, before any scan results
        // arrive.
        updateActionButton();

        // When requestIfNeeded returns true, a request is under way and the scan waits for
        // onRequestPermissionsResult; when it returns false, the scan starts now.
        if (!PermissionRequester.INSTANCE.requestIfNeeded(this)) {
            startScan();
        }

        EventLogger.log(Preconditions.concat(this.statTag, StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home (up) item finishes the activity; super is still called for every item.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.requireNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // A grant of the first permission compared starts the scan and ends the loop, so later
            // results in the same callback are not checked.
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission) && grantResults[i] == 0) {
                startScan();
                break;
            }
            // A grant of the second permission compared starts cleaning, and the loop goes on to
            // the next result.
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission) && grantResults[i] == 0) {
                startClean();
            }
        }
    }

}
