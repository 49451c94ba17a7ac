/*
 * Moves rows for PendingItemAnimator by horizontal translation only, using the width of each row's
 * root view and the base class's interpolator and end listeners.
 */
package com.oh.app.modules.notificationorganizer.activity;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import nc.renaelcrepus.appcache.PendingItemAnimator;

/** Slides new rows in from the right and removed rows out to the left. */
public final class SlideItemAnimator extends PendingItemAnimator {
    @Override
    public void animateAddImpl(RecyclerView.ViewHolder viewHolder, int position) {
        ViewPropertyAnimatorCompat animate = ViewCompat.animate(viewHolder.itemView);
        animate.translationX(0.0f);
        animate.setInterpolator(interpolator);
        ImportRemoveListener listener = new ImportRemoveListener(viewHolder);
        animate.setListener(listener);
        animate.start();
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, int position) {
        ViewPropertyAnimatorCompat animate = ViewCompat.animate(viewHolder.itemView);
        // A translation of minus the root width carries the row fully past the left edge before
        // PendingRemoveListener runs.
        animate.translationX(-(float) viewHolder.itemView.getRootView().getWidth());
        animate.setInterpolator(interpolator);
        PendingRemoveListener listener = new PendingRemoveListener(viewHolder);
        animate.setListener(listener);
        animate.start();
    }

    /**
     * Parks each new row one root-width to the right so animateAddImpl can slide it back to 0. It
     * returns true in every case.
     */
    @Override
    public boolean canAnimateAdd(RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        itemView.setTranslationX(itemView.getRootView().getWidth());
        return true;
    }
}
