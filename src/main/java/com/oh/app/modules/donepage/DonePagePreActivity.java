/*
 * Plays a short completion animation, then hands off to the list page. onCreate reads a DoneParam
 * and a source name from the intent, fills in the toolbar title and description, and sets the
 * animated views to their starting state. It also picks which counter the FormatScaleView shows:
 * it checks pageId, then pageType, then fileSize. The first window focus change starts the counter
 * animator, the check-mark pop, the two stars and, 280 ms later, three rounds of hexagon pulses
 * chained through playRound and RepeatListener. After the third round the center container slides
 * out, and openDonePage starts the list page and finishes this activity. The shared Handler holds
 * the delayed steps and is emptied in onDestroy.
 */
package com.oh.app.modules.donepage;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils.DoneParam;
import com.oh.app.view.FormatScaleView;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BezierInterpolator;
import nc.renaelcrepus.appcache.DisplayUtils;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;

public final class DonePagePreActivity extends BaseDialogActivity {

    /**
     * Starts invisible at 30% scale. On the first focus change it pops to 103% and then settles at
     * 100%.
     */
    public AppCompatImageView checkMarkIconView;
    /**
     * Counter view. It shows a size, a degree or a save time, depending on which DoneParam value
     * is non-negative, and is hidden when none is.
     */
    public FormatScaleView formatSizeView;
    /**
     * Both hexagons start fully transparent and only become visible while playRound pulses them.
     */
    public AppCompatImageView hexagonView1;
    public AppCompatImageView hexagonView2;
    /**
     * Set on the first onWindowFocusChanged call, so later focus changes do not restart the
     * entrance animations.
     */
    public boolean animationStarted;
    public View centerContainer;
    /**
     * Both stars start at zero scale and grow to full size shortly after the check mark appears.
     */
    public AppCompatImageView starView1;
    public AppCompatImageView starView2;
    /**
     * Passed on to the list page unchanged. It is an empty string when the intent carries no
     * value.
     */
    public String sourceName = "";
    /**
     * Assigned in onCreate before any other method here reads it. A missing intent extra is
     * replaced by a default DoneParam, so it is non-null after onCreate.
     */
    public DoneParam doneParam;
    /**
     * One-shot action that runs on the next onResume and is then cleared.
     */
    public Runnable pendingResumeAction;
    /**
     * Created with the activity and holds the 280 ms pulse start and each round's delayed
     * second-hexagon start. onDestroy removes everything still queued on it.
     */
    public final Handler handler = new Handler();

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public DonePagePreActivity() {
        new LinkedHashMap<>();
    }

