/*
 * Shows the detail screen for one kind of cleanable media, splitting it into up to three pages,
 * each backed by a SpecialCleanDetailFragment. onCreate reads the title, source page and tab type
 * from the intent and moves every entry out of DetailDataHolder.junkInfos into photo, video or
 * emoji lists by exact file name. It then builds the fragments, wires them to a ViewPager and
 * TabLayout, and relabels the tabs by tab type. The bottom button shows the total size of the
 * current page's items whose checkState is 0. updateDeleteButton recomputes that total on page
 * events, on onDataChanged and through the RefreshDeleteState callback passed to the delete
 * dialog.
 */
package com.oh.app.modules.specialclean.imagedetail;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BaseFragment;
import nc.renaelcrepus.appcache.DataChangeListener;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.DetailDataHolder;
import nc.renaelcrepus.appcache.DisplayUtils;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import kotlin.jvm.internal.FunctionReferenceImpl;
import nc.renaelcrepus.appcache.JunkSection;
import nc.renaelcrepus.appcache.JunkFileAdapter;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.PagerFragmentAdapter;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.SpecialCleanDetailFragment;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Supplier;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.Unit;

/**
 * Activity for displaying detailed special clean image info.
 */
public final class ImageDetailActivity extends BaseDialogActivity implements DataChangeListener {

    /**
     * Intent key for the int tab type; when it is absent, onCreate sees -1 and finishes before
     * touching any shared data.
     */
    public static final String POSITION_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Intent key for the toolbar title; a missing value gives a null title.
     */
    public static final String TITLE_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Intent key for the string kept in sourcePage, which is joined with a fixed message when the
     * screen is left by back or up.
     */
    public static final String PATH_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Chooses the tab labels and whether a third page exists (not when 6), changes where one file
     * name is routed (7 sends it to emoji), and is handed to every fragment's addJunkInfos.
     */
    public int tabType;
    /**
     * Assigned in onCreate; the null checks on this and the other view fields throw through
     * throwUninitializedProperty rather than skipping work.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public BottomButtonLayout bottomButtonLayout;

    /**
     * Fragments keyed by page index 0, 1 and 2, with key 2 left out when tabType is 6; the pager
     * adapter's getCount is this array's size, so it also sets the page and tab count.
     */
    public final SparseArray<SpecialCleanDetailFragment>
            fragments = new SparseArray<>();
    /**
     * Entries routed to page 0 in onCreate; the list is given to that fragment and not changed
     * here afterwards.
     */
    public final List<AppJunkInfo> photoJunk = new ArrayList<>();

    /**
     * Entries routed to page 1, which exists for every tab type.
     */
    public final List<AppJunkInfo> videoJunk = new ArrayList<>();

    /**
     * Entries routed to page 2; with tabType 6 the list may still fill but no page shows it.
     */
    public final List<AppJunkInfo> emojiJunk = new ArrayList<>();

    /**
     * Stays empty when the intent carries no path extra, so log messages then get an empty source.
     */
    public String sourcePage = "";

