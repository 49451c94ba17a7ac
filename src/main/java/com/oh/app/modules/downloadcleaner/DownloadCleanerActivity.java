/*
 * Scans the device's storage folders for downloaded media files and lets the user select and
 * delete them. A background task walks each root folder returned by MediaScanner.storageDirs,
 * wraps every found MediaFile in a DownloadFileItem and stores the list in cleanItems. It then
 * hands off to the UI thread to build five pager tabs: all items plus four groups by media type,
 * each grouped again by file age. Every item shares a change handler that refreshes the affected
 * lists and recomputes the delete button's size total. The delete button opens a confirmation
 * dialog that removes the selected files and opens the done page with the freed total.
 */
package com.oh.app.modules.downloadcleaner;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.DisplayUtils;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.MediaFile;
import nc.renaelcrepus.appcache.MediaScanner;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.PreviewHeaderAdapter;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;
import nc.renaelcrepus.appcache.Supplier;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.Unit;
import nc.renaelcrepus.appcache.ValueTransform;
import nc.renaelcrepus.appcache.ViewListPagerAdapter;
import nc.renaelcrepus.appcache.DownloadFileItem;
import nc.renaelcrepus.appcache.PermissionRequester;
import nc.renaelcrepus.appcache.SelectionChangeCallback;

public final class DownloadCleanerActivity extends BaseDialogActivity {

    /**
     * Holds only non-null lookups from findViewByIdCached, keyed by view id, in insertion order.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Pages for the ViewPager, in the order createTabRecycler appends them. Each call adds exactly
     * one view, so a full build gives five pages. The list is cleared before each reload,
     * otherwise pages from an earlier scan would pile up.
     */
    public final ArrayList<View> tabViews = new ArrayList<>();
    /**
     * Every file found by the last scan. It is replaced as a whole by the background task, not
     * edited in place; the selected flag on each item drives the delete dialog and the button
     * total.
     */
    public List<DownloadFileItem> cleanItems = new ArrayList<DownloadFileItem>();

    /**
     * Recycler for the "all" tab. This and the four type fields below stay null when their tab has
     * no items, because createTabRecycler then returns null.
     */
    public RecyclerView allRecyclerView;
    public RecyclerView firstTypeRecyclerView;
    public RecyclerView secondTypeRecyclerView;
    public RecyclerView fifthSixthTypeRecyclerView;
    public RecyclerView fourthTypeRecyclerView;

