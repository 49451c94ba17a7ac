package nc.renaelcrepus.appcache;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * A {@link View.OnTouchListener} that forwards touch events from a source view
 * to the list of the popup returned by {@link #getPopup()}.
 */
public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
  public final float touchSlop;
  public final int longPressTimeout;
  public final int tapTimeout;
  public final View view;
  public final int[] screenOffset = new int[2];

  public Runnable disallowInterceptRunnable;
  public Runnable longPressRunnable;

  public int activePointerId;
  public boolean forwarding;

  public ForwardingTouchListener(View view) {
    this.view = view;
    view.setLongClickable(true);
    view.addOnAttachStateChangeListener(this);
    this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    this.tapTimeout = ViewConfiguration.getTapTimeout();
    // Use a medium-press timeout. Halfway between tap and long-press.
    this.longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
  }

  public abstract ListDialogHost getPopup();

  public boolean dismissPopup() {
    // Called when forwarding stops: dismisses the popup if it is showing.
    // Returns true so that forwarding ends.
    ListDialogHost popup = getPopup();
    if (popup != null && popup.isShowing()) {
      popup.dismiss();
    }
    return true;
  }

  /**
   * Called when forwarding would like to start.
   *
   * @return {@code true} to start forwarding, {@code false} otherwise
   */
  public abstract boolean onForwardingStarted();

  @Override
  public void onViewAttachedToWindow(View v) {
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
    forwarding = false;
    activePointerId = MotionEvent.INVALID_POINTER_ID;

    if (disallowInterceptRunnable != null) {
      view.removeCallbacks(disallowInterceptRunnable);
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    final boolean wasForwarding = this.forwarding;
    boolean forwarding;

    if (wasForwarding) {
      forwarding = onTouchForwarded(event) || !dismissPopup();
    } else {
      if (view.isEnabled()) {
        forwarding = onTouchObserved(event);
      } else {
        forwarding = false;
      }

      if (forwarding && onForwardingStarted()) {
        // Make sure we cancel any ongoing source event stream.
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        view.onTouchEvent(ev);
        ev.recycle();
      } else {
        forwarding = false;
      }
    }

    this.forwarding = forwarding;
    return forwarding || wasForwarding;
  }

  /**
   * Handles motion events when the listener has not yet begun forwarding
   * touch events.
   *
   * @param event a motion event to process
   * @return {@code true} if the listener should begin forwarding
   */
  private boolean onTouchObserved(MotionEvent event) {
    final View src = view;
    boolean forwarding = false;

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        activePointerId = event.getPointerId(0);

        if (disallowInterceptRunnable == null) {
          disallowInterceptRunnable = new DisallowInterceptRunnable();
        }
        src.postDelayed(disallowInterceptRunnable, tapTimeout);

        if (longPressRunnable == null) {
          longPressRunnable = new LongPressRunnable();
        }

        src.postDelayed(longPressRunnable, longPressTimeout);
        break;

      case MotionEvent.ACTION_MOVE:
        final int activePointerIndex = event.findPointerIndex(activePointerId);
        if (activePointerIndex >= 0) {
          final float x = event.getX(activePointerIndex);
          final float y = event.getY(activePointerIndex);
          // Has the pointer moved outside of the expanded (tappable)
          // area of the source view?
          if (!pointInView(src, x, y, touchSlop)) {
            cancelPendingRunnables();
            src.getParent().requestDisallowInterceptTouchEvent(true);
            forwarding = true;
          }
        }
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        cancelPendingRunnables();
        forwarding = false;
        break;
    }
    return forwarding;
  }

  /**
   * Handles motion events when the listener is forwarding touch events.
   *
   * @param event a motion event to process
   * @return {@code true} if forwarding should continue
   */
  private boolean onTouchForwarded(MotionEvent event) {
    final View src = view;
    final ListDialogHost popup = getPopup();
    if (popup == null || !popup.isShowing()) {
      return false;
    }

    final ListDialog popupList = (ListDialog) popup.getListView();
    if (popupList == null || !popupList.isShown()) {
      return false;
    }

    // Convert event to popup-local coordinates.
    final MotionEvent localEvent = MotionEvent.obtainNoHistory(event);
    src.getLocationOnScreen(screenOffset);
    localEvent.offsetLocation(screenOffset[0], screenOffset[1]);
    popupList.getLocationOnScreen(screenOffset);
    localEvent.offsetLocation(-screenOffset[0], -screenOffset[1]);
    final boolean handled = popupList.forwardTouchEvent(localEvent, activePointerId);
    localEvent.recycle();

    final int action = event.getActionMasked();
    return handled && (action != MotionEvent.ACTION_UP) && (action != MotionEvent.ACTION_CANCEL);
  }

  private static boolean pointInView(View v, float localX, float localY, float slop) {
    return localX >= -slop && localY >= -slop &&
      localX < v.getRight() - v.getLeft() + slop &&
      localY < v.getBottom() - v.getTop() + slop;
  }

  public final void cancelPendingRunnables() {
    if (this.longPressRunnable != null) {
      view.removeCallbacks(longPressRunnable);
    }
    if (this.disallowInterceptRunnable != null) {
      view.removeCallbacks(disallowInterceptRunnable);
    }
  }

  public class DisallowInterceptRunnable implements Runnable {
    @Override
    public void run() {
      final ViewParent parent = view.getParent();
      if (parent != null) {
        parent.requestDisallowInterceptTouchEvent(true);
      }
    }
  }

  public class LongPressRunnable implements Runnable {
    @Override
    public void run() {
      cancelPendingRunnables();

      final View src = view;
      if (src.isEnabled() && !src.isLongClickable()) {
        // The view does not handle long clicks itself, so a long press
        // starts forwarding instead.
        if (onForwardingStarted()) {
          // Don't let the event trickle back up the tree.
          src.getParent().requestDisallowInterceptTouchEvent(true);

          // Make sure we cancel any ongoing source event stream.
          final long now = SystemClock.uptimeMillis();
          final MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
          src.onTouchEvent(event);
          event.recycle();

          forwarding = true;
        }
      }
    }
  }
}
