/*
 * Animates a view from its captured start bounds to its end bounds during a transition.
 * captureValues stores the frame Rect, the parent, and optionally the window position and clip
 * into each TransitionValues map under PROPERTY_KEYS. createAnimator compares the two maps and
 * builds path animators through the Property objects below, which write frames via
 * ViewUtils.setLeftTopRightBottom. With resizeClip the view keeps the larger of both sizes and its
 * clipBounds are animated instead of its size. With trackWindowPosition, when the parents differ,
 * a bitmap snapshot is moved across the scene root's overlay in place of the view.
 */
package nc.renaelcrepus.appcache;

import androidx.transition.Transition;

import androidx.core.view.ViewCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class ChangeBounds extends Transition {
  /**
   * createAnimator reads these by position: 0 is the frame Rect, 1 the clip Rect, 2 the parent,
   * and 3 and 4 the window x and y as Integer.
   */
  public static final String[] PROPERTY_KEYS = {
      "android:changeBounds:bounds",
      "android:changeBounds:clip",
      "android:changeBounds:parent",
      "android:changeBounds:windowX",
      "android:changeBounds:windowY"
  };

  /**
   * When true, captureValues also stores the clip, and createAnimator animates clipBounds over a
   * frame sized to the larger of both states.
   */
  public boolean resizeClip = false;
  /**
   * When true, window coordinates are captured and parents are compared, which makes the overlay
   * snapshot branch reachable.
   */
  public boolean trackWindowPosition = false;
  /**
   * Scratch array filled by getLocationInWindow in both captureValues and createAnimator; each
   * fill is read right after it is made.
   */
  public int[] windowLocation = new int[2];

  @Override
  public String[] getTransitionProperties() {
    return PROPERTY_KEYS;
  }

  /**
   * A view that was never laid out and has zero width and height gets no entries, so
   * createAnimator finds no parent and returns null for it.
   */
  public final void captureValues(TransitionValues values) {
    View view = values.view;
    if (ViewCompat.isLaidOut(view) || view.getWidth() != 0 || view.getHeight() != 0) {
      values.values.put(PROPERTY_KEYS[0],
          new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
      values.values.put(PROPERTY_KEYS[2], values.view.getParent());
      if (trackWindowPosition) {
        values.view.getLocationInWindow(windowLocation);
        values.values.put(PROPERTY_KEYS[3], windowLocation[0]);
        values.values.put(PROPERTY_KEYS[4], windowLocation[1]);
      }
      if (resizeClip) {
        values.values.put(PROPERTY_KEYS[1], view.getClipBounds());
      }
    }
  }

  @Override
  public void captureStartValues(TransitionValues transitionValues) {
    // Start and end share one capture routine, so both maps carry the same set of keys.
    captureValues(transitionValues);
  }

  @Override
  public void captureEndValues(TransitionValues transitionValues) {
    captureValues(transitionValues);
  }

  @Override
  public Animator createAnimator(final ViewGroup sceneRoot, TransitionValues startValues,
                                 TransitionValues endValues) {
    // Null means no animation: the view is missing from one scene or was captured without a
    // parent.
    if (startValues == null || endValues == null) {
      return null;
    }
    Map<String, Object> startParentVals = startValues.values;
    Map<String, Object> endParentVals = endValues.values;
    ViewGroup startParent = (ViewGroup) startParentVals.get(PROPERTY_KEYS[2]);
    ViewGroup endParent = (ViewGroup) endParentVals.get(PROPERTY_KEYS[2]);
    if (startParent == null || endParent == null) {
      return null;
    }
    final View view = endValues.view;

    boolean parentsMatch;
    if (trackWindowPosition) {
      // With window tracking, the parents match when the view matched to startParent in the end
      // scene is endParent; if nothing matched, the two parent objects are compared directly.
      TransitionValues matchedValues = findMatchedValues(startParent, true);
      parentsMatch = matchedValues == null ? startParent == endParent : endParent == matchedValues.view;
    } else {
      parentsMatch = true;
    }

    if (parentsMatch) {
      Rect startBounds = (Rect) startValues.values.get(PROPERTY_KEYS[0]);
      Rect endBounds = (Rect) endValues.values.get(PROPERTY_KEYS[0]);
      int startLeft = startBounds.left;
      final int endLeft = endBounds.left;
      int startTop = startBounds.top;
      final int endTop = endBounds.top;
      int startRight = startBounds.right;
      final int endRight = endBounds.right;
      int startBottom = startBounds.bottom;
      final int endBottom = endBounds.bottom;
      int startWidth = startRight - startLeft;
      int startHeight = startBottom - startTop;
      int endWidth = endRight - endLeft;
      int endHeight = endBottom - endTop;
      // Counts up to three changes: top-left moved, bottom-right moved, clip changed.
      int numChanges = 0;
      Rect startClip = (Rect) startValues.values.get(PROPERTY_KEYS[1]);
      final Rect endClip = (Rect) endValues.values.get(PROPERTY_KEYS[1]);
      // Corner changes count only if the view has area at the start or the end, so a 0x0 to 0x0
      // view can only count a clip change.
      if ((startWidth != 0 && startHeight != 0) || (endWidth != 0 && endHeight != 0)) {
        if (startLeft != endLeft || startTop != endTop) {
          ++numChanges;
        }
        if (startRight != endRight || startBottom != endBottom) {
          ++numChanges;
        }
      }
      // A clip change counts when a start clip exists and differs from the end clip, or when only
      // the end has a clip.
      if ((startClip != null && !startClip.equals(endClip))
          || (startClip == null && endClip != null)) {
        ++numChanges;
      }
      if (numChanges > 0) {
        Animator animator;
        if (!resizeClip) {
          // The view is snapped to its start frame first so the first drawn frame matches the
          // start bounds. Without resizeClip no clip is captured, so a count of 2 means both
          // corners moved.
          ViewUtils.setLeftTopRightBottom(view, startLeft, startTop, startRight, startBottom);
          if (numChanges == 2) {
            // Same size means a pure translation along one path. Example: (0,0,100,50) to
            // (20,10,120,60) keeps 100x50, so POSITION moves it.
            if (startWidth == endWidth && startHeight == endHeight) {
              Path topLeftPath = pathFactory.createPath(startLeft, startTop, endLeft, endTop);
              animator = PathAnimators.createPathAnimator(view, POSITION, topLeftPath);
            } else {
              // A shared ViewBounds collects both corners so the frame is applied once per step,
              // after both animators have set their values.
              final ViewBounds viewBounds = new ViewBounds(view);
              Path topLeftPath = pathFactory.createPath(startLeft, startTop, endLeft, endTop);
              ObjectAnimator topLeftAnimator = PathAnimators.createPathAnimator(viewBounds, TOP_LEFT,
                      topLeftPath);
              Path bottomRightPath = pathFactory.createPath(startRight, startBottom, endRight,
                      endBottom);
              ObjectAnimator bottomRightAnimator = PathAnimators.createPathAnimator(viewBounds,
                      BOTTOM_RIGHT, bottomRightPath);
              AnimatorSet set = new AnimatorSet();
              set.playTogether(topLeftAnimator, bottomRightAnimator);
              // Holds a reference to the bounds for as long as the animation runs
              set.addListener(new AnimatorListenerAdapter() {
                public ViewBounds mViewBounds = viewBounds;
              });
              animator = set;
            }
          } else if (startLeft == endLeft && startTop == endTop) {
            Path bottomRightPath = pathFactory.createPath(startRight, startBottom, endRight,
                    endBottom);
            animator = PathAnimators.createPathAnimator(view, BOTTOM_RIGHT_VIEW,
                    bottomRightPath);
          } else {
            Path topLeftPath = pathFactory.createPath(startLeft, startTop, endLeft, endTop);
            animator = PathAnimators.createPathAnimator(view, TOP_LEFT_VIEW, topLeftPath);
          }
        } else {
          // The frame is anchored at the start top-left and takes the larger width and height, so
          // the clip alone shows or hides content. Example: start 100x50 and end 60x80 give a
          // 100x80 frame.
          ViewUtils.setLeftTopRightBottom(view, startLeft, startTop, startLeft
              + Math.max(startWidth, endWidth), startTop + Math.max(startHeight, endHeight));
          ObjectAnimator positionAnimator = null;
          if (startLeft != endLeft || startTop != endTop) {
            Path path = pathFactory.createPath(startLeft, startTop, endLeft, endTop);
            positionAnimator = PathAnimators.createPathAnimator(view, POSITION, path);
          }
          ObjectAnimator clipAnimator = null;
          // A missing clip means the whole view, so a full-size Rect is used as the animation
          // endpoint.
          if (startClip == null) {
            startClip = new Rect(0, 0, startWidth, startHeight);
          }
          Rect animatedEndClip = endClip;
          if (animatedEndClip == null) {
            animatedEndClip = new Rect(0, 0, endWidth, endHeight);
          }
          if (!startClip.equals(animatedEndClip)) {
            ViewCompat.setClipBounds(view, startClip);
            clipAnimator = ObjectAnimator.ofObject(view, "clipBounds",
                    EVALUATOR, startClip, animatedEndClip);
            // On a normal end the captured endClip, which may be null, is restored along with the
            // real end frame; a cancelled run leaves the view as it is.
            final Rect finalClip = endClip;
            clipAnimator.addListener(new AnimatorListenerAdapter() {
              public boolean cancelled;

              @Override
              public void onAnimationCancel(Animator animator) {
                cancelled = true;
              }

              @Override
              public void onAnimationEnd(Animator animator) {
                if (!cancelled) {
                  ViewCompat.setClipBounds(view, finalClip);
                  ViewUtils.setLeftTopRightBottom(view, endLeft, endTop, endRight,
                          endBottom);
                }
              }
            });
          }
          // Either argument may be null here, depending on whether position and clip changed.
          animator = ViewSnapshot.mergeAnimators(positionAnimator, clipAnimator);
        }
        // The parent's layout is suppressed while the transition runs so a layout pass does not
        // overwrite animated frames. Pause and resume toggle it. End restores it only when the run
        // was not cancelled, because cancel has already restored it.
        if (view.getParent() instanceof ViewGroup) {
          final ViewGroup parent = (ViewGroup) view.getParent();
          LayoutSuppressor.setLayoutSuppressed(parent, true);
          addListener(new TransitionAdapter() {
            public boolean cancelled = false;

            @Override
            public void onTransitionEnd(Transition transition) {
              if (!cancelled) {
                LayoutSuppressor.setLayoutSuppressed(parent, false);
              }
              // The listener removes itself after one end so later runs of this transition do not
              // trigger it.
              transition.removeListener(this);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
              LayoutSuppressor.setLayoutSuppressed(parent, false);
              cancelled = true;
            }

            @Override
            public void onTransitionPause(Transition transition) {
              LayoutSuppressor.setLayoutSuppressed(parent, false);
            }

            @Override
            public void onTransitionResume(Transition transition) {
              LayoutSuppressor.setLayoutSuppressed(parent, true);
            }
          });
        }
        return animator;
      }
    } else {
      // Needs window coordinates in both maps, which captureValues stores only when
      // trackWindowPosition is set.
      int startX = (Integer) startValues.values.get(PROPERTY_KEYS[3]);
      int startY = (Integer) startValues.values.get(PROPERTY_KEYS[4]);
      int endX = (Integer) endValues.values.get(PROPERTY_KEYS[3]);
      int endY = (Integer) endValues.values.get(PROPERTY_KEYS[4]);
      if (startX != endX || startY != endY) {
        // Window positions are made relative to sceneRoot, whose overlay draws in its own space.
        // Example: a view at window (300,500) with the root at (0,100) starts at (300,400).
        sceneRoot.getLocationInWindow(windowLocation);
        // The view is drawn into a bitmap and hidden through alpha 0; the bitmap is what moves in
        // the overlay.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        final BitmapDrawable drawable = new BitmapDrawable(bitmap);
        final float transitionAlpha = ViewUtils.getAlpha(view);
        ViewUtils.impl.setAlpha(view, 0.0F);
        sceneRoot.getOverlay().add(drawable);
        Path topLeftPath = pathFactory.createPath(startX - windowLocation[0],
                startY - windowLocation[1], endX - windowLocation[0], endY - windowLocation[1]);
        PropertyValuesHolder origin = PropertyValuesHolder.ofObject(BOUNDS_ORIGIN,
                null, topLeftPath);
        ObjectAnimator bounce = ObjectAnimator.ofPropertyValuesHolder(drawable, origin);
        // When the animation ends, the snapshot leaves the overlay and the view gets back the
        // alpha it had before.
        bounce.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            OverlayHolder overlay = ViewUtils.getOverlay(sceneRoot);
            ((GroupOverlayHolder) overlay).overlay.remove(drawable);
            ViewUtils.impl.setAlpha(view, transitionAlpha);
          }
        });
        return bounce;
      }
    }
    return null;
  }

  /**
   * Shared target for TOP_LEFT and BOTTOM_RIGHT. BOTTOM_RIGHT increments expectedUpdates and
   * TOP_LEFT increments updateCount, and when the two counts are equal the combined frame is
   * applied and both reset to zero.
   */
  public static class ViewBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public View view;
    public int expectedUpdates;
    public int updateCount;

    public ViewBounds(View view) {
      this.view = view;
    }
  }

  public static final Property<ViewBounds, PointF> TOP_LEFT = new Property(PointF.class, "topLeft") {
    @Override
    public void set(Object bounds, Object topLeft) {
      ViewBounds vb = (ViewBounds) bounds;
      if (vb == null) throw null;
      vb.left = Math.round(((PointF) topLeft).x);
      vb.top = Math.round(((PointF) topLeft).y);
      ++vb.updateCount;
      // Either order works. If top-left comes first, the count is 1 and expected is 0, so nothing
      // is applied; bottom-right then makes expected 1, and 1 equals 1, so the frame is applied.
      if (vb.updateCount == vb.expectedUpdates) {
        ViewUtils.setLeftTopRightBottom(vb.view, vb.left, vb.top, vb.right, vb.bottom);
        vb.updateCount = 0;
        vb.expectedUpdates = 0;
      }
    }

    @Override
    public Object get(Object bounds) {
      ViewBounds vb = (ViewBounds) bounds;
      return null;
    }
  };

  public static final Property<ViewBounds, PointF> BOTTOM_RIGHT = new Property(PointF.class,
          "bottomRight") {
    @Override
    public void set(Object bounds, Object bottomRight) {
      ViewBounds vb = (ViewBounds) bounds;
      if (vb == null) throw null;
      vb.right = Math.round(((PointF) bottomRight).x);
      vb.bottom = Math.round(((PointF) bottomRight).y);
      ++vb.expectedUpdates;
      if (vb.updateCount == vb.expectedUpdates) {
        ViewUtils.setLeftTopRightBottom(vb.view, vb.left, vb.top, vb.right, vb.bottom);
        vb.updateCount = 0;
        vb.expectedUpdates = 0;
      }
    }

    @Override
    public Object get(Object bounds) {
      ViewBounds vb = (ViewBounds) bounds;
      return null;
    }
  };

  /**
   * Moves the right and bottom edges to the rounded point and keeps the current left and top.
   */
  public static final Property<View, PointF> BOTTOM_RIGHT_VIEW = new Property(PointF.class,
          "bottomRight") {
    @Override
    public void set(Object view, Object bottomRight) {
      View v = (View) view;
      PointF br = (PointF) bottomRight;
      ViewUtils.setLeftTopRightBottom(v, v.getLeft(), v.getTop(), Math.round(br.x),
              Math.round(br.y));
    }

    @Override
    public Object get(Object view) {
      View v = (View) view;
      return null;
    }
  };

  /**
   * Moves the left and top edges to the rounded point and keeps the current right and bottom.
   */
  public static final Property<View, PointF> TOP_LEFT_VIEW = new Property(PointF.class, "topLeft") {
    @Override
    public void set(Object view, Object topLeft) {
      View v = (View) view;
      PointF tl = (PointF) topLeft;
      ViewUtils.setLeftTopRightBottom(v, Math.round(tl.x), Math.round(tl.y),
              v.getRight(), v.getBottom());
    }

    @Override
    public Object get(Object view) {
      View v = (View) view;
      return null;
    }
  };

  /**
   * Translates the view: the rounded point becomes its top-left, and the current width and height
   * are kept.
   */
  public static final Property<View, PointF> POSITION = new Property(PointF.class, "position") {
    @Override
    public void set(Object view, Object topLeft) {
      View v = (View) view;
      PointF tl = (PointF) topLeft;
      int left = Math.round(tl.x);
      int top = Math.round(tl.y);
      ViewUtils.setLeftTopRightBottom(v, left, top, left +
              v.getWidth(), top + v.getHeight());
    }

    @Override
    public Object get(Object view) {
      View v = (View) view;
      return null;
    }
  };

  /**
   * Moves a drawable's bounds so their top-left sits at the point and keeps their size; tempRect
   * is scratch space shared by get and set.
   */
  public static final Property<Drawable, PointF> BOUNDS_ORIGIN = new Property(PointF.class,
          "boundsOrigin") {
    public Rect tempRect = new Rect();

    @Override
    public Object get(Object object) {
      ((Drawable) object).copyBounds(tempRect);
      return new PointF(tempRect.left, tempRect.top);
    }

    @Override
    public void set(Object object, Object value) {
      Drawable drawable = (Drawable) object;
      PointF origin = (PointF) value;
      drawable.copyBounds(tempRect);
      tempRect.offsetTo(Math.round(origin.x), Math.round(origin.y));
      drawable.setBounds(tempRect);
    }
  };

  /**
   * Interpolates between the two Rects of the clipBounds animator.
   */
  public static RectEvaluator EVALUATOR = new RectEvaluator();
}
