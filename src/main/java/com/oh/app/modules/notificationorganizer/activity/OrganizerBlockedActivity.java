/*
 * Shows the notifications the organizer has blocked, lets the user tick entries and clear them,
 * and keeps the list in step with BlockedNotificationProvider. Rows are fetched on
 * ExecutorHolder.executor by queryBlocked, which posts refreshItems onto handler. refreshItems
 * rebuilds OrganizerListItem rows and restores each row's checked state from the unchecked ids
 * that saveBlockedIds stores under blockedKey. Row checks, select-all and swipes each end by
 * refreshing the clean button and re-saving those ids. Deletes run in the background. A
 * ContentObserver reloads the list whenever the provider changes, except while cleaning is set.
 * After a clean, a done page is shown and the activity finishes.
 */
package com.oh.app.modules.notificationorganizer.activity;

import androidx.core.content.ContextCompat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.notificationorganizer.NotificationOrganizerBarProvider;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;
import com.oh.app.view.RobotoMediumTextView;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BlockedEntry;
import nc.renaelcrepus.appcache.BlockedPackageStore;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.ModelEvent;
import nc.renaelcrepus.appcache.NotificationAccess;
import nc.renaelcrepus.appcache.OrganizerListItem;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;
import nc.renaelcrepus.appcache.TaskExecutor;

public class OrganizerBlockedActivity extends BaseDialogActivity {

    public Button cleanButton;
    public ImageView cleanButtonBackground;
    public ItemAdapter<AbstractRecyclerItem<?>> adapter;
    /**
     * Set to true when the clean button starts removing rows, and only ever set to true in this
     * class. While it is true, provider notifications caused by the clean's own deletes do not
     * rebuild the list during the removal animation.
     */
    public boolean cleaning;
    public CheckBox selectAllCheckBox;
    /**
     * Stays null until showTip runs, so every reader checks it for null first.
     */
    public View tipContainer;
    public View emptyView;
    public View adArea;
    public ViewGroup headerView;
    public ViewGroup adContainer;
    public TextView headerTextView;
    /**
     * Cache from view id to view, filled by findCachedView. Only non-null lookups are stored.
     */
    public Map<Integer, View> my_property = new LinkedHashMap<>();
    public final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String separator = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Used for all four item animation phases in onCreate. It is doubled to 400 ms as the delay
     * before the done page, giving the removal animation time to finish.
     */
    public final long animDuration = 200L;
    public final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String blockedKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created while the activity is constructed on the main thread, so work posted through it
     * (refreshItems, showTip, collapseStatusBar, showDonePage) touches views on the UI thread.
     */
    public final Handler handler = new Handler();

