/*
 * Builds the home screen: a collapsing app bar holding a junk-scan widget above a list of feature
 * cards, and chooses what the widget shows from the cached scan and clean state. refreshScanState
 * runs when the view is built and on each resume. When neither cache is valid, it starts a scan
 * through JunkCleanManager and runs the scan animations, which then switch to the has-garbage
 * palette, while a listener pushes sizes into the widget until the scan completes. The app bar
 * offset listener tints the toolbar from the shared currentColor and currentBackgroundColor pair,
 * which applyBackgroundState and startResultAnimations rewrite. onCreateView must run before the
 * scan and lifecycle methods, since they dereference junkView, rootView and adapter set there.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function0;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.main.home.bee.view.InnerScanBgView;
import com.oh.app.main.home.bee.view.InnerScanView;
import com.oh.app.main.home.bee.view.JunkGradientView;
import com.oh.app.main.home.bee.view.JunkView;
import com.oh.app.main.home.bee.view.RippleView;
import com.oh.app.main.home.bee.view.ScanView;
import com.oh.app.modules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.modules.junkclean.JunkCleanDetailActivity;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HomeFragment extends BaseFragment {
    public static final String TAG = StringCipher.decode(new byte[]{}, new byte[]{});
    public Activity activity;
    /**
     * True from the moment a scan is started until the scanner reports completion; while true, the
     * app bar listener and onResume leave the scan animation alone.
     */
    public boolean scanning;
    public ItemAdapter<?> adapter;

    /**
     * Created with the looper of the thread that constructs the fragment; used only to delay
     * startResultAnimations by one second.
     */
    public final Handler handler = new Handler();
    public RecyclerView recyclerView;

    public JunkView junkView;
    /**
     * Set by onPause and never cleared, so it means the fragment has been paused at least once;
     * onStart holds the scroll hint back until then.
     */
    public boolean resumed;
    /**
     * -1 matches none of the states 0, 1 or 2 that refreshScanState computes, so the first call
     * always applies a state.
     */
    public int scanState = -1;

    public View rootView;

    // Views looked up by id, cleared when the view is destroyed
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * The four colors are read once when the fragment is constructed; each solid and transparent
     * variant forms a pair that is copied into currentColor and currentBackgroundColor.
     */
    public final int noGarbageColor = DensityUtils.getColor(R.color.main_no_garbage_color_dark);
    public final int noGarbageTransparentColor =
            DensityUtils.getColor(R.color.main_no_garbage_color_dark_transparent);
    public final int hasGarbageColor = DensityUtils.getColor(R.color.main_has_garbage_color_dark);
    public final int hasGarbageTransparentColor =
            DensityUtils.getColor(R.color.main_has_garbage_color_dark_transparent);

    /**
     * End and start colors of the toolbar blend in the app bar listener; they begin as the
     * no-garbage pair and change whenever the background state changes.
     */
    public int currentBackgroundColor = noGarbageTransparentColor;
    public int currentColor = noGarbageColor;

    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or the cast throws ClassCastException; the reference is
        // used to build list items and to start other screens.
        activity = (Activity) context;
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ArrayList items = new ArrayList<>();
        {
            items.add(new MainTopCardAdapter(activity));
        }
        {
            items.add(new BannerItemDelegate(activity));
        } {
            items.add(new HotToolTitleItem());
        }
        {
            items.add(new ActionOwner(activity, 1));
        }
        {
            items.add(new ActionOwner(activity, 2));
        }
        {
            items.add(new ActionOwner(activity, 3));
        }
        {
            items.add(new ActionOwner(activity, 6));
        }
        {
            items.add(new ActionOwner(activity, 7));
        }
        {
            items.add(new ActionOwner(activity, 8));
        }
        {
            items.add(new ActionOwner(activity, 9));
        }
        {
            items.add(new ActionOwner(activity, 10));
        }
        {
            items.add(new ActionOwner(activity, 11));
        } {
            items.add(new MainBottomItem());
        }
        adapter = new ItemAdapter<>(items);
        View root = inflater.inflate(R.layout.bee_fragment_main_home, container, false);
        // Top padding equal to the status bar height keeps the content below the status bar.
        int statusBarHeight = StatusBarTint.FACTORY.getStatusBarHeight();
        root.setPadding(0, statusBarHeight, 0, 0);
        junkView = root.findViewById(R.id.appbarContentView);

        View tempView5 = root.findViewById(com.fig.clean.iandroidh.scts.b.R.id.cd);
        AppBarLayout appBarLayout = (AppBarLayout) tempView5;
        View tempView6 = root.findViewById(R.id.customToolbar);
        LinearLayout toolbar = (LinearLayout) tempView6;
        // Runs on each app bar offset change; offset is 0 when the bar is fully expanded and grows
        // more negative as it collapses.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, offset) -> {
            StringCipher.decode(new byte[]{}, new byte[]{});

            // Above the threshold, the toolbar stays at currentBackgroundColor with full
            // background alpha. Below it, alpha = (320dp + offset) / 44.34dp, floored at 0. At
            // offset -300dp, alpha is 20/44.34 ≈ 0.45 and the toolbar color lies 55% of the way
            // from currentBackgroundColor to currentColor. At -320dp, alpha is 0 and the toolbar
            // shows currentColor.
            int threshold = DensityUtils.dpToPx(-279.66F);
            int targetColor;
            if (offset < threshold) {
                float progress = (float) (DensityUtils.dpToPxInt(320) + offset) / DensityUtils.dpToPx(44.34F);
                float alpha = progress < 0.0F ? 0.0F : progress;
                float reverseAlpha = 1F - alpha;

                JunkView junkv = junkView;
                junkv.setBackgroundAlpha(alpha);
                Object evaluatedColor = argbEvaluator.evaluate(reverseAlpha, currentBackgroundColor,
                        currentColor);
                if (evaluatedColor == null) {
                    throw new NullPointerException(StringCipher.decode(new byte[]{}, new byte[]{}));
                }
                targetColor = (Integer) evaluatedColor;
            } else {
                JunkView junkv = junkView;
                junkv.setBackgroundAlpha(1F);
                targetColor = currentBackgroundColor;
            }
            toolbar.setBackgroundColor(targetColor);

            JunkView junk = junkView;

            // The scan view is pushed down by the same distance the bar has scrolled, offsetting
            // the bar's upward movement.
            int realOffset = Math.abs(offset);
            ViewGroup scanView = junk.scanView;
            scanView.setTranslationY((float) realOffset);

            // Shrink and fade the scan view as the app bar collapses
            if (realOffset < DensityUtils.dpToPxInt(120)) {
                // Scale falls linearly from 1 at offset 0 to 0 at 120dp, and alpha maps scale
                // 0.4..1 onto 0..1. At 60dp, scale is 0.5 and alpha is (0.5 - 0.4) / 0.6 ≈ 0.17;
                // from 72dp on, scale is below 0.4 and the view is fully transparent. Past 120dp
                // neither value is updated, so the last ones set remain.
                float s = 1F - (float) realOffset / DensityUtils.dpToPxFloat(120);

                junk.scanView.setScaleX(s);
                junk.scanView.setScaleY(s);
                boolean b = 0.4F <= s && s <= 1F;
                ViewGroup scanv = junk.scanView;
                if (b) {
                    scanv.setAlpha((s - 0.4F) / 0.6F);
                } else {
                    scanv.setAlpha(0.0F);
                }
            }

            // While no scan runs, the idle scan animation is refreshed only when the bar is fully
            // expanded, and it is stopped as soon as the bar moves.
            if (!scanning) {
                if (offset == 0) {
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    JunkView junkv = junkView;
                    junkv.refreshScan();
                } else {
                    JunkView junkv = junkView;
                    junkv.stopScanAnimation();
                }
            }
        });

        JunkView junkv = junkView;

        // Click handler for the clean button, handed to JunkView as a Kotlin Function0 returning
        // Unit.
        final class CleanButtonAction extends LambdaBase implements Function0<Unit> {

            CleanButtonAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                // When the scan cache is valid, both branches send the same JunkRequest through
                // Navigator. Otherwise, a running scan opens the detail screen and an idle widget
                // opens the auto-clean screen.
                if (HomeFragment.this.scanning) {
                    Activity activity1 = HomeFragment.this.activity;
                    if (FeatureFlags.INSTANCE.isScanCacheValid()) {
                        NamedValue args = new JunkRequest(0L);
                        args.enabled = true;
                        Navigator.navigate(activity1, args);
                    } else {
                        Intent intent1 = new Intent(activity1, JunkCleanDetailActivity.class);
                        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target
                        // activity back to the top and delivers the intent to it instead of
                        // stacking a new one; overridePendingTransition(0, 0) turns off the
                        // transition animation.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity1.startActivity(intent1);
                        activity1.overridePendingTransition(0, 0);
                    }
                } else {
                    Activity activity1 = HomeFragment.this.activity;
                    if (FeatureFlags.INSTANCE.isScanCacheValid()) {
                        NamedValue args = new JunkRequest(0L);
                        args.enabled = true;
                        Navigator.navigate(activity1, args);
                    } else {
                        Intent intent1 = new Intent(activity1, JunkCleanAutoCleanActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity1.startActivity(intent1);
                        activity1.overridePendingTransition(0, 0);
                    }
                }

                return Unit.INSTANCE;
            }
        }

        junkv.setCleanButtonOnClickListener(new CleanButtonAction());

        JunkView junkv1 = junkView;

        // The detail text follows the clean button's scanning route: Navigator when the scan cache
        // is valid, otherwise the detail screen.
        junkv1.getToJunkDetailText().setOnClickListener(view -> {
            Activity activity = this.activity;

            if (FeatureFlags.INSTANCE.isScanCacheValid()) {
                NamedValue args = new JunkRequest(0L);
                args.enabled = true;
                Navigator.navigate(activity, args);
            } else {
                Intent intent = new Intent(activity, JunkCleanDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            }
        });

        View listView = root.findViewById(com.fig.clean.iandroidh.scts.b.R.id.xg);
        recyclerView = (RecyclerView) listView;
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        this.rootView = root;
        // Must come after rootView and junkView are set, because every branch of refreshScanState
        // writes colors to both through applyBackgroundState.
        refreshScanState();
        View contentView = rootView;

        ImageView upArrowImage = junkView.getUpArrowImage();
        upArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Collapses the app bar.
                appBarLayout.setExpanded(false);
            }
        });

        View drawerButton = contentView.findViewById(R.id.openDrawerImageView);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Activity activity = HomeFragment.this.activity;
                View view2 = activity.findViewById(R.id.drawerLayout);
                DrawerLayout drawerLayout = (DrawerLayout) view2;
                // 3 is the value of Gravity.LEFT, which is why the RtlHardcoded lint warning is
                // suppressed on onCreateView; the drawer layout is looked up in the host activity,
                // not in this fragment's view.
                drawerLayout.openDrawer(3, true);
            }
        });
        return contentView;
    }

    /**
     * Starts the looping scan visuals: the widget flags, the ripple animator, the circle
     * animations posted to a later UI message, the spinning background and the size animator. One
     * second later, through the handler, startResultAnimations switches the widget to the
     * has-garbage look, independent of the scanner callbacks.
     */
    public static final void startScanAnimation(HomeFragment fragment) {
        JunkView junkView = fragment.junkView;

        junkView.animating = true;
        ScanView scanView = junkView.scanView;
        scanView.loopEnabled = true;
        RippleView rippleView = scanView.rippleView;
        rippleView.running = true;
        rippleView.animator.start();
        scanView.post(new Runnable() {
            @Override
            public final void run() {
                ScanView.startCircleAnimations(scanView);
            }
        });
        InnerScanBgView scanBgView = scanView.innerView.scanBgView;
        scanBgView.spinning = true;
        scanBgView.spinAnimator.start();
        junkView.sizeAnimator.start();

        fragment.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                startResultAnimations(fragment);
            }
        }, 1000L);
    }

    /**
     * Starts four 150ms linear animators from 0 to 1 together: the gradient, the inner background
     * color, the text colors, and the root background going from noGarbageColor to
     * hasGarbageColor.
     */
    public static final void startResultAnimations(HomeFragment fragment) {
        JunkView junkView = fragment.junkView;
        JunkGradientView junkGradientView = junkView.gradientView;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        valueAnimator.setDuration(150L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                JunkGradientView.updateGradient(junkGradientView, animation);
            }

        });
        valueAnimator.start();

        InnerScanView innerScanView = junkView.scanView.innerView;

        InnerScanBgView innerScanBgView = innerScanView.scanBgView;
        StringCipher.decode(new byte[]{}, new byte[]{});
        StringCipher.decode(new byte[]{}, new byte[]{});

        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        valueAnimator2.setInterpolator(new LinearInterpolator());
        valueAnimator2.setDuration(150L);
        ArgbEvaluator finalArgbEvaluator = new ArgbEvaluator();

        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator
                                                        animator) {
                InnerScanBgView.onColorUpdate(finalArgbEvaluator, innerScanBgView, animator);
            }
        });
        valueAnimator2.start();

        ArgbEvaluator finalArgbEvaluator1 = new ArgbEvaluator();
        ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        valueAnimator3.setDuration(150L);
        valueAnimator3.setInterpolator(new LinearInterpolator());
        valueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                InnerScanView.updateTextColors(innerScanView, finalArgbEvaluator1, animator);
            }
        }

        );
        valueAnimator3.start();

        ValueAnimator valueAnimator4 = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        valueAnimator4.setDuration(150L);
        valueAnimator4.setInterpolator(new LinearInterpolator());
        valueAnimator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator6) {
                updateBackgroundColor(fragment, valueAnimator6);
            }
        });
        valueAnimator4.start();

        // The shared pair switches at once rather than at the end of the 150ms run, so from now on
        // the app bar listener blends with has-garbage colors.
        fragment.currentColor = fragment.hasGarbageColor;
        fragment.currentBackgroundColor = fragment.hasGarbageTransparentColor;
    }

    /**
     * Derives the state from the caches: 2 if the scan cache is valid, else 1 if the clean cache
     * is valid, else 0. Nothing happens when the state equals the last one applied, so repeated
     * resumes do not restart a scan or redo the colors.
     */
    public final void refreshScanState() {
        int curScanState = 0;
        if (FeatureFlags.INSTANCE.isScanCacheValid()) {
            curScanState = 2;
        } else if (FeatureFlags.INSTANCE.isCleanCacheValid()) {
            curScanState = 1;
        }

        StringCipher.decode(new byte[]{}, new byte[]{});
        StringCipher.decode(new byte[]{}, new byte[]{});

        if (scanState == curScanState) {
            return;
        }

        scanState = curScanState;

        SideEffect:
        switch (curScanState) {
            // No valid cache: show the no-garbage colors and start a scan unless one is already
            // running. scanState is already 0 here, so a later call with no cache returns early
            // before reaching this branch.
            case 0:
                applyBackgroundState(false);
                if (scanning) {
                    return;
                }
                scanning = true;
                View view = rootView;
                // Posting to the root view defers the animation start to a later message on the UI
                // thread instead of running it inside onCreateView or onResume.
                view.post(new Runnable() {
                    @Override
                    public final void run() {
                        startScanAnimation(HomeFragment.this);
                    }
                });

                // Each reported size is shown on the widget as it arrives; the listener removes
                // itself on completion, so a finished scan leaves no listener of its own
                // registered.
                JunkCleanManager.INSTANCE.addListener(new JunkCleanManager.ScanListener() {
                    @Override
                    public void onStageChanged(int stage) {
                        StringCipher.decode(new byte[]{}, new byte[]{});
                        StringCipher.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public void onProgress(long currentSize) {
                        JunkView junkView = HomeFragment.this.junkView;

                        junkView.setTotalSize(currentSize);
                        StringCipher.decode(new byte[]{}, new byte[]{});
                        StringCipher.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public void onComplete(long totalCache) {
                        // Clearing scanning lets the app bar listener and onResume drive the idle
                        // animation again; the scan view animations are reset and the final size
                        // stays on the widget.
                        JunkCleanManager.INSTANCE.removeListener(this);
                        HomeFragment.this.scanning = false;

                        JunkView jv1 = HomeFragment.this.junkView;

                        jv1.setTotalSize(totalCache);

                        JunkView jv2 = HomeFragment.this.junkView;

                        jv2.animating = false;

                        ScanView scanView = jv2.scanView;
                        scanView.resetAnimations();

                        StringCipher.decode(new byte[]{}, new byte[]{});
                        StringCipher.decode(new byte[]{}, new byte[]{});
                    }

                });

                JunkCleanManager.INSTANCE.startScan();
                break;

            // Clean cache valid: results are collected and JunkCleanManager.totalSize decides the
            // look. A positive total shows the has-garbage colors with widget state 1; zero or
            // less shows the no-garbage colors with widget state 2, the same look as case 2.
            case 1:
                JunkCleanManager.INSTANCE.collectResults();

                boolean tempBool = JunkCleanManager.totalSize.get() > 0L;

                if (!tempBool) {
                    applyBackgroundState(false);
                    JunkView junk = junkView;

                    junk.updateState(2);
                    return;
                }

                applyBackgroundState(true);
                JunkView junk = junkView;
                junk.updateState(1);
                break SideEffect;

            case 2:
                applyBackgroundState(false);

                JunkView junkResult = junkView;

                junkResult.updateState(2);
                break SideEffect;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh comes first, so scanning already reflects any scan it just started before
        // the idle animation is considered.
        refreshScanState();
        if (!scanning) {
            StringCipher.decode(new byte[]{}, new byte[]{});
            JunkView junk = junkView;

            junk.refreshScan();

        }
    }

    @Override
    public void onPause() {
        super.onPause();

        JunkView junk = junkView;

        // The scan animation stops whenever the fragment is paused, even mid-scan, and resumed
        // records that a pause happened.
        junk.stopScanAnimation();
        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The hint plays only on a start that follows a pause, and only while the
        // KEY_UP_ARROW_HINT preference is false. It is stored as true right after starting, so it
        // runs at most once while that preference is kept.
        boolean tempBool = resumed;
        if (tempBool) {
            // Hint at scrolling once by bouncing the list and the up arrow
            if (!AnimationPrefs.prefs.getBoolean(AnimationPrefs.KEY_UP_ARROW_HINT, false)) {
                // Values go 0, -10dp, 0 over 1000ms after a 500ms delay, with one repeat, so the
                // list and the up arrow rise 10dp and come back twice.
                ValueAnimator scrollAnimator = ValueAnimator.ofFloat(new float[]{0.0F, DensityUtils.dpToPxFloat(-10), 0.0F});
                scrollAnimator.setDuration(1000L);
                scrollAnimator.setStartDelay(500L);
                scrollAnimator.setRepeatCount(1);
                scrollAnimator.setInterpolator(new LinearInterpolator());
                scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public final void onAnimationUpdate(ValueAnimator animator) {
                        Object animatedValue = animator.getAnimatedValue();
                        if (animatedValue == null)
                            throw new NullPointerException(StringCipher.decode(new byte[]{}, new byte[]{}));
                        recyclerView.setTranslationY((Float) animatedValue);
                        ImageView upArrowImage = junkView.getUpArrowImage();
                        Object animatedValue1 = animator.getAnimatedValue();
                        if (animatedValue1 == null)
                            throw new NullPointerException(StringCipher.decode(new byte[]{}, new byte[]{}));
                        upArrowImage.setTranslationY((Float) animatedValue1);
                    }
                });
                scrollAnimator.start();
                AnimationPrefs.prefs.putBoolean(AnimationPrefs.KEY_UP_ARROW_HINT, true);
            }
        }

        RecyclerView.Adapter<?> currentAdapter = adapter;

        // Rebinds every list item on each start.
        currentAdapter.notifyDataSetChanged();
    }

    public static final void updateBackgroundColor(HomeFragment fragment, ValueAnimator
                                                     animator) {
        View view = fragment.rootView;
        // Fraction 0 gives noGarbageColor, 1 gives hasGarbageColor, and 0.5 a color between them.
        // The blend always starts from the no-garbage color, whatever the root background was
        // before.
        Object evaluate = fragment.argbEvaluator.evaluate(animator.getAnimatedFraction(), fragment.noGarbageColor, fragment.hasGarbageColor);
        if (evaluate == null)
            throw new NullPointerException(StringCipher.decode(new byte[]{}, new byte[]{}));
        view.setBackgroundColor((Integer) evaluate);
    }

    /**
     * Sets together every color the widget and the app bar listener depend on: the junk view
     * palette, the shared pair, and the root background, which takes the solid color of the chosen
     * pair.
     */
    public final void applyBackgroundState(boolean hasJunk) {
        View root;
        int targetColor;

        if (hasJunk) {
            junkView.updateColors(true);
            currentColor = hasGarbageColor;
            currentBackgroundColor = hasGarbageTransparentColor;
            root = rootView;

            targetColor = hasGarbageColor;

        } else {
            junkView.updateColors(false);
            currentColor = noGarbageColor;
            currentBackgroundColor = noGarbageTransparentColor;
            root = rootView;

            targetColor = noGarbageColor;
        }

        root.setBackgroundColor(targetColor);
    }
}
