/*
 * Drives the home junk panel: it inflates a layout holding a ScanView and a JunkGradientView and
 * shows the junk size in the scan view's inner description text. setTotalSize sets the target
 * size. sizeAnimator, a repeating tick, calls updateSizeAnimation to step displayedSize toward
 * that target and shows each value until the target is reached. updateColors and updateState
 * switch the gradient, background and text colors between the has-junk and no-junk looks.
 * updateState, refreshScan and stopScanAnimation start or stop the scan view's animator.
 */
package com.oh.app.main.home.bee.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appcache.JunkCleanManager;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Unit;

public final class JunkView extends ConstraintLayout {

  public ScanView scanView;
  public JunkGradientView gradientView;
  public ImageView upArrowImage;
  public TextView toJunkDetailText;
  public final String label = StringDecoder.decode(new byte[]{}, new byte[]{});
  /**
   * totalSize is the target in bytes; displayedSize is what the text currently shows and only
   * catches up through updateSizeAnimation.
   */
  public long totalSize;
  public long displayedSize;
  /**
   * When true, updateSizeAnimation still clamps to the total but neither resets the scan view's
   * animations nor cancels sizeAnimator.
   */
  public boolean animating;
  public ValueAnimator sizeAnimator;

  public JunkView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    new LinkedHashMap<>();

