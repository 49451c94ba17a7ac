/*
 * Fills in and animates a completion screen from the shared Navigator.current value. onCreate
 * makes the status bar transparent, pads the root below it, and either shows a description text or
 * splits a formatted size into a number and a unit. It then posts startEntranceAnimation to the
 * root view, so the animation runs after layout, when view positions and sizes are known. That
 * method runs three 440 ms linear animators together, and their update callbacks drive the image,
 * description and bottom layouts from an offset back to their laid-out places. The resulting
 * AnimatorSet is kept in animatorSet so onStop can cancel it, and all view lookups go through
 * getCachedView, which memoizes findViewById.
 */
package com.oh.app.modules.donepage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.view.TypefaceTextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BoostResult;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import nc.renaelcrepus.appcache.JunkRequest;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.NamedValue;
import nc.renaelcrepus.appcache.Navigator;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;
import nc.renaelcrepus.appcache.TaskExecutor;

public final class DonePageLiteAdActivity extends BaseDialogActivity {
    
    /**
     * Maps a view id to its view, filled lazily by getCachedView. Only non-null lookups are
     * stored, and nothing here removes entries, so each found view stays referenced for the
     * activity's lifetime.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public String pendingText = "";
    /**
     * Null until the posted startEntranceAnimation runs, and replaced on each run. onStop cancels
     * whatever set is stored here.
     */
    public AnimatorSet animatorSet;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_done_page_lite_ad);
        // Making the toolbar the action bar is what routes its home button to
        // onOptionsItemSelected.
        this.setSupportActionBar((Toolbar)this.getCachedView(R.id.toolbar));

        final StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        final ViewGroup rootView = (ConstraintLayout)this.getCachedView(R.id.rootView);
        // The top padding equals the status bar height, so content laid out from the top is not
        // drawn under the now transparent status bar.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        // A null value skips all text setup, which leaves the toolbar title and the text views as
        // the layout defines them.
        final NamedValue named = Navigator.current;
        // The label lets the branch for a value that is neither JunkRequest nor BoostResult leave
        // early. By then the subtitle is set and the size views are visible, but they keep their
        // layout text.
        doneInfo:
        if (named != null) {
            ((Toolbar)this.getCachedView(R.id.toolbar)).setTitle(named.name);
            // When enabled is true, only the description view is shown and given the value. When
            // it is false, the unit, size and subtitle views are shown instead, and the value goes
            // to the subtitle.
            if (named.enabled) {
                final TypefaceTextView doneDescText = (TypefaceTextView)this.getCachedView(R.id.doneDescText);
                Preconditions.requireNotNullMessage(doneDescText, StringDecoder.decode(new byte[] {}, new byte[] {}));
                doneDescText.setVisibility(View.VISIBLE);
                ((TypefaceTextView)this.getCachedView(R.id.doneDescText)).setText(named.value);
            }
            else {
                final TextView doneUnitText = (TextView)this.getCachedView(R.id.doneUnitText);
                Preconditions.requireNotNullMessage(doneUnitText, StringDecoder.decode(new byte[] {}, new byte[] {}));
                doneUnitText.setVisibility(View.VISIBLE);
                final TypefaceTextView doneSizeText = (TypefaceTextView)this.getCachedView(R.id.doneSizeText);
                Preconditions.requireNotNullMessage(doneSizeText, StringDecoder.decode(new byte[] {}, new byte[] {}));
                doneSizeText.setVisibility(View.VISIBLE);
                final TextView subTitleLabel = (TextView)this.getCachedView(R.id.subTitleLabel);
                Preconditions.requireNotNullMessage(subTitleLabel, StringDecoder.decode(new byte[] {}, new byte[] {}));
                subTitleLabel.setVisibility(View.VISIBLE);
                ((TextView)this.getCachedView(R.id.subTitleLabel)).setText(named.value);
                // formatted size is split into number and unit
                List fileSizes2;
                if (named instanceof JunkRequest) {
                    // The formatted size is split on a space; element 0 goes to the size view and
                    // element 1 to the unit view. For example, a result of "12.5 MB" would give
                    // "12.5" and "MB". The formatted text must contain a space, otherwise get(1)
                    // below throws.
                    fileSizes2 = StringUtils.split(FileSizeFormatter.INSTANCE.format(((JunkRequest)named).size, true), new String[] { " " }, false, 0, 6);
                }
                else {
                    if (!(named instanceof BoostResult)) {
                        break doneInfo;
                    }
                    fileSizes2 = StringUtils.split(FileSizeFormatter.INSTANCE.format(((BoostResult)named).size, true), new String[] { " " }, false, 0, 6);
                }
                ((TypefaceTextView)this.getCachedView(R.id.doneSizeText)).setText((CharSequence)fileSizes2.get(0));
                ((TextView)this.getCachedView(R.id.doneUnitText)).setText((CharSequence)fileSizes2.get(1));
            }
        }
        ((ConstraintLayout)this.getCachedView(R.id.rootView)).post(() -> startEntranceAnimation(this));
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        TaskExecutor.prepare();
    }
    
    /**
     * Posted from onCreate because the offsets below read getX, getY, getWidth and getHeight,
     * which only hold real values after the first layout pass. The three animators each run from 1
     * to 0 over 440 ms with one shared linear interpolator.
     */
    public static final void startEntranceAnimation(final DonePageLiteAdActivity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final LinearInterpolator interpolator = new LinearInterpolator();
        // The animated value is used as a multiplier on a fixed offset. It starts at 1, where the
        // view sits at the full offset, and ends at 0, where the view rests in its laid-out place.
        final ValueAnimator imageAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        imageAnimator.setDuration(440L);
        imageAnimator.setInterpolator(interpolator);
        // offset that moves the image layout onto the start position view
        float translateX = (activity.getCachedView(R.id.startPositionView).getX() - ((ConstraintLayout)activity.getCachedView(R.id.doneImageLayout)).getX()) + (activity.getCachedView(R.id.startPositionView).getWidth() - ((ConstraintLayout)activity.getCachedView(R.id.doneImageLayout)).getWidth()) / 2;
        // Like translateX, this aligns centres: the edge difference plus half the size difference.
        // Sizes are ints, so the halving truncates toward zero. For example, a start view at x=100
        // with width 40 and an image at x=200 with width 120 give 100-200 + (40-120)/2 = -140.
        float translateY = (activity.getCachedView(R.id.startPositionView).getY() - ((ConstraintLayout)activity.getCachedView(R.id.doneImageLayout)).getY()) + (activity.getCachedView(R.id.startPositionView).getHeight() - ((ConstraintLayout)activity.getCachedView(R.id.doneImageLayout)).getHeight()) / 2;
        Preconditions.requireNotNullMessage(imageAnimator, "");
        // The image layout is made visible only when its animator starts. The cancel, end and
        // repeat callbacks do nothing beyond their null checks.
        imageAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            
            @Override
            public void onAnimationEnd(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            
            @Override
            public void onAnimationRepeat(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            
            @Override
            public void onAnimationStart(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
                final ConstraintLayout imageLayout = (ConstraintLayout)activity.getCachedView(R.id.doneImageLayout);
                Preconditions.requireNotNullMessage(imageLayout, StringDecoder.decode(new byte[] {}, new byte[] {}));
                imageLayout.setVisibility(View.VISIBLE);
            }
        });
        // translateX and translateY are computed once, before the animation starts, so each frame
        // scales the same offsets even if the layout moves meanwhile.
        imageAnimator.addUpdateListener(animation -> updateImageLayout(activity, translateX, translateY, animation));
        final ValueAnimator descAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        descAnimator.setDuration(440L);
        descAnimator.setInterpolator(interpolator);
        // The description starts 50 dp to the left and 60 dp below its laid-out place, converted
        // to pixels for the device density.
        final float translateXDesc = DensityUtils.dpToPx(-50);
        final float translateYDesc = DensityUtils.dpToPx(60);
        Preconditions.requireNotNullMessage(descAnimator, "");
        descAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            
            @Override
            public void onAnimationEnd(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            
            @Override
            public void onAnimationRepeat(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            
            @Override
            public void onAnimationStart(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
                final ConstraintLayout doneDescLayout = (ConstraintLayout)activity.getCachedView(R.id.doneDescLayout);
                Preconditions.requireNotNullMessage(doneDescLayout, StringDecoder.decode(new byte[] {}, new byte[] {}));
                doneDescLayout.setVisibility(View.VISIBLE);
            }
        });
        descAnimator.addUpdateListener(animation -> updateDescLayout(activity, translateXDesc, translateYDesc, animation));
        final ValueAnimator bottomAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        bottomAnimator.setDuration(440L);
        bottomAnimator.setInterpolator(interpolator);
        // The bottom layout starts pushed down by exactly its own height, so it slides up into its
        // slot. A height of 0 here would mean no visible motion.
        final int translateYButton = ((ConstraintLayout)activity.getCachedView(R.id.bottomLayout)).getHeight();
        Preconditions.requireNotNullMessage(bottomAnimator, "");
        bottomAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            
            @Override
            public void onAnimationEnd(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            
            @Override
            public void onAnimationRepeat(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            
            @Override
            public void onAnimationStart(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
                final ConstraintLayout bottomLayout = (ConstraintLayout)activity.getCachedView(R.id.bottomLayout);
                Preconditions.requireNotNullMessage(bottomLayout, StringDecoder.decode(new byte[] {}, new byte[] {}));
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
        bottomAnimator.addUpdateListener(animation -> updateBottomLayout(activity, translateYButton, animation));
        final AnimatorSet set = new AnimatorSet();
        // The set is stored before it starts, so onStop can cancel it even if the activity stops
        // mid-run.
        activity.animatorSet = set;
        // All three animators share one duration and one interpolator, so they start and finish on
        // the same frame.
        set.playTogether(imageAnimator, descAnimator, bottomAnimator);
        set.start();
    }
    
    /**
     * Sets translationY to the animated value times height. For example, a height of 180 px at a
     * value of 0.5 gives a translation of 90 px, and 0 at the end.
     */
    public static final void updateBottomLayout(final DonePageLiteAdActivity activity, final int height, final ValueAnimator animator) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final ConstraintLayout bottomLayout = (ConstraintLayout)activity.getCachedView(R.id.bottomLayout);
        final float translateY = height;
        final Object animatedValue = animator.getAnimatedValue();
        // The animators are built with ofFloat, so the value is a Float. A null value throws
        // NullPointerException rather than failing in the cast.
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        bottomLayout.setTranslationY(((Float)animatedValue) * translateY);
    }
    
    /**
     * Translation is the animated value times each offset, and scale is the value plus 1, so the
     * image shrinks from 2x to 1x while it slides home. For example, a value of 0.25 with
     * translateX of -140 gives translationX of -35 and a scale of 1.25.
     */
    public static final void updateImageLayout(final DonePageLiteAdActivity activity, final float translateX, final float translateY, final ValueAnimator animator) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final ConstraintLayout doneImageLayout = (ConstraintLayout)activity.getCachedView(R.id.doneImageLayout);
        final Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        doneImageLayout.setTranslationX(((Float)animatedValue) * translateX);
        final ConstraintLayout doneImageLayout2 = (ConstraintLayout)activity.getCachedView(R.id.doneImageLayout);
        final Object animatedValue2 = animator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        doneImageLayout2.setTranslationY(((Float)animatedValue2) * translateY);
        final Object animatedValue3 = animator.getAnimatedValue();
        if (animatedValue3 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        final float scale = (Float)animatedValue3 + 1.0f;
        ((ConstraintLayout)activity.getCachedView(R.id.doneImageLayout)).setScaleX(scale);
        ((ConstraintLayout)activity.getCachedView(R.id.doneImageLayout)).setScaleY(scale);
    }
    
    /**
     * Translation uses the animated value, which falls from 1 to 0. Alpha and scale use the
     * animated fraction, which rises from 0 to 1, so the layout fades in and grows from nothing as
     * it slides. With the linear interpolator, at fraction 0.3 the value is 0.7, so translationX
     * is 0.7 times the -50 dp offset, and alpha and scale are both 0.3.
     */
    public static final void updateDescLayout(final DonePageLiteAdActivity activity, final float translateX, final float translateY, final ValueAnimator animator) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final ConstraintLayout doneDescLayout = (ConstraintLayout)activity.getCachedView(R.id.doneDescLayout);
        final Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        doneDescLayout.setTranslationX(((Float)animatedValue) * translateX);
        final ConstraintLayout doneDescLayout2 = (ConstraintLayout)activity.getCachedView(R.id.doneDescLayout);
        final Object animatedValue2 = animator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        doneDescLayout2.setTranslationY(((Float)animatedValue2) * translateY);
        ((ConstraintLayout)activity.getCachedView(R.id.doneDescLayout)).setAlpha(animator.getAnimatedFraction());
        ((ConstraintLayout)activity.getCachedView(R.id.doneDescLayout)).setScaleX(animator.getAnimatedFraction());
        ((ConstraintLayout)activity.getCachedView(R.id.doneDescLayout)).setScaleY(animator.getAnimatedFraction());
    }
    
    // looks a view up once and keeps it for later calls
    public View getCachedView(final int i) {
        final Map<Integer, View> cache = this.viewCache;
        View v;
        if ((v = cache.get(i)) == null) {
            final View viewById = this.findViewById(i);
            // A failed lookup is not cached, so a missing id is searched again on every call and
            // null is returned each time.
            if ((v = viewById) != null) {
                cache.put(i, v);
                v = viewById;
            }
        }
        return v;
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Only the id that itemIdOf yields for the item is compared with the home id; a match
        // finishes the activity.
        if (StringBuilders.itemIdOf(new byte[] {}, new byte[] {}, menuItem) == android.R.id.home) {
            this.finish();
        }
        // The superclass is called whether or not home was matched, and its result is returned.
        return super.onOptionsItemSelected(menuItem);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        final AnimatorSet animatorSet = this.animatorSet;
        // The field is null if the activity stops before the posted animation has run. Cancelling
        // stops the views at their current frame's translation, scale and alpha instead of jumping
        // to the end values.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
