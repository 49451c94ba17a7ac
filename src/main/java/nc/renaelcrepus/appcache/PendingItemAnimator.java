/*
 * RecyclerView item animator in which the animateAdd, animateRemove, animateMove and animateChange
 * calls only record holders in pending lists. runPendingAnimations then drains those lists in a
 * fixed order: removals start at once, moves and changes follow after the remove duration, and
 * additions follow after the removals plus the longer of the move and change durations. Each
 * drained batch stays in movesLists, changesLists or additionsLists until its runnable and
 * listeners remove the holders. endAnimation and endAnimations snap views to their final state and
 * dispatch completion. isRunning is true while any of the eleven lists is non-empty. Subclasses
 * decide whether additions animate and supply the add and remove animations.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import androidx.core.view.ViewCompat;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Item animator that batches pending removals, moves, changes and additions and runs them in sequence.
 */
public abstract class PendingItemAnimator extends DefaultAnimatorBase {

    /**
     * Holders queued by animateRemove, waiting for the next runPendingAnimations.
     */
    public List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    public List<MoveInfo> pendingMoves = new ArrayList<>();
    public List<ChangeInfo> pendingChanges = new ArrayList<>();
    /**
     * Addition batches handed to a DispatchRunnable, kept so endAnimation can still find holders
     * whose animation has not started.
     */
    public List<ArrayList<RecyclerView.ViewHolder>> additionsLists = new ArrayList<>();
    public List<ArrayList<MoveInfo>> movesLists = new ArrayList<>();
    public List<ArrayList<ChangeInfo>> changesLists = new ArrayList<>();
    /**
     * These four lists hold holders whose animations are under way. isRunning checks them and
     * endAnimations cancels their view animators.
     */
    public List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    public List<RecyclerView.ViewHolder> movedHolders = new ArrayList<>();
    public List<RecyclerView.ViewHolder> changedHolders = new ArrayList<>();
    /**
     * Filled by runPendingAnimations as each removal starts, and emptied entry by entry by
     * PendingRemoveListener.onAnimationEnd.
     */
    public List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    public Interpolator interpolator = new LinearInterpolator();
    public List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();

    public PendingItemAnimator() {
        supportsChangeAnimations = true;
    }

    /**
     * Returns a view to its identity transform, with full alpha, unit scale and no translation or
     * rotation, and a centred pivot. It also detaches the compat animator's listener and sets its
     * duration to zero. Pivots use integer division: a 201×100 view gets pivot (100, 50).
     */
    public static void resetView(View animatedView) {
        ViewCompat.setAlpha(animatedView, 1f);
        animatedView.setScaleY(1f);
        animatedView.setScaleX(1f);
        animatedView.setTranslationY(0f);
        animatedView.setTranslationX(0f);
        animatedView.setRotation(0f);
        animatedView.setRotationY(0f);
        animatedView.setRotationX(0f);
        animatedView.setPivotY(animatedView.getMeasuredHeight() / 2);
        animatedView.setPivotX(animatedView.getMeasuredWidth() / 2);
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(animatedView);
        animator.setListener(null);
        animator.setDuration(0L);
    }

    /**
     * Called by the listeners after they remove their holder, so the all-finished callback fires
     * only when every list is empty.
     */
    public static void dispatchIfFinished(PendingItemAnimator itemAnimator) {
        if (!itemAnimator.isRunning()) {
            itemAnimator.dispatchAnimationsFinished();
        }
    }