    /**
     * Registered in onCreate for the provider's inserted-rows uri and unregistered in onDestroy.
     */
    public final ContentObserver blockedObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The reload runs on the shared executor rather than on this observer's handler, and
            // is skipped during a clean or while finishing.
            if (!cleaning && !isFinishing()) {
                OrganizerBlockedActivity activity = OrganizerBlockedActivity.this;
                ExecutorHolder.executor.execute(() -> queryBlocked(activity));
            }
        }
    };

    /**
     * Attached to each row by refreshItems. It works out whether every row is now checked. When
     * the row was unchecked, z stays false. Otherwise the loop scans the adapter and breaks at the
     * first unchecked OrganizerListItem, skipping other item types, and z becomes true only if the
     * scan ends. For example, rows checked, checked, unchecked break at index 2, leaving z false.
     */
    public final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (getAdapter().isEmpty()) {
                return;
            }
            boolean z = false;
            if (isChecked) {
                int itemCount = getAdapter().getItemCount();
                int i = 0;
                while (true) {
                    if (i < itemCount) {
                        int i2 = i + 1;
                        AbstractRecyclerItem abstractRecyclerItem = (AbstractRecyclerItem) getAdapter().getItem(i);
                        if ((abstractRecyclerItem instanceof OrganizerListItem) && !((OrganizerListItem) abstractRecyclerItem).checked) {
                            break;
                        } else {
                            i = i2;
                        }
                    } else {
                        z = true;
                        break;
                    }
                }
            }
            // updateHeader sets the select-all box with its listener detached, so syncing the box
            // here does not re-check or uncheck every row.
            updateHeader(getAdapter().getItemCount(), z);
            updateCleanButton();
            saveBlockedIds(OrganizerBlockedActivity.this);
        }
    };

    /**
     * Copies the box's state onto every OrganizerListItem by writing the field directly.
     * notifyDataSetChanged then redraws all rows, because no per-item change is signalled.
     */
    public final CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (getAdapter().isEmpty()) {
                return;
            }
            if (isChecked) {
                int itemCount = getAdapter().getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    AbstractRecyclerItem abstractRecyclerItem = (AbstractRecyclerItem) getAdapter().getItem(i);
                    if (abstractRecyclerItem instanceof OrganizerListItem) {
                        OrganizerListItem organizerListItem = (OrganizerListItem) abstractRecyclerItem;
                        if (!organizerListItem.checked) {
                            organizerListItem.checked = true;
                        }
                    }
                }
            } else {
                int itemCount2 = getAdapter().getItemCount();
                for (int i2 = 0; i2 < itemCount2; i2++) {
                    AbstractRecyclerItem abstractRecyclerItem2 = (AbstractRecyclerItem) getAdapter().getItem(i2);
                    if (abstractRecyclerItem2 instanceof OrganizerListItem) {
                        OrganizerListItem organizerListItem2 = (OrganizerListItem) abstractRecyclerItem2;
                        if (organizerListItem2.checked) {
                            organizerListItem2.checked = false;
                        }
                    }
                }
            }
            getAdapter().notifyDataSetChanged();
            updateCleanButton();
            saveBlockedIds(OrganizerBlockedActivity.this);
        }
    };

    /**
     * A tap opens whatever the blocked notification pointed to. A swipe drops the row from the
     * list and deletes its provider record.
     */
    public final class BlockedItemListener implements ItemAdapter.ItemClickListener, ItemAdapter.ItemSwipeListener {

        public BlockedItemListener() {
        }

        /**
         * Runs on the executor after a swipe. It deletes the provider row whose selection matches
         * the entry's id, which is passed as the single selection argument.
         */
        public static final void deleteBlockedRecord(AbstractRecyclerItem abstractRecyclerItem, OrganizerBlockedActivity organizerBlockedActivity) {
            OrganizerListItem organizerListItem = (OrganizerListItem) abstractRecyclerItem;
            int delete = organizerBlockedActivity.getContentResolver().delete(BlockedNotificationProvider.uris.getInsertedUri(organizerBlockedActivity),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    new String[]{String.valueOf(organizerListItem.item.id)});
        }

        /**
         * Out-of-range positions and non-row items do nothing. Every path returns false.
         */
        @Override
        public boolean onItemClick(View view, int position) {
            String str = logTag;
            if (position >= 0 && position < getAdapter().getItemCount()) {
                AbstractRecyclerItem abstractRecyclerItem = (AbstractRecyclerItem) getAdapter().getItem(position);
                if (!(abstractRecyclerItem instanceof OrganizerListItem)) {
                    return false;
                }
                BlockedEntry blockedEntry = ((OrganizerListItem) abstractRecyclerItem).item;
                PendingIntent pendingIntent = blockedEntry.contentIntent;
                if (pendingIntent != null) {
                    try {
                        pendingIntent.send();
                        return false;
                    } catch (PendingIntent.CanceledException e) {
                        // fall back to launching the app below
                    }
                }
                // Reached when the entry has no contentIntent or sending it threw
                // CanceledException.
                launchPackage(OrganizerBlockedActivity.this, blockedEntry.packageName);
            }
            return false;
        }

        /**
         * The UI and the saved ids are updated on the main thread first, and the provider delete
         * follows in the background. The swipe direction is not used.
         */
        @Override
        public void onItemSwipe(int itemPosition, int direction) {
            String str = logTag;
            if (itemPosition >= 0 && itemPosition < getAdapter().getItemCount()) {
                AbstractRecyclerItem adapterItem = getAdapter().getItem(itemPosition);
                AbstractRecyclerItem organizerListItem;
                if (adapterItem instanceof OrganizerListItem) {
                    organizerListItem = (OrganizerListItem) adapterItem;
                } else {
                    organizerListItem = null;
                }
                if (organizerListItem == null) {
                    return;
                }
                getAdapter().removeItem(itemPosition);
                OrganizerBlockedActivity activity = OrganizerBlockedActivity.this;
                // 0 is View.VISIBLE and 8 is View.GONE, so the empty view appears once the last
                // row is swiped away.
                activity.emptyView.setVisibility(activity.getAdapter().isEmpty() ? 0 : 8);
                updateCleanButton();
                saveBlockedIds(OrganizerBlockedActivity.this);
                ThreadPoolExecutor executor = ExecutorHolder.executor;
                OrganizerBlockedActivity activity1 = OrganizerBlockedActivity.this;
                AbstractRecyclerItem removedItem = organizerListItem;
                // The removed item is captured for the task because it is no longer in the adapter
                // by the time the task runs.
                executor.execute(() -> deleteBlockedRecord(removedItem, activity1));
            }
        }

        @Override
        public void onActionStateChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }
    }

    /**
     * Does nothing if the package has no launcher intent. FLAG_ACTIVITY_NEW_TASK is required
     * because the start goes through the application context, not an activity. Start failures are
     * printed and swallowed.
     */
    public static final void launchPackage(OrganizerBlockedActivity organizerBlockedActivity, String packageName) {
        Intent launchIntent = organizerBlockedActivity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                organizerBlockedActivity.getApplicationContext().startActivity(launchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * i is the AppBarLayout's vertical offset, which grows negative as the bar collapses. Once |i|
     * reaches the total scroll range, the toolbar gets 4 dp of elevation, and otherwise none. With
     * a range of 200, an offset of -200 gives 4 dp and -150 gives 0.
     */
    public static final void updateToolbarElevation(OrganizerBlockedActivity organizerBlockedActivity, AppBarLayout appBarLayout, int i) {
        ViewGroup toolbar;
        float elevation;
        if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            toolbar = (Toolbar) organizerBlockedActivity.findCachedView(R.id.toolbar);
            elevation = DensityUtils.dp(4);
        } else {
            toolbar = (Toolbar) organizerBlockedActivity.findCachedView(R.id.toolbar);
            elevation = 0.0f;
        }
        toolbar.setElevation(elevation);
    }

    /**
     * Posted after a clean. It is skipped if the activity is already finishing, and it finishes
     * the activity itself after starting the done page.
     */
    public static final void showDonePage(OrganizerBlockedActivity organizerBlockedActivity) {
        if (organizerBlockedActivity.isFinishing()) {
            return;
        }
        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        doneParam.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
        DonePageUtils.INSTANCE.startPreActivity(organizerBlockedActivity, doneParam,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        organizerBlockedActivity.finish();
    }

    /**
     * Calls a no-argument method, looked up by reflection on a class loaded by name, on a system
     * service. Any failure is printed and ignored so that the delete on the organizer bar
     * provider's uri below still runs.
     */
    public static final void collapseStatusBar(OrganizerBlockedActivity organizerBlockedActivity) {
        try {
            Object systemService = organizerBlockedActivity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Class<?> statusBarClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = statusBarClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            method.invoke(systemService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NotificationOrganizerBarProvider.UriHelper companion = NotificationOrganizerBarProvider.uriHelper;
        Context context = BaseApplication.appContext;
        Uri uri = companion.buildUri(context);
        DensityUtils.deleteUri(uri, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
    }

    /**
     * Called on the executor from onResume and from blockedObserver. It fetches the blocked
     * records, then hands the list to refreshItems on the main thread through handler.
     */
    public static final void queryBlocked(OrganizerBlockedActivity organizerBlockedActivity) {
        ArrayList<BlockedEntry> queryBlockedRecords = BlockedPackageStore.queryBlockedRecords(true);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!queryBlockedRecords.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        TaskExecutor.prepare();
        organizerBlockedActivity.handler.post(() -> refreshItems(queryBlockedRecords, organizerBlockedActivity));
    }

    /**
     * Runs on the main thread. An empty result clears the adapter, hides the header, and lets
     * updateCleanButton show the empty view and disable the button.
     */
    public static final void refreshItems(ArrayList<BlockedEntry> arrayList, OrganizerBlockedActivity organizerBlockedActivity) {
        if (arrayList.isEmpty()) {
            organizerBlockedActivity.getAdapter().updateDataSet(null, false);
            organizerBlockedActivity.updateHeader(0, false);
            organizerBlockedActivity.updateCleanButton();
            return;
        }
        ArrayList<BlockedEntry> arrayList2 = new ArrayList<>();
        arrayList2.addAll(arrayList);
        // Skip the update when the list already shows the same entries
        if (organizerBlockedActivity.getAdapter().getItemCount() == arrayList2.size() + 1) {
            // The adapter is expected to hold one extra leading item, so record i is compared with
            // adapter position i + 1. For example, with 3 records and 4 adapter items, positions 1
            // to 3 are matched by id against records 0 to 2. A full match returns early, which
            // leaves the user's current checks untouched.
            int size = arrayList2.size();
            boolean z = false;
            int i = 0;
            while (true) {
                if (i >= size) {
                    z = true;
                    break;
                }
                int i2 = i + 1;
                AbstractRecyclerItem item = (AbstractRecyclerItem) organizerBlockedActivity.getAdapter().getItem(i2);
                if (!(item instanceof OrganizerListItem) || ((OrganizerListItem) item).item.id != arrayList2.get(i).id) {
                    break;
                }
                i = i2;
            }
            if (z) {
                return;
            }
        }
        ArrayList<OrganizerListItem> arrayList3 = new ArrayList<>();
        ArrayList<Long> arrayList4 = new ArrayList<>();
        ContentObservers store = ContentObservers.factory.openSingleProcess(organizerBlockedActivity.prefsName);
        String str = organizerBlockedActivity.blockedKey;
        CharSequence saved = "";
        // The saved value holds the ids the user left unchecked, and defaults to an empty string.
        CharSequence stored = store.getString(str, "");
        if (stored != null) {
            saved = stored;
        }
        // Split the saved unchecked ids by the separator pattern
        Pattern pattern = Pattern.compile(organizerBlockedActivity.separator);
        StringUtils.checkLimit(0);
        Matcher matcher = pattern.matcher(saved);
        Collection<String> parts;
        // Splits like String.split but keeps trailing empty parts, and yields the whole string as
        // one part when the separator never matches. An empty saved value gives one empty part,
        // which fails to parse below and so adds no id.
        if (!matcher.find()) {
            parts = DensityUtils.listOf(saved.toString());
        } else {
            ArrayList<String> split = new ArrayList<>(10);
            int start = 0;
            do {
                split.add(saved.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            split.add(saved.subSequence(start, saved.length()).toString());
            parts = split;
        }
        String[] array = parts.toArray(new String[0]);
        // Parts that are not valid longs are printed and skipped.
        for (String str2 : array) {
            try {
                arrayList4.add(Long.valueOf(Long.parseLong(str2)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A row starts checked unless its id is in the saved unchecked list, and z2 stays true
        // only if every row is checked. With saved ids [7] and entries 5 and 7, row 5 is checked,
        // row 7 is unchecked, and z2 becomes false.
        boolean z2 = true;
        for (BlockedEntry blockedEntry : arrayList2) {
            boolean z3 = !arrayList4.contains(blockedEntry.id);
            if (z2 && !z3) {
                z2 = false;
            }
            OrganizerListItem organizerListItem = new OrganizerListItem(blockedEntry, z3);
            organizerListItem.checkedListener = organizerBlockedActivity.checkedListener;
            arrayList3.add(organizerListItem);
        }
        // The header counts records, not adapter items.
        organizerBlockedActivity.updateHeader(arrayList2.size(), z2);
        organizerBlockedActivity.getAdapter().updateDataSet((List) arrayList3, false);
        organizerBlockedActivity.updateCleanButton();
    }

    /**
     * Only unchecked ids are stored, because checked is the default that refreshItems applies.
     * When no row is unchecked, an empty string is saved.
     */
    public static final void saveBlockedIds(OrganizerBlockedActivity organizerBlockedActivity) {
        ArrayList<Long> arrayList = new ArrayList<>();
        int itemCount = organizerBlockedActivity.getAdapter().getItemCount();
        for (int i = 0; i < itemCount; i++) {
            AbstractRecyclerItem abstractRecyclerItem = (AbstractRecyclerItem) organizerBlockedActivity.getAdapter().getItem(i);
            if (abstractRecyclerItem instanceof OrganizerListItem) {
                OrganizerListItem organizerListItem = (OrganizerListItem) abstractRecyclerItem;
                if (!organizerListItem.checked) {
                    arrayList.add(Long.valueOf(organizerListItem.item.id));
                }
            }
        }
        ContentObservers store = ContentObservers.factory.openSingleProcess(organizerBlockedActivity.prefsName);
        String str = organizerBlockedActivity.blockedKey;
        String join = TextUtils.join(organizerBlockedActivity.separator, arrayList);
        store.putString(str, join);
    }

    /**
     * A partial removal with no ids does nothing. Any other request is handed to the executor.
     */
    public final void runRemoval(boolean removeAll, List<Long> list) {
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + removeAll
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + list;
        if (!removeAll && list.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        ExecutorHolder.executor.execute(() -> removeBlocked(removeAll, this, list));
    }

    /**
     * With removeAll set, every row under the provider uri is deleted with no selection. Otherwise
     * a selection is built from the ids, starting with list.get(0); runRemoval's empty-list check
     * keeps that read in range. Provider failures in both paths are swallowed.
     */
    public static final void removeBlocked(boolean removeAll, OrganizerBlockedActivity organizerBlockedActivity, List list) {
        if (removeAll) {
            try {
                int delete = BaseApplication.appContext.getContentResolver()
                        .delete(BlockedNotificationProvider.uris.getInsertedUri(organizerBlockedActivity), null, null);
            } catch (Exception e) {
                // nothing to do when the delete fails
            }
            return;
        }
        StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}) + list.get(0));
        int size = list.size();
        for (int i = 1; i < size; i++) {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(String.valueOf(((Number) list.get(i)).longValue()));
        }
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            int delete2 = BaseApplication.appContext.getContentResolver()
                    .delete(BlockedNotificationProvider.uris.getInsertedUri(organizerBlockedActivity),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + sb, null);
        } catch (Exception e2) {
            // nothing to do when the delete fails
        }
    }

    /**
     * Builds the screen before any data arrives; the rows come from the query started in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_block);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        StatusBarTint bg = StatusBarTint.FACTORY.create(this);
        bg.makeStatusBarTransparent();
        bg.applyDimmedTint();
        ViewGroup rootView = (ConstraintLayout) findCachedView(R.id.rootView);
        // Top padding by the status bar height keeps content below the now-transparent status bar.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.emptyView = (RelativeLayout) findCachedView(R.id.notification_block_empty);
        this.cleanButton = (Button) findCachedView(R.id.cleanButton);
        this.cleanButtonBackground = (AppCompatImageView) findCachedView(R.id.clear_button_background);
        this.headerView = (RelativeLayout) findCachedView(R.id.header_view);
        this.headerTextView = (RobotoMediumTextView) findCachedView(R.id.organizer_list_content_text_view);
        this.selectAllCheckBox = (CheckBox) findCachedView(R.id.organizer_list_check_box);
        // Hides the header until the first refresh supplies a count.
        updateHeader(0, false);
        this.adArea = findViewById(R.id.ad_area);
        View findViewById8 = findViewById(R.id.ad_container);
        this.adContainer = (ViewGroup) findViewById8;
        ((AppBarLayout) findCachedView(R.id.appbar)).addOnOffsetChangedListener(
                (appBarLayout, i) -> updateToolbarElevation(this, appBarLayout, i));
        ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        this.adapter = new ItemAdapter<>(null, new BlockedItemListener());
        ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(getAdapter());
        ((RecyclerView) findCachedView(R.id.recyclerView)).setHasFixedSize(true);
        getAdapter().setSwipeEnabled(true);
        getAdapter().setLongPressDragEnabled(true);
        getAdapter().setDisplayHeadersAtStartUp(true);
        getAdapter().showAllHeaders();
        SlideItemAnimator slideItemAnimator = new SlideItemAnimator();
        slideItemAnimator.setAddDuration(this.animDuration);
        slideItemAnimator.setMoveDuration(this.animDuration);
        slideItemAnimator.setChangeDuration(this.animDuration);
        slideItemAnimator.setRemoveDuration(this.animDuration);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setItemAnimator(slideItemAnimator);
        this.cleanButton.setOnClickListener(view -> onCleanClick(this, view));
        // Passing true also delivers changes to uris below the inserted-rows uri.
        getContentResolver().registerContentObserver(BlockedNotificationProvider.uris.getInsertedUri(this), true, this.blockedObserver);
        // The tip is shown half a second after creation when autoEnableKey is set, which is also
        // the default when the key is absent.
        if (BlockedPackageStore.prefs.getBoolean(BlockedPackageStore.autoEnableKey, true)) {
            this.handler.postDelayed(() -> showTip(this), 500L);
        }
    }

    /**
     * Blocks repeat clicks and sets cleaning, then collects the positions and ids of checked rows
     * while counting all rows in i. If every row is checked, everything is deleted and the header
     * reads zero. Otherwise only the listed ids are deleted and the header shows what remains. For
     * example, 5 rows with 2 checked call runRemoval(false, two ids) and set the header to 3. The
     * rows are then animated out, the done page is posted, and the saved unchecked ids are
     * cleared.
     */
    public static final void onCleanClick(OrganizerBlockedActivity organizerBlockedActivity, View view) {
        if (organizerBlockedActivity.getAdapter().isEmpty()) {
            return;
        }
        organizerBlockedActivity.cleanButton.setClickable(false);
        organizerBlockedActivity.cleaning = true;
        ArrayList<Integer> arrayList2 = new ArrayList<>();
        ArrayList<Long> arrayList3 = new ArrayList<>();
        int itemCount = organizerBlockedActivity.getAdapter().getItemCount();
        int i = 0;
        for (int i2 = 0; i2 < itemCount; i2++) {
            AbstractRecyclerItem abstractRecyclerItem = (AbstractRecyclerItem) organizerBlockedActivity.getAdapter().getItem(i2);
            if (abstractRecyclerItem instanceof OrganizerListItem) {
                OrganizerListItem organizerListItem = (OrganizerListItem) abstractRecyclerItem;
                if (organizerListItem.checked) {
                    arrayList2.add(Integer.valueOf(i2));
                    arrayList3.add(Long.valueOf(organizerListItem.item.id));
                }
                i++;
            }
        }
        if (arrayList2.size() == i) {
            organizerBlockedActivity.runRemoval(true, new ArrayList<>());
            organizerBlockedActivity.headerTextView.setText(BaseApplication.appContext.getString(
                    R.string.notification_block_header_view_total, Integer.valueOf(0)));
            // The listener is detached before unchecking, so selectAllListener does not run on the
            // rows being removed.
            organizerBlockedActivity.selectAllCheckBox.setOnCheckedChangeListener(null);
            organizerBlockedActivity.selectAllCheckBox.setChecked(false);
        } else {
            organizerBlockedActivity.runRemoval(false, arrayList3);
            organizerBlockedActivity.updateHeader(i - arrayList2.size(), false);
        }
        ItemAdapter<AbstractRecyclerItem<?>> adapter = organizerBlockedActivity.getAdapter();
        ModelEvent payload = ModelEvent.REM_SUB_ITEM;
        adapter.removeItems(arrayList2, payload);
        organizerBlockedActivity.handler.postDelayed(() -> showDonePage(organizerBlockedActivity),
                organizerBlockedActivity.animDuration * 2);
        ContentObservers.factory.openSingleProcess(organizerBlockedActivity.prefsName).putString(organizerBlockedActivity.blockedKey, "");
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String.valueOf(arrayList2.size());
        TaskExecutor.prepare();
    }

    /**
     * A null result is not cached, so a missing view is looked up again on the next call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> cache = this.my_property;
        View view = cache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                cache.put(i, view);
            }
        }
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_list, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(this.blockedObserver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // A broadcast is sent only when the intent carries this boolean extra as true.
        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            sendBroadcast(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity. The settings item reuses an existing settings activity
        // through CLEAR_TOP and SINGLE_TOP, and other items go to the superclass.
        int itemId = StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item);
        if (itemId != android.R.id.home) {
            if (itemId != R.id.notification_setting) {
                return super.onOptionsItemSelected(item);
            }
            Intent intent = new Intent(this, OrganizerSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return true;
        }
        finish();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set to true here and back to false in onResume once a reload has started.
        BlockedPackageStore.prefs.putBoolean(BlockedPackageStore.lastUpdateKey, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, but only when notification access is granted and the
        // feature is enabled. Otherwise the guide is opened and this activity finishes.
        if (NotificationAccess.isGranted(this) && BlockedPackageStore.isEnabled()) {
            ExecutorHolder.executor.execute(() -> queryBlocked(this));
            BlockedPackageStore.prefs.putBoolean(BlockedPackageStore.lastUpdateKey, false);
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = new Intent(this, OrganizerGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void updateCleanButton() {
        // The empty view shows when the adapter has no items. The button is clickable, and gets
        // its active background, only while at least one row is checked.
        this.emptyView.setVisibility(getAdapter().getItemCount() <= 0 ? 0 : 8);
        int itemCount = getAdapter().getItemCount();
        boolean z = false;
        for (int i = 0; i < itemCount; i++) {
            AbstractRecyclerItem item = (AbstractRecyclerItem) getAdapter().getItem(i);
            if ((item instanceof OrganizerListItem) && ((OrganizerListItem) item).checked) {
                z = true;
            }
        }
        this.cleanButton.setClickable(z);
        Button button2 = this.cleanButton;
        if (z) {
            button2.setBackgroundResource(R.drawable.button_custom);
            this.cleanButtonBackground.setVisibility(View.VISIBLE);
        } else {
            button2.setBackgroundResource(R.drawable.shape_notification_organizer_clear_empty);
            this.cleanButtonBackground.setVisibility(View.GONE);
        }
    }

    /**
     * A count of 0 hides the header and leaves the box alone. Otherwise the count is shown and the
     * box is set with selectAllListener detached, so the change does not rewrite every row.
     */
    public final void updateHeader(int i, boolean z) {
        if (i == 0) {
            this.headerView.setVisibility(View.GONE);
            return;
        }
        this.headerView.setVisibility(View.VISIBLE);
        this.headerTextView.setText(BaseApplication.appContext.getString(
                R.string.notification_block_header_view_total, Integer.valueOf(i)));
        this.selectAllCheckBox.setOnCheckedChangeListener(null);
        this.selectAllCheckBox.setChecked(z);
        this.selectAllCheckBox.setOnCheckedChangeListener(this.selectAllListener);
    }

    public final ItemAdapter<AbstractRecyclerItem<?>> getAdapter() {
        return this.adapter;
    }

    /**
     * When the tip is visible, back dismisses the tip and resets silencing instead of leaving the
     * screen.
     */
    @Override
    public void onBackPressed() {
        boolean z;
        View tip = this.tipContainer;
        if (tip != null && tip.getVisibility() == 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            View view = this.tipContainer;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            BlockedPackageStore.setSilenced(false);
            return;
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Any touch on the tip container hides it. The touch is consumed only when it falls outside
     * the menu view's left, right, top and bottom bounds, so touches over the menu pass through.
     */
    public static final boolean isOutsideTouch(OrganizerBlockedActivity organizerBlockedActivity, View view, View view2, MotionEvent motionEvent) {
        View tip = organizerBlockedActivity.tipContainer;
        if (tip != null) {
            tip.setVisibility(View.GONE);
        }
        BlockedPackageStore.setSilenced(false);
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        return x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom();
    }

    /**
     * Consumes every touch on the inflated tip view, so touching the tip itself does not reach the
     * container's handler and dismiss it.
     */
    public static final boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    public static final void hideTip(OrganizerBlockedActivity organizerBlockedActivity, View view) {
        View tip = organizerBlockedActivity.tipContainer;
        if (tip != null) {
            tip.setVisibility(View.GONE);
        }
        BlockedPackageStore.setSilenced(false);
    }

    /**
     * Skipped when finishing. It tints the status bar and shows the tip container with its dismiss
     * handlers. showTip is posted only from onCreate, so the ViewStub is inflated once.
     * collapseStatusBar follows one second later.
     */
    public static final void showTip(OrganizerBlockedActivity organizerBlockedActivity) {
        if (!organizerBlockedActivity.isFinishing()) {
            StatusBarTint.FACTORY.create(organizerBlockedActivity).setStatusBarTint(
                    ContextCompat.getColor(organizerBlockedActivity, R.color.notification_block_list_tip_statue_bg));
            BlockedPackageStore.setSilenced(false);
            View notificationBlockTipContainer = organizerBlockedActivity.findViewById(R.id.notification_block_tip_container);
            organizerBlockedActivity.tipContainer = notificationBlockTipContainer;
            if (notificationBlockTipContainer != null) {
                notificationBlockTipContainer.setVisibility(View.VISIBLE);
            }
            View tip = organizerBlockedActivity.tipContainer;
            if (tip != null) {
                tip.setBackgroundColor(ContextCompat.getColor(organizerBlockedActivity, R.color.notification_block_list_tip_bg));
            }
            View menuView = organizerBlockedActivity.findViewById(R.id.block_list_menu);
            View tip2 = organizerBlockedActivity.tipContainer;
            if (tip2 != null) {
                tip2.setOnTouchListener((view, motionEvent) -> isOutsideTouch(organizerBlockedActivity, menuView, view, motionEvent));
            }
            View blockListTipView = organizerBlockedActivity.findViewById(R.id.block_list_tip_view);
            ((ViewStub) blockListTipView).inflate().setOnTouchListener(OrganizerBlockedActivity::consumeTouch);
            ((TextView) organizerBlockedActivity.findViewById(R.id.notification_block_list_tip_action))
                    .setOnClickListener(view -> hideTip(organizerBlockedActivity, view));
            organizerBlockedActivity.handler.postDelayed(() -> collapseStatusBar(organizerBlockedActivity), 1000L);
        }
    }
}
