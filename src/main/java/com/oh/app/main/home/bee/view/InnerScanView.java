/*
 * Hosts the inner scan content: the constructor inflates a layout into this view and caches its
 * background view, text column, title and size description. Two static helpers are driven by
 * ValueAnimator updates. One blends the text colors between the no-junk and has-junk values by
 * animation fraction. The other applies the animated value as a shared scale to the background
 * button and the text column. getCleanButtonScaleAnimator builds the pulse animator wired to that
 * scale helper and leaves starting it to the caller.
 */
package com.oh.app.main.home.bee.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class InnerScanView extends ConstraintLayout {

  public final InnerScanBgView scanBgView;
  public final LinearLayout textLayout;
  public final TextView cleanTitle;
  public final TextView cleanSizeDesc;

  /**
   * Colors are resolved once per instance at construction; updateTextColors blends from the
   * no-junk pair at fraction 0 to the has-junk pair at fraction 1.
   */
  public final int hasJunkTitleColor = DensityUtils.getColor(R.color.main_junk_view_has_junk_title_color);
  public final int hasJunkDescColor = DensityUtils.getColor(R.color.main_junk_view_has_junk_desc_color);
  public final int noJunkTitleColor = DensityUtils.getColor(R.color.main_junk_view_no_junk_title_color);
  public final int noJunkDescColor = DensityUtils.getColor(R.color.main_junk_view_no_junk_title_color);

  public InnerScanView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    new LinkedHashMap<>();

    // attachToRoot is true, so the inflated children become children of this layout and the
    // findViewById calls below can find them. Each lookup is checked non-null before its cast, so
    // a layout lacking one of the ids fails here rather than later.
    LayoutInflater.from(context).inflate((int) R.layout.bee_layout_main_appbar_scan_inner_view, this, true);
    View innerScanBgView = findViewById(R.id.inner_scan_bg_view);
    Preconditions.requireNotNullMessage(innerScanBgView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    scanBgView = (InnerScanBgView) innerScanBgView;
    View llText = findViewById(R.id.ll_text);
    Preconditions.requireNotNullMessage(llText, StringDecoder.decode(new byte[]{}, new byte[]{}));
    textLayout = (LinearLayout) llText;
    View findViewById3 = findViewById(R.id.cleanTitle);
    Preconditions.requireNotNullMessage(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
    cleanTitle = (TextView) findViewById3;
    View findViewById4 = findViewById(com.fig.clean.iandroidh.scts.b.R.id.gf);
    Preconditions.requireNotNullMessage(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
    cleanSizeDesc = (TextView) findViewById4;
  }

  public final TextView getCleanTitle() {
    return this.cleanTitle;
  }

  public final TextView getCleanSizeDesc() {
    return this.cleanSizeDesc;
  }

  public static final void updateTextColors(InnerScanView innerScanView, ArgbEvaluator argbEvaluator, ValueAnimator valueAnimator) {
    Preconditions.requireNotNullParameter(innerScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(argbEvaluator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Uses the animated fraction rather than the animated value, so any animator can drive it; at
    // fraction 0.5 the title gets the ARGB midpoint of the two colors.
    innerScanView.cleanTitle.setTextColor(((Number) argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), Integer.valueOf(innerScanView.noJunkTitleColor), Integer.valueOf(innerScanView.hasJunkTitleColor))).intValue());
    innerScanView.cleanSizeDesc.setTextColor(((Number) argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), Integer.valueOf(innerScanView.noJunkDescColor), Integer.valueOf(innerScanView.hasJunkDescColor))).intValue());
  }

  public final ValueAnimator getCleanButtonScaleAnimator() {
    // Twelve keyframes evenly spaced over 2000 ms give 11 intervals of about 182 ms. The scale
    // dips to 0.94 at about 182 ms, is back to 1.0 by about 364 ms, then holds, so most of each
    // run is a pause.
    ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.94f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
    ofFloat.setInterpolator(new LinearInterpolator());
    ofFloat.setDuration(2000);
    ofFloat.addUpdateListener(animation -> applyAnimatedScale(this, animation));
    Preconditions.requireNotNullMessage(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
    return ofFloat;
  }

  public static final void applyAnimatedScale(InnerScanView view, ValueAnimator va) {
    Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // The animated value is cast to Float, so this only works with a float animator such as the
    // one built above. Button and text column get the same factor so they shrink together.
    view.scanBgView.setButtonScale(((Float) va.getAnimatedValue()).floatValue());
    view.textLayout.setScaleX(((Float) va.getAnimatedValue()).floatValue());
    view.textLayout.setScaleY(((Float) va.getAnimatedValue()).floatValue());
    // Both views are invalidated so the background redraws with the new button scale.
    view.scanBgView.invalidate();
    view.invalidate();
  }
}