    @Override
    public final void runPendingAnimations() {
        // The flags are captured before any list is cleared, because the later scheduling
        // decisions read them.
        boolean removalsPending = !this.pendingRemovals.isEmpty();
        boolean movesPending = !this.pendingMoves.isEmpty();
        boolean changesPending = !this.pendingChanges.isEmpty();
        boolean additionsPending = !this.pendingAdditions.isEmpty();
        if (removalsPending || movesPending || additionsPending || changesPending) {
            // The position in the sorted order is passed to animateRemoveImpl as index, which lets
            // a subclass stagger removals.
            Collections.sort(this.pendingRemovals, new ViewHolderOrderComparator(this));
            int index = 0;
            for(RecyclerView.ViewHolder removed : this.pendingRemovals) {
                animateRemoveImpl(removed, index++);
                removeAnimations.add(removed);
            }
            this.pendingRemovals.clear();
            if (movesPending) {
                final ArrayList<MoveInfo> moves = new ArrayList<>();
                moves.addAll(this.pendingMoves);
                this.movesLists.add(moves);
                this.pendingMoves.clear();
                PendingMoveRunnable mover = new PendingMoveRunnable(this, moves);
                if (removalsPending) {
                    // Safe to take element 0 because movesPending guarantees at least one move,
                    // and the runnable is posted on that holder's view.
                    View target = moves.get(0).holder.itemView;
                    // The index term is multiplied by zero, so the delay is always the remove
                    // duration: with 120 ms removals, moves start 120 ms later regardless of how
                    // many removals ran.
                    ViewCompat.postOnAnimationDelayed(target, mover,0 * index + getRemoveDuration());
                } else {
                    mover.run();
                }
            }

            if (changesPending) {
                // The pending list is copied and then cleared, so requests arriving while this
                // batch runs go into a fresh batch.
                final ArrayList<ChangeInfo> changes = new ArrayList<>();
                changes.addAll(this.pendingChanges);
                this.changesLists.add(changes);
                this.pendingChanges.clear();
                AnimationBatchRunnable changer = new AnimationBatchRunnable(this, changes);
                if (removalsPending) {
                    RecyclerView.ViewHolder holder = changes.get(0).oldHolder;
                    ViewCompat.postOnAnimationDelayed(holder.itemView, changer,0 * index + getRemoveDuration());
                } else {
                    changer.run();
                }
            }

            if (additionsPending) {
                final ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>();
                // Additions are sorted through ViewHolderPositionComparator before being copied,
                // so they are handed to the runnable in that order.
                Collections.sort(this.pendingAdditions, new ViewHolderPositionComparator(this));
                additions.addAll(this.pendingAdditions);
                this.additionsLists.add(additions);
                this.pendingAdditions.clear();
                DispatchRunnable adder = new DispatchRunnable(this, additions);
                if (!removalsPending && !movesPending && !changesPending) {
                    adder.run();
                } else {
                    // Example: removals of 120 ms, moves of 250 ms and no changes give a delay of
                    // 120 + max(250, 0) = 370 ms; with no removals and 250 ms changes, the delay
                    // is 0 + 250.
                    final long removeElapsedTime = removalsPending ? 0 * index + getRemoveDuration() : 0;
                    final long concurrentElapsedTime = Math.max(movesPending ? getMoveDuration() : 0, changesPending ? getChangeDuration() : 0);
                    final long total = removeElapsedTime + concurrentElapsedTime;
                    final RecyclerView.ViewHolder holder = additions.get(0);
                    ViewCompat.postOnAnimationDelayed(holder.itemView, adder, total);
                }
            }
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        ViewCompat.animate(view).cancel();
        int moveSize = this.pendingMoves.size();
        // The loop runs backwards so that removing entry i does not shift the entries still to be
        // visited.
        for (int i = moveSize - 1; i >= 0; i--) {
            MoveInfo moveInfo = this.pendingMoves.get(i);
            if (moveInfo.holder == item) {
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchAnimationFinished(item);
                this.pendingMoves.remove(i);
            }
        }
        List<ChangeInfo> changeInfos = this.pendingChanges;
        endChangeAnimationForHolder(changeInfos, item);
        // List.remove returns true only when the holder was queued, so completion is dispatched
        // only for a holder that was actually pending.
        if (this.pendingRemovals.remove(item)) {
            resetView(item.itemView);
            dispatchAnimationFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            resetView(item.itemView);
            dispatchAnimationFinished(item);
        }

        // Batches emptied by this call are dropped so that isRunning can become false.
        int changesSize = changesLists.size();
        for (int i = changesSize - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changeInfoList = changesLists.get(i);
            endChangeAnimationForHolder(changeInfoList, item);
            if (changeInfoList.isEmpty()) {
                changesLists.remove(i);
            }
        }
        for (int i = movesLists.size() - 1; i >= 0; i--) {
            ArrayList<MoveInfo> movesList = movesLists.get(i);
            for (int j = movesList.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = movesList.get(j);
                if (moveInfo.holder == item) {
                    view.setTranslationY(0);
                    view.setTranslationX(0);
                    dispatchAnimationFinished(item);
                    movesList.remove(j);
                    if (movesList.isEmpty()) {
                        movesLists.remove(i);
                    }
                    // Only the first matching move in each batch is ended, and the scan moves on
                    // to the next batch.
                    break;
                }
            }
        }

        for (int i = additionsLists.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> viewHolderList = additionsLists.get(i);
            if (viewHolderList.remove(item)) {
                resetView(item.itemView);
                dispatchAnimationFinished(item);
                if (viewHolderList.isEmpty()) {
                    additionsLists.remove(i);
                }
            }
        }

        // Ending the last outstanding animation also reports that all animations have finished.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public final boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        endAnimation(holder);
        resetView(view);
        if (canAnimateAdd(holder)) {
            return pendingAdditions.add(holder);
        }
        // No animation runs for it: the holder is done now
        dispatchAddFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange( RecyclerView.ViewHolder oldHolder,
            RecyclerView.ViewHolder newHolder,  int fromLeft,  int fromTop,  int toLeft,
             int toTop) {
        if (oldHolder == newHolder) {
            // Don't know how to run change animations when the same view holder is re-used.
            // run a move animation to handle position changes.
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }

        // The old view's current translation is folded into the delta so the new view starts where
        // the old one appears. Example: fromLeft 0, toLeft 100 and translationX 20 give deltaX 80,
        // so the new view is placed at translationX -80.
        final float prevTranslationX = ViewCompat.getTranslationX(oldHolder.itemView);
        final float prevTranslationY = oldHolder.itemView.getTranslationY();
        final float prevAlpha = oldHolder.itemView.getAlpha();
        // resetAnimation ends any running animation, which may reset the translation. That is why
        // the values are read before this call and written back after it.
        resetAnimation(oldHolder);
        int deltaX = (int) (toLeft - fromLeft - prevTranslationX);
        int deltaY = (int) (toTop - fromTop - prevTranslationY);
        // recover prev translation state now object animators is canceled.
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(prevAlpha);
        // The new holder starts offset by -delta and fully transparent, the state from which the
        // queued change animates it.
        resetAnimation(newHolder);
        newHolder.itemView.setTranslationX(-deltaX);
        newHolder.itemView.setTranslationY(-deltaY);
        newHolder.itemView.setAlpha(0);

        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop));
        return true;
    }

