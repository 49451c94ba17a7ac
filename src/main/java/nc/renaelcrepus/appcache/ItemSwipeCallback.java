/*
 * Adapts ItemTouchHelper to rows that expose left, right and content views. It decides the allowed
 * drag and swipe directions from the layout manager, the forcedDirection setting and each row's
 * canDrag/canSwipe. While a row is swiped, it reveals the matching action view and hands the
 * content movement to DefaultTouchUi. On release it restores the content view's elevation and
 * translation and hides both action views.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

// A subclass answers the move and the swipe themselves (onMove, onSwiped)
public abstract class ItemSwipeCallback extends ItemTouchHelper.Callback {

  public interface SwipeViewHolder {
    View getLeftView();

    View getRightView();

    View getContentView();

    boolean canDrag();

    boolean canSwipe();

    void setBackgroundState(int bgState);

    void setTranslation(int finalValue, int duration);
  }

  public interface ItemSwipeListener {

  }

  public boolean swipeEnabled = false;
  public boolean longPressDragEnabled = false;
  public boolean dragEnabled = false;
  public long animationDuration = 300L;
  public long recoverDuration = 400L;
  public float swipeThreshold = .5f;
  public float dragThreshold = .5f;
  /**
   * A positive value replaces the computed swipe flags for list layouts; -1 or 0 keeps them. Grid
   * layouts ignore it.
   */
  public int forcedDirection = -1;
  public ItemSwipeListener listener;

  // direction 4 shows the left actions, 8 the right ones
  public static void setActionsVisibility(SwipeViewHolder holder, int direction) {
    if (holder.getLeftView() != null) {
      holder.getLeftView().setVisibility(direction == 4 ? View.VISIBLE : View.GONE);
    }
    if (holder.getRightView() != null) {
      holder.getRightView().setVisibility(direction == 8 ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    int dragFlags = 0;
    int swipeFlags = 0;
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    // Grids allow drag in all four direction bits (15 = 1|2|4|8) and no swipe at all.
    if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
      dragFlags = 15;
    } else {
      final RecyclerLayoutHelper layoutHelper = new RecyclerLayoutHelper(recyclerView);
      int orientation = layoutHelper.getOrientation();
      // Orientation 0 drags along bits 4|8 (12) and swipes along 1|2 (3); any other orientation
      // swaps the two sets.
      if (orientation == 0) {
        dragFlags = 12;
        swipeFlags = 3;
        if (forcedDirection > 0) {
          swipeFlags = forcedDirection;
        }
      } else {
        swipeFlags = 12;
        if (forcedDirection > 0) {
          swipeFlags = forcedDirection;
        }
        dragFlags = 3;
      }

    }

    // Rows can veto either kind of movement; rows that don't implement SwipeViewHolder keep the
    // flags computed above.
    if (viewHolder instanceof SwipeViewHolder) {
      if (!((SwipeViewHolder) viewHolder).canDrag()) {
        dragFlags = 0;
      }
      if (!((SwipeViewHolder) viewHolder).canSwipe()) {
        swipeFlags = 0;
      }

    }

    // idle flags in bits 0-7, swipe flags in bits 8-15, drag flags in bits 16-23
    return (swipeFlags | dragFlags) << 0 |
            swipeFlags << 8 |
            dragFlags << 16;
  }

  public ItemSwipeCallback(ItemSwipeListener listener) {
    this.listener = listener;
  }

  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY
          , int actionState, boolean isCurrentlyActive) {
    // action state 1 is a swipe
    if (actionState == 1
            && viewHolder instanceof SwipeViewHolder) {
      SwipeViewHolder holder = (SwipeViewHolder) viewHolder;

      View view = holder.getContentView();

      // A vertical offset takes priority over a horizontal one. For example, dX=-40 with dY=0
      // gives direction 4, so only the left view shows; dX=0 with dY=0 gives 0, which hides both
      // views.
      float translationDimen = dY != 0 ? dY : dX;
      int direction = 0;
      if (translationDimen > 0) {
         direction = 8;
      } else if (translationDimen < 0) {
         direction = 4;
      }
      setActionsVisibility(holder, direction);

      ((DefaultTouchUi) DefaultTouchUi.INSTANCE).onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);

    } else {
      // Drags, and rows that aren't SwipeViewHolder, fall back to ItemTouchHelper's default
      // drawing of the whole itemView.
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // Alpha is reset for every row, including rows that don't implement SwipeViewHolder.
    viewHolder.itemView.setAlpha(1.0f);

    if (viewHolder instanceof SwipeViewHolder) {
      SwipeViewHolder holder = (SwipeViewHolder) viewHolder;
      View view = holder.getContentView();
      // The elevation stored under ItemTouchHelper's own tag is put back on the content view, and
      // the tag is cleared so the next gesture stores a fresh value.
      Object prevElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
      if (prevElevation instanceof Float) {
        ViewCompat.setElevation(view, (Float) prevElevation);
      }
      view.setTag(R.id.item_touch_helper_previous_elevation, null);
      view.setTranslationX(0.0f);
      view.setTranslationY(0.0f);
      setActionsVisibility(holder, 0);
      // The adapter position is passed as the background state; it can be -1
      // (RecyclerView.NO_POSITION) if the row has already been removed.
      holder.setBackgroundState(viewHolder.getAdapterPosition());
    }
  }

}
