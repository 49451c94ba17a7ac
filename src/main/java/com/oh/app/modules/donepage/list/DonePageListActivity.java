/*
 * An Android screen that shows a header built from parameters passed in the launching intent and
 * lists recommendation cards in a RecyclerView below it. onCreate finds the views and reads the
 * intent extras. It picks one of three header views and adds it to the app bar, hides and shifts
 * the content container, and attaches an adapter over the shared items list. Each onResume
 * rebuilds that list from a remotely configured list of card keys and hands it to the adapter. The
 * first window focus change slides and fades the container into view.
 */
package com.oh.app.modules.donepage.list;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BezierInterpolator;
import nc.renaelcrepus.appcache.BlockedRegistry;
import nc.renaelcrepus.appcache.CacheTimer;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.FeatureFlags;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.RecommendCard;
import nc.renaelcrepus.appcache.RemoteConfig;
import nc.renaelcrepus.appcache.SizeHeaderView;
import nc.renaelcrepus.appcache.SpacingItemDecoration;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.TimeHeaderView;
import nc.renaelcrepus.appcache.WifiSpeedHeader;

public final class DonePageListActivity extends BaseDialogActivity {

    /**
     * Shared between onCreate, where the adapter is built over it, and onResume, which clears and
     * refills it on every resume.
     */
    public final ArrayList<RecommendCard> items = new ArrayList<>();
    public ItemAdapter<RecommendCard> adapter;
    /**
     * Set on the first focus change so the entrance animation runs only once per activity
     * instance, even though focus changes many times.
     */
    public boolean animated;
    public RecyclerView recyclerView;
    public ViewGroup contentContainer;
    public ViewGroup appBarLayout;
    public DonePageUtils.DoneParam doneParam;

    /**
     * Filled from a string extra in onCreate; stays empty when the extra is absent.
     */
    public String sourceName = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before any findViewById call below, since those views come from this layout.
        this.setContentView(R.layout.activity_done_page_list);