    @Override
    public void onBackPressed() {
        // The log call runs after super.onBackPressed, so it is written even though the activity
        // is already finishing.
        super.onBackPressed();
        TaskExecutor.log(Preconditions.concatMessage(sourcePage, StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_clean_image_detail);

        final StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        // The status bar is made transparent and tinted green, so the y3 view is padded down by
        // statusBarHeight to keep its content from drawing under the bar.
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarTint(ContextCompat.getColor(this, R.color.primary_green));
        statusBarTint.applyDimmedTint();
        findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        View viewById = findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3p);
        // A missing toolbar view makes requireNotNullMessage fail here instead of at the cast.
        Preconditions.requireNotNullMessage(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Toolbar toolbar = (Toolbar) viewById;
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // The action bar can be null, in which case the up arrow is simply not shown.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        String stringExtra = null;
        if (intent != null) {
            stringExtra = intent.getStringExtra(TITLE_EXTRA);
        }
        // The title is applied after setSupportActionBar, directly on the toolbar; a null extra
        // gives an empty title.
        toolbar.setTitle(stringExtra);
        View viewById2 = findViewById(R.id.bottom_button_layout);
        Preconditions.requireNotNullMessage(viewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bottomButtonLayout = (BottomButtonLayout) viewById2;
        Intent intent2 = getIntent();
        // Default used when there is no intent or no path extra, so sourcePage is never null.
        String paramString = "";
        if (intent2 != null) {

            String stringExtra2 = intent2.getStringExtra(PATH_EXTRA);
            if (stringExtra2 != null) {
                paramString = stringExtra2;
            }
        }
        this.sourcePage = paramString;
        Intent intent3 = getIntent();
        // Both a missing intent and a missing extra give -1, which ends onCreate at once, before
        // the selection or junkInfos in DetailDataHolder are touched.
        this.tabType = intent3 == null ? -1 : intent3.getIntExtra(POSITION_EXTRA, -1);
        final int i = this.tabType;
        if (i == -1) {
            finish();
            return;
        }
        // The shared selection is emptied before the new lists are built, so each visit to this
        // screen starts with nothing selected there.
        DetailDataHolder.selection.clear();

        // The holder's list is copied and then cleared, so these entries are handed over once; any
        // later reader of junkInfos, including a recreated instance of this activity, sees only
        // what has been added since.
        ArrayList arrayList2 = new ArrayList(DetailDataHolder.junkInfos);
        DetailDataHolder.junkInfos.clear();
        // Sort the pending junk into the photo, video and emoji tabs by name
        for (final AppJunkInfo fileJunkInfo : new ArrayList<AppJunkInfo>(arrayList2)) {
            final String fileName = fileJunkInfo.fileName;
            // The case is picked by the name's hash and then confirmed with equals, so only an
            // exact name match is routed. A name with no match goes into none of the lists and is
            // dropped, because the holder was already cleared. fileName must not be null, since
            // hashCode is called on it directly.
            switch (fileName.hashCode()) {
                case -2115508002:
                    if (!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    videoJunk.add(fileJunkInfo);
                    break;
                case -2083081217:
                    if (!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    emojiJunk.add(fileJunkInfo);
                    break;
                case -2008381255:
                    if (!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    videoJunk.add(fileJunkInfo);
                    break;
                case -1688539568:
                    if (!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    emojiJunk.add(fileJunkInfo);
                    break;
                case -1234168218:
                    if (!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    photoJunk.add(fileJunkInfo);
                    break;
                case -1202749732:
                    if (!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    photoJunk.add(fileJunkInfo);
                    break;
                case -679540765:
                    if (!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    photoJunk.add(fileJunkInfo);
                    break;
                case -435987745:
                    if (!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    videoJunk.add(fileJunkInfo);
                    break;
                case -262550850:
                    if (!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    // This single name depends on the tab type: with tabType 7 it goes to the
                    // emoji list and page 2, otherwise to the video list and page 1.
                    if (i == 7) {
                        emojiJunk.add(fileJunkInfo);
                        break;
                    }
                    videoJunk.add(fileJunkInfo);
                    break;
                case 689461592:
                    if (!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    photoJunk.add(fileJunkInfo);
                    break;
                case 888289212:
                    if (!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    emojiJunk.add(fileJunkInfo);
                    break;
                case 1477720034:
                    if (!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    videoJunk.add(fileJunkInfo);
                    break;

                case 1780786337:
                    if (!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    videoJunk.add(fileJunkInfo);
                    break;
                case 1794956104:
                    if (!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    videoJunk.add(fileJunkInfo);
                    break;
                case 1854748366:
                    if (!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    photoJunk.add(fileJunkInfo);
                    break;
            }
        }
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        Preconditions.requireNotNullMessage(fragmentManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A fragment already held by the FragmentManager under its tag is reused, for example
        // after recreation, so the pager does not end up with a second copy; only when none is
        // found is a new one made.
        SpecialCleanDetailFragment specialCleanDetailFragment = (SpecialCleanDetailFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (specialCleanDetailFragment == null) {

            specialCleanDetailFragment = new SpecialCleanDetailFragment();
        }
        // The activity is set as the callback before the data is added; the same steps are
        // repeated for each page with its own list.
        specialCleanDetailFragment.callback = this;
        specialCleanDetailFragment.addJunkInfos(this.tabType, this.photoJunk);
        fragments.put(0, specialCleanDetailFragment);
        SpecialCleanDetailFragment specialCleanDetailFragment2 = (SpecialCleanDetailFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (specialCleanDetailFragment2 == null) {

            specialCleanDetailFragment2 = new SpecialCleanDetailFragment();
        }
        specialCleanDetailFragment2.callback = this;
        specialCleanDetailFragment2.addJunkInfos(this.tabType, this.videoJunk);
        fragments.put(1, specialCleanDetailFragment2);
        // With tabType 6 only two fragments are stored, so getCount is 2 and the tab loop never
        // reaches its i2 == 2 label for that type.
        if (this.tabType != 6) {
            SpecialCleanDetailFragment specialCleanDetailFragment3 = (SpecialCleanDetailFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (specialCleanDetailFragment3 == null) {

                specialCleanDetailFragment3 = new SpecialCleanDetailFragment();
            }
            specialCleanDetailFragment3.callback = this;
            specialCleanDetailFragment3.addJunkInfos(this.tabType, this.emojiJunk);
            fragments.put(2, specialCleanDetailFragment3);
        }
        View viewByIds = findViewById(com.fig.clean.iandroidh.scts.b.R.id.a5p);
        Preconditions.requireNotNullMessage(viewByIds, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.viewPager = (ViewPager) viewByIds;
        ViewPager viewPager = this.viewPager;
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        // getItem relies on the keys being contiguous from 0; getCount is the array size, so the
        // pager only asks for 0 and 1, or 0 to 2.
        viewPager.setAdapter(new PagerFragmentAdapter(supportFragmentManager, 1) {
            @Override
            public BaseFragment getItem(int position) {
                SpecialCleanDetailFragment specialCleanDetailFragment = fragments.get(position);
                Preconditions.requireNotNullMessage(specialCleanDetailFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));

                return specialCleanDetailFragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            viewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float f, int i1) {
                    // This fires repeatedly during a swipe, so the button total is recomputed many
                    // times while the pages move.
                    refreshDeleteState(ImageDetailActivity.this);
                }

                @Override
                public void onPageSelected(int i) {
                    // Recomputes for the newly selected page; updateDeleteButton reads
                    // getCurrentItem, which is already updated at this point.
                    refreshDeleteState(ImageDetailActivity.this);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            ViewPager viewPager3 = this.viewPager;
            if (viewPager3 != null) {
                // A limit of 2 with at most three pages keeps every fragment attached, so a page's
                // groups and check states survive switching away and back.
                viewPager3.setOffscreenPageLimit(2);
                View viewById3 = findViewById(com.fig.clean.iandroidh.scts.b.R.id.a1z);
                Preconditions.requireNotNullMessage(viewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.tabLayout = (TabLayout) viewById3;
                TabLayout tabLayout = this.tabLayout;
                // The first color is for unselected tabs and the second for the selected tab.
                tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.white_72_transparent), ContextCompat.getColor(this, R.color.white_color));
                TabLayout tabLayout2 = this.tabLayout;
                if (tabLayout2 != null) {
                    ViewPager viewPager4 = this.viewPager;
                    if (viewPager4 != null) {
                        tabLayout2.setupWithViewPager(viewPager4);
                        TabLayout tabLayout3 = this.tabLayout;
                        if (tabLayout3 != null) {
                            tabLayout3.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white_color));
                            TabLayout tabLayout4 = this.tabLayout;
                            if (tabLayout4 != null) {
                                ViewPager viewPager5 = this.viewPager;
                                if (viewPager5 != null) {
                                    // setupWithViewPager rebuilds the tabs from the adapter, so
                                    // the labels must be set after its last call; set any earlier,
                                    // they would be replaced.
                                    tabLayout4.setupWithViewPager(viewPager5);
                                    TabLayout tabLayout5 = this.tabLayout;
                                    if (tabLayout5 != null) {
                                        // Tab types other than 1, 3, 5, 6 and 7 keep the titles
                                        // that the adapter supplied.
                                        int tabCount = tabLayout5.getTabCount();
                                        for (int i2 = 0; i2 < tabCount; i2++) {
                                            TabLayout tabLayout6 = this.tabLayout;
                                            if (tabLayout6 != null) {
                                                TabLayout.Tab tab = tabLayout6.getTabAt(i2);
                                                if (tab != null) {
                                                    // Each type maps page indexes to its own label
                                                    // resources; for example, tabType 7 gives page 0
                                                    // video_2, page 1 video_4 and page 2 video_3.
                                                    if (this.tabType == 1) {
                                                        if (i2 != 0) {
                                                            if (i2 != 1) {
                                                                if (i2 == 2) {
                                                                    tab.setText(R.string.wx_clean_detail_tab_title_chat_video_3);
                                                                }
                                                            } else {
                                                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_2);
                                                            }
                                                        } else {
                                                            tab.setText(R.string.wx_clean_detail_tab_title_chat_video_1);
                                                        }
                                                    } else if (this.tabType == 3) {
                                                        if (i2 != 0) {
                                                            if (i2 != 1) {
                                                                if (i2 == 2) {
                                                                    tab.setText(R.string.wx_clean_detail_tab_title_chat_picture_3);
                                                                }
                                                            } else {
                                                                tab.setText(R.string.wx_clean_detail_tab_title_chat_picture_2);
                                                            }
                                                        } else {
                                                            tab.setText(R.string.wx_clean_detail_tab_title_chat_picture_1);
                                                        }
                                                    } else if (this.tabType == 5) {
                                                        if (i2 != 0) {
                                                            if (i2 != 1) {
                                                                if (i2 == 2) {
                                                                    tab.setText(R.string.wx_clean_detail_tab_title_chat_emoji_browse);
                                                                }
                                                            } else {
                                                                tab.setText(R.string.wx_clean_detail_tab_title_chat_emoji_collect);
                                                            }
                                                        } else {
                                                            tab.setText(R.string.wx_clean_detail_tab_title_chat_emoji_download);
                                                        }
                                                    } else if (this.tabType == 6) {
                                                        if (i2 != 0) {
                                                            if (i2 != 1) {
                                                                if (i2 == 2) {
                                                                    tab.setText(R.string.wx_clean_detail_tab_title_chat_video_4);
                                                                }
                                                            } else {
                                                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_3);
                                                            }
                                                        } else {
                                                            tab.setText(R.string.wx_clean_detail_tab_title_chat_video_2);
                                                        }
                                                    } else if (this.tabType == 7) {
                                                        if (i2 != 0) {
                                                            if (i2 != 1) {
                                                                if (i2 == 2) {
                                                                    tab.setText(R.string.wx_clean_detail_tab_title_chat_video_3);
                                                                }
                                                            } else {
                                                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_4);
                                                            }
                                                        } else {
                                                            tab.setText(R.string.wx_clean_detail_tab_title_chat_video_2);
                                                        }
                                                    }
                                                }
                                            } else {
                                                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                throw null;
                                            }
                                        }
                                        TabLayout tabLayout7 = this.tabLayout;
                                        if (tabLayout7 != null) {
                                            TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> tabSelectedListener = new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {
                                                @Override
                                                public void onTabReselected(TabLayout.Tab tab) {
                                                }

                                                @Override
                                                public void onTabUnselected(TabLayout.Tab tab) {
                                                }

                                                @Override
                                                public void onTabSelected(TabLayout.Tab tab) {
                                                    // A null tab is ignored; otherwise the pager moves
                                                    // to the page at the tab's position.
                                                    if (tab == null) {
                                                        return;
                                                    }
                                                    ViewPager viewPager = ImageDetailActivity.this.viewPager;
                                                    if (viewPager != null) {
                                                        viewPager.setCurrentItem(tab.getPosition());
                                                    } else {
                                                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                        throw null;
                                                    }
                                                }
                                            };
                                            tabLayout7.addOnTabSelectedListener(tabSelectedListener);
                                            // Sets the button for the starting page before any
                                            // page event has fired, since the listeners only react
                                            // to later changes.
                                            updateDeleteButton();
                                            BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
                                            if (bottomButtonLayout != null) {
                                                // The button click goes to the static
                                                // onDeleteClicked, which works on whichever page is
                                                // current at click time.
                                                bottomButtonLayout.getFlashButton().setOnClickListener(clickedView -> onDeleteClicked(this, clickedView));
                                                return;
                                            }
                                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            throw null;
                                        }
                                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    } else {
                                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            } else {
                                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            // This throw and the matching else branches above it stop onCreate when a view field
            // is unexpectedly null, so setup never half-completes silently.
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Adds up fileSize for every item whose checkState is 0 across all groups of the current
     * page's fragment and puts the total on the bottom button. For example, items of 1,500,000 and
     * 500,000 bytes give 2,000,000, so setPositive(true) is called and the total is formatted into
     * the button text. If the current index has no fragment, the button is left as it was.
     */
    public final void updateDeleteButton() {
        long j = 0L;
        final SparseArray<SpecialCleanDetailFragment> specialCleanDetailFragmentSparseArray = fragments;
        final ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            SpecialCleanDetailFragment curFragment = specialCleanDetailFragmentSparseArray.get(viewPager.getCurrentItem());
            if (curFragment == null) {
                return;
            }
            for (JunkSection junkGroup : curFragment.groups) {
                // The per-group subtotal is added to the running total only after its own loop, so
                // each group's items are counted exactly once.
                long j2 = 0L;
                for (JunkFileAdapter junkItem : junkGroup.items) {
                    if (junkItem.checkState == 0) {
                        j2 += junkItem.junkInfo.fileSize;
                    }
                }
                j += j2;
            }
            BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
            if (bottomButtonLayout != null) {

                // setPositive gets true only when the total is above zero; when nothing counts, it
                // gets false and the text shows the formatted zero.
                bottomButtonLayout.setPositive(j > 0);
                BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
                if (bottomButtonLayout2 != null) {

                    bottomButtonLayout2.getFlashButton().setText(getString(R.string.wx_clean_detail_delete_size_button_title, FileSizeFormatter.INSTANCE.format(j, true)));
                    return;
                }
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Opens the delete confirmation for the current page's fragment, and does nothing if that page
     * has no fragment. Cancel goes to the fragment's onCancelClick. OK goes to onConfirmClick
     * along with a RefreshDeleteState, so the button total can be recomputed after the fragment's
     * work. The dialog is built and shown through the fragment's listener activity, and each null
     * reference along the way throws.
     */
    public static final void onDeleteClicked(final ImageDetailActivity imageDetailActivity, final View view) {
        Preconditions.requireNotNullParameter(imageDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        final SparseArray<SpecialCleanDetailFragment> fragments = imageDetailActivity.fragments;
        final ViewPager viewById = imageDetailActivity.viewPager;
        if (viewById != null) {
            final SpecialCleanDetailFragment specialCleanDetailFragment = fragments.get(viewById.getCurrentItem());
            if (specialCleanDetailFragment == null) {
                return;
            }
            // The supplier holds this activity as its receiver, so calling get later runs
            // updateDeleteButton on this same screen.
            final RefreshDeleteState refreshDeleteState = new RefreshDeleteState(imageDetailActivity);
            Preconditions.requireNotNullParameter(refreshDeleteState, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final BaseDialogActivity hostActivity = specialCleanDetailFragment.listener;
            if (hostActivity != null) {
                final View inflate = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_delete_photos, null);
                inflate.findViewById(R.id.cancelButton).setOnClickListener(clickedView -> SpecialCleanDetailFragment.onCancelClick(specialCleanDetailFragment, clickedView));
                inflate.findViewById(R.id.okButton).setOnClickListener(clickedView -> SpecialCleanDetailFragment.onConfirmClick(specialCleanDetailFragment, refreshDeleteState, clickedView));
                final BaseDialogActivity listener = specialCleanDetailFragment.listener;
                if (listener != null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(listener, R.style.custom_dialog);
                    builder.setView(inflate);
                    // Setting the dialog as cancelable lets the user close it by tapping outside
                    // or pressing back, without either button's handler running.
                    builder.setCancelable(true);
                    final Dialog create = builder.create();
                    Preconditions.requireNotNullMessage(create, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    final BaseDialogActivity listener2 = specialCleanDetailFragment.listener;
                    if (listener2 != null) {
                        listener2.showDialog(create);
                        final Window window = create.getWindow();
                        if (window != null) {
                            // The window size is set after showDialog; if getWindow returns null,
                            // the dialog keeps its default size. The width is the screen width
                            // minus dpToPx(48): if that call returns 144 on a screen 1080 pixels
                            // wide, the width is 936 and the height is dpToPx(216).
                            window.setLayout(DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(48), DensityUtils.dpToPx(216));
                        }
                        return;
                    }
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // When the id obtained through StringBuilders.itemIdOf equals the fixed value, the
        // activity finishes and logs as back does; super is still called for every item, matched
        // or not.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == 16908332) {
            finish();
            TaskExecutor.log(Preconditions.concatMessage(sourcePage, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Fragments given this activity as their callback can report changes here, which recomputes
     * the button total for the current page.
     */
    @Override
    public void onDataChanged() {
        updateDeleteButton();
    }

    /**
     * Wraps refreshDeleteState as a no-argument Supplier bound to one activity, so the fragment's
     * confirm handler can trigger a button refresh without knowing this class.
     */
    private static final class RefreshDeleteState extends FunctionReferenceImpl implements Supplier<Unit> {

        RefreshDeleteState(Object receiver) {
            super(0, receiver, ImageDetailActivity.class, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        }

        @Override
        public Unit get() {
            // The receiver passed to the constructor is cast back to the activity; get always
            // returns Unit.INSTANCE after the refresh.
            refreshDeleteState((ImageDetailActivity) receiver);
            return Unit.INSTANCE;
        }
    }

    /**
     * Shared entry point for the page listener and RefreshDeleteState; it only forwards to
     * updateDeleteButton on the given activity.
     */
    public static final void refreshDeleteState(final ImageDetailActivity imageDetailActivity) {
        imageDetailActivity.updateDeleteButton();
    }
}
