/*
 * Shows a result screen with a header taken from Navigator.current, an entrance animation and a
 * list of RecommendCard items. onCreate fills either a description line or a size-and-unit
 * readout, wires the list and the app bar listener that fades in the toolbar background, and posts
 * startEnterAnimation so it runs after layout. startEnterAnimation plays three 440 ms animators
 * together that move the image block, the description block and the list into place, and stores
 * the set in animatorSet so onStop can cancel it. onResume rebuilds the shared items list from a
 * remote config list of string keys and pushes it to the adapter. Every view lookup goes through
 * findCachedView, which caches findViewById results by id.
 */
package com.oh.app.modules.donepage.list;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.view.TypefaceTextView;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BlockedRegistry;
import nc.renaelcrepus.appcache.BoostResult;
import nc.renaelcrepus.appcache.CacheTimer;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.FeatureFlags;
import nc.renaelcrepus.appcache.JunkRequest;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.NamedValue;
import nc.renaelcrepus.appcache.Navigator;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.RecommendCard;
import nc.renaelcrepus.appcache.RemoteConfig;
import nc.renaelcrepus.appcache.SpacingItemDecoration;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;
import nc.renaelcrepus.appcache.TaskExecutor;

public final class DonePageLiteListActivity extends BaseDialogActivity {

    /**
     * Built in onCreate over the items list, so onResume, which the lifecycle runs after onCreate,
     * can call updateDataSet on it.
     */
    public ItemAdapter<RecommendCard> adapter;

    /**
     * Stays null until the posted startEnterAnimation runs, which is why onStop checks it before
     * cancelling.
     */
    public AnimatorSet animatorSet;

