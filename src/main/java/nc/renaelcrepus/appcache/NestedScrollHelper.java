/*
 * Lets a scrolling view hand nested-scroll dispatch to an ancestor. startNestedScroll walks up the
 * view tree, records the first ancestor that accepts the scroll for a type (0 for touch, 1 for
 * non-touch) in touchParent or nonTouchParent, and the pre-scroll, scroll and fling dispatchers
 * then forward deltas to that recorded parent. stopNestedScroll notifies the parent and forgets
 * it, so calls must run start, then dispatches, then stop; a dispatch with no recorded parent
 * returns false. Parents implementing NestedScrollingParent2 or 3 get typed callbacks, while plain
 * ViewParents only receive touch-type events.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewParentCompat;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;

public class NestedScrollHelper {
    /**
     * The scrolling view itself; it is the target argument of every parent callback and the view
     * whose window position is measured.
     */
    public final View view;
    /**
     * Ancestor that accepted a type 0 scroll; set by startNestedScroll and cleared by
     * stopNestedScroll.
     */
    public ViewParent touchParent;
    public ViewParent nonTouchParent;
    /**
     * Defaults to false, and while false no dispatch or ancestor search happens.
     */
    public boolean nestedScrollingEnabled;
    /**
     * Scratch two-element array, created on first need and reused whenever a caller passes no
     * consumed array; pre-scroll and scroll share it, so each call overwrites it.
     */
    public int[] windowOffset;

    /**
     * Does nothing when no parent is recorded for the type; otherwise it notifies the parent and
     * then forgets it.
     */
    public void stopNestedScroll(int type) {
        ViewParent viewParent = this.getParentForType(type);
        if (viewParent != null) {
            View view = this.view;
            if (viewParent instanceof NestedScrollingParent2) {
                ((NestedScrollingParent2) viewParent).onStopNestedScroll(view, type);
            } else if (type == 0) {
                // A parent class without an implementation of the platform method throws
                // AbstractMethodError; catching it lets the field still be cleared.
                try {
                    viewParent.onStopNestedScroll(view);
                } catch (AbstractMethodError e) {
                    String message = "ViewParent " + viewParent + " does not implement interface method onStopNestedScroll";
                }
            }

            // After clearing, dispatches for this type return false until startNestedScroll
            // succeeds again.
            if (type == 0) {
                this.touchParent = null;
            } else if (type == 1) {
                this.nonTouchParent = null;
            }
        }

    }

    /**
     * Returns true when scrolling is enabled, a parent is recorded and at least one delta is
     * non-zero; true means the event was dispatched, not that anything was consumed.
     */
    public final boolean dispatchNestedScrollInternal(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        if (!this.nestedScrollingEnabled) {
            return false;
        } else {
            ViewParent viewParent = this.getParentForType(type);
            if (viewParent == null) {
                return false;
            } else if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                // The window position is captured before the parent reacts so the shift it causes
                // can be measured afterwards.
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                // Only the scratch array is zeroed here; a caller-supplied consumed array keeps
                // its contents and is added to.
                if (consumed == null) {
                    if (this.windowOffset == null) {
                        this.windowOffset = new int[2];
                    }

                    consumed = this.windowOffset;
                    consumed[0] = 0;
                    consumed[1] = 0;
                }

                View view = this.view;
                // A NestedScrollingParent3 writes what it consumed into consumed itself.
                if (viewParent instanceof NestedScrollingParent3) {
                    ((NestedScrollingParent3) viewParent).onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
                } else {
                    // Older parents cannot report consumption, so the whole unconsumed distance
                    // counts as consumed; for example dyUnconsumed 30 raises consumed[1] by 30.
                    consumed[0] += dxUnconsumed;
                    consumed[1] += dyUnconsumed;
                    if (viewParent instanceof NestedScrollingParent2) {
                        ((NestedScrollingParent2) viewParent).onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                    } else if (type == 0) {
                        try {
                            viewParent.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                        } catch (AbstractMethodError e) {
                            String message = "ViewParent " + viewParent + " does not implement interface method onNestedScroll";
                        }
                    }
                }

                // offsetInWindow ends up as how far the view moved in the window during the
                // callback; a view at y 100 before and y 80 after gives -20.
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }

                return true;
            } else {
                if (offsetInWindow != null) {
                    offsetInWindow[0] = 0;
                    offsetInWindow[1] = 0;
                }

                return false;
            }
        }
    }

    /**
     * Flings always go to the touch-type parent; ViewParentCompat picks the callback that parent
     * supports.
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (this.nestedScrollingEnabled) {
            ViewParent viewParent = this.getParentForType(0);
            if (viewParent != null) {
                return ViewParentCompat.onNestedFling(viewParent, this.view, velocityX, velocityY, consumed);
            }
        }
        return false;
    }

    /**
     * Offers dx and dy to the parent before the view scrolls and returns true if the parent
     * consumed any of it.
     */
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (this.nestedScrollingEnabled) {
            ViewParent viewParent = this.getParentForType(type);
            if (viewParent == null) {
                return false;
            }
            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                if (consumed == null) {
                    if (this.windowOffset == null) {
                        this.windowOffset = new int[2];
                    }

                    consumed = this.windowOffset;
                }

                // Unlike the scroll path, consumed is always zeroed, caller arrays included, so it
                // reflects this call only.
                consumed[0] = 0;
                consumed[1] = 0;
                ViewParentCompat.onNestedPreScroll(viewParent, this.view, dx, dy, consumed, type);
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }

                // For example, dy 50 with the parent taking 20 leaves consumed[1] at 20 and
                // returns true; the caller scrolls the remaining 30.
                return consumed[0] != 0 || consumed[1] != 0;
            }

            if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }

        return false;
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (this.nestedScrollingEnabled) {
            ViewParent viewParent = this.getParentForType(0);
            if (viewParent != null) {
                return ViewParentCompat.onNestedPreFling(viewParent, this.view, velocityX, velocityY);
            }
        }
        return false;
    }

    /**
     * Returns true at once if a parent is already recorded for the type, even when scrolling is
     * disabled.
     */
    public boolean startNestedScroll(int axes, int type) {
        if (this.hasNestedScrollingParent(type)) {
            return true;
        } else {
            if (this.nestedScrollingEnabled) {
                View child = this.view;
                ViewParent parent;
                View target;
                // child is the parent's direct child on the path from the view, while target is
                // always the view itself.
                for (parent = this.view.getParent(); parent != null; parent = parent.getParent()) {
                    target = this.view;
                    boolean canHandle;
                    if (parent instanceof NestedScrollingParent2) {
                        canHandle = ((NestedScrollingParent2) parent).onStartNestedScroll(child, target, axes, type);
                    } else if (type == 0) {
                        try {
                            canHandle = parent.onStartNestedScroll(child, target, axes);
                        } catch (AbstractMethodError e) {
                            String message = "ViewParent " + parent + " does not implement interface method onStartNestedScroll";
                            canHandle = false;
                        }
                    } else {
                        canHandle = false;
                    }

                    // The first accepting ancestor wins and ancestors beyond it are never asked.
                    if (canHandle) {
                        if (type == 0) {
                            this.touchParent = parent;
                        } else if (type == 1) {
                            this.nonTouchParent = parent;
                        }

                        target = this.view;
                        if (parent instanceof NestedScrollingParent2) {
                            ((NestedScrollingParent2) parent).onNestedScrollAccepted(child, target, axes, type);
                        } else if (type == 0) {
                            try {
                                parent.onNestedScrollAccepted(child, target, axes);
                            } catch (AbstractMethodError e) {
                                String message = "ViewParent " + parent + " does not implement interface method onNestedScrollAccepted";
                            }
                        }

                        return true;
                    }

                    // child only advances when the parent is a View, so the next ancestor receives
                    // its own direct child.
                    if (parent instanceof View) {
                        child = (View) parent;
                    }
                }
            }

            // Reached when scrolling is disabled or no ancestor accepts; nothing is recorded.
            return false;
        }
    }

    public NestedScrollHelper(View view) {
        this.view = view;
    }

    /**
     * Types other than 0 and 1 map to null, so every dispatch for them returns false.
     */
    public final ViewParent getParentForType(int type) {
        switch (type) {
        case 0:
            return this.touchParent;
        case 1:
            return this.nonTouchParent;
        default:
            return null;
        }
    }

    public boolean hasNestedScrollingParent(int type) {
        return this.getParentForType(type) != null;
    }

    /**
     * Same as the internal dispatch, with the result dropped.
     */
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        this.dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    /**
     * Touch-type scroll with no consumed array, so the consumption report lands in windowOffset.
     */
    public boolean dispatchNestedScrollOffset(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, (int[]) offsetInWindow, 0, (int[]) null);
    }

}
