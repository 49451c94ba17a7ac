/*
 * Builds a panel of menu rows from a layout and wires each row to a static handler. Four handlers
 * open a screen by explicit intent and then log, one starts an update check, and share does
 * nothing. The constructor inflates the layout into this view before looking up each row through
 * getCachedView, which memoizes lookups in viewCache. The update check needs the hosting context
 * to be a BaseDialogActivity whose layout has a ConstraintLayout with id rootView. When the
 * network check passes, it overlays a progress layout, blocks touches on the window and hands the
 * work to a shared executor.
 */
package com.oh.app.main.home.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.aboutwe.AboutWeActivity;
import com.oh.app.modules.feedback.FeedbackActivity;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.modules.setting.SettingActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function5;

import nc.renaelcrepus.appcache.ApkInstaller;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.ConnectivityChecker;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ProgressUpdateRequest;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.UpdateChecker;

public final class NavigationView extends LinearLayout {
    /**
     * Filled lazily by getCachedView, so once an id's view is found it is not searched for in the
     * hierarchy again.
     */
    public Map<Integer, View> viewCache;

    public NavigationView(final Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Must be assigned before the inflate and lookups below, because getCachedView reads this
        // map on its first call.
        this.viewCache = new LinkedHashMap<>();
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // attachToRoot is true, so the layout's views become children of this view. This must come
        // before the lookups, or findViewById returns null and the setOnClickListener call on that
        // result throws NullPointerException.
        LayoutInflater.from(context).inflate(R.layout.layout_navgation_view, this, true);
        ((LinearLayout) getCachedView(R.id.shareButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                NavigationView.onShareClicked(view);
            }
        });
        ((LinearLayout) getCachedView(R.id.feedbackButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // Passes the context captured when the view was built, not the clicked view's
                // context. The handler ignores the view argument.
                NavigationView.onFeedbackClicked(context, view);
            }
        });
        ((LinearLayout) getCachedView(R.id.checkUpdateButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // The handler casts this captured context to BaseDialogActivity, so this row only
                // works when the view is hosted in such an activity.
                NavigationView.onCheckUpdateClicked(context, view);
            }
        });
        ((LinearLayout) getCachedView(R.id.recycleBinButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                NavigationView.onRecycleBinClicked(context, view);
            }
        });
        ((LinearLayout) getCachedView(R.id.settingButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                NavigationView.onSettingClicked(context, view);
            }
        });
        ((LinearLayout) getCachedView(R.id.aboutWeButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                NavigationView.onAboutWeClicked(context, view);
            }
        });
    }

    // The share button has no action.
    public static final void onShareClicked(View view) {
    }

    /**
     * Opens the feedback screen with an explicit intent, then logs. The log call is reached only
     * if startActivity returns without throwing.
     */
    public static final void onFeedbackClicked(Context context, View it) {
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.startActivity(new Intent(context, FeedbackActivity.class));
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onCheckUpdateClicked(Context context, View it) {
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ApkInstaller apkInstaller = ApkInstaller.INSTANCE;
        // Throws ClassCastException when the context is not a BaseDialogActivity, before any
        // network check or UI change happens.
        BaseDialogActivity activity = (BaseDialogActivity) context;
        if (apkInstaller == null) {
            throw null;
        }
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When offline, the method only shows a long toast (duration 1 is Toast.LENGTH_LONG). When
        // online, it builds the progress overlay and queues the check.
        if (ConnectivityChecker.isNetworkAvailable(activity)) {
            // Precondition: the activity's layout must contain this id as a ConstraintLayout.
            // Otherwise the assignment fails with ClassCastException, or addView throws
            // NullPointerException.
            ConstraintLayout rootView = activity.findViewById(com.oh.app.common.R.id.rootView);
            // Inflated with attachToRoot false so rootView supplies ConstraintLayout params, then
            // added explicitly on the next line. This places it last among the children, so it is
            // drawn above the existing ones.
            View progressView = LayoutInflater.from(activity).inflate(R.layout.dialog_update_progress, rootView, false);
            rootView.addView(progressView);
            // Window.FLAG_NOT_TOUCHABLE
            activity.getWindow().setFlags(16, 16);
            long startTime = System.currentTimeMillis();
            UpdateChecker updateChecker = UpdateChecker.INSTANCE;
            // The request is the five-argument callback handed to checkForUpdate. It is built from
            // the click time, the overlay's parent, the overlay itself and the activity.
            Function5 request = new ProgressUpdateRequest(startTime, rootView, progressView, activity);
            if (updateChecker == null) {
                throw null;
            }
            Preconditions.checkParameterNotNull(request, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Runs checkForUpdate on the shared executor, so the click handler returns without
            // waiting. The lambda can capture request because it is never reassigned.
            ExecutorHolder.executor.execute(() -> UpdateChecker.checkForUpdate(request));
        } else {
            Toast.makeText(activity,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
        }
        // Reached on both branches, after either queuing the check or showing the toast.
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens the recycle bin screen by explicit intent, then logs.
     */
    public static final void onRecycleBinClicked(Context context, View it) {
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.startActivity(new Intent(context, RecycleBinActivity.class));
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens the settings screen by explicit intent, then logs.
     */
    public static final void onSettingClicked(Context context, View it) {
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.startActivity(new Intent(context, SettingActivity.class));
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens the about screen by explicit intent, then logs.
     */
    public static final void onAboutWeClicked(Context context, View it) {
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.startActivity(new Intent(context, AboutWeActivity.class));
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns the view for resId and searches the hierarchy only on a cache miss. For example, the
     * first call with R.id.shareButton runs findViewById and stores the result, and later calls
     * read the map. A missing id returns null and is not stored, so each later call for it
     * searches again.
     */
    public View getCachedView(int resId) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(resId);
        if (view == null) {
            View findViewById = findViewById(resId);
            if (findViewById == null) {
                return null;
            }
            view = findViewById;
            map.put(resId, view);
        }
        return view;
    }
}