    /**
     * Binds the views, sets their pre-animation values and chooses the counter mode. No animation
     * starts here; onWindowFocusChanged starts them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_pre);
        // The status bar is made transparent and dimmed, so content draws beneath it.
        StatusBarTint create = StatusBarTint.FACTORY.create(this);
        create.makeStatusBarTransparent();
        create.applyDimmedTint();
        // Pads the top container down by the status bar height, so the toolbar sits below the now
        // transparent status bar instead of under it.
        findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3).setPadding(0, StatusBarTint.FACTORY.getStatusBarHeight(), 0, 0);
        View findViewById11 = findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3p);
        Preconditions.checkNotNullExpressionValue(findViewById11, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) findViewById11;
        // Installs the toolbar as the action bar so the home/up arrow appears;
        // onOptionsItemSelected handles its press.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // A missing DoneParam extra falls back to a default instance, so doneParam is never left
        // null by this method.
        DoneParam doneParam2 = (DoneParam) getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (doneParam2 == null) {
            doneParam2 = new DoneParam();
        }
        this.doneParam = doneParam2;
        // A null source name becomes an empty string, so openDonePage always passes a non-null
        // value.
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.sourceName = stringExtra;
        DoneParam doneParam3 = this.doneParam;
        DoneParam doneParam4 = doneParam3;
        if (doneParam3 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam4 = null;
        }
        toolbar.setTitle(doneParam4.getTitle());
        View descLabel = findViewById(R.id.desc_label);
        Preconditions.checkNotNullExpressionValue(descLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = (TextView) descLabel;
        DoneParam doneParam5 = this.doneParam;
        DoneParam doneParam6 = doneParam5;
        if (doneParam5 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam6 = null;
        }
        textView.setText(doneParam6.getDescription());
        DoneParam doneParam7 = this.doneParam;
        DoneParam doneParam8 = doneParam7;
        if (doneParam7 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam8 = null;
        }
        // Only when pageId and pageType are both -1 does the description text grow to 24 sp. Any
        // other combination keeps the layout's size.
        if (doneParam8.getPageId() == -1) {
            DoneParam doneParam9 = this.doneParam;
            DoneParam doneParam10 = doneParam9;
            if (doneParam9 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                doneParam10 = null;
            }
            if (doneParam10.getPageType() == -1) {
                textView.setTextSize(24.0f);
            }
        }
        // Kept in a field because animateCenterOut fades and lifts this container at the end of
        // the sequence.
        View findViewById13 = findViewById(R.id.center_container);
        Preconditions.checkNotNullExpressionValue(findViewById13, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.centerContainer = findViewById13;
        View findViewById14 = findViewById(R.id.check_mark_icon_view);
        Preconditions.checkNotNullExpressionValue(findViewById14, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.checkMarkIconView = (AppCompatImageView) findViewById14;
        AppCompatImageView appCompatImageView = this.checkMarkIconView;
        AppCompatImageView appCompatImageView2 = appCompatImageView;
        if (appCompatImageView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appCompatImageView2 = null;
        }
        // The check mark starts transparent at 30% scale so the focus-change animation can grow
        // and fade it in from there.
        appCompatImageView2.setAlpha(0.0f);
        AppCompatImageView appCompatImageView3 = this.checkMarkIconView;
        AppCompatImageView appCompatImageView4 = appCompatImageView3;
        if (appCompatImageView3 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appCompatImageView4 = null;
        }
        appCompatImageView4.setScaleX(0.3f);
        AppCompatImageView appCompatImageView5 = this.checkMarkIconView;
        AppCompatImageView appCompatImageView6 = appCompatImageView5;
        if (appCompatImageView5 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appCompatImageView6 = null;
        }
        appCompatImageView6.setScaleY(0.3f);
        View findViewById15 = findViewById(R.id.hexagon_view_1);
        Preconditions.checkNotNullExpressionValue(findViewById15, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.hexagonView1 = (AppCompatImageView) findViewById15;
        AppCompatImageView appCompatImageView7 = this.hexagonView1;
        AppCompatImageView appCompatImageView8 = appCompatImageView7;
        if (appCompatImageView7 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appCompatImageView8 = null;
        }
        // Hexagons stay transparent until pulseHexagon1 and pulseHexagon2 set their alpha on each
        // frame.
        appCompatImageView8.setAlpha(0.0f);
        View findViewById16 = findViewById(R.id.hexagon_view_2);
        Preconditions.checkNotNullExpressionValue(findViewById16, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.hexagonView2 = (AppCompatImageView) findViewById16;
        AppCompatImageView appCompatImageView9 = this.hexagonView2;
        AppCompatImageView appCompatImageView10 = appCompatImageView9;
        if (appCompatImageView9 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appCompatImageView10 = null;
        }
        appCompatImageView10.setAlpha(0.0f);
        View findViewById17 = findViewById(R.id.star_view_1);
        Preconditions.checkNotNullExpressionValue(findViewById17, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.starView1 = (AppCompatImageView) findViewById17;
        AppCompatImageView appCompatImageView11 = this.starView1;
        AppCompatImageView appCompatImageView12 = appCompatImageView11;
        if (appCompatImageView11 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appCompatImageView12 = null;
        }
        // Zero scale makes the stars invisible until their delayed grow animations run.
        appCompatImageView12.setScaleX(0.0f);
        AppCompatImageView appCompatImageView13 = this.starView1;
        AppCompatImageView appCompatImageView14 = appCompatImageView13;
        if (appCompatImageView13 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appCompatImageView14 = null;
        }
        appCompatImageView14.setScaleY(0.0f);
        View findViewById18 = findViewById(R.id.star_view_2);
        Preconditions.checkNotNullExpressionValue(findViewById18, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.starView2 = (AppCompatImageView) findViewById18;
        AppCompatImageView appCompatImageView15 = this.starView2;
        AppCompatImageView appCompatImageView16 = appCompatImageView15;
        if (appCompatImageView15 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appCompatImageView16 = null;
        }
        appCompatImageView16.setScaleX(0.0f);
        AppCompatImageView appCompatImageView17 = this.starView2;
        AppCompatImageView appCompatImageView18 = appCompatImageView17;
        if (appCompatImageView17 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appCompatImageView18 = null;
        }
        appCompatImageView18.setScaleY(0.0f);
        View findViewById19 = findViewById(R.id.format_size_view);
        Preconditions.checkNotNullExpressionValue(findViewById19, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.formatSizeView = (FormatScaleView) findViewById19;
        DoneParam doneParam11 = this.doneParam;
        DoneParam doneParam12 = doneParam11;
        if (doneParam11 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam12 = null;
        }
        // The counter mode is chosen in priority order: pageId >= 0 shows a size, otherwise
        // pageType >= 0 shows a degree, otherwise fileSize >= 0 shows a save time. The chosen mode
        // starts at zero because onWindowFocusChanged animates it up from there. Example: pageId
        // -1 and pageType 80 select the degree mode, which starts at 0.
        if (doneParam12.getPageId() >= 0) {
            FormatScaleView formatScaleView = this.formatSizeView;
            FormatScaleView formatScaleView2 = formatScaleView;
            if (formatScaleView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                formatScaleView2 = null;
            }
            formatScaleView2.setSize(0L);
        } else {
            DoneParam doneParam13 = this.doneParam;
            DoneParam doneParam14 = doneParam13;
            if (doneParam13 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                doneParam14 = null;
            }
            if (doneParam14.getPageType() >= 0) {
                FormatScaleView formatScaleView3 = this.formatSizeView;
                FormatScaleView formatScaleView4 = formatScaleView3;
                if (formatScaleView3 == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    formatScaleView4 = null;
                }
                formatScaleView4.setDegree(0);
            } else {
                DoneParam doneParam15 = this.doneParam;
                DoneParam doneParam16 = doneParam15;
                if (doneParam15 == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    doneParam16 = null;
                }
                if (doneParam16.getFileSize() >= 0) {
                    FormatScaleView formatScaleView5 = this.formatSizeView;
                    FormatScaleView formatScaleView6 = formatScaleView5;
                    if (formatScaleView5 == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        formatScaleView6 = null;
                    }
                    formatScaleView6.setSaveTime(0L);
                } else {
                    RelativeLayout relativeLayout = this.formatSizeView;
                    RelativeLayout relativeLayout2 = relativeLayout;
                    if (relativeLayout == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        relativeLayout2 = null;
                    }
                    // All three values are negative, so the counter is removed from the layout.
                    // onWindowFocusChanged also starts no counter animator in this case.
                    relativeLayout2.setVisibility(View.GONE);
                }
            }
        }
        DonePageUtils.INSTANCE.warmUp();
    }

    /**
     * Runs the entrance sequence once, on the first focus change in either direction. Timeline
     * from that call: the check mark animates from 0 to 340 ms and settles by 480 ms. Star 1 grows
     * from 160 to 400 ms and star 2 from 360 to 520 ms. The hexagon pulses begin at 280 ms.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!this.animationStarted) {
            this.animationStarted = true;
            DoneParam doneParam2 = this.doneParam;
            DoneParam doneParam3 = doneParam2;
            if (doneParam2 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                doneParam3 = null;
            }
            // Uses the same priority order as onCreate, so the animator started here matches the
            // counter mode prepared there. When all three values are negative, no counter animator
            // starts.
            if (doneParam3.pageId >= 0) {
                // Produces a fraction from 0 to 1 over one second; animateSize multiplies pageId
                // by it on each frame.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.setDuration(1000L);
                ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                        DonePagePreActivity.animateSize(DonePagePreActivity.this, valueAnimator);
                    }
                });
                ofFloat.start();
            } else {
                int pageType = doneParam3.pageType;
                if (pageType >= 0) {
                    // Integer animator counting from 0 up to pageType over one second, for example
                    // 0 to 80. Each value goes straight to setDegree.
                    ValueAnimator ofInt = ValueAnimator.ofInt(0, pageType);
                    ofInt.setDuration(1000L);
                    ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                            DonePagePreActivity.animateDegree(DonePagePreActivity.this, valueAnimator);
                        }
                    });
                    ofInt.start();
                } else if (doneParam3.fileSize >= 0) {
                    // Fraction from 0 to 1 over one second, which animateSaveTime multiplies by
                    // fileSize.
                    ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat2.setDuration(1000L);
                    ofFloat2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                            DonePagePreActivity.animateSaveTime(DonePagePreActivity.this, valueAnimator);
                        }
                    });
                    ofFloat2.start();
                }
            }
            AppCompatImageView appCompatImageView = this.checkMarkIconView;
            AppCompatImageView appCompatImageView2 = appCompatImageView;
            if (appCompatImageView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appCompatImageView2 = null;
            }
            // The check mark overshoots to 103% while fading in over 340 ms. Its end action,
            // settleCheckMark, then shrinks it back to 100%.
            ViewPropertyAnimatorCompat animate = ViewCompat.animate(appCompatImageView2);
            animate.scaleX(1.03f);
            animate.scaleY(1.03f);
            animate.alpha(1.0f);
            animate.setDuration(340L);
            animate.withEndAction(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    DonePagePreActivity.settleCheckMark(DonePagePreActivity.this);
                }
            });
            animate.start();
            AppCompatImageView appCompatImageView3 = this.starView1;
            AppCompatImageView appCompatImageView4 = appCompatImageView3;
            if (appCompatImageView3 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appCompatImageView4 = null;
            }
            // Star 1 waits 160 ms and grows for 240 ms, so it is full size at 400 ms.
            ViewPropertyAnimatorCompat animate2 = ViewCompat.animate(appCompatImageView4);
            animate2.scaleX(1.0f);
            animate2.scaleY(1.0f);
            animate2.setDuration(240L);
            animate2.setStartDelay(160L);
            animate2.start();
            AppCompatImageView appCompatImageView5 = this.starView2;
            AppCompatImageView appCompatImageView6 = appCompatImageView5;
            if (appCompatImageView5 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appCompatImageView6 = null;
            }
            // Star 2 starts later and grows faster: it begins at 360 ms and is full size at 520
            // ms.
            ViewPropertyAnimatorCompat animate3 = ViewCompat.animate(appCompatImageView6);
            animate3.scaleX(1.0f);
            animate3.scaleY(1.0f);
            animate3.setDuration(160L);
            animate3.setStartDelay(360L);
            animate3.start();
            // The pulse rounds start through the handler so that onDestroy can drop them if the
            // activity goes away within the first 280 ms.
            this.handler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    DonePagePreActivity.startPulse(DonePagePreActivity.this);
                }
            }, 280L);
        }
    }

    /**
     * Final hand-off. Unless the activity is already finishing, for example after the up button
     * was pressed, it starts the list page with the same DoneParam and source name and then
     * finishes this activity. Calling finish afterwards means this page is not returned to with
     * Back.
     */
    public static final void openDonePage(DonePagePreActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
            DoneParam doneParam2 = activity.doneParam;
            DoneParam doneParam3 = doneParam2;
            if (doneParam2 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                doneParam3 = null;
            }
            donePageUtils.startListPage(activity, doneParam3, activity.sourceName);
            activity.finish();
        }
    }

    /**
     * Called by RepeatListener after the third pulse round. It does nothing if the activity is
     * finishing. Otherwise it fades the center container out while lifting it 44 dp over 160 ms,
     * and opens the list page only when that motion ends.
     */
    public static final void animateCenterOut(final DonePagePreActivity activity) {
        if (!activity.isFinishing()) {
            View view = activity.centerContainer;
            View view2 = view;
            if (view == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                view2 = null;
            }
            ViewPropertyAnimatorCompat animate = ViewCompat.animate(view2);
            animate.alpha(0.0f);
            // The negative translation moves the container up. dpToPx converts 44 dp to pixels for
            // the screen density.
            animate.translationY(-DisplayUtils.dpToPx(44.0f));
            animate.setDuration(160L);
            // The curve uses control points (0.4, 0) and (0, 1) instead of the default
            // interpolator.
            animate.setInterpolator(new BezierInterpolator(0.4f, 0.0f, 0.0f, 1.0f));
            animate.withEndAction(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    DonePagePreActivity.openDonePage(activity);
                }
            });
            animate.start();
        }
    }

    /**
     * Size shown equals the animated fraction times pageId, truncated to a long. For example,
     * pageId 2048 at fraction 0.5 shows 1024, and the final frame at 1.0 shows 2048.
     */
    public static final void animateSize(DonePagePreActivity activity, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView formatScaleView = activity.formatSizeView;
        FormatScaleView formatScaleView2 = formatScaleView;
        if (formatScaleView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            formatScaleView2 = null;
        }
        DoneParam doneParam2 = activity.doneParam;
        DoneParam doneParam3 = doneParam2;
        if (doneParam2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam3 = null;
        }
        float pageId = (float) doneParam3.pageId;
        Object animatedValue = animator.getAnimatedValue();
        // A null animated value throws before the unboxing cast below.
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        formatScaleView2.setSize((long) (((Float) animatedValue).floatValue() * pageId));
    }

    /**
     * Passes the integer from the 0-to-pageType animator through unchanged, so the last frame
     * shows exactly pageType.
     */
    public static final void animateDegree(DonePagePreActivity activity, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView formatScaleView = activity.formatSizeView;
        FormatScaleView formatScaleView2 = formatScaleView;
        if (formatScaleView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            formatScaleView2 = null;
        }
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        formatScaleView2.setDegree((Integer) animatedValue);
    }

    /**
     * Save time shown equals the fraction times fileSize, truncated to a long. For example,
     * fileSize 300 at fraction 0.25 gives 75.
     */
    public static final void animateSaveTime(DonePagePreActivity activity, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView formatScaleView = activity.formatSizeView;
        FormatScaleView formatScaleView2 = formatScaleView;
        if (formatScaleView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            formatScaleView2 = null;
        }
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The animator was built with ofFloat, so its value unboxes as a Float here.
        float floatValue = (Float) animatedValue;
        DoneParam doneParam2 = activity.doneParam;
        DoneParam doneParam3 = doneParam2;
        if (doneParam2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam3 = null;
        }
        formatScaleView2.setSaveTime((long) (floatValue * doneParam3.fileSize));
    }

    /**
     * End action of the 340 ms check-mark pop. It shrinks the icon from 103% back to 100% over 140
     * ms.
     */
    public static final void settleCheckMark(DonePagePreActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView appCompatImageView = activity.checkMarkIconView;
        AppCompatImageView appCompatImageView2 = appCompatImageView;
        if (appCompatImageView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appCompatImageView2 = null;
        }
        ViewPropertyAnimatorCompat animate = ViewCompat.animate(appCompatImageView2);
        animate.scaleX(1.0f);
        animate.scaleY(1.0f);
        animate.setDuration(140L);
        animate.start();
    }

    /**
     * Posted 280 ms after the entrance starts. It always begins at round 1, which is how
     * RepeatListener ends up playing exactly three rounds.
     */
    public static final void startPulse(DonePagePreActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.playRound(1);
    }

    /**
     * Called from RepeatListener with the next round number, which creates a fresh pair of pulse
     * animators.
     */
    public static final void playNextRound(DonePagePreActivity activity, int round) {
        activity.playRound(round);
    }

    /**
     * Per-frame update for the first hexagon while its animator runs from 1 to 0. Scale grows from
     * 1.0 to 1.6 with the animated fraction, while alpha fades from 0.5 to 0. Example at fraction
     * 0.5: scale is 1.3, the value is 0.5, and alpha is 0.25.
     */
    public static final void pulseHexagon1(DonePagePreActivity activity, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ImageView imageView = activity.hexagonView1;
        if (imageView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView = null;
        }
        imageView.setScaleX(animator.getAnimatedFraction() * 0.6f + 1.0f);
        ImageView imageView2 = activity.hexagonView1;
        ImageView imageView3 = imageView2;
        if (imageView2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView3 = null;
        }
        imageView3.setScaleY(animator.getAnimatedFraction() * 0.6f + 1.0f);
        ImageView imageView4 = activity.hexagonView1;
        if (imageView4 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView4 = null;
        }
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The value falls from 1 to 0, so each pulse starts at half opacity and ends fully
        // transparent.
        imageView4.setAlpha(((Float) animatedValue).floatValue() * 0.5f);
    }

    /**
     * Same formula as pulseHexagon1, applied to the second hexagon on its own, later-starting
     * animator.
     */
    public static final void pulseHexagon2(DonePagePreActivity activity, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ImageView imageView = activity.hexagonView2;
        if (imageView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView = null;
        }
        imageView.setScaleX(animator.getAnimatedFraction() * 0.6f + 1.0f);
        ImageView imageView2 = activity.hexagonView2;
        ImageView imageView3 = imageView2;
        if (imageView2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView3 = null;
        }
        imageView3.setScaleY(animator.getAnimatedFraction() * 0.6f + 1.0f);
        ImageView imageView4 = activity.hexagonView2;
        if (imageView4 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView4 = null;
        }
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        imageView4.setAlpha(((Float) animatedValue).floatValue() * 0.5f);
    }

    /* Pulses both hexagons; the second one starts 500 ms after the first and drives the next round. */
    public final void playRound(int round) {
        // Both animators fall from 1 to 0 over 1080 ms, and a new pair is built for every round.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                DonePagePreActivity.pulseHexagon1(DonePagePreActivity.this, valueAnimator);
            }
        });
        ofFloat.setDuration(1080L);
        final ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                DonePagePreActivity.pulseHexagon2(DonePagePreActivity.this, valueAnimator);
            }
        });
        ofFloat2.setDuration(1080L);
        Preconditions.checkNotNullExpressionValue(ofFloat2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the second hexagon's animator carries the round counter. So the next round, or the
        // exit, starts when the later pulse ends, about 500 + 1080 = 1580 ms after this round
        // begins.
        ofFloat2.addListener(new RepeatListener(round, this));
        Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ofFloat.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Starting the second pulse through the handler lets onDestroy cancel it. If that
                // happens, RepeatListener never fires and no further round or hand-off follows.
                DonePagePreActivity.this.handler.postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        ofFloat2.start();
                    }
                }, 500L);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        // Three rounds take roughly 3 × 1580 ≈ 4.7 s. Adding the 280 ms initial delay and the 160
        // ms exit, the list page opens about 5.2 s after the first focus change.
        ofFloat.start();
    }

    /**
     * Pressing the toolbar home/up button finishes the activity. Any later animateCenterOut or
     * openDonePage call then sees isFinishing and skips the list page.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs pendingResumeAction at most once. It is cleared after running so a later resume does
     * not repeat it.
     */
    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable = this.pendingResumeAction;
        if (runnable != null) {
            runnable.run();
        }
        this.pendingResumeAction = null;
    }

    /**
     * Removes every callback still queued on the handler, such as the pulse start and
     * second-hexagon starts, so the round chain cannot continue after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);
    }
}