    LayoutInflater.from(context).inflate((int) R.layout.bee_layout_main_appbar_junk_view, this, true);
    View findViewById = findViewById(com.fig.clean.iandroidh.scts.b.R.id.yi);
    Preconditions.requireNotNullMessage(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.scanView = (ScanView) findViewById;
    View findViewById2 = findViewById(com.fig.clean.iandroidh.scts.b.R.id.px);
    Preconditions.requireNotNullMessage(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.gradientView = (JunkGradientView) findViewById2;
    View findViewById3 = findViewById(R.id.upArrowImage);
    Preconditions.requireNotNullMessage(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.upArrowImage = (ImageView) findViewById3;
    View findViewById4 = findViewById(R.id.toJunkDetailText);
    Preconditions.requireNotNullMessage(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.toJunkDetailText = (TextView) findViewById4;
    // The 0 to 1 values are never read. The animator serves as a 1000 ms tick that repeats
    // indefinitely (repeat count -1), and updateSizeAnimation cancels it on reaching the total.
    ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
    Preconditions.requireNotNullMessage(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.sizeAnimator = ofFloat;
    StringBuilders.setLinearInterpolator(this.sizeAnimator);
    this.sizeAnimator.setDuration(1000);
    this.sizeAnimator.setRepeatCount(-1);
    this.sizeAnimator.addUpdateListener(animation -> updateSizeAnimation(this, animation));
    // Shows a zero size until the first update.
    showSize(0L);
  }

  public final long getTotalSize() {
    return this.totalSize;
  }

  public final void setTotalSize(long j) {
    this.totalSize = j;
  }

  public final TextView getToJunkDetailText() {
    return this.toJunkDetailText;
  }

  public final void setToJunkDetailText(TextView textView) {
    Preconditions.requireNotNullParameter(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.toJunkDetailText = textView;
  }

  public final ImageView getUpArrowImage() {
    return this.upArrowImage;
  }

  public final void setUpArrowImage(ImageView imageView) {
    Preconditions.requireNotNullParameter(imageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.upArrowImage = imageView;
  }

  // Steps the displayed size towards the total; the step grows with the remaining difference.
  public static final void updateSizeAnimation(JunkView junkView, ValueAnimator valueAnimator) {
    Preconditions.requireNotNullParameter(junkView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    long j = junkView.totalSize;
    long j2 = j - junkView.displayedSize;
    // Example: with 2,000,000 bytes left (at least 1 MiB, under 1 GiB) the step is 4,194,304,
    // which overshoots and is clamped to the total below. With 500 bytes left the step is 100. A
    // negative difference also takes the 100 step and is then clamped back down to the total.
    junkView.displayedSize += j2 < 1024 ? 100 : j2 < 1048576 ? 4096 : j2 < 1073741824 ? 4194304 : 4294967296L;
    // Within 512,000 bytes of the total, the display is clamped and the scan view's animations are
    // reset. This runs on every tick in that last stretch, not just once.
    if (junkView.displayedSize >= junkView.totalSize - 512000) {
      if (junkView.displayedSize > junkView.totalSize) {
        junkView.displayedSize = junkView.totalSize;
      }
      if (!junkView.animating) {
        junkView.scanView.resetAnimations();
      }
    }
    // Reaching the total ends the count-up: the repeating tick is cancelled unless animating is
    // set.
    if (junkView.displayedSize >= junkView.totalSize) {
      junkView.displayedSize = junkView.totalSize;
      if (!junkView.animating) {
        junkView.sizeAnimator.cancel();
      }
    }
    junkView.showSize(junkView.displayedSize);
  }

  public final void setCleanButtonOnClickListener(Function0<Unit> function0) {
    Preconditions.requireNotNullParameter(function0, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Wrapped in ClickCallback so the scan view receives a callback that runs function0 and
    // returns Unit.
    this.scanView.setCleanButtonOnClickListener(new ClickCallback(function0));
  }

  public final void setBackgroundAlpha(float f) {
    this.gradientView.setAlpha(f);
  }

  public final void updateColors(boolean z) {
    JunkGradientView junkGradientView = this.gradientView;
    // The gradient and background changes are posted to the views' message queues and so apply
    // later, while the text colors below change at once.
    junkGradientView.post(() -> JunkGradientView.setGarbageState(z, junkGradientView));
    InnerScanView innerScanView = this.scanView.innerView;
    InnerScanBgView scanBgView = innerScanView.scanBgView;
    scanBgView.post(() -> InnerScanBgView.setJunkState(scanBgView, z));
    if (z) {
      innerScanView.getCleanTitle().setTextColor(innerScanView.hasJunkTitleColor);
      innerScanView.getCleanSizeDesc().setTextColor(innerScanView.hasJunkDescColor);
      return;
    }
    innerScanView.getCleanTitle().setTextColor(innerScanView.noJunkTitleColor);
    innerScanView.getCleanSizeDesc().setTextColor(innerScanView.noJunkDescColor);
  }

  public final void showSize(long j) {
    TextView cleanSizeDesc = this.scanView.getScanInnerView().getCleanSizeDesc();
    if (cleanSizeDesc != null) {
      // Formats the byte count with FileSizeFormatter and fills it into the
      // main_home_scan_bottom_title string resource.
      cleanSizeDesc.setText(getContext().getString(R.string.main_home_scan_bottom_title, new Object[]{FileSizeFormatter.INSTANCE.format(j, false)}));
    }
  }

  public final void updateState(int i) {
    // State 1 shows the live total from JunkCleanManager with the has-junk colors. State 2
    // replaces the size text with a fixed string and uses the no-junk colors. Both restart the
    // scan animator; any other state changes nothing.
    if (i == 1) {
      showSize(JunkCleanManager.totalSize.get());
      TextView cleanSizeDesc = this.scanView.getScanInnerView().getCleanSizeDesc();
      if (cleanSizeDesc != null) {
        cleanSizeDesc.setTextColor(DensityUtils.getColor(R.color.main_junk_view_has_junk_desc_color));
      }
      TextView cleanTitle = this.scanView.getScanInnerView().getCleanTitle();
      if (cleanTitle != null) {
        cleanTitle.setTextColor(DensityUtils.getColor(R.color.main_junk_view_has_junk_title_color));
      }
    } else if (i == 2) {
      TextView cleanSizeDesc = this.scanView.getScanInnerView().getCleanSizeDesc();
      if (cleanSizeDesc != null) {
        cleanSizeDesc.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      cleanSizeDesc = this.scanView.getScanInnerView().getCleanSizeDesc();
      if (cleanSizeDesc != null) {
        cleanSizeDesc.setTextColor(DensityUtils.getColor(R.color.main_junk_view_no_junk_desc_color));
      }
      TextView cleanTitle = this.scanView.getScanInnerView().getCleanTitle();
      if (cleanTitle != null) {
        cleanTitle.setTextColor(DensityUtils.getColor(R.color.main_junk_view_no_junk_title_color));
      }
    } else {
      return;
    }
    this.scanView.startScanAnimator();
  }

  public final void refreshScan() {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    // Restarts the scan animation without touching text or colors.
    this.scanView.startScanAnimator();
  }

  public final void stopScanAnimation() {
    ScanView scanView = this.scanView;
    // The scanning flag is cleared even when no scan animator is running; the ripple and cancel
    // steps only happen for a running animator.
    scanView.scanning = false;
    Animator scanAnimator = scanView.scanAnimator;
    if (scanAnimator != null && scanAnimator.isRunning()) {
      scanView.rippleView.setIsTowRippleShouldRun(false);
      Animator currentAnimator = scanView.scanAnimator;
      if (currentAnimator != null) {
        currentAnimator.cancel();
      }
    }
  }
}