        final StatusBarTint statusBar = StatusBarTint.FACTORY.create(this);
        statusBar.makeStatusBarTransparent();
        statusBar.applyDimmedTint();
        // keep the content below the transparent status bar
        View statusBarSpace = findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3);
        statusBarSpace.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        final Toolbar toolbar = findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3p);
        // Fails at once if the layout lacks the toolbar, instead of failing later at
        // setSupportActionBar.
        Preconditions.requireNotNullMessage(toolbar, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.setSupportActionBar(toolbar);

        var actionBar = getSupportActionBar();
        // Shows the Up arrow, whose press reaches onOptionsItemSelected as the home item and
        // closes the screen.
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        var contentContainer = findViewById(R.id.content_container);
        Preconditions.requireNotNullMessage(contentContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.contentContainer = (ViewGroup) contentContainer;

        var appBarLayout = findViewById(R.id.app_bar_layout);
        Preconditions.requireNotNullMessage(appBarLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appBarLayout = (ViewGroup) appBarLayout;

        var recyclerView = findViewById(R.id.recycler_view);
        Preconditions.requireNotNullMessage(recyclerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.recyclerView = (RecyclerView) recyclerView;

        var parcelableExtra = (DonePageUtils.DoneParam) getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra falls back to a default DoneParam, so doneParam is non-null from here on
        // and the header code below always has an object to read.
        this.doneParam = parcelableExtra == null ? new DonePageUtils.DoneParam() : parcelableExtra;

        var funcName = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sourceName = funcName == null ? "" : funcName;

        DonePageUtils.DoneParam param = this.doneParam;
        if (param == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        toolbar.setTitle(param.title);
        ViewGroup container = this.contentContainer;
        if (container == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // The container starts invisible and pushed down; onWindowFocusChanged animates alpha back
        // to 1 and translationY back to 0.
        container.setAlpha(0.0F);
        var container2 = this.contentContainer;
        if (container2 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // the screen density is read once and cached
        if (DensityUtils.density == -1.0F) {
            // -1 marks the cached density as unset; once filled, later screens reuse it.
            DensityUtils.density = Resources.getSystem().getDisplayMetrics().density;
        }
        // Offset is 44 dp in pixels: at density 2.0 the container starts 88 px below its place.
        container2.setTranslationY(44.0F * DensityUtils.density);

        var headerParam = this.doneParam;
        if (headerParam == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        RelativeLayout header;
        ViewGroup appBarLayout2;
        // The header is chosen in priority order: a positive fileSize gives TimeHeaderView, else a
        // positive durationMillis gives WifiSpeedHeader, else SizeHeaderView. For example fileSize
        // 0 and durationMillis 500 select WifiSpeedHeader; both zero (as in the default DoneParam)
        // select SizeHeaderView.
        if (headerParam.fileSize > 0L) {
            var timeHeader = new TimeHeaderView(this);
            header = timeHeader;
            var name = this.doneParam;
            if (name == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            timeHeader.setTitle(name.description);
            var doneParam = this.doneParam;
            if (doneParam == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            // The time header receives fileSize itself as its time value.
            timeHeader.setTime(doneParam.fileSize);
            appBarLayout2 = this.appBarLayout;
            if (appBarLayout2 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            if (headerParam == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            if (headerParam.durationMillis > 0L) {
                var wifiSpeedHeader = new WifiSpeedHeader(this);
                header = wifiSpeedHeader;
                var doneParam = this.doneParam;
                if (doneParam == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                // Fields are mapped as they stand: timestampMillis to delay, durationMillis to
                // download speed, flags to upload speed.
                wifiSpeedHeader.setNetDelayTime(doneParam.timestampMillis);
                var doneParam2 = this.doneParam;
                if (doneParam2 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                wifiSpeedHeader.setNetDownloadSpeed(doneParam2.durationMillis);
                var doneParam3 = this.doneParam;
                if (doneParam3 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                wifiSpeedHeader.setNetUploadSpeed(doneParam3.flags);
                appBarLayout2 = this.appBarLayout;
                if (appBarLayout2 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                var sizeHeaderView = new SizeHeaderView(this);
                header = sizeHeaderView;
                var doneParam = this.doneParam;
                if (doneParam == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                // pageId feeds the size and pageType the degree, with description as the text.
                sizeHeaderView.setSize(doneParam.pageId);
                var doneParam2 = this.doneParam;
                if (doneParam2 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                sizeHeaderView.setDegree(doneParam2.pageType);
                var doneParam3 = this.doneParam;
                if (doneParam3 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                sizeHeaderView.setDesc(doneParam3.description);
                appBarLayout2 = this.appBarLayout;
                if (appBarLayout2 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        }

        // Each branch leaves both header and appBarLayout2 assigned, so exactly one header is
        // added here.
        appBarLayout2.addView(header);
        // The adapter wraps the same items list that onResume refills, and starts empty until the
        // first resume.
        this.adapter = new ItemAdapter<>(this.items, null);
        var recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The layout manager and adapter are attached here, once, and reused by every later
        // resume.
        recyclerView2.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        var recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        var adapter = this.adapter;
        if (adapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        recyclerView3.setAdapter(adapter);
        var recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Adds spacing between cards through the decoration's own rules.
        recyclerView4.addItemDecoration(new SpacingItemDecoration());

        if (this.recyclerView == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskExecutor.prepare();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Whether the list was empty before this refresh is captured before clearing, then passed
        // to updateDataSet.
        boolean empty = items.isEmpty();
        items.clear();
        // The remote list holds card keys in display order; when it is null, items stays empty and
        // the adapter receives an empty list.
        List<?> cardList = RemoteConfig.getList(
                null,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), cardList);
        if (cardList != null) {
            // Entries are handled in config order. Non-string entries and unmatched keys are
            // skipped, and a repeated key adds its card again.
            for (Object entry : cardList) {
                if (entry instanceof String) {
                    String card = (String) entry;
                    if (card.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Card type 0 is added only when AppLabelProvider's package names contain
                        // the package checked here.
                        if (AppLabelProvider.instance.getPackageNames().contains(StringDecoder.decode(new byte[]{}, new byte[]{})))
                            this.items.add(new RecommendCard(this, 0));
                    } else if (card.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Card type 2 appears only while CacheTimer reports expiry.
                        if (CacheTimer.isExpired())
                            items.add(new RecommendCard(this, 2));
                    } else if (card.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Card type 1 appears only when the scan cache is not valid.
                        if (!FeatureFlags.INSTANCE.isScanCacheValid())
                            items.add(new RecommendCard(this, 1));
                    } else if (card.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Card type 4 needs just one of the two conditions to hold.
                        if (BlockedRegistry.isSyncDisabled() || BlockedRegistry.isCacheExpired()) {
                            items.add(new RecommendCard(this, 4));
                        }
                    } else if (card.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Card types 5 and 3 are added whenever their keys appear, with no further
                        // condition.
                        this.items.add(new RecommendCard(this, 5));
                    } else if (card.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        this.items.add(new RecommendCard(this, 3));
                    }
                }
            }
        }

        ItemAdapter<RecommendCard> itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Called on every resume, so cards whose conditions changed while the screen was away come
        // and go.
        itemAdapter.updateDataSet(items, empty);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The callback fires on both gaining and losing focus; the flag makes the first call start
        // the animation, whatever hasFocus is.
        if (!animated) {
            animated = true;
            ViewGroup viewGroup = this.contentContainer;
            if (viewGroup == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(viewGroup);
            animator.alpha(1.0F);
            animator.translationY(0.0F);
            // Control points (0,0) and (0.2,1) give an ease-out curve: fast at the start, settling
            // gently at the end.
            animator.setInterpolator(new BezierInterpolator(0.0F, 0.0F, 0.2F, 1.0F));
            // 160 ms, animating from the hidden, shifted state set in onCreate.
            animator.setDuration(160L);
            animator.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is read through StringBuilders.itemIdOf; a match with the home id closes the
        // screen, and the super call still runs and supplies the return value.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

}