    /**
     * Filled lazily by findCachedView, mapping a view id to the view found for it; entries are
     * kept for the life of the activity.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    public String text = "";

    /**
     * The same list object is handed to the adapter; onResume clears and refills it in place
     * rather than replacing it.
     */
    public final ArrayList<RecommendCard> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_lite_list);
        // Registering the toolbar as the action bar routes its home button to
        // onOptionsItemSelected.
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        StatusBarTint statusBarTintView = StatusBarTint.FACTORY.create(this);
        statusBarTintView.makeStatusBarTransparent();
        statusBarTintView.applyDimmedTint();
        ViewGroup rootDynamicLayout = (ConstraintLayout) findCachedView(R.id.rootView);
        // The status bar is made transparent above, so the root is padded at the top by the status
        // bar height to keep content below it.
        rootDynamicLayout.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        // When nothing is current, the header views keep their layout defaults and only the list
        // and the animation are set up.
        NamedValue bgContent = Navigator.current;
        if (bgContent != null) {
            ((Toolbar) findCachedView(R.id.toolbar)).setTitle(bgContent.name);
            // The enabled flag picks the header form: true shows value as a description line,
            // false shows value as a subtitle plus a size and unit readout.
            if (bgContent.enabled) {
                TypefaceTextView doneDescText = (TypefaceTextView) findCachedView(R.id.doneDescText);
                doneDescText.setVisibility(View.VISIBLE);
                ((TypefaceTextView) findCachedView(R.id.doneDescText)).setText(bgContent.value);
            } else {
                TextView doneUnitText = (TextView) findCachedView(R.id.doneUnitText);
                doneUnitText.setVisibility(View.VISIBLE);
                TypefaceTextView doneSizeText = (TypefaceTextView) findCachedView(R.id.doneSizeText);
                doneSizeText.setVisibility(View.VISIBLE);
                TextView subTitleLabel = (TextView) findCachedView(R.id.subTitleLabel);
                subTitleLabel.setVisibility(View.VISIBLE);
                ((TextView) findCachedView(R.id.subTitleLabel)).setText(bgContent.value);
                // Formatted size is "<number> <unit>"; split it into its two parts
                List list;
                if (bgContent instanceof JunkRequest) {
                    // If the formatter returned "12.5 MB", the split would give ["12.5", "MB"],
                    // with the number going to doneSizeText and the unit to doneUnitText.
                    list = StringUtils.split(FileSizeFormatter.INSTANCE.format(((JunkRequest) bgContent).size, true), new String[]{" "}, false, 0, 6);
                } else if (bgContent instanceof BoostResult) {
                    list = StringUtils.split(FileSizeFormatter.INSTANCE.format(((BoostResult) bgContent).size, true), new String[]{" "}, false, 0, 6);
                } else {
                    // Other value types carry no size, so the size and unit views are shown but
                    // keep whatever text the layout gives them.
                    list = null;
                }
                // Reading element 1 relies on the formatted text having at least two
                // space-separated parts.
                if (list != null) {
                    ((TypefaceTextView) findCachedView(R.id.doneSizeText)).setText((CharSequence) list.get(0));
                    TextView donenitText = (TextView) findCachedView(R.id.doneUnitText);
                    donenitText.setText((CharSequence) list.get(1));
                }
            }
        }
        this.adapter = new ItemAdapter<>(this.items, null);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(this.adapter);
        ((RecyclerView) findCachedView(R.id.recyclerView)).addItemDecoration(new SpacingItemDecoration());
        boolean recyclerViewFlag = ((RecyclerView) findCachedView(R.id.recyclerView)).hasFixedSize();
        ((Toolbar) findCachedView(R.id.toolbar)).setBackgroundColor(DensityUtils.getColor(R.color.main_no_garbage_color_dark));
        ((AppBarLayout) findCachedView(R.id.appBarLayout)).addOnOffsetChangedListener((appBarLayout, verticalOffset) -> updateToolbarAlpha(this, appBarLayout, verticalOffset));
        ((ConstraintLayout) findCachedView(R.id.rootView)).post(() -> startEnterAnimation(this));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskExecutor.prepare();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records whether the previous pass produced no cards, before the list is cleared, and
        // passes that flag to updateDataSet with the new contents.
        boolean empty = this.items.isEmpty();
        this.items.clear();

        List list = RemoteConfig.getList(null,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), list);
        // A null config list leaves items empty, and the adapter is still updated so any earlier
        // cards are removed.
        if (list != null) {

            // Cards appear in the order their keys are listed; null or non-string entries and
            // unknown keys add nothing, and a repeated key adds its card again.
            for (Object next : list) {
                if (next != null && (next instanceof String)) {
                    String key = (String) next;
                    // Card keys are matched by hash first, then by their decoded text
                    switch (key.hashCode()) {
                        case -1822989053:
                            if (!key.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                continue;
                            }
                            // This key adds its card with no further condition.
                            this.items.add(new RecommendCard(this, 5));
                            continue;
                        case -1537940312:
                            if (!key.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                continue;
                            }
                            // Card type 2 is shown only once CacheTimer reports expiry.
                            if (!CacheTimer.isExpired()) {
                                continue;
                            }
                            this.items.add(new RecommendCard(this, 2));
                            continue;
                        case -890866744:
                            // Card type 0 also needs a particular package name to be among the
                            // names AppLabelProvider reports.
                            if (!key.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                    || !AppLabelProvider.instance.getPackageNames().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                continue;
                            }
                            this.items.add(new RecommendCard(this, 0));
                            continue;
                        case -887595327:
                            if (!key.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                    || FeatureFlags.INSTANCE.isScanCacheValid()) {
                                continue;
                            }
                            this.items.add(new RecommendCard(this, 1));
                            continue;
                        case -431309474:
                            if (!key.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                continue;
                            }
                            // Card type 4 is added if either condition holds.
                            if (BlockedRegistry.isSyncDisabled() || BlockedRegistry.isCacheExpired()) {
                                this.items.add(new RecommendCard(this, 4));
                            }
                            continue;
                        case 1013767008:
                            if (!key.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                continue;
                            }
                            // This key adds its card with no further condition.
                            this.items.add(new RecommendCard(this, 3));
                            continue;
                        default:
                            continue;
                    }
                }
            }
        }
        // Passes the refilled list, in config order, to the adapter.
        this.adapter.updateDataSet(this.items, empty);
    }

    /**
     * verticalOffset is zero with the app bar fully expanded and goes negative as it collapses, so
     * its negation is the distance scrolled. With 56dp equal to 168px, an offset of -84 gives
     * 84/168*255 = 127; any distance of 168px or more stays at full opacity 255.
     */
    public static final void updateToolbarAlpha(DonePageLiteListActivity activity, AppBarLayout appBarLayout, int verticalOffset) {
        // Fade the toolbar background in over the first 56dp of scrolling
        float factor = DensityUtils.dpToPx(56);
        float offset = -verticalOffset;
        if (offset < factor) {
            ((Toolbar) activity.findCachedView(R.id.toolbar)).getBackground().setAlpha((int) (offset / factor * 255));
        } else {
            ((Toolbar) activity.findCachedView(R.id.toolbar)).getBackground().setAlpha(255);
        }
    }

    /**
     * The animated value falls linearly from 1 to 0, so the image block starts shifted by (x, y)
     * at scale 2 and ends at its own position at scale 1; halfway it is at half the offset and
     * scale 1.5.
     */
    public static final void animateImageLayout(DonePageLiteListActivity activity, float x, float y, ValueAnimator animation) {
        ViewGroup imageLayout = (ConstraintLayout) activity.findCachedView(R.id.doneImageLayout);
        imageLayout.setTranslationX((Float) animation.getAnimatedValue() * x);
        ViewGroup imageLayout2 = (ConstraintLayout) activity.findCachedView(R.id.doneImageLayout);
        imageLayout2.setTranslationY((Float) animation.getAnimatedValue() * y);
        float scale = (Float) animation.getAnimatedValue() + 1.0F;
        ((ConstraintLayout) activity.findCachedView(R.id.doneImageLayout)).setScaleX(scale);
        ((ConstraintLayout) activity.findCachedView(R.id.doneImageLayout)).setScaleY(scale);
    }

    /**
     * Translation follows the animated value (1 to 0) while alpha and scale follow the animated
     * fraction (0 to 1), so the block starts offset by (x, y), fully transparent and at scale 0,
     * and ends in place, opaque and full size.
     */
    public static final void animateDescLayout(DonePageLiteListActivity activity, float x, float y, ValueAnimator animation) {
        ViewGroup descLayout = (ConstraintLayout) activity.findCachedView(R.id.doneDescLayout);
        descLayout.setTranslationX((Float) animation.getAnimatedValue() * x);
        ViewGroup descLayout2 = (ConstraintLayout) activity.findCachedView(R.id.doneDescLayout);
        descLayout2.setTranslationY((Float) animation.getAnimatedValue() * y);
        ((ConstraintLayout) activity.findCachedView(R.id.doneDescLayout)).setAlpha(animation.getAnimatedFraction());
        ((ConstraintLayout) activity.findCachedView(R.id.doneDescLayout)).setScaleX(animation.getAnimatedFraction());
        ((ConstraintLayout) activity.findCachedView(R.id.doneDescLayout)).setScaleY(animation.getAnimatedFraction());
    }

    public static final void startEnterAnimation(DonePageLiteListActivity activity) {
        LinearInterpolator interpolator = new LinearInterpolator();
        // All three animators run from 1 to 0 over 440 ms with the same linear interpolator and
        // are played together, so they start and finish at the same moment.
        ValueAnimator start = ValueAnimator.ofFloat(1.0F, 0.0F);
        start.setDuration(440L);
        start.setInterpolator(interpolator);
        // Offset that moves the image layout's center onto the start position view's center
        float x = activity.findCachedView(R.id.startPositionView).getX()
                - ((ConstraintLayout) activity.findCachedView(R.id.doneImageLayout)).getX()
                + (activity.findCachedView(R.id.startPositionView).getWidth()
                - ((ConstraintLayout) activity.findCachedView(R.id.doneImageLayout)).getWidth()) / 2;
        // The size difference is halved with int division before it is added. For example, a start
        // view at y 100 with height 40 and an image block at y 300 with height 120 give 100 - 300
        // + (40 - 120) / 2 = -240.
        float y = activity.findCachedView(R.id.startPositionView).getY()
                - ((ConstraintLayout) activity.findCachedView(R.id.doneImageLayout)).getY()
                + (activity.findCachedView(R.id.startPositionView).getHeight()
                - ((ConstraintLayout) activity.findCachedView(R.id.doneImageLayout)).getHeight()) / 2;
        start.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            // Each block is made visible only when its animator starts, so it first appears
            // already at its starting offset.
            @Override
            public void onAnimationStart(Animator animator) {
                View view = (ConstraintLayout) activity.findCachedView(R.id.doneImageLayout);
                view.setVisibility(View.VISIBLE);
            }

        });
        start.addUpdateListener(animation -> animateImageLayout(activity, x, y, animation));
        ValueAnimator start2 = ValueAnimator.ofFloat(1.0F, 0.0F);
        start2.setDuration(440L);
        start2.setInterpolator(interpolator);
        // The description block starts 50dp left of and 60dp below its resting place, converted to
        // pixels.
        float x2 = DensityUtils.dpToPx(-50);
        float y2 = DensityUtils.dpToPx(60);
        start2.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                View view = (ConstraintLayout) activity.findCachedView(R.id.doneDescLayout);
                view.setVisibility(View.VISIBLE);
            }

        });
        start2.addUpdateListener(animation -> animateDescLayout(activity, x2, y2, animation));
        ValueAnimator start3 = ValueAnimator.ofFloat(1.0F, 0.0F);
        start3.setDuration(440L);
        start3.setInterpolator(interpolator);
        // The list height is read after layout, so the list starts pushed down by its own full
        // height and slides up to rest.
        int height = ((RecyclerView) activity.findCachedView(R.id.recyclerView)).getHeight();
        start3.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                View view = (RecyclerView) activity.findCachedView(R.id.recyclerView);
                view.setVisibility(View.VISIBLE);
            }

        });
        start3.addUpdateListener(animation -> animateRecyclerView(activity, height, animation));
        AnimatorSet set = new AnimatorSet();
        // Kept on the activity so onStop can cancel the running set.
        activity.animatorSet = set;
        set.playTogether(start, start2, start3);
        set.start();
    }

    /**
     * With a height of 1600px and an animated value of 0.25, the list sits 400px below its resting
     * place.
     */
    public static final void animateRecyclerView(DonePageLiteListActivity activity, int height, ValueAnimator animation) {
        ViewGroup recyclerView = (RecyclerView) activity.findCachedView(R.id.recyclerView);
        float distance = height;
        recyclerView.setTranslationY((Float) animation.getAnimatedValue() * distance);
    }

    /**
     * A miss calls findViewById, and only non-null results are stored, so an id absent from the
     * layout is searched again on every call and returns null each time.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this._$_findViewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The activity finishes on the home button, and super is still called for every item, so
        // the method always returns its result.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        // Cancelling stops the entrance animation if the activity leaves view while it is running,
        // so the views stay where it stopped; the animation is posted only from onCreate, so
        // returning to the activity does not restart it.
        super.onStop();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

}
