/*
 * Records the vertical direction of the latest nested pre-scroll and uses it to set the sign of
 * later fling velocities for an AppBarLayout. onNestedPreScroll writes the shared scrolledDown
 * flag and onNestedFling reads it, so each fling is judged by the pre-scroll that came before it.
 * Until the first pre-scroll arrives, the flag is false.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * Only onNestedPreScroll sets this, and a dy of zero counts as not down.
     */
    public boolean scrolledDown;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
        Preconditions.requireNotNullParameter(coordinatorLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(abl, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // After the flip below, the sign follows scrolledDown alone. With it true, -800 becomes
        // 800 and 800 stays 800; with it false, 800 becomes -800 and -800 stays. Zero stays zero.
        float consumedVelocityY = velocityY;
        // Reverse the fling when it runs against the last scroll direction
        if (velocityY > 0 && !scrolledDown || velocityY < 0 && scrolledDown) {
            consumedVelocityY *= -1;
        }
        // Only a negative result, which means the last pre-scroll was not downward, reaches the
        // child lookup.
        if (target instanceof RecyclerView && consumedVelocityY < 0) {
            RecyclerView recyclerView = (RecyclerView) target;
            View currentChild = recyclerView.getChildAt(0);
            // An empty list has no first child to look up
            if (currentChild == null) {
                return false;
            }
            // Look up the view holder of the first child
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(currentChild);
            if (holder != null) {
                holder.getAdapterPosition();
            }
        }
        // Every path returns false, so this behavior never reports the fling as consumed.
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed) {
        Preconditions.requireNotNullParameter(coordinatorLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(abl, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(consumed, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the sign of dy is kept, and the superclass version is not called.
        scrolledDown = dy > 0;
    }
}
