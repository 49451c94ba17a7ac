/*
 * Lets its children scroll normally and takes over an upward drag once the nested RecyclerView
 * cannot scroll further and its last visible item ends above the bottom of the nested
 * CoordinatorLayout. Depth-first searches keep references to both views in fields and run again
 * whenever a child is added. onInterceptTouchEvent tracks the first pointer from ACTION_DOWN and
 * intercepts a move whose upward travel exceeds the touch slop; onTouchEvent then consumes the
 * moves that follow.
 */
package com.oh.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class OverScrollLayout extends RelativeLayout {
	public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
	public RecyclerView recyclerView;
	public View coordinatorView;
	public float downY;
	/**
	 * Scaled touch slop in pixels; an upward drag must exceed it before interception.
	 */
	public int touchSlop;
	/**
	 * Pointer id from the last ACTION_DOWN; while it is INVALID_POINTER_ID, ACTION_MOVE is
	 * ignored.
	 */
	public int activePointerId;
	/**
	 * Reused as getLocationOnScreen buffers on every move instead of allocating new arrays.
	 */
	public final int[] recyclerLocation;
	public final int[] coordinatorLocation;

	public OverScrollLayout(Context context, AttributeSet attrs) {
		super(checkContext(context), attrs);
		activePointerId = MotionEvent.INVALID_POINTER_ID;
		recyclerLocation = new int[2];
		coordinatorLocation = new int[2];

		ViewConfiguration configuration =
				ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();

		// When the layout is inflated from XML its children arrive later, through the addView
		// paths below.
		findRecyclerView(this);
		findCoordinatorLayout(this);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Each added child triggers a fresh search, so a list or coordinator nested inside that
		// child is found.
		super.addView(child, index, params);
		findRecyclerView(this);
		findCoordinatorLayout(this);
	}

	@Override
	public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params,
	                               boolean preventRequestLayout) {
		boolean result = super.addViewInLayout(child, index, params, preventRequestLayout);
		findRecyclerView(this);
		findCoordinatorLayout(this);
		return result;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Preconditions.requireNotNullParameter(event, StringDecoder.decode(new byte[]{}, new byte[]{}));
		switch (event.getAction()) {
			// Once a drag is intercepted, moves are consumed here; every other action returns
			// false.
			case MotionEvent.ACTION_MOVE: {
				return true;
			}
			default: {
				return false;
			}
		}
	}

	// Intercepts an upward drag once the list's last item sits above the coordinator's bottom edge
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		Preconditions.requireNotNullParameter(event, StringDecoder.decode(new byte[]{}, new byte[]{}));
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = event.getPointerId(0);
				final int pointerIndex =
						event.findPointerIndex(activePointerId);
				downY = pointerIndex >= 0 ? event.getY(pointerIndex) : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (activePointerId == MotionEvent.INVALID_POINTER_ID) return false;

				final int index =
						event.findPointerIndex(activePointerId);
				// A pointer index below zero yields -1, and the move is then not intercepted.
				final float yPos = index >= 0 ? event.getY(index) : -1;
				if (yPos == -1) return false;

				// Positive when the finger moved up: downY 800 and yPos 770 give 30, which exceeds
				// a 24 px slop.
				final float yDiff = downY - yPos;

				boolean isBottom = false;
				if (recyclerView != null && coordinatorView != null) {
					Preconditions.requireNotNullObject(recyclerView);
					// canScrollVertically(1) returning false means the list cannot scroll any
					// further down.
					isBottom = !recyclerView.canScrollVertically(1);
					if (isBottom) {
						RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
						if ((layoutManager != null) && (layoutManager instanceof LinearLayoutManager)) {
							LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
							View lastChild = llm.findViewByPosition(llm.findLastVisibleItemPosition());
							if (lastChild != null) {
								lastChild.getLocationOnScreen(recyclerLocation);
								Preconditions.requireNotNullObject(coordinatorView);
								coordinatorView.getLocationOnScreen(coordinatorLocation);
								// Compares screen bottoms: a last item at top 1500 with height 100
								// ends at 1600, above a coordinator ending at 200 + 1500 = 1700,
								// so isBottom is true.
								isBottom = (lastChild.getHeight() + recyclerLocation[1] <
										coordinatorView.getHeight() + coordinatorLocation[1]);
							} else {
								isBottom = false;
							}
						} else {
							// Only a LinearLayoutManager can locate the last visible item here, so
							// other managers never lead to interception.
							isBottom = false;
						}
					}
				}
				if (isBottom) {
					if (yDiff > touchSlop) {
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Clears the pointer so later moves are ignored until the next ACTION_DOWN.
				activePointerId = MotionEvent.INVALID_POINTER_ID;
				break;
		}
		return false;
	}

	/**
	 * Searches depth-first in child order and assigns recyclerView only when a RecyclerView is
	 * reached; otherwise the field keeps its earlier value.
	 */
	public final boolean findRecyclerView(View view) {
		if (view instanceof RecyclerView) {
			recyclerView = (RecyclerView) view;
			StringDecoder.decode(new byte[]{}, new byte[]{});
			return true;
		} else if (view instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) view;
			int count = parent.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = parent.getChildAt(i);
				Preconditions.requireNotNullMessage(child,
						StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (findRecyclerView(child)) {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Same search as findRecyclerView, storing a CoordinatorLayout in coordinatorView.
	 */
	public final boolean findCoordinatorLayout(View view) {
		if (view instanceof CoordinatorLayout) {
			coordinatorView = view;
			StringDecoder.decode(new byte[]{}, new byte[]{});
			return true;
		} else if (view instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) view;
			int count = parent.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = parent.getChildAt(i);
				Preconditions.requireNotNullMessage(child,
						StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (findCoordinatorLayout(child)) {
					return false;
				}
			}
		}
		return false;
	}

	// Checks the context before the superclass constructor runs
	private static Context checkContext(Context context) {
		Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		return context;
	}
}
