package com.oh.app.modules.notificationorganizer.activity;

import androidx.core.view.ViewCompat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import nc.renaelcrepus.appcache.PendingItemAnimator;
import nc.renaelcrepus.appcache.PropertyAnimator;

public final class SlideItemAnimator extends PendingItemAnimator {
    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, int position) {
        PropertyAnimator animate = ViewCompat.animate(viewHolder.itemView);
        animate.translationX(0.0f);
        animate.setInterpolator(interpolator);
        ImportRemoveListener listener = new ImportRemoveListener(viewHolder);
        View view = animate.viewRef.get();
        if (view != null) {
            animate.setListener(view, listener);
        }
        animate.start();
    }

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder viewHolder, int position) {
        PropertyAnimator animate = ViewCompat.animate(viewHolder.itemView);
        animate.translationX(-(float) viewHolder.itemView.getRootView().getWidth());
        animate.setInterpolator(interpolator);
        PendingRemoveListener listener = new PendingRemoveListener(viewHolder);
        View view = animate.viewRef.get();
        if (view != null) {
            animate.setListener(view, listener);
        }
        animate.start();
    }

    @Override
    public boolean canAnimateRemove(RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        itemView.setTranslationX(itemView.getRootView().getWidth());
        return true;
    }
}
