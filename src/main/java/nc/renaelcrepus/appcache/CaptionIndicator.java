/*
 * Manages the caption row under a TextInputLayout, where the error and helper text views are shown
 * one at a time. addCaptionView lazily builds a horizontal LinearLayout with a shared FrameLayout
 * for indexes 0 and 1, and it counts children so removeCaptionView can hide each container once it
 * empties. State integers (none 0, error 1, helper 2) map to views through getCaptionView.
 * setCaptionState swaps the visible caption either at once or with a fade and slide, then
 * refreshes the input layout, and refreshCaption clears the error and picks the next state.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link TextInputLayout} error view keeps state that is properly handled by this class.
 */
public final class CaptionIndicator {
    public final Context context;
    public final TextInputLayout inputLayout;

    public LinearLayout captionLayout;
    /**
     * Counts every caption view added, including those inside captionFrame; when it reaches zero
     * the whole row is hidden.
     */
    public int captionChildCount;
    /**
     * Pixel distance from which an incoming caption slides into place, read once from the material
     * caption dimension.
     */
    public final float captionTranslationY;
    public FrameLayout captionFrame;
    /**
     * The animator set running the current transition, or null when none is running.
     */
    public Animator currentAnimator;
    /**
     * Counts only the views inside captionFrame and drives that frame's visibility.
     */
    public int visibleChildCount;

    public int prevLayoutState;

    public boolean errorEnabled;
    public CharSequence errorText;
    /**
     * State actually on screen; it changes only when a transition completes, at animation end or
     * at once without animation.
     */
    public int currentState;
    public TextView errorView;
    public CharSequence errorDescription;

    public boolean helperEnabled;
    public CharSequence lastHelperText;
    public TextView helperView;

    public ColorStateList errorTextColors;
    public ColorStateList helperTextColors;

    public Typeface typeface;

    public CaptionIndicator(TextInputLayout inputLayout) {
        this.context = inputLayout.getContext();
        this.inputLayout = inputLayout;
        captionTranslationY = context.getResources().getDimensionPixelSize(
                R.dimen.design_textinput_caption_translate_y);
    }

    // ---------------------------------------------------------------------------------------------
    // Convenience methods for error message visibility management.
    // ---------------------------------------------------------------------------------------------

    /**
     * 表示错误状态
     */
    private static final int CAPTION_STATE_ERROR = 1;

    /**
     * 表示帮助状态
     */
    private static final int CAPTION_STATE_HELPER_TEXT = 2;

    /**
     * 表示没有状态
     */
    private static final int CAPTION_STATE_NONE = 0;

    /**
     * 判断当前是否为错误状态
     *
     * @return true：显示错误信息，false：隐藏错误信息
     */
    public boolean isErrorShowing() {
        // Checks pendingState rather than currentState, so this is true as soon as error is the
        // target, even mid-animation, provided an error view exists and the error text is
        // non-empty.
        return pendingState == CAPTION_STATE_ERROR && (errorView != null && !TextUtils.isEmpty(this.errorText));
    }

    public int previousState;
    /**
     * Target state for the next transition; refreshCaption sets it and shouldUpdateText compares
     * it with currentState.
     */
    public int pendingState;