    @Override
    public final boolean animateMove( final RecyclerView.ViewHolder holder,  int fromLeft,  int fromTop,
             int toLeft,  int toTop) {
        final View view = holder.itemView;
        fromLeft += ViewCompat.getTranslationX(view);
        fromTop += holder.itemView.getTranslationY();
        resetAnimation(holder);
        int deltaX = toLeft - fromLeft;
        int deltaY = toTop - fromTop;
        // Example: fromTop 50 with translationY 10 gives 60, and toTop 60 gives deltaY 0. With
        // deltaX also 0, nothing is queued, completion is dispatched at once and false is
        // returned.
        if (deltaX == 0 && deltaY == 0) {
            dispatchAnimationFinished(holder);
            return false;
        }
        // The view is shifted back by the delta so it stays where it appears until the move
        // animation brings its translation to zero.
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        pendingMoves.add(new MoveInfo(holder, fromLeft, fromTop, toLeft, toTop));
        return true;
    }

    @Override
    public void endAnimations() {
        int count = pendingMoves.size();
        for (int size = count - 1; size >= 0; size--) {
            MoveInfo item = pendingMoves.get(size);
            View view = item.holder.itemView;
            ViewCompat.setTranslationY(view, 0);
            view.setTranslationX(0);
            dispatchAnimationFinished(item.holder);
            pendingMoves.remove(size);
        }
        for (int size = pendingRemovals.size() - 1; size >= 0; size--) {
            RecyclerView.ViewHolder item = pendingRemovals.get(size);
            dispatchAnimationFinished(item);
            pendingRemovals.remove(size);
        }
        for (int size = pendingAdditions.size() - 1; size >= 0; size--) {
            RecyclerView.ViewHolder item = pendingAdditions.get(size);
            resetView(item.itemView);
            dispatchAnimationFinished(item);
            pendingAdditions.remove(size);
        }
        // Each change entry is cleared once for each holder it still holds, and the pending list
        // is emptied afterwards.
        for (int size = pendingChanges.size() - 1; size >= 0; size--) {
            ChangeInfo item = pendingChanges.get(size);
            if (item.oldHolder != null) {
                clearChangeInfo(item, item.oldHolder);
            }
            if (item.newHolder != null) {
                clearChangeInfo(item, item.newHolder);
            }
        }
        pendingChanges.clear();
        if (!isRunning()) {
            return;
        }
        for (int listCount = movesLists.size() - 1; listCount >= 0; listCount--) {
            ArrayList<MoveInfo> moveList = movesLists.get(listCount);
            for (int index = moveList.size() - 1; index >= 0; index--) {
                MoveInfo moveInfo = moveList.get(index);
                View view = moveInfo.holder.itemView;
                ViewCompat.setTranslationY(view, 0);
                view.setTranslationX(0);
                dispatchAnimationFinished(moveInfo.holder);
                moveList.remove(index);
                if (moveList.isEmpty()) {
                    movesLists.remove(moveList);
                }
            }
        }
        for (int listCount = additionsLists.size() - 1; listCount >= 0; listCount--) {
            ArrayList<RecyclerView.ViewHolder> additions = additionsLists.get(listCount);
            for (int index = additions.size() - 1; index >= 0; index--) {
                RecyclerView.ViewHolder item = additions.get(index);
                ViewCompat.setAlpha(item.itemView, 1);
                dispatchAnimationFinished(item);
                if (index < additions.size()) {
                    additions.remove(index);
                }
                if (additions.isEmpty()) {
                    additionsLists.remove(additions);
                }
            }
        }
        for (int listCount = changesLists.size() - 1; listCount >= 0; listCount--) {
            ArrayList<ChangeInfo> changes = changesLists.get(listCount);
            for (int index = changes.size() - 1; index >= 0; index--) {
                ChangeInfo change = changes.get(index);
                if (change.oldHolder != null) {
                    clearChangeInfo(change, change.oldHolder);
                }
                if (change.newHolder != null) {
                    clearChangeInfo(change, change.newHolder);
                }
                changes.remove(index);
                if (changes.isEmpty()) {
                    changesLists.remove(changes);
                }
            }
        }
        // cancelAll only cancels the view animators. The holders are taken out of these lists by
        // the listeners' end callbacks.
        cancelAll(removeAnimations);
        cancelAll(addAnimations);
        cancelAll(movedHolders);
        cancelAll(changedHolders);
        dispatchAnimationsFinished();
    }