    // Looks up a view by id and remembers it once found.
    public View findViewByIdCached(int i) {
        View view = viewCache.get(i);
        // Only a non-null result is cached, so an id missing from the layout is looked up again on
        // every call.
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                viewCache.put(i, view);
            }
        }
        return view;
    }

    /**
     * Sets up the toolbar, a transparent dimmed status bar and the delete button, then starts the
     * scan only if no permission request is launched; otherwise onActivityResult starts the
     * reload.
     */
    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadcleaner);

        Toolbar toolbar = (Toolbar) findViewByIdCached(R.id.toolbar);
        setSupportActionBar(toolbar);

        StatusBarTint.Factory factory = StatusBarTint.FACTORY;
        StatusBarTint statusBarTint = factory.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        ConstraintLayout root = (ConstraintLayout) findViewByIdCached(R.id.rootView);
        // Top padding equal to the status bar height keeps content below the now transparent
        // status bar.
        root.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        BottomButtonLayout bottomButtonLayout = (BottomButtonLayout) findViewByIdCached(R.id.deleteButtonLayout);
        Button flashButton = bottomButtonLayout.getFlashButton();
        flashButton.setOnClickListener(view -> {
            showDeleteConfirmDialog(DownloadCleanerActivity.this, view);
        });

        // requestIfNeeded returning false means no request was started, so the files can be loaded
        // at once.
        if (!PermissionRequester.INSTANCE.requestIfNeeded(this)) {
            loadCleanFiles();
        }
    }

    /**
     * Starts an asynchronous scan on the shared executor, builds cleanItems off the UI thread,
     * then posts setupTabs to the UI thread. Call it again to rescan; callers clear tabViews
     * first.
     */
    public final void loadCleanFiles() {
        ThreadPoolExecutor executor = ExecutorHolder.executor;
        // Callback given to every DownloadFileItem and run with that item when it changes. The
        // same item sits both in the "all" list and in at most one type list, so both adapters
        // must be refreshed before the button total is updated.
        final class ItemChangeHandler extends LambdaBase implements ValueTransform<DownloadFileItem, Unit> {

            @Override
            public Unit transform(DownloadFileItem item) {
                DownloadFileItem fileItem = (DownloadFileItem) item;
                Preconditions.requireNotNullParameter(fileItem, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // The "all" tab is refreshed for every item, whatever its type.
                RecyclerView rc = allRecyclerView;
                if (rc != null) {
                    final RecyclerView.Adapter adapter = rc.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                // Types 1, 2, 4 and the pair 5 and 6 each have their own tab. Any other type, such
                // as 3, appears only in the "all" tab, so nothing more is refreshed. A null
                // recycler (an empty tab) or a missing adapter is skipped.
                switch (fileItem.media.type) {
                    case 1: {
                        rc = firstTypeRecyclerView;
                        if (rc != null) {
                            final RecyclerView.Adapter adapter2 = rc.getAdapter();
                            if (adapter2 != null) {
                                adapter2.notifyDataSetChanged();
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    case 4: {
                        rc = fourthTypeRecyclerView;
                        if (rc != null) {
                            final RecyclerView.Adapter adapter3 = rc.getAdapter();
                            if (adapter3 != null) {
                                adapter3.notifyDataSetChanged();
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    case 5:
                    case 6: {
                        rc = fifthSixthTypeRecyclerView;
                        if (rc != null) {
                            final RecyclerView.Adapter adapter4 = rc.getAdapter();
                            if (adapter4 != null) {
                                adapter4.notifyDataSetChanged();
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    case 2: {
                        rc = secondTypeRecyclerView;
                        if (rc != null) {
                            final RecyclerView.Adapter adapter5 = rc.getAdapter();
                            if (adapter5 != null) {
                                adapter5.notifyDataSetChanged();
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }

                // Recomputes the selected total after each change so the button text and state
                // follow the selection.
                updateCleanButton(DownloadCleanerActivity.this);
                return Unit.INSTANCE;
            }

            public ItemChangeHandler() {
                super(1);
            }
        }
        final ItemChangeHandler onItemChanged = new ItemChangeHandler();

        // File system work runs on the executor thread; only setupTabs touches views, via
        // runOnUiThread.
        executor.execute(() -> {
            MediaScanner scanner = MediaScanner.INSTANCE;
            List<String> pathPrefixes = MediaScanner.storageDirs;
            final ArrayList<MediaFile> items = new ArrayList<>();
            for (String path : pathPrefixes) {
                File fl = new File(path);
                boolean checked = fl.exists();
                // Roots that do not exist or are not directories are skipped, and so is a root
                // whose listFiles returns null (for example, unreadable).
                if (!checked) continue;
                checked = fl.isDirectory();
                if (!checked) continue;

                File[] dirInfos = fl.listFiles();
                if (dirInfos == null) continue;

                ArrayList<File> dirInfos2 = new ArrayList<>();
                for (File dirInfo : dirInfos) {
                    String dirName = dirInfo.getName();
                    Preconditions.requireNotNullMessage(dirName, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    // Entries directly under a root are kept only when their names do not match
                    // the decoded pattern passed to StringUtils.matchesAny.
                    boolean skip = StringUtils.matchesAny(dirName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2);
                    if (!skip) {
                        dirInfos2.add(dirInfo);
                    }
                }

                // A kept directory is scanned one level deep: only its direct files are passed to
                // the scanner, and deeper subfolders are not entered. A kept entry that is not a
                // directory is scanned directly.
                for (File dirInfo2 : dirInfos2) {
                    checked = dirInfo2.isDirectory();
                    if (checked) {
                        File[] children = dirInfo2.listFiles();
                        Iterable files;
                        if (children == null) {
                            files = null;
                        } else {
                            ArrayList files2 = new ArrayList();
                            for (File j : children) {
                                boolean skip = false;
                                boolean checked2 = j.isFile();
                                if (checked2) {
                                    String dirName2 = j.getName();
                                    Preconditions.requireNotNullMessage(dirName2, StringDecoder.decode(new byte[]{}, new byte[]{}));

                                    skip = StringUtils.matchesAny(dirName2, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2);
                                    // The match result is inverted so a plain file is kept only
                                    // when its name does not match. Non-files keep skip false and
                                    // are never added, so the true value here means "keep", not
                                    // "skip".
                                    skip = !skip;
                                }
                                if (skip) {
                                    files2.add(j);
                                }
                            }
                            files = files2;
                        }
                        // A null listing (unreadable directory) leaves files null and adds nothing
                        // for that folder.
                        checked = (files != null) ? true : false;
                        if (checked) {
                            for (File k : (Iterable<File>) files) {
                                MediaScanner scanner2 = MediaScanner.INSTANCE;
                                Preconditions.requireNotNullMessage(k, StringDecoder.decode(new byte[]{}, new byte[]{}));

                                // scanFile appends any media it recognises to items, which
                                // collects results across all roots.
                                scanner2.scanFile(k, items);
                            }
                        }
                    } else {
                        scanner = MediaScanner.INSTANCE;
                        Preconditions.requireNotNullMessage(dirInfo2, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        scanner.scanFile(dirInfo2, items);
                    }
                }
            }

            // Initial capacity comes from DensityUtils.sizeOrDefault applied to the scanned list.
            final ArrayList<DownloadFileItem> fileItems = new ArrayList<>(DensityUtils.sizeOrDefault(items, 10));
            Iterator all = items.iterator();
            while (true) {
                boolean checked = all.hasNext();
                if (!checked) {
                    break;
                }

                MediaFile element = (MediaFile) all.next();
                // Each item is given the same onItemChanged handler, so selection changes anywhere
                // reach the shared refresh logic.
                fileItems.add(new DownloadFileItem(element, onItemChanged));
            }
            // cleanItems is assigned before the UI task is posted, so setupTabs reads the new
            // list.
            cleanItems = fileItems;

            runOnUiThread(() -> {
                setupTabs(this);
            });
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home item closes the screen, and the event is still passed to the
        // superclass.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returning from the permission flow, or any other launched activity, triggers a full rescan.
     * tabViews is cleared first because createTabRecycler only appends pages.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);

        tabViews.clear();
        loadCleanFiles();
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Builds the five tab pages from cleanItems in a fixed order: all, type 1, type 2, types 5 and
     * 6, type 4. It then binds them to the ViewPager and TabLayout. It must run on the UI thread
     * after cleanItems is set.
     */
    public static final void setupTabs(final DownloadCleanerActivity downloadCleanerActivity) {
        Preconditions.requireNotNullParameter(downloadCleanerActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // One selection callback is shared by all five tabs.
        final SelectionChangeCallback onSelectionChanged = new SelectionChangeCallback(downloadCleanerActivity);

        List all = downloadCleanerActivity.cleanItems;
        downloadCleanerActivity.allRecyclerView = createTabRecycler(downloadCleanerActivity, onSelectionChanged, all);

        // Each filter below makes a fresh list of the items of one media type. An item of type 3
        // or any other unlisted type appears only in the "all" tab.
        Iterable video = downloadCleanerActivity.cleanItems;
        ArrayList video2;
        boolean add;
        video2 = new ArrayList();
        for (Object element : video) {
            DownloadFileItem fileItem = (DownloadFileItem) element;
            if (fileItem.media.type == 1) add = true;
            else add = false;

            if (add) {
                video2.add(element);
            }
        }
        downloadCleanerActivity.firstTypeRecyclerView = createTabRecycler(downloadCleanerActivity, onSelectionChanged, (List) video2);

        Iterable video3 = downloadCleanerActivity.cleanItems;
        video2 = new ArrayList();
        for (Object elemento : video3) {
            DownloadFileItem fileItem = (DownloadFileItem) elemento;
            if (fileItem.media.type == 2) add = true;
            else add = false;

            if (add) {
                video2.add(elemento);
            }
        }
        downloadCleanerActivity.secondTypeRecyclerView = createTabRecycler(downloadCleanerActivity, onSelectionChanged, (List) video2);

        Iterable apk = downloadCleanerActivity.cleanItems;
        boolean addi;
        video2 = new ArrayList();
        for (Object element2 : apk) {
            DownloadFileItem fileItem = (DownloadFileItem) element2;
            int mediaType = fileItem.media.type;
            // Types 5 and 6 share one tab.
            if (mediaType == 6 || mediaType == 5) addi = true;
            else addi = false;

            if (addi) {
                video2.add(element2);
            }
        }
        downloadCleanerActivity.fifthSixthTypeRecyclerView = createTabRecycler(downloadCleanerActivity, onSelectionChanged, (List) video2);

        Iterable download = downloadCleanerActivity.cleanItems;
        video2 = new ArrayList();
        for (Object element3 : download) {
            DownloadFileItem fileItem = (DownloadFileItem) element3;
            if (fileItem.media.type == 4) addi = true;
            else addi = false;

            if (addi) {
                video2.add(element3);
            }
        }
        downloadCleanerActivity.fourthTypeRecyclerView = createTabRecycler(downloadCleanerActivity, onSelectionChanged, (List) video2);

        // The pager adapter reads tabViews, which now holds exactly the five pages added above,
        // one per createTabRecycler call.
        final ViewListPagerAdapter adapterVLPA = new ViewListPagerAdapter(downloadCleanerActivity.tabViews);

        View findVCF = downloadCleanerActivity.findViewByIdCached(R.id.viewPager);
        ViewPager viewPager2 = (ViewPager) findVCF;
        viewPager2.setAdapter(adapterVLPA);

        View findVC = downloadCleanerActivity.findViewByIdCached(R.id.tabLayout);
        TabLayout tabLayout = (TabLayout) findVC;

        Context context = tabLayout.getContext();
        int normalColorRes = R.color.white_72_transparent;
        // Unselected tab text uses the 72 percent white colour and selected text uses plain white.
        int color2 = ContextCompat.getColor(context, normalColorRes);
        Context context2 = tabLayout.getContext();
        int selectedColorRes = R.color.white_color;
        int color3 = ContextCompat.getColor(context2, selectedColorRes);
        tabLayout.setTabTextColors(color2, color3);
        View findVCF2 = downloadCleanerActivity.findViewByIdCached(R.id.viewPager);
        ViewPager viewPager = (ViewPager) findVCF2;
        // setupWithViewPager creates one tab per pager page, so the title loop below sees the five
        // pages built above.
        tabLayout.setupWithViewPager(viewPager);

        Context context3 = tabLayout.getContext();
        int indicatorColorRes = R.color.white_color;
        int color4 = ContextCompat.getColor(context3, indicatorColorRes);
        tabLayout.setSelectedTabIndicatorColor(color4);

        // Only the first five tabs get a title of their own.
        int i = 0;
        int max2 = tabLayout.getTabCount() - 1;
        String str;
        while (i <= max2) {
            // The index is read before the increment so that continue still advances the loop; a
            // null tab is skipped without stopping the rest.
            int tabCount2 = i;
            i = i + 1;
            TabLayout.Tab tab2 = tabLayout.getTabAt(tabCount2);
            if (tab2 == null) {
                continue;
            }
            if (tabCount2 != 0) {
                if (tabCount2 != 1) {
                    if (tabCount2 != 2) {
                        if (tabCount2 != 3) {
                            if (tabCount2 != 4) {
                                continue;
                            }
                            str = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            str = StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                    } else {
                        str = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                } else {
                    str = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            } else {
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // The title is set only when one of the five indices above matched; any higher index
            // has already continued past this line.
            tab2.setText(str);
        }
    }


    /**
     * Returns a vertical list of the given items split into four age groups, or null when the list
     * is empty. Either way, exactly one page is appended to tabViews, so page order follows call
     * order.
     */
    public static final RecyclerView createTabRecycler(DownloadCleanerActivity downloadCleanerActivity, Supplier<Unit> onItemChanged, List<DownloadFileItem> items) {
        final List<DownloadFileItem> items2 = items;

        // An empty tab shows a placeholder page instead of a list, and its recycler field stays
        // null.
        if (items2.isEmpty()) {
            LayoutInflater inflater = downloadCleanerActivity.getLayoutInflater();
            int layoutId = R.layout.layout_download_cleaner_empty;

            // Inflated with the pager as parent but not attached, so it gets the pager's layout
            // params while the pager adapter adds it itself.
            View emptyView = inflater.inflate(layoutId, (ViewPager) downloadCleanerActivity.findViewByIdCached(R.id.viewPager), false);
            downloadCleanerActivity.tabViews.add(emptyView);

            return null;
        }

        ArrayList<PreviewHeaderAdapter<DownloadFileItem>> tabWx = new ArrayList<>();

        String strType2;
        strType2 = downloadCleanerActivity.getString(R.string.wx_clean_detail_within_a_week);
        Preconditions.requireNotNullMessage(strType2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Four section adapters in display order: within a week, within a month, within half a
        // year, older. Each starts expanded and shares the selection callback.
        final PreviewHeaderAdapter<DownloadFileItem> adapterPHA = new PreviewHeaderAdapter<>(strType2, onItemChanged);
        adapterPHA.expanded = true;

        strType2 = downloadCleanerActivity.getString(R.string.wx_clean_detail_within_a_month);
        Preconditions.requireNotNullMessage(strType2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final PreviewHeaderAdapter<DownloadFileItem> adapterPHA2 = new PreviewHeaderAdapter<>(strType2, onItemChanged);
        adapterPHA2.expanded = true;

        strType2 = downloadCleanerActivity.getString(R.string.wx_clean_detail_within_half_a_year);
        Preconditions.requireNotNullMessage(strType2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final PreviewHeaderAdapter<DownloadFileItem> adapterPHA3 = new PreviewHeaderAdapter<>(strType2, onItemChanged);
        adapterPHA3.expanded = true;

        strType2 = downloadCleanerActivity.getString(R.string.wx_clean_detail_half_a_year_ago);
        Preconditions.requireNotNullMessage(strType2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final PreviewHeaderAdapter<DownloadFileItem> adapterPHA4 = new PreviewHeaderAdapter<>(strType2, onItemChanged);
        adapterPHA4.expanded = true;


        tabWx.add(adapterPHA);
        tabWx.add(adapterPHA2);
        tabWx.add(adapterPHA3);
        tabWx.add(adapterPHA4);


        // Group by age in seconds: a week, 30 days, 182 days, older.
        for (final DownloadFileItem item : items2) {
            // The current time is read for each item, so ages are measured in seconds from the
            // moment each item is grouped.
            long L = System.currentTimeMillis();
            long L2 = item.media.lastModified;

            // Example: a file last modified ten days ago gives 864000 seconds. That is above
            // 604800 and at most 2592000, so it goes to the month group. A timestamp in the future
            // gives a negative age and lands in the week group.
            long lngRecent = (L - L2) / 1000;

            if (lngRecent <= 604800) {
                adapterPHA.addItem(item);
                continue;
            }

            if (lngRecent <= 2592000) {
                adapterPHA2.addItem(item);
                continue;
            }

            if (lngRecent <= 15724800) {
                adapterPHA3.addItem(item);
                continue;
            }

            adapterPHA4.addItem(item);
        }

        final RecyclerView rcLayout = new RecyclerView(downloadCleanerActivity, null);

        // The adapter gets all four sections, including any that received no items.
        final ItemAdapter adapter = new ItemAdapter(tabWx, null);

        adapter.expandItemsAtStartUp();

        // The value 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        LinearLayoutManager llManager = new LinearLayoutManager(downloadCleanerActivity, 1, false);
        rcLayout.setLayoutManager(llManager);

        rcLayout.setAdapter(adapter);

        downloadCleanerActivity.tabViews.add(rcLayout);

        return rcLayout;
    }

    /**
     * Closes the delete confirmation dialog shown through showDialog.
     */
    public static final void onCancelClicked(DownloadCleanerActivity downloadCleanerActivity, View view) {
        Preconditions.requireNotNullParameter(downloadCleanerActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        downloadCleanerActivity.dismissDialog();
    }

    /**
     * Builds and shows the delete confirmation for the items selected at this moment. The list is
     * taken once, so the OK button deletes this snapshot even if the selection changes while the
     * dialog is open.
     */
    public static final void showDeleteConfirmDialog(final DownloadCleanerActivity downloadCleanerActivity, View view) {
        Preconditions.requireNotNullParameter(downloadCleanerActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Iterable filter = downloadCleanerActivity.cleanItems;
        List deleteItems = new ArrayList();
        for (Object element : filter) {
            DownloadFileItem fileItem = (DownloadFileItem) element;
            if (fileItem.selected) {
                deleteItems.add(element);
            }
        }

        LayoutInflater layoutInflater = LayoutInflater.from(downloadCleanerActivity);
        int layoutId = R.layout.dialog_download_cleaner_delete;
        View dialogView = layoutInflater.inflate(layoutId, null);

        TextView tvText = dialogView.findViewById(R.id.titleLabel);
        int resStrId = R.string.download_cleaner_delete_file;
        int i = deleteItems.size();
        // The string resource is formatted with the number of selected files.
        String fileCount = downloadCleanerActivity.getString(resStrId, i);
        SpannableString strtoADialog = new SpannableString(fileCount);
        int spanStyle = 2;

        // The span ends at 2 plus the digit count of the file count. For example, 12 selected
        // files give an end of 4.
        int inStart = 2;
        int lenfileCount = String.valueOf(deleteItems.size()).length();
        int spanEnd = inStart + lenfileCount;
        DensityUtils.applySpan(strtoADialog, spanStyle, spanEnd);
        tvText.setText(strtoADialog);

        ((Button) dialogView.findViewById(R.id.okButton)).setOnClickListener((view2) -> {
            deleteSelectedFiles(deleteItems, downloadCleanerActivity, view2);
            return;
        });
        ((Button) dialogView.findViewById(R.id.cancelButton)).setOnClickListener((cancelView) -> {
            onCancelClicked(downloadCleanerActivity, cancelView);
            return;
        });

        Preconditions.requireNotNullMessage(dialogView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AlertDialog.Builder dialogBuild = new AlertDialog.Builder(downloadCleanerActivity, R.style.custom_dialog);
        dialogBuild.setView(dialogView);
        dialogBuild.setCancelable(true);
        Dialog build = dialogBuild.create();
        Preconditions.requireNotNullMessage(build, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The dialog is shown through the activity's showDialog, which matches the later
        // dismissDialog calls.
        downloadCleanerActivity.showDialog(build);
        Window window = build.getWindow();
        if (window != null) {
            // 48 is Gravity.TOP and -2 is ViewGroup.LayoutParams.WRAP_CONTENT. Both are passed
            // with the screen width to size the dialog window, which is only adjusted when the
            // window is non-null.
            int gravity = 48;
            int screenWidth = DisplayUtils.getScreenWidth();
            int dis_width = -2;
            StringBuilders.setWindowWidth(gravity, screenWidth, window, dis_width);
        }
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Deletes each listed file that still exists, closes the dialog and opens the done page. The
     * title, the "cleaned" text and the summed size are passed to it.
     */
    public static final void deleteSelectedFiles(List deleteItems, DownloadCleanerActivity downloadCleanerActivity, View view) {
        long s = 0;

        Preconditions.requireNotNullParameter(deleteItems, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(downloadCleanerActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        for (Iterator iterator = deleteItems.iterator(); iterator.hasNext();) {
            DownloadFileItem item = (DownloadFileItem) iterator.next();
            File path = new File(item.media.path);
            boolean b = path.exists();
            if (b) {
                path.delete();
            }
            // The total adds the recorded size of every item in the list. Example: items of 1000
            // and 2500 bytes give 3500.
            s += item.media.size;
        }

        downloadCleanerActivity.dismissDialog();
        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        String strTitle = downloadCleanerActivity.getString(R.string.download_cleaner_title);
        Preconditions.requireNotNullMessage(strTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setTitle(strTitle);
        final long total = s;
        // The summed byte total is handed to the done page through pageId.
        doneParam.pageId = total;
        String strDesc = downloadCleanerActivity.getString(R.string.download_cleaner_cleaned);
        Preconditions.requireNotNullMessage(strDesc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setDescription(strDesc);
        DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
        String source = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (donePageUtils == null) {
            throw new NullPointerException();
        }

        Preconditions.requireNotNullParameter(downloadCleanerActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The done page is launched for this activity with the decoded source string, true and 0.
        donePageUtils.launchPreActivity(downloadCleanerActivity, doneParam, source, true, 0);

        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sums the sizes of selected items in cleanItems and updates the delete button: it is positive
     * only for a total above zero, and its text shows the formatted size.
     */
    public static final void updateCleanButton(final DownloadCleanerActivity downloadCleanerActivity) {
        long size = 0;
        Iterator iterator = downloadCleanerActivity.cleanItems.iterator();
        while (iterator.hasNext()) {
            DownloadFileItem fileItem = (DownloadFileItem) iterator.next();
            if (fileItem.selected) {
                MediaFile next = fileItem.media;
                long total = next.size;
                size += total;
            }
        }

        BottomButtonLayout buttonLayout = (BottomButtonLayout) downloadCleanerActivity.findViewByIdCached(R.id.deleteButtonLayout);
        long a4 = size;

        // Example: with nothing selected the total is 0, so the button is not positive; selecting
        // one 4096-byte file turns it positive.
        boolean positive = a4 > 0;

        buttonLayout.setPositive(positive);

        int viewId = R.id.deleteButtonLayout;
        // The same view is looked up again; the call is served from viewCache.
        BottomButtonLayout buttonLayout2 = (BottomButtonLayout) downloadCleanerActivity.findViewByIdCached(viewId);
        Button flashButton = buttonLayout2.getFlashButton();

        int resText = R.string.download_cleaner_clean;

        // The size is formatted with FileSizeFormatter, passing true, and placed into the button
        // text resource.
        String strSize = (FileSizeFormatter.INSTANCE.format(a4, true));

        String str = downloadCleanerActivity.getString(resText, strSize);
        flashButton.setText(str);
    }
}
