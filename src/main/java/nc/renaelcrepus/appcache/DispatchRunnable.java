package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Runs the pending add animations of a PendingItemAnimator batch, after its removals, moves and changes. */
public class DispatchRunnable implements Runnable {

    public final PendingItemAnimator animator;
    public final ArrayList<RecyclerView.ViewHolder> additions;

    public DispatchRunnable(PendingItemAnimator animator, ArrayList<RecyclerView.ViewHolder> additions) {
        this.animator = animator;
        this.additions = additions;
    }

    @Override
    public void run() {
        int index = 0;
        for (RecyclerView.ViewHolder holder : additions) {
            animator.animateAddImpl(holder, index++);
            // the add animations' holders, which ImportRemoveListener takes out when each ends
            animator.movedHolders.add(holder);
        }
        additions.clear();
        animator.additionsLists.remove(additions);
    }
}
