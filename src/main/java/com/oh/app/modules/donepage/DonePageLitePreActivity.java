/*
 * Shows a completion screen for a finished task. It reads the shared Navigator.current value,
 * fills the toolbar and result texts from it, and builds a list of text and star animators whose
 * shape depends on whether that value is enabled, a JunkRequest or a BoostResult. When the root
 * view runs its posted task, startEntranceAnimations builds the hexagon animators into one set and
 * plays the collected list as a second set, starting both in the same call. The end of the hexagon
 * set, through FinishAfterAnimation, opens DonePageLiteListActivity without a transition and
 * finishes this screen. Views are fetched through findCachedView. onStop cancels only the content
 * set, and onDestroy clears the Handler.
 */
package com.oh.app.modules.donepage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.donepage.list.DonePageLiteListActivity;
import com.oh.app.modules.donepage.view.DoneHexagonView;
import com.oh.app.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Ref;

import nc.renaelcrepus.appcache.AnimationRuntimeException;
import nc.renaelcrepus.appcache.CallbackOnEndListener;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BoostResult;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import nc.renaelcrepus.appcache.HexagonAlphaListener;
import nc.renaelcrepus.appcache.HexagonProgressListener;
import nc.renaelcrepus.appcache.JunkRequest;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.Navigator;
import nc.renaelcrepus.appcache.NamedValue;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;
import nc.renaelcrepus.appcache.Supplier;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.Unit;

/**
 * Every static helper below takes the activity explicitly and is wired in as an animator update
 * callback, so each one runs once per animation frame.
 */
