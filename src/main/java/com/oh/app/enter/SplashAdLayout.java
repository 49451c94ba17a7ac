/*
 * A FrameLayout that, after each layout pass, calls the listener given to setLayoutAction with the
 * changed flag from onLayout. With no listener set, it behaves like a plain FrameLayout.
 */
package com.oh.app.enter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function1;
import nc.renaelcrepus.appcache.Unit;

/**
 * 启动广告容器，布局时回调已设置的布局动作
 */
public final class SplashAdLayout extends FrameLayout {

    public Function1<? super Boolean, Unit> layoutListener;

    public SplashAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Copied to a local once, so the null check and the call use the same listener.
        Function1<? super Boolean, Unit> listener = layoutListener;
        if (listener != null) {
            listener.invoke(Boolean.valueOf(changed));
        }
    }

    public final void setLayoutAction(Function1<? super Boolean, Unit> listener) {
        layoutListener = listener;
    }
}
