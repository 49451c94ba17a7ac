package com.oh.app.enter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import nc.renaelcrepus.appcache.Unit;
import nc.renaelcrepus.appcache.ValueTransform;

/**
 * 启动广告容器，布局时回调已设置的布局动作
 */
public final class SplashAdLayout extends FrameLayout {

    public ValueTransform<? super Boolean, Unit> layoutListener;

    public SplashAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ValueTransform<? super Boolean, Unit> listener = layoutListener;
        if (listener != null) {
            listener.transform(Boolean.valueOf(changed));
        }
    }

    public final void setLayoutAction(ValueTransform<? super Boolean, Unit> listener) {
        layoutListener = listener;
    }
}