    /**
     * 执行动画，设置error的状态
     *
     * @param previousState 之前状态
     * @param currentState  当前状态
     * @param animated      是否执行动画
     */
    public final void setCaptionState(int previousState, int currentState, boolean animated) {
        // 如果之前的状态和当前状态相同，直接返回
        if (previousState == currentState) {
            return;
        }

        // On this path the new state is committed only in onAnimationEnd, so currentState keeps
        // the old value while the set runs.
        if (animated) {
            AnimatorSet set = new AnimatorSet();
            currentAnimator = set;

            ArrayList<Animator> animatorArrayList = new ArrayList<>();
            // Only the helper and error views take part; each is added only if it is enabled,
            // present, and is the outgoing or the incoming caption.
            addAnimators(animatorArrayList, helperEnabled, helperView, CAPTION_STATE_HELPER_TEXT, previousState, currentState);
            addAnimators(animatorArrayList, errorEnabled, errorView, CAPTION_STATE_ERROR, previousState, currentState);
            DensityUtils.playTogether(set, animatorArrayList);

            // The two views are captured before the set starts, so the listener acts on this
            // transition's pair even if the fields change later.
            final TextView hiddenView = getCaptionView(previousState);
            final TextView shownView = getCaptionView(currentState);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Cancelling an Animator also ends it, so a transition stopped by
                    // cancelCaptionAnimator still commits its new state here.
                    CaptionIndicator.this.currentState = currentState;
                    // 不论怎样，将当前动画置空
                    currentAnimator = null;
                    if (hiddenView != null) {
                        hiddenView.setVisibility(View.INVISIBLE);
                        // Only an outgoing error has its text cleared, and only after it is
                        // invisible, so the text does not vanish during the fade.
                        if (previousState == CAPTION_STATE_ERROR && errorView != null) {
                            errorView.setText(null);
                        }
                    }

                    if (shownView != null) {
                        // Resets the view to its rest position and full opacity so that a
                        // cancelled animation cannot leave it offset or partly faded.
                        shownView.setTranslationY(0);
                        shownView.setAlpha(1f);
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    // Made visible at the start so the fade-in can be seen.
                    if (shownView != null) {
                        shownView.setVisibility(View.VISIBLE);
                    }
                }
            });
            set.start();
        } else {
            if (previousState != currentState) {
                // Without animation the swap is immediate: the new caption is shown at full
                // opacity, the old one is hidden, and an outgoing error has its text cleared.
                final TextView captionToShow = getCaptionView(currentState);
                final TextView captionToHide = getCaptionView(previousState);

                if (captionToShow != null) {
                    captionToShow.setVisibility(View.VISIBLE);
                    captionToShow.setAlpha(1f);
                }

                if (captionToHide != null) {
                    captionToHide.setVisibility(View.INVISIBLE);
                    if (previousState == CAPTION_STATE_ERROR) {
                        captionToHide.setText(null);
                    }
                }
                this.currentState = currentState;
            }
        }
        // 刷新输入框的状态
        inputLayout.static_();
        // These input-layout calls run on both paths; on the animated path they run while
        // currentState still holds the old value.
        inputLayout.default_(animated, false);
        inputLayout.strictfp_();
    }

    /**
     * 更新Error的Padding
     */
    public void adjustEditTextPadding() {
        // Aligns the caption row with the edit text's start and end padding so captions line up
        // with the typed text; does nothing until both the row and the edit text exist.
        if (captionLayout != null && inputLayout.getEditText() != null) {
            captionLayout.setPaddingRelative(ViewCompat.getPaddingStart(inputLayout.getEditText()),
                    0, inputLayout.getEditText().getPaddingEnd(), 0);
        }
    }

    /**
     * 添加动画到List中
     *
     * @param animators List
     * @param enabled   判断是否支持
     * @param label     每种状态的label
     * @param labelState 当前展示的label的状态
     * @param previousState 之前的状态
     * @param currentState 当前的状态
     */
    public final void addAnimators(List<Animator> animators, boolean enabled, TextView label,
                                   int labelState, int previousState, int currentState) {
        // Skips views that are missing or disabled, as well as views not involved in this
        // transition.
        if (label == null || !enabled) {
            return;
        }

        if (labelState != currentState && labelState != previousState) {
            return;
        }

        // 是否为当前状态：是，那么值为1表示显示，否，隐藏
        final boolean shouldShow = (labelState == currentState);
        // The target alpha is 1 for the incoming caption and 0 for the outgoing one; with a single
        // value, the animator starts from the view's current alpha.
        float startY = shouldShow ? 1F : 0F;
        ObjectAnimator alpha = ObjectAnimator.ofFloat(label, View.ALPHA, startY);
        alpha.setDuration(167L);
        alpha.setInterpolator(Interpolators.fadeInterpolator);
        animators.add(alpha);
        if (labelState == currentState) {
            // Only the incoming caption slides, from -captionTranslationY to 0 over 217 ms, which
            // outlasts the 167 ms fade.
            ObjectAnimator transY = ObjectAnimator.ofFloat(label, View.TRANSLATION_Y, -captionTranslationY, 0f);
            transY.setDuration(217L);
            transY.setInterpolator(Interpolators.translationInterpolator);
            animators.add(transY);
        }
    }

    /**
     * 在布局中添加view
     *
     * @param textView 要添加的文本视图
     * @param index    视图的位置索引，0和1放在共用的帧布局中
     */
    public void addCaptionView(TextView textView, int index) {
        // The row and shared frame are built on the first add; the row joins the input layout at
        // match-parent width and wrap-content height (-1, -2).
        if (captionLayout == null && captionFrame == null) {
            captionLayout = new LinearLayout(this.context);
            captionLayout.setOrientation(LinearLayout.HORIZONTAL);
            inputLayout.addView(captionLayout, -1, -2);
            captionFrame = new FrameLayout(this.context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1);
            // helper-text and error-text in the same row share the available width of the row
            captionLayout.addView(captionFrame, lp);
            if (inputLayout.getEditText() != null) {
                adjustEditTextPadding();
            }
        }
        // Indexes 0 and 1 stack inside the shared frame and occupy the same space; any other index
        // is appended to the row at wrap-content size.
        if (index == 0 || index == 1) {
            captionFrame.setVisibility(View.VISIBLE);
            captionFrame.addView(textView);
            visibleChildCount++;
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            captionLayout.addView(textView, lp);
        }
        // Adding always reshows the row, which removeCaptionView may have set to GONE.
        captionLayout.setVisibility(View.VISIBLE);
        captionChildCount++;
    }

    /**
     * Remove the specified view for error or helper text.
     *
     * @param textView     the text view
     * @param captionState the position index of the text view
     */
    public void removeCaptionView(TextView textView, int captionState) {
        if (captionLayout == null) {
            return;
        }

        // Must be given the same index used when adding; for example, adding at 0 and removing at
        // 2 leaves visibleChildCount at 1 and the frame still visible.
        boolean inFrame = (captionState == 0 || captionState == 1) && captionFrame != null;
        if (inFrame) {
            visibleChildCount--;
            if (visibleChildCount == 0) {
                // GONE rather than INVISIBLE, so an empty frame takes no space in the row.
                captionFrame.setVisibility(View.GONE);
            }
            captionFrame.removeView(textView);
        } else {
            captionLayout.removeView(textView);
        }

        captionChildCount--;
        if (captionChildCount == 0) {
            captionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据状态获取对应的标签视图
     *
     * @param captionState 标签状态
     * @return TextView TextView
     */
    public final TextView getCaptionView(int captionState) {
        // Every state other than error or helper, including none (0), maps to null, and callers
        // skip null views.
        switch (captionState) {
            case CAPTION_STATE_ERROR:
                return errorView;
            case CAPTION_STATE_HELPER_TEXT:
                return helperView;
        }
        return null;
    }

    /**
     * {@link Animator#cancel()} is called on the current animator.
     */
    public void cancelCaptionAnimator() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
    }

    /**
     * 获取错误文本的当前颜色
     *
     * @return 颜色值，没有错误视图时返回-1
     */
    public int getErrorCurrentTextColor() {
        // Returns -1 when there is no error view; that is the same int as opaque white, so callers
        // cannot tell the two apart.
        return errorView != null ? errorView.getCurrentTextColor() : -1;
    }

    /**
     * 刷新错误信息
     */
    public void refreshCaption() {
        // Clearing the text first makes shouldUpdateText compare the error view's text with null.
        errorText = null;
        // Cancelling ends any running transition, and its end callback commits that state before
        // currentState is read below.
        cancelCaptionAnimator();
        // Leaving error falls back to the helper text when it is enabled and non-empty, and
        // otherwise to no caption; from any other state pendingState is left unchanged.
        if (currentState == CAPTION_STATE_ERROR) {
            if (helperEnabled && !TextUtils.isEmpty(lastHelperText)) {
                pendingState = CAPTION_STATE_HELPER_TEXT;
            } else {
                pendingState = CAPTION_STATE_NONE;
            }
        }
        // Animates only when shouldUpdateText agrees; for example, an error view still showing
        // text while errorText is now null is a mismatch, so the change animates if the layout is
        // laid out and enabled.
        setCaptionState(currentState, this.pendingState, shouldUpdateText(this.errorView, this.errorText));
    }

    /**
     * 是否已布局、已启用，并且状态或文本有变化
     *
     * @param editText 显示文本的视图
     * @param text     文本内容
     * @return true：需要以动画更新；false：不需要
     */
    public final boolean shouldUpdateText(TextView editText, CharSequence text) {
        // Returns false before the first layout or while the layout is disabled, so those changes
        // apply instantly; otherwise a state change, a missing view or a text difference asks for
        // animation.
        return (ViewCompat.isLaidOut(inputLayout) && inputLayout.isEnabled()) && (pendingState != currentState
                || editText == null || !TextUtils.equals(editText.getText(), text));
    }
}