public final class DonePageLitePreActivity extends BaseDialogActivity {
    /**
     * Memo of views keyed by resource id, filled lazily by findCachedView. An id whose lookup
     * fails is never stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Holds the text-and-star set so that onStop can cancel it. It stays null until
     * startEntranceAnimations runs.
     */
    public AnimatorSet contentAnimatorSet;
    /**
     * Runs on the next onResume and is then cleared, so each assignment fires at most once.
     */
    public Runnable pendingResumeAction;
    /**
     * Bound to the thread that creates the activity. onDestroy removes every pending callback and
     * message on it.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);

        setContentView(R.layout.activity_done_page_lite_pre);

        // Making the toolbar the action bar is what routes its home item to onOptionsItemSelected.
        setSupportActionBar(((Toolbar) findCachedView(R.id.toolbar)));

        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        
        ConstraintLayout rootView = ((ConstraintLayout) findCachedView(R.id.rootView));
        // Top padding equals StatusBarTint.statusBarHeight, so the layout's content starts below
        // that height.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        // Collects every animator for the content set. It is converted to an Animator array in
        // startEntranceAnimations, so it must hold only Animator instances.
        ArrayList delayList = new ArrayList();
        // When this shared value is null, no text animator is added and only the three star
        // animators below join the list.
        NamedValue namedValue = Navigator.current;
        if (namedValue != null) {
            ((Toolbar) findCachedView(R.id.toolbar)).setTitle(namedValue.name);
            // Enabled values show only the session description. Otherwise the size, unit and
            // description trio is shown, and its content depends on the concrete subtype.
            if (namedValue.enabled) {
                ((TextView) findCachedView(R.id.descInSessionText)).setText(namedValue.value);
                // A 30 ms alpha ramp from 0 to 1. The text is made visible in onAnimationStart
                // rather than up front, so it first appears together with the fade.
                ValueAnimator fadeDescInSessionAnim = ValueAnimator.ofFloat(0f, 1f);
                fadeDescInSessionAnim.setDuration(30L);
                Preconditions.requireNotNullMessage((Object) fadeDescInSessionAnim, "");
                fadeDescInSessionAnim.addListener((Animator.AnimatorListener) new Animator.AnimatorListener() {
                    public void onAnimationRepeat(Animator animator) {
                        Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    public void onAnimationEnd(Animator animator) {
                        Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    public void onAnimationCancel(Animator animator) {
                        Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    public void onAnimationStart(Animator animator) {
                        Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Visibility is switched on here so that the alpha set by the update
                        // listener has something to show.
                        TextView descInSessionText = (TextView) findCachedView(R.id.descInSessionText);
                        Preconditions.requireNotNullMessage((Object) descInSessionText, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        descInSessionText.setVisibility(View.VISIBLE);
                    }
                });
                fadeDescInSessionAnim.addUpdateListener(animation -> fadeDescInSessionText(DonePageLitePreActivity.this, animation));
                delayList.add(fadeDescInSessionAnim);

            } else {
                // Same 30 ms fade as above, applied to the size, unit and description views
                // together.
                ValueAnimator fadeSizeUnitDescAnim = ValueAnimator.ofFloat(0f, 1f);
                fadeSizeUnitDescAnim.setDuration(30L);
                Preconditions.requireNotNullMessage((Object) fadeSizeUnitDescAnim, "");
                fadeSizeUnitDescAnim.addListener((Animator.AnimatorListener) new Animator.AnimatorListener() {
                    public void onAnimationRepeat(Animator animator) {
                        Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    public void onAnimationEnd(Animator animator) {
                        Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    public void onAnimationCancel(Animator animator) {
                        Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    // All three views become visible at the same moment, and one update listener
                    // fades them in unison.
                    public void onAnimationStart(Animator animator) {
                        Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        TypefaceTextView sizeText = (TypefaceTextView) findCachedView(R.id.sizeText);
                        Preconditions.requireNotNullMessage((Object) sizeText, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        sizeText.setVisibility(View.VISIBLE);
                        TextView unitText = (TextView) findCachedView(R.id.unitText);
                        Preconditions.requireNotNullMessage((Object) unitText, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        unitText.setVisibility(View.VISIBLE);
                        TextView descText = (TextView) findCachedView(R.id.descText);
                        Preconditions.requireNotNullMessage((Object) descText, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        descText.setVisibility(View.VISIBLE);
                    }
                });
                fadeSizeUnitDescAnim.addUpdateListener(animation -> fadeSizeUnitDescTexts(DonePageLitePreActivity.this, animation));
                delayList.add(fadeSizeUnitDescAnim);

                // Texts get their starting values here. The count-up listener then overwrites size
                // and unit on every frame, while descText keeps namedValue.value.
                if (namedValue instanceof JunkRequest) {
                    ((TypefaceTextView) findCachedView(R.id.sizeText)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((TextView) findCachedView(R.id.unitText)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((TextView) findCachedView(R.id.descText)).setText(namedValue.value);

                    // A 1 s count-up that starts together with the 30 ms fade, since the content
                    // set plays them together.
                    ValueAnimator countUpSizeUnitAnim = ValueAnimator.ofFloat(0f, 1f);
                    countUpSizeUnitAnim.setDuration(1000L);
                    // A mutable holder shared with the update lambda. The small-number path
                    // replaces its list on every frame, and the large-number path only reads it.
                    Ref.ObjectRef holder = new Ref.ObjectRef();

                    // Formats the full size once and splits it on spaces. Element 0 must parse as
                    // a float below, or NumberFormatException escapes onCreate. Element 1 is used
                    // as the unit, so the formatted text needs at least two parts.
                    List stringList = StringUtils.split(FileSizeFormatter.INSTANCE.format(((JunkRequest) namedValue).size, true), new String[]{" "}, false, 0, 6);
                    holder.element = stringList;

                    // The path is chosen once, from the number part alone, whatever the unit.
                    // Above 100 (for example 250.7), the number counts up as an int and the unit
                    // stays fixed. At 100 or below (for example 42.5), each frame reformats a
                    // share of the raw size, so the unit can change during the count.
                    if (Float.parseFloat((String) stringList.get(0)) > 100.0f) {
                        countUpSizeUnitAnim.addUpdateListener(animation -> countUpSizeTextPs(DonePageLitePreActivity.this, holder, animation));
                    } else {
                        countUpSizeUnitAnim.addUpdateListener(animation -> updateSizeUnitFromPsValue(holder, namedValue, DonePageLitePreActivity.this, animation));
                    }

                    delayList.add(countUpSizeUnitAnim);

                } else {
                    // Mirrors the JunkRequest branch but reads BoostResult.size and uses the Qs
                    // helpers.
                    if (namedValue instanceof BoostResult) {
                        ((TypefaceTextView) findCachedView(R.id.sizeText)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        ((TextView) findCachedView(R.id.unitText)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        ((TextView) findCachedView(R.id.descText)).setText(namedValue.value);

                        ValueAnimator countUpSizeUnitAnim = ValueAnimator.ofFloat(0f, 1f);
                        countUpSizeUnitAnim.setDuration(1000L);
                        Ref.ObjectRef holder = new Ref.ObjectRef();

                        List stringList = StringUtils.split(FileSizeFormatter.INSTANCE.format(((BoostResult) namedValue).size, true), new String[]{" "}, false, 0, 6);
                        holder.element = stringList;

                        if (Float.parseFloat((String) stringList.get(0)) > 100.0f) {
                            countUpSizeUnitAnim.addUpdateListener(animation -> countUpSizeTextQs(DonePageLitePreActivity.this, holder, animation));
                        } else {
                            countUpSizeUnitAnim.addUpdateListener(animation -> updateSizeUnitFromQsValue(holder, namedValue, DonePageLitePreActivity.this, animation));
                        }

                        delayList.add(countUpSizeUnitAnim);

                    } else {
                        // A non-enabled value that is neither a JunkRequest nor a BoostResult
                        // aborts onCreate here, before any animation is built or posted.
                        throw new AnimationRuntimeException();
                    }
                }
            }
        }
        
        // First star group. Although its values run from 0 to 1, its update listener drives the
        // scale of stars 1 and 2, not their alpha. It starts at 1000 ms, when the 1 s count-up
        // ends, and lasts 100 ms.
        ValueAnimator fadeInAnim = ValueAnimator.ofFloat(0f, 1f);
        fadeInAnim.setStartDelay(1000L);
        fadeInAnim.setDuration(100L);
        Preconditions.requireNotNullMessage((Object) fadeInAnim, "");
        fadeInAnim.addListener((Animator.AnimatorListener) new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animator) {
                Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationStart(Animator animator) {
                Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppCompatImageView starView1 = (AppCompatImageView) findCachedView(R.id.starView1);
                Preconditions.requireNotNullMessage((Object) starView1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                starView1.setVisibility(View.VISIBLE);
                AppCompatImageView starView2 = (AppCompatImageView) findCachedView(R.id.starView2);
                Preconditions.requireNotNullMessage((Object) starView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                starView2.setVisibility(View.VISIBLE);
            }
        });
        fadeInAnim.addUpdateListener(animation -> scaleStarViews1And2(DonePageLitePreActivity.this, animation));
        
        // At 1100 ms, right after the 1000 plus 100 ms growth, stars 1 and 2 jump from scale 1.0
        // to 1.1 and shrink back to 1.0 within 60 ms, giving a short bounce.
        ValueAnimator scale1 = ValueAnimator.ofFloat(1.1f, 1f);
        scale1.setStartDelay(1100L);
        scale1.setDuration(60L);
        scale1.addUpdateListener(animation -> scaleStarView1And2(DonePageLitePreActivity.this, animation));
        
        // Star 3 grows from scale 0 to 1 between 1200 ms and 1490 ms, after the bounce of the
        // other two has finished.
        ValueAnimator fadeInAnim2 = ValueAnimator.ofFloat(0f, 1f);
        fadeInAnim2.setStartDelay(1200L);
        fadeInAnim2.setDuration(290L);
        Preconditions.requireNotNullMessage((Object) fadeInAnim2, "");
        fadeInAnim2.addListener((Animator.AnimatorListener) new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animator) {
                Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationStart(Animator animator) {
                Preconditions.requireNotNullParameter((Object) animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppCompatImageView starView3 = (AppCompatImageView) findCachedView(R.id.starView3);
                Preconditions.requireNotNullMessage((Object) starView3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                starView3.setVisibility(View.VISIBLE);
            }
        });
        fadeInAnim2.addUpdateListener(animation -> scaleStarView3(DonePageLitePreActivity.this, animation));
        
        // Star animators are appended after any text animators. Their order does not affect
        // timing, because the set plays them together and each keeps its own start delay.
        delayList.add(fadeInAnim);
        delayList.add(scale1);
        delayList.add(fadeInAnim2);
        
        // Posting defers the start until onCreate has returned and the root view runs its queued
        // task. The lambda captures delayList, so the list must not change after this point.
        rootView.post(() -> startEntranceAnimations(DonePageLitePreActivity.this, delayList));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // itemIdOf yields the id that is compared with the home (up) button. On a match the screen
        // finishes, and the item is still passed on to super in every case.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingResumeAction != null) {
            // Runs before the field is cleared, so an action that assigns a new
            // pendingResumeAction would have that value wiped on the next line.
            pendingResumeAction.run();
        }
        pendingResumeAction = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the content set is cancelled here. The hexagon set is kept on the hexagon view, and
        // its end listener, which opens the list, is not touched in this method.
        if (contentAnimatorSet != null) {
            contentAnimatorSet.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message posted to this handler, so none runs
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the view for an id, looking it up once and memoizing it. A missing id returns null
     * and, since only found views are stored, it is looked up again on the next call.
     */
    public View findCachedView(int i) {
        View view = viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            Map<Integer, View> map = viewCache;
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    /**
     * Copies the animated value (0 to 1) into the alpha of descInSessionText. A null animated
     * value throws NullPointerException instead.
     */
    public static final void fadeDescInSessionText(DonePageLitePreActivity activity, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter((Object) activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView descInSessionText = (TextView) activity.findCachedView(R.id.descInSessionText);
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            descInSessionText.setAlpha(((Float) animatedValue).floatValue());
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Applies the same animated alpha to size, unit and description. The value is read again for
     * each view, and within one frame all three reads match.
     */
    public static final void fadeSizeUnitDescTexts(DonePageLitePreActivity activity, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter((Object) activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TypefaceTextView sizeText = (TypefaceTextView) activity.findCachedView(R.id.sizeText);
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            float f = ((Float) animatedValue).floatValue();
            sizeText.setAlpha(f);
            TextView unitText = (TextView) activity.findCachedView(R.id.unitText);
            Object animatedValue2 = valueAnimator.getAnimatedValue();
            if (animatedValue2 != null) {
                float f2 = ((Float) animatedValue2).floatValue();
                unitText.setAlpha(f2);
                TextView descText = (TextView) activity.findCachedView(R.id.descText);
                Object animatedValue3 = valueAnimator.getAnimatedValue();
                if (animatedValue3 != null) {
                    descText.setAlpha(((Float) animatedValue3).floatValue());
                    return;
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Uses the animated fraction as scale on both axes of stars 1 and 2. For this 0 to 1 animator
     * it equals the animated value, so the stars grow from nothing to full size.
     */
    public static final void scaleStarViews1And2(DonePageLitePreActivity activity, ValueAnimator animator) {
        Preconditions.requireNotNullParameter((Object) activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((AppCompatImageView) activity.findCachedView(R.id.starView1)).setScaleX(animator.getAnimatedFraction());
        ((AppCompatImageView) activity.findCachedView(R.id.starView1)).setScaleY(animator.getAnimatedFraction());
        ((AppCompatImageView) activity.findCachedView(R.id.starView2)).setScaleX(animator.getAnimatedFraction());
        ((AppCompatImageView) activity.findCachedView(R.id.starView2)).setScaleY(animator.getAnimatedFraction());
    }

    /**
     * Applies the animator's value, which moves from 1.1 down to 1, to both axes of stars 1 and 2,
     * reading the value again for each view.
     */
    public static final void scaleStarView1And2(DonePageLitePreActivity activity, ValueAnimator animator) {
        Preconditions.requireNotNullParameter((Object) activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ImageView starView1 = (AppCompatImageView) activity.findCachedView(R.id.starView1);
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue != null) {
            float f = (float) ((Float) animatedValue).floatValue();
            starView1.setScaleX(f);
            ImageView starView12 = (AppCompatImageView) activity.findCachedView(R.id.starView1);
            Object animatedValue2 = animator.getAnimatedValue();
            if (animatedValue2 != null) {
                float f2 = (float) ((Float) animatedValue2).floatValue();
                starView12.setScaleY(f2);
                ImageView starView2 = (AppCompatImageView) activity.findCachedView(R.id.starView2);
                Object animatedValue3 = animator.getAnimatedValue();
                if (animatedValue3 != null) {
                    float f3 = (float) ((Float) animatedValue3).floatValue();
                    starView2.setScaleX(f3);
                    ImageView starView22 = (AppCompatImageView) activity.findCachedView(R.id.starView2);
                    Object animatedValue4 = animator.getAnimatedValue();
                    if (animatedValue4 != null) {
                        starView22.setScaleY(((Float) animatedValue4).floatValue());
                        return;
                    }
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Scales star 3 on both axes by the animated fraction, from 0 up to 1.
     */
    public static final void scaleStarView3(DonePageLitePreActivity activity, ValueAnimator animator) {
        Preconditions.requireNotNullParameter((Object) activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((AppCompatImageView) activity.findCachedView(R.id.starView3)).setScaleX(animator.getAnimatedFraction());
        ((AppCompatImageView) activity.findCachedView(R.id.starView3)).setScaleY(animator.getAnimatedFraction());
    }

    /**
     * Large-number count-up. It parses element 0 again on every frame and shows the product with
     * the fraction, truncated to int. For example, 250.7 at fraction 0.5 shows 125. The unit stays
     * as element 1 of the original split.
     */
    public static final void countUpSizeTextPs(DonePageLitePreActivity activity, Ref.ObjectRef sizeHolder, ValueAnimator animator) {
        Preconditions.requireNotNullParameter((Object) activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter((Object) sizeHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView sizeText = (TypefaceTextView) activity.findCachedView(R.id.sizeText);
        float parseFloat = Float.parseFloat((String) ((List) sizeHolder.element).get(0));
        sizeText.setText(String.valueOf((int) (animator.getAnimatedFraction() * parseFloat)));
        ((TextView) activity.findCachedView(R.id.unitText)).setText((CharSequence) ((List) sizeHolder.element).get(1));
    }

    /**
     * Same as countUpSizeTextPs, used on the BoostResult path.
     */
    public static final void countUpSizeTextQs(DonePageLitePreActivity activity, Ref.ObjectRef sizeHolder, ValueAnimator animator) {
        Preconditions.requireNotNullParameter((Object) activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter((Object) sizeHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView sizeText = (TypefaceTextView) activity.findCachedView(R.id.sizeText);
        float parseFloat = Float.parseFloat((String) ((List) sizeHolder.element).get(0));
        sizeText.setText(String.valueOf((int) (animator.getAnimatedFraction() * parseFloat)));
        ((TextView) activity.findCachedView(R.id.unitText)).setText((CharSequence) ((List) sizeHolder.element).get(1));
    }

    /**
     * Small-number path for a JunkRequest. It scales the raw size by the animated value, truncates
     * to long, then reformats and splits again. For example, size 2000 at value 0.25 formats 500.
     * The new list replaces the holder's list, and its parts become the size and unit texts.
     */
    public static final void updateSizeUnitFromPsValue(Ref.ObjectRef sizeHolder, NamedValue namedValue, DonePageLitePreActivity activity, ValueAnimator animator) {
        Preconditions.requireNotNullParameter((Object) sizeHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter((Object) namedValue, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter((Object) activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FileSizeFormatter instance = FileSizeFormatter.INSTANCE;
        // The size is taken as a float, so the product with the animated value is a float and the
        // cast to long drops its fraction.
        float f = ((JunkRequest) namedValue).size;
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue != null) {
            List parts = StringUtils.split(instance.format((long) (((Float) animatedValue).floatValue() * f), true), new String[]{" "}, false, 0, 6);
            sizeHolder.element = parts;
            ((TypefaceTextView) activity.findCachedView(R.id.sizeText)).setText((CharSequence) ((List) sizeHolder.element).get(0));
            ((TextView) activity.findCachedView(R.id.unitText)).setText((CharSequence) ((List) sizeHolder.element).get(1));
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same as updateSizeUnitFromPsValue, but the value is cast to BoostResult, so it applies only
     * on that path.
     */
    public static final void updateSizeUnitFromQsValue(Ref.ObjectRef sizeHolder, NamedValue namedValue, DonePageLitePreActivity activity, ValueAnimator animator) {
        Preconditions.requireNotNullParameter((Object) sizeHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter((Object) namedValue, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter((Object) activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FileSizeFormatter instance = FileSizeFormatter.INSTANCE;
        float f = ((BoostResult) namedValue).size;
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue != null) {
            List parts = StringUtils.split(instance.format((long) (((Float) animatedValue).floatValue() * f), true), new String[]{" "}, false, 0, 6);
            sizeHolder.element = parts;
            ((TypefaceTextView) activity.findCachedView(R.id.sizeText)).setText((CharSequence) ((List) sizeHolder.element).get(0));
            ((TextView) activity.findCachedView(R.id.unitText)).setText((CharSequence) ((List) sizeHolder.element).get(1));
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Runs from the task posted on the root view. It makes the hexagon visible, builds its six
     * animators into one set that ends by opening the list, then plays every collected content
     * animator in a second set.
     */
    public static final void startEntranceAnimations(DonePageLitePreActivity activity, ArrayList list) {
        Preconditions.requireNotNullParameter((Object) activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter((Object) list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DoneHexagonView junkDoneHexagonView = (DoneHexagonView) activity.findCachedView(R.id.junkDoneHexagonView);
        // Handed to CallbackOnEndListener, which invokes it when the hexagon set ends.
        Supplier finishAction = new FinishAfterAnimation(activity);
        if (junkDoneHexagonView == null) {
            throw null;
        }
        Preconditions.requireNotNullParameter((Object) finishAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
        junkDoneHexagonView.setVisibility(View.VISIBLE);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // Hexagon timeline in ms: scale-in from 0 to 160, shadow alpha from 160 to 360, a full 360
        // degree rotation from 160 to 1630, and check progress from 510 to 1000.
        ValueAnimator hexagonScaleIn = ValueAnimator.ofFloat(0f, 1f);
        hexagonScaleIn.setDuration(160L);
        hexagonScaleIn.addUpdateListener(animation -> DoneHexagonView.updateViewScale(junkDoneHexagonView, animation));
        ValueAnimator hexagonShadow = ValueAnimator.ofFloat(0f, 1f);
        hexagonShadow.setStartDelay(160L);
        hexagonShadow.setDuration(200L);
        Preconditions.requireNotNullMessage((Object) hexagonShadow, "");
        hexagonShadow.addListener((Animator.AnimatorListener) new HexagonAlphaListener(junkDoneHexagonView));
        hexagonShadow.addUpdateListener(animation -> DoneHexagonView.updateIconAlpha(junkDoneHexagonView, animation));
        ValueAnimator rotationAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotationAnimator.setStartDelay(160L);
        rotationAnimator.setDuration(1470L);
        rotationAnimator.addUpdateListener(animation -> DoneHexagonView.updateRotation(junkDoneHexagonView, animation));
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.setStartDelay(510L);
        progressAnimator.setDuration(490L);
        Preconditions.requireNotNullMessage((Object) progressAnimator, "");
        progressAnimator.addListener((Animator.AnimatorListener) new HexagonProgressListener(junkDoneHexagonView));
        progressAnimator.addUpdateListener(animation -> DoneHexagonView.updateCheckProgress(junkDoneHexagonView, animation));
        // A linear 1 to 1.1 and then 1.1 to 1 pair for the check. The longs passed (1000 and 100,
        // then 1100 and 60) are the same figures as the first star group's delay and duration and
        // the bounce's.
        ValueAnimator scaleInAnimator = StringBuilders.createAnimator(new float[]{1f, 1.1f}, linearInterpolator, 1000L, 100L);
        scaleInAnimator.addUpdateListener(animation -> DoneHexagonView.updateCheckScale(junkDoneHexagonView, animation));
        ValueAnimator scaleOutAnimator = StringBuilders.createAnimator(new float[]{1.1f, 1f}, linearInterpolator, 1100L, 60L);
        scaleOutAnimator.addUpdateListener(animation -> DoneHexagonView.updateCheckRescale(junkDoneHexagonView, animation));
        AnimatorSet set = new AnimatorSet();
        // This set is stored on the hexagon view, not on the activity, which is why onStop does
        // not reach it.
        junkDoneHexagonView.animatorSet = set;
        set.addListener((Animator.AnimatorListener) new CallbackOnEndListener(finishAction));
        // All six children start together, each after its own delay. The set's end, and with it
        // the switch to the list page, waits for the longest-running child.
        set.playTogether(hexagonScaleIn, hexagonShadow, rotationAnimator, progressAnimator, scaleInAnimator, scaleOutAnimator);
        set.start();
        AnimatorSet set2 = new AnimatorSet();
        activity.contentAnimatorSet = set2;
        // toArray with a zero-length array yields a correctly typed Animator array. An element
        // that is not an Animator would throw ArrayStoreException.
        set2.playTogether((Animator[]) list.toArray(new Animator[0]));
        set2.start();
    }

    /**
     * Opens the list page with no animation, both through the intent flag and through
     * overridePendingTransition(0, 0), then finishes. Nothing happens if the activity is already
     * finishing, for example after the up button.
     */
    public static final void openListAndFinish(DonePageLitePreActivity activity) {
        if (!activity.isFinishing() && !activity.isFinishing()) {
            Intent intent = new Intent(activity, DonePageLiteListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
            activity.finish();
            TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Opens the list page once the hexagon animation set has ended.
    static final class FinishAfterAnimation extends LambdaBase implements Supplier<Unit> {
        private final DonePageLitePreActivity activity;

        @Override
        public Unit get() {
            // Runs after the hexagon set ends and returns Unit.INSTANCE as the Supplier result.
            DonePageLitePreActivity.openListAndFinish(activity);
            return Unit.INSTANCE;
        }

        FinishAfterAnimation(DonePageLitePreActivity activity) {
            super(0);
            this.activity = activity;
        }
    }
}