    @Override
    public final boolean animateRemove( final RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        endAnimation(holder);
        resetView(view);
        return pendingRemovals.add(holder);
    }

    @Override
    public boolean canReuseUpdatedViewHolder( RecyclerView.ViewHolder viewHolder,
            List<Object> payloads) {
        // Non-empty payloads allow the same holder to be reused, which sends animateChange down
        // its move path.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }

    @Override
    public boolean isRunning() {
        return !pendingAdditions.isEmpty() || !pendingChanges.isEmpty()
                || !pendingMoves.isEmpty() || !pendingRemovals.isEmpty()
                || !addAnimations.isEmpty() || !removeAnimations.isEmpty()
                || !movedHolders.isEmpty() || !changedHolders.isEmpty()
                || !movesLists.isEmpty() || !additionsLists.isEmpty()
                || !changesLists.isEmpty();
    }

    /**
     * Iterates backwards and cancels each holder's view animator without changing the list.
     */
    public void cancelAll(List<RecyclerView.ViewHolder> list) {
        for (int size = list.size() - 1; size >= 0; size--) {
            RecyclerView.ViewHolder item = list.get(size);
            ViewCompat.animate(item.itemView).cancel();
        }
    }

    /**
     * An entry is removed only when both holders have been cleared. An entry that still holds the
     * other holder stays in the list.
     */
    public final void endChangeAnimationForHolder(List<ChangeInfo> changes, RecyclerView.ViewHolder item) {
        for (int i = changes.size() - 1; i >= 0; i--) {
            ChangeInfo change = changes.get(i);
            if (clearChangeInfo(change, item)) {
                if (change.oldHolder == null && change.newHolder == null) {
                    changes.remove(change);
                }
            }
        }
    }

    /**
     * The new holder is matched before the old one, so one call clears only one slot. It returns
     * true on a match after setting alpha to 1, resetting translation and dispatching completion
     * for the holder.
     */
    public final boolean clearChangeInfo(ChangeInfo changeInfo, RecyclerView.ViewHolder item) {
        if (changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == item) {
            changeInfo.oldHolder = null;
        } else {
            return false;
        }
        View view = item.itemView;
        ViewCompat.setAlpha(view, 1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        dispatchAnimationFinished(item);
        return true;
    }

    public abstract boolean canAnimateAdd(RecyclerView.ViewHolder item);

    /**
     * The view animator's interpolator is set to the default of a fresh ValueAnimator before any
     * running animation on the holder is ended.
     */
    @SuppressLint("RestrictedApi")
    public final void resetAnimation(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().setInterpolator(new ValueAnimator().getInterpolator());
        endAnimation(holder);
    }

    /**
     * index is the holder's position within its batch, as handed over by the batch runnable.
     */
    public abstract void animateAddImpl(RecyclerView.ViewHolder item, int index);

    /**
     * index is the holder's position in the sorted removal batch.
     */
    public abstract void animateRemoveImpl(final RecyclerView.ViewHolder item, int index);

    /**
     * A recorded change. Each holder slot is set to null when that holder's part finishes, and the
     * entry is complete once both are null.
     */
    public static class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public ChangeInfo( RecyclerView.ViewHolder oldHolder,
                 RecyclerView.ViewHolder newHolder,  int fromX,  int fromY,
                 int toX,  int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * A recorded move, with from* already adjusted by the view's translation at the time it was
     * queued.
     */
    public static class MoveInfo {
        public RecyclerView.ViewHolder holder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public MoveInfo( RecyclerView.ViewHolder holder,  int fromX,  int fromY,
                 int toX,  int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * No-op listener that the two listeners below extend, overriding only the callbacks they need.
     */
    public static class EmptyAnimatorListener implements ViewPropertyAnimatorListener {

        public EmptyAnimatorListener() {
        }

        public EmptyAnimatorListener(ConstructorMarker marker) {
        }

        @Override
        public void onAnimationStart(View target) {
        }

        @Override
        public void onAnimationEnd(View target) {
        }

        @Override
        public void onAnimationCancel(View target) {
        }
    }

    /**
     * Listener for a removal animation. On cancel it only resets the view. On end it also
     * dispatches completion, drops the holder from removeAnimations and checks whether everything
     * has finished.
     */
    public class PendingRemoveListener extends EmptyAnimatorListener {

        public RecyclerView.ViewHolder holder;

        public PendingRemoveListener( RecyclerView.ViewHolder view) {
            this.holder = view;
        }

        @Override
        public void onAnimationCancel(View target) {
            resetView(target);
        }

        @Override
        public void onAnimationStart(View target) {
        }

        @Override
        public void onAnimationEnd(View target) {
            resetView(target);
            dispatchAnimationFinished(holder);
            removeAnimations.remove(this.holder);
            dispatchIfFinished(PendingItemAnimator.this);
        }

    }

    /**
     * Same pattern as PendingRemoveListener, but on end it drops the holder from movedHolders.
     */
    public class ImportRemoveListener extends EmptyAnimatorListener {

        public RecyclerView.ViewHolder holder;

        public ImportRemoveListener( RecyclerView.ViewHolder view) {
            this.holder = view;
        }

        @Override
        public void onAnimationCancel(View target) {
            resetView(target);
        }

        @Override
        public void onAnimationStart(View target) {
        }

        @Override
        public void onAnimationEnd(View target) {
            resetView(target);
            dispatchAnimationFinished(holder);
            movedHolders.remove(holder);
            dispatchIfFinished(PendingItemAnimator.this);
        }
    }
}
