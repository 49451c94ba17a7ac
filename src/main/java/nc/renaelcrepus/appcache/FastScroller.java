/*
 * Draws fast-scroll thumbs and tracks over a RecyclerView and turns drags on them into scrolling.
 * The constructor attaches it as item decoration, touch listener and scroll listener. Each scroll
 * recomputes which axes need a bar and where each thumb sits, and onDrawOver paints them unless
 * the show/hide animation is fully out. The state field and animationState work together: setState
 * shows the bars and posts the delayed hideRunnable, which fades them. When the fade reaches zero
 * alpha, the animator's end listener sets state back to hidden.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener
{
	public static final int[] STATE_PRESSED = { android.R.attr.state_pressed };
	public static final int[] STATE_DEFAULT = new int[0];
	/**
	 * Thumb length and centre are in pixels along the view's height. onScrolled recomputes them,
	 * and onDrawOver and the hit tests read them.
	 */
	public int verticalThumbHeight;
	public int verticalThumbCenterY;
	/**
	 * Last touch Y of a vertical drag, used as the origin of the next scroll delta; truncated to
	 * whole pixels on touch-down.
	 */
	public float verticalDragY;
	public int horizontalThumbWidth;
	public int horizontalThumbCenterX;
	public float horizontalDragX;
	public int recyclerViewWidth;
	public int recyclerViewHeight;
	public boolean needVerticalScrollbar;
	public boolean needHorizontalScrollbar;
	// 0 hidden, 1 visible, 2 dragging
	public int state;
	// 0 none, 1 horizontal, 2 vertical
	public int dragState;
	/**
	 * Holds [start, end] of the track the thumb may be dragged along, refilled on each move as
	 * margin to length minus margin.
	 */
	public final int[] verticalRange;
	public final int[] horizontalRange;
	/**
	 * Animates a fraction from 0 (invisible) to 1 (opaque). AlphaUpdateListener maps it to
	 * drawable alpha.
	 */
	public final ValueAnimator showHideAnimator;
	// 0 out, 1 fading in, 2 in, 3 fading out
	public int animationState;
	public final Runnable hideRunnable;
	public final RecyclerView.OnScrollListener onScrollListener;
	public final StateListDrawable verticalThumbDrawable;
	public final Drawable verticalTrackDrawable;
	public final StateListDrawable horizontalThumbDrawable;
	public final Drawable horizontalTrackDrawable;
	/**
	 * Each thickness is the drawable's intrinsic width, floored at defaultWidth.
	 */
	public final int verticalThumbWidth;
	public final int verticalTrackWidth;
	public final int horizontalThumbHeight;
	public final int horizontalTrackHeight;
	public final int scrollbarMinimumRange;
	public final int margin;
	public RecyclerView recyclerView;
	
	public FastScroller(final RecyclerView recyclerView, final StateListDrawable verticalThumbDrawable, final Drawable verticalTrackDrawable, final StateListDrawable horizontalThumbDrawable, final Drawable horizontalTrackDrawable, final int defaultWidth, final int scrollbarMinimumRange, final int margin) {
		this.recyclerViewWidth = 0;
		this.recyclerViewHeight = 0;
		this.needVerticalScrollbar = false;
		this.needHorizontalScrollbar = false;
		this.state = 0;
		this.dragState = 0;
		this.verticalRange = new int[2];
		this.horizontalRange = new int[2];
		this.showHideAnimator = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
		this.animationState = 0;
		this.hideRunnable = new Runnable() {
			@Override
			public void run() {
				// Fading starts only while fading in or fully in. When out or already fading out,
				// nothing is scheduled again.
				final int animationState = FastScroller.this.animationState;
				if (animationState != 1) {
					if (animationState != 2) {
						return;
					}
				}
				else {
					// A fade-in in progress is cancelled so the fade-out can take over from its
					// current alpha.
					FastScroller.this.showHideAnimator.cancel();
				}
				FastScroller.this.animationState = 3;
				final ValueAnimator animator = FastScroller.this.showHideAnimator;
				// Starting from the current animated value avoids a jump: a fade-in cancelled at
				// 0.4 fades from 0.4 down to 0.
				animator.setFloatValues(new float[] { (float)animator.getAnimatedValue(), 0.0f });
				FastScroller.this.showHideAnimator.setDuration(500L);
				FastScroller.this.showHideAnimator.start();
			}
		};
		this.onScrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(final RecyclerView view, final int dx, final int dy) {
				final int computeHorizontalScrollOffset = view.computeHorizontalScrollOffset();
				final int computeVerticalScrollOffset = view.computeVerticalScrollOffset();
				final int computeVerticalScrollRange = FastScroller.this.recyclerView.computeVerticalScrollRange();
				final int height = FastScroller.this.recyclerViewHeight;
				// A vertical bar is needed only when the content is taller than the view and the
				// view is at least scrollbarMinimumRange tall.
				FastScroller.this.needVerticalScrollbar = computeVerticalScrollRange - height > 0 && height >= FastScroller.this.scrollbarMinimumRange;
				final int computeHorizontalScrollRange = FastScroller.this.recyclerView.computeHorizontalScrollRange();
				final int width = FastScroller.this.recyclerViewWidth;
				final boolean needHorizontal = computeHorizontalScrollRange - width > 0 && width >= FastScroller.this.scrollbarMinimumRange;
				FastScroller.this.needHorizontalScrollbar = needHorizontal;
				// With nothing to scroll on either axis, the bars are hidden and no thumb geometry
				// is computed.
				if (!FastScroller.this.needVerticalScrollbar && !needHorizontal) {
					if (FastScroller.this.state != 0) {
						FastScroller.this.setState(0);
					}
					return;
				}
				if (FastScroller.this.needVerticalScrollbar) {
					final float h = height;
					// Example: height 1000, offset 500 and range 4000 give a centre of (500 + 500)
					// * 1000 / 4000 = 250. The thumb height is 1000 * 1000 / 4000 = 250, capped at
					// the view height.
					FastScroller.this.verticalThumbCenterY = (int)((h / 2.0f + computeVerticalScrollOffset) * h / computeVerticalScrollRange);
					FastScroller.this.verticalThumbHeight = Math.min(height, height * height / computeVerticalScrollRange);
				}
				if (FastScroller.this.needHorizontalScrollbar) {
					final float w = width;
					FastScroller.this.horizontalThumbCenterX = (int)((w / 2.0f + computeHorizontalScrollOffset) * w / computeHorizontalScrollRange);
					FastScroller.this.horizontalThumbWidth = Math.min(width, width * width / computeHorizontalScrollRange);
				}
				final int state = FastScroller.this.state;
				// Only hidden or visible become visible again, which re-arms the hide timer. A
				// scroll caused by dragging leaves the dragging state alone.
				if (state == 0 || state == 1) {
					FastScroller.this.setState(1);
				}
			}
		};
		this.verticalThumbDrawable = verticalThumbDrawable;
		this.verticalTrackDrawable = verticalTrackDrawable;
		this.horizontalThumbDrawable = horizontalThumbDrawable;
		this.horizontalTrackDrawable = horizontalTrackDrawable;
		this.verticalThumbWidth = Math.max(defaultWidth, verticalThumbDrawable.getIntrinsicWidth());
		this.verticalTrackWidth = Math.max(defaultWidth, verticalTrackDrawable.getIntrinsicWidth());
		this.horizontalThumbHeight = Math.max(defaultWidth, horizontalThumbDrawable.getIntrinsicWidth());
		this.horizontalTrackHeight = Math.max(defaultWidth, horizontalTrackDrawable.getIntrinsicWidth());
		this.scrollbarMinimumRange = scrollbarMinimumRange;
		this.margin = margin;
		// Only the vertical pair gets its alpha set here and in AlphaUpdateListener.
		this.verticalThumbDrawable.setAlpha(255);
		this.verticalTrackDrawable.setAlpha(255);
		this.showHideAnimator.addListener(new AnimationEndListener());
		this.showHideAnimator.addUpdateListener(new AlphaUpdateListener());
		// In the constructor this field is still null, so only the attach branch runs. The view
		// must be non-null or addItemDecoration throws.
		final RecyclerView previous = this.recyclerView;
		if (previous != recyclerView) {
			if (previous != null) {
				previous.removeItemDecoration(this);
				final RecyclerView current = this.recyclerView;
				current.removeOnItemTouchListener(this);
				this.recyclerView.removeOnScrollListener(this.onScrollListener);
				this.cancelHide();
			}
			this.recyclerView = recyclerView;
			recyclerView.addItemDecoration(this);
			this.recyclerView.addOnItemTouchListener(this);
			this.recyclerView.addOnScrollListener(this.onScrollListener);
		}
	}
	
	public boolean isPointInsideVerticalThumb(final float x, final float y) {
		// Direction 1 is right-to-left. There the vertical bar sits at the left edge, and a hit
		// needs x within half the thumb width. Left-to-right needs x within the last thumb width
		// of the view.
		final int layoutDirection = androidx.core.view.ViewCompat.getLayoutDirection(this.recyclerView);
		boolean inside = false;
		if ((layoutDirection == 1) ? x <= this.verticalThumbWidth / 2 : x >= this.recyclerViewWidth - this.verticalThumbWidth) {
			final int centerY = this.verticalThumbCenterY;
			final int halfHeight = this.verticalThumbHeight / 2;
			// The vertical hit span is the thumb centre plus or minus half its height, inclusive.
			if (y >= centerY - halfHeight && y <= halfHeight + centerY) {
				inside = true;
			}
		}
		return inside;
	}
	
	public void setState(final int newState) {
		// Entering dragging shows the pressed drawable state and stops a pending hide, so the bar
		// cannot fade mid-drag.
		if (newState == 2 && this.state != 2) {
			this.verticalThumbDrawable.setState(FastScroller.STATE_PRESSED);
			this.cancelHide();
		}
		// Hidden only triggers a redraw; the bars disappear once the fade-out has set
		// animationState to 0. Visible and dragging start a fade-in via show.
		if (newState == 0) {
			this.recyclerView.invalidate();
		}
		else {
			this.show();
		}
		int delay;
		// Leaving a drag schedules a hide after 1200 ms, and becoming visible schedules one after
		// 1500 ms. cancelHide first keeps only one hide pending.
		if (this.state == 2 && newState != 2) {
			this.verticalThumbDrawable.setState(FastScroller.STATE_DEFAULT);
			delay = 1200;
			this.cancelHide();
			this.recyclerView.postDelayed(this.hideRunnable, (long)delay);
		}
		else if (newState == 1) {
			delay = 1500;
			this.cancelHide();
			this.recyclerView.postDelayed(this.hideRunnable, (long)delay);
		}
		// Assigned last because the checks above compare against the previous state.
		this.state = newState;
	}
	
	@Override
	public void onDrawOver(final Canvas canvas, final RecyclerView view, final RecyclerView.State viewState) {
		// A size change records the new size, hides the bars and skips this frame. Geometry is
		// recomputed on the next scroll against the new size.
		if (this.recyclerViewWidth != this.recyclerView.getWidth() || this.recyclerViewHeight != this.recyclerView.getHeight()) {
			this.recyclerViewWidth = this.recyclerView.getWidth();
			this.recyclerViewHeight = this.recyclerView.getHeight();
			this.setState(0);
			return;
		}
		if (this.animationState != 0) {
			if (this.needVerticalScrollbar) {
				int left = this.recyclerViewWidth - this.verticalThumbWidth;
				final int top = this.verticalThumbCenterY - this.verticalThumbHeight / 2;
				this.verticalThumbDrawable.setBounds(0, 0, this.verticalThumbWidth, this.verticalThumbHeight);
				this.verticalTrackDrawable.setBounds(0, 0, this.verticalTrackWidth, this.recyclerViewHeight);
				// Right-to-left: the track is drawn at x 0. The canvas is then shifted by the
				// thumb width and mirrored, so the thumb fills [0, thumbWidth] flipped. The second
				// scale undoes the mirror, and left is set so the final translate restores the
				// origin.
				if (androidx.core.view.ViewCompat.getLayoutDirection(this.recyclerView) == 1) {
					this.verticalTrackDrawable.draw(canvas);
					canvas.translate((float)this.verticalThumbWidth, (float)top);
					canvas.scale(-1.0f, 1.0f);
					this.verticalThumbDrawable.draw(canvas);
					canvas.scale(-1.0f, 1.0f);
					left = this.verticalThumbWidth;
				}
				else {
					canvas.translate((float)left, 0.0f);
					this.verticalTrackDrawable.draw(canvas);
					canvas.translate(0.0f, (float)top);
					this.verticalThumbDrawable.draw(canvas);
				}
				canvas.translate((float)(-left), (float)(-top));
			}
			if (this.needHorizontalScrollbar) {
				// The horizontal bar runs along the bottom edge: its track spans the full width,
				// and its thumb is offset by its left edge.
				final int top = this.recyclerViewHeight - this.horizontalThumbHeight;
				final int left = this.horizontalThumbCenterX - this.horizontalThumbWidth / 2;
				this.horizontalThumbDrawable.setBounds(0, 0, this.horizontalThumbWidth, this.horizontalThumbHeight);
				this.horizontalTrackDrawable.setBounds(0, 0, this.recyclerViewWidth, this.horizontalTrackHeight);
				canvas.translate(0.0f, (float)top);
				this.horizontalTrackDrawable.draw(canvas);
				canvas.translate((float)left, 0.0f);
				this.horizontalThumbDrawable.draw(canvas);
				canvas.translate((float)(-left), (float)(-top));
			}
		}
	}
	
	@Override
	public void onTouchEvent(final RecyclerView view, final MotionEvent motionEvent) {
		if (this.state == 0) {
			return;
		}
		// Action 0 is down, 1 is up and 2 is move. On a touch-down hitting both thumbs, the
		// horizontal one wins.
		if (motionEvent.getAction() == 0) {
			final boolean insideVertical = this.isPointInsideVerticalThumb(motionEvent.getX(), motionEvent.getY());
			final boolean insideHorizontal = this.isPointInsideHorizontalThumb(motionEvent.getX(), motionEvent.getY());
			if (insideVertical || insideHorizontal) {
				if (insideHorizontal) {
					this.dragState = 1;
					this.horizontalDragX = (int)motionEvent.getX();
				}
				else if (insideVertical) {
					this.dragState = 2;
					this.verticalDragY = (int)motionEvent.getY();
				}
				this.setState(2);
			}
		}
		else if (motionEvent.getAction() == 1 && this.state == 2) {
			// Leaving dragging through setState(1) restores the drawable and schedules the 1200 ms
			// hide. dragState is cleared after that call.
			this.verticalDragY = 0.0f;
			this.horizontalDragX = 0.0f;
			this.setState(1);
			this.dragState = 0;
		}
		else if (motionEvent.getAction() == 2 && this.state == 2) {
			// Keeps the bars visible if a fade-out had begun during the drag.
			this.show();
			if (this.dragState == 1) {
				final float x = motionEvent.getX();
				final int[] range = this.horizontalRange;
				final int start = range[0] = this.margin;
				range[1] = this.recyclerViewWidth - start;
				// Clamps the touch into the track range, so a drag past an end pins the thumb at
				// that end.
				final float max = Math.max((float)range[0], Math.min((float)range[1], x));
				// Moves under 2 px from the thumb centre are ignored. The drag origin advances
				// only when a scroll is attempted, so small moves add up.
				if (!(Math.abs(this.horizontalThumbCenterX - max) < 2.0f)) {
					final int scroll = this.scrollTo(this.horizontalDragX, max, range, this.recyclerView.computeHorizontalScrollRange(), this.recyclerView.computeHorizontalScrollOffset(), this.recyclerViewWidth);
					if (scroll != 0) {
						this.recyclerView.scrollBy(scroll, 0);
					}
					this.horizontalDragX = max;
				}
			}
			if (this.dragState == 2) {
				final float y = motionEvent.getY();
				final int[] range = this.verticalRange;
				final int start = range[0] = this.margin;
				range[1] = this.recyclerViewHeight - start;
				final float max = Math.max((float)range[0], Math.min((float)range[1], y));
				if (!(Math.abs(this.verticalThumbCenterY - max) < 2.0f)) {
					final int scroll = this.scrollTo(this.verticalDragY, max, range, this.recyclerView.computeVerticalScrollRange(), this.recyclerView.computeVerticalScrollOffset(), this.recyclerViewHeight);
					if (scroll != 0) {
						this.recyclerView.scrollBy(0, scroll);
					}
					this.verticalDragY = max;
				}
			}
		}
	}
	
	public boolean isPointInsideHorizontalThumb(final float x, final float y) {
		if (y >= this.recyclerViewHeight - this.horizontalThumbHeight) {
			final int centerX = this.horizontalThumbCenterX;
			final int width = this.horizontalThumbWidth;
			if (x >= centerX - width / 2 && x <= width / 2 + centerX) {
				return true;
			}
		}
		return false;
	}
	
	// Converts a thumb drag into a scroll distance, or 0 if it would leave the scrollable range
	public final int scrollTo(final float oldDragPosition, final float newDragPosition, final int[] scrollbarRange, final int scrollRange, final int scrollOffset, final int viewLength) {
		// A zero-length track would divide by zero, so it yields no scroll.
		final int rangeLength = scrollbarRange[1] - scrollbarRange[0];
		if (rangeLength == 0) {
			return 0;
		}
		final int scrollableLength = scrollRange - viewLength;
		// Example: track [16, 984] has length 968, and range 4000 with view 1000 leaves 3000
		// scrollable. A 100 px drag then gives delta (100 / 968) * 3000 ≈ 309.
		final int delta = (int)((newDragPosition - oldDragPosition) / rangeLength * scrollableLength);
		final int newOffset = scrollOffset + delta;
		// A step that would land outside [0, scrollable) is dropped whole rather than clamped.
		if (newOffset < scrollableLength && newOffset >= 0) {
			return delta;
		}
		return 0;
	}
	
	@Override
	public boolean onInterceptTouchEvent(final RecyclerView view, final MotionEvent motionEvent) {
		final int state = this.state;
		final boolean handled = true;
		// While visible, only a touch-down on a thumb is claimed. While dragging, every event is
		// claimed, so RecyclerView routes it to onTouchEvent. While hidden, nothing is claimed and
		// the list keeps its touches.
		if (state == 1) {
			final boolean insideVertical = this.isPointInsideVerticalThumb(motionEvent.getX(), motionEvent.getY());
			final boolean insideHorizontal = this.isPointInsideHorizontalThumb(motionEvent.getX(), motionEvent.getY());
			if (motionEvent.getAction() == 0 && (insideVertical || insideHorizontal)) {
				if (insideHorizontal) {
					this.dragState = 1;
					this.horizontalDragX = (int)motionEvent.getX();
				}
				else if (insideVertical) {
					this.dragState = 2;
					this.verticalDragY = (int)motionEvent.getY();
				}
				this.setState(2);
				return handled;
			}
		}
		else if (state == 2) {
			return handled;
		}
		return false;
	}
	
	public void show() {
		final int animationState = this.animationState;
		// Acts only when fully out or fading out. Fading in or fully in needs no change.
		if (animationState != 0) {
			if (animationState != 3) {
				return;
			}
			// A running fade-out is cancelled and reversed from its current alpha, like
			// hideRunnable does in the other direction.
			this.showHideAnimator.cancel();
		}
		this.animationState = 1;
		final ValueAnimator animator = this.showHideAnimator;
		animator.setFloatValues(new float[] { (float)animator.getAnimatedValue(), 1.0f });
		this.showHideAnimator.setDuration(500L);
		this.showHideAnimator.setStartDelay(0L);
		this.showHideAnimator.start();
	}
	
	public final void cancelHide() {
		this.recyclerView.removeCallbacks(this.hideRunnable);
	}
	
	@Override
	public void onRequestDisallowInterceptTouchEvent(final boolean disallow) {
	}
	
	public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener
	{
		@Override
		public void onAnimationUpdate(final ValueAnimator valueAnimator) {
			// Maps the 0..1 fraction to 0..255 alpha; invalidate makes onDrawOver repaint with it.
			final int alpha = (int)((float)valueAnimator.getAnimatedValue() * 255.0f);
			FastScroller.this.verticalThumbDrawable.setAlpha(alpha);
			FastScroller.this.verticalTrackDrawable.setAlpha(alpha);
			FastScroller.this.recyclerView.invalidate();
		}
	}
	
	public class AnimationEndListener extends AnimatorListenerAdapter
	{
		/**
		 * Android calls onAnimationEnd right after onAnimationCancel. This flag swallows that end,
		 * so a cancelled fade changes no state.
		 */
		public boolean canceled = false;
		
		@Override
		public void onAnimationEnd(final Animator animator) {
			if (this.canceled) {
				this.canceled = false;
				return;
			}
			// Ending at 0 means fully faded out, so both the animation and scrollbar states go to
			// hidden. Any other end value means fully shown.
			if ((float)FastScroller.this.showHideAnimator.getAnimatedValue() == 0.0f) {
				FastScroller.this.animationState = 0;
				FastScroller.this.setState(0);
			}
			else {
				FastScroller.this.animationState = 2;
				FastScroller.this.recyclerView.invalidate();
			}
		}
		
		@Override
		public void onAnimationCancel(final Animator animator) {
			this.canceled = true;
		}
	}
}
