/*
 * Builds a completion screen: it reads a DoneParam and a tag string from the launching intent,
 * picks one of three header views from the DoneParam fields, and puts that header in the header
 * container. onCreate sets up the transparent status bar, the toolbar and the views, and leaves
 * the content container hidden and shifted down. The first onWindowFocusChanged call then fades
 * and slides the content into place. The close button and the toolbar's home arrow both finish the
 * activity.
 */
package com.oh.app.modules.donepage;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BezierInterpolator;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.SizeHeaderView;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.TimeHeaderView;
import nc.renaelcrepus.appcache.WifiSpeedHeader;

public final class DonePageAdActivity extends BaseDialogActivity {

    /**
     * Set on the first onWindowFocusChanged call, so the entrance animation plays once per
     * activity instance.
     */
    public boolean animationPlayed;
    /**
     * Set in onCreate; onCreate hides and offsets it, and onWindowFocusChanged animates it back
     * into view.
     */
    public ViewGroup contentContainer;
    public ViewGroup headerContainer;
    /**
     * Looked up and stored in onCreate; nothing else in this class touches it.
     */
    public ViewGroup adContainer;
    /**
     * Comes from the intent extra or, when that extra is absent, a default-constructed DoneParam,
     * so it is non-null once onCreate has assigned it.
     */
    public DonePageUtils.DoneParam doneParam;
    /**
     * Empty until onCreate reads the intent, and stays empty when the intent has no such extra.
     */
    public String sourceTag = "";

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_done_page_ad);

        // The status bar is made transparent, so the layout would otherwise draw underneath it.
        final StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        // Top padding equal to the status bar height pushes the rest of the layout below the
        // transparent status bar.
        View statusBarSpace = this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3);
        statusBarSpace.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        View toolbarView = this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3p);
        // Stops with an error here if the view is missing, before the cast to Toolbar runs.
        Preconditions.requireNotNullMessage(toolbarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) toolbarView;
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // Shows the home arrow; tapping it reaches onOptionsItemSelected, which finishes the
            // activity.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View contentView = this.findViewById(R.id.content_container);
        Preconditions.requireNotNullMessage(contentView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.contentContainer = (ViewGroup) contentView;
        View headerView = this.findViewById(R.id.header_container);
        Preconditions.requireNotNullMessage(headerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.headerContainer = (ViewGroup) headerView;
        View adView = this.findViewById(R.id.ad_container);
        Preconditions.requireNotNullMessage(adView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.adContainer = (ViewGroup) adView;
        DonePageUtils.DoneParam paramExtra = (DonePageUtils.DoneParam) this.getIntent()
                .getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra gives a default DoneParam rather than null, so the later field reads
        // always have an object.
        this.doneParam = paramExtra == null ? new DonePageUtils.DoneParam() : paramExtra;
        String tagExtra = this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sourceTag = tagExtra == null ? "" : tagExtra;

        DonePageUtils.DoneParam param = this.doneParam;
        if (param == null) {
            // The helper call is expected to throw; the following throw null only marks this
            // branch as one that never continues.
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbar.setTitle(param.title);
        ViewGroup content = this.contentContainer;
        if (content == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Starting invisible and lowered gives onWindowFocusChanged something to animate from;
        // without these two settings the animation would have no visible effect.
        content.setAlpha(0.0F);
        content = this.contentContainer;
        if (content == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Lazily cache the system display density
        if (DensityUtils.density == -1.0F) {
            DensityUtils.density = Resources.getSystem().getDisplayMetrics().density;
        }
        // The offset is 44 dp converted to pixels, e.g. density 2.0 gives 88 px, and density 3.0
        // gives 132 px.
        content.setTranslationY(44.0F * DensityUtils.density);
        param = this.doneParam;
        if (param == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        RelativeLayout header;
        ViewGroup container;
        // Header choice goes by priority: a positive fileSize selects the time header, else a
        // positive durationMillis selects the speed header, else the size header. Zero or negative
        // values fall through to the next case.
        if (param.fileSize > 0L) {
            TimeHeaderView timeHeader = new TimeHeaderView(this);
            header = timeHeader;
            DonePageUtils.DoneParam current = this.doneParam;
            if (current == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            timeHeader.setTitle(current.description);
            current = this.doneParam;
            if (current == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The time header receives fileSize as its time value.
            timeHeader.setTime(current.fileSize);
            container = this.headerContainer;
            if (container == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            if (param == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            if (param.durationMillis > 0L) {
                WifiSpeedHeader wifiHeader = new WifiSpeedHeader(this);
                header = wifiHeader;
                DonePageUtils.DoneParam current = this.doneParam;
                if (current == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // The delay, download and upload values come from timestampMillis, durationMillis
                // and flags, in that order.
                wifiHeader.setNetDelayTime(current.timestampMillis);
                current = this.doneParam;
                if (current == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                wifiHeader.setNetDownloadSpeed(current.durationMillis);
                current = this.doneParam;
                if (current == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                wifiHeader.setNetUploadSpeed(current.flags);
                container = this.headerContainer;
                if (container == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                SizeHeaderView sizeHeader = new SizeHeaderView(this);
                header = sizeHeader;
                DonePageUtils.DoneParam current = this.doneParam;
                if (current == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // The size header takes pageId as its size, pageType as its degree and description
                // as its text.
                sizeHeader.setSize(current.pageId);
                current = this.doneParam;
                if (current == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                sizeHeader.setDegree(current.pageType);
                current = this.doneParam;
                if (current == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                sizeHeader.setDesc(current.description);
                container = this.headerContainer;
                if (container == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        }

        // Each path builds exactly one header, and this line adds it to the same container in
        // every case.
        container.addView(header);
        // The listener hands over to the static onCloseClick, which finishes this activity.
        this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.h0).setOnClickListener((view) -> onCloseClick(this, view));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskExecutor.prepare();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The check ignores hasFocus, so the first call of any kind, whether focus is gained or
        // lost, starts the animation.
        if (!this.animationPlayed) {
            this.animationPlayed = true;
            ViewGroup content = this.contentContainer;
            if (content == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            // The content animates from alpha 0 and the dp offset set in onCreate back to full
            // opacity and its layout position.
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(content);
            animator.alpha(1.0F);
            animator.translationY(0.0F);
            // With control points (0, 0) and (0.2, 1), the curve starts quickly and eases into the
            // end position over the 160 ms run.
            animator.setInterpolator(new BezierInterpolator(0.0F, 0.0F, 0.2F, 1.0F));
            animator.setDuration(160L);
            animator.start();
        }

    }

    /**
     * Checks that the activity is not null before calling finish on it.
     */
    public static final void onCloseClick(DonePageAdActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id comes from StringBuilders.itemIdOf rather than directly from the item.
        int itemId = StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item);
        // The home arrow finishes the activity, but the item is still passed to super and its
        // result is returned, so the click is not reported as consumed here.
        if (itemId == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
