/*
 * Shows a dialog-style screen that reports the stored size of cleanable content and offers to
 * clean it. onCreate plays a Lottie animation and makes the status bar transparent, with the top
 * bar padded below it. It also reads a source tag from the intent, formats the stored size into
 * the title and wires the close and clean buttons. Both handlers finish the activity and then,
 * like onDestroy, log an event chosen by comparing the source tag with two fixed values; the clean
 * handler first launches the cleaning flow.
 */
package com.oh.app.modules.specialclean.content;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.view.FlashButton;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.AppLog;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import nc.renaelcrepus.appcache.MessageLog;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.SpecialCleanLauncher;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;

public final class WXCleanContentActivity extends BaseDialogActivity {
    /**
     * Set in onCreate, and empty when the intent lacks the extra.
     */
    public String fromSource = "";

    public WXCleanContentActivity() {
        new LinkedHashMap<>();
    }

    /**
     * finish() only schedules teardown, so the logging after it still runs.
     */
    public static final void onCloseClicked(WXCleanContentActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
        String source;
        if (Preconditions.areEqual(source = activity.fromSource, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AppLog.instance.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            MessageLog.INSTANCE.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    public static final void onCleanClicked(WXCleanContentActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Launches with this activity as the context before it is finished.
        SpecialCleanLauncher.INSTANCE.launchSpecialClean(activity);
        activity.finish();
        String source;
        if (Preconditions.areEqual(source = activity.fromSource, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AppLog.instance.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            MessageLog.INSTANCE.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.content_for_activity_wx_clean_warning_style);
        LottieAnimationView animationView = this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.rr);
        animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        animationView.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        animationView.playAnimation();
        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        View topBar;
        (topBar = this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3)).setPadding(0, StatusBarTint.statusBarHeight, 0, topBar.getPaddingBottom());
        String source;
        // Missing extras become an empty string, so later comparisons never see null.
        this.fromSource = (source = this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}))) == null ? "" : source;
        // Stored size of the cleanable content
        long contentSize = ContentObservers.factory.openSingleProcess(SpecialCleanLauncher.STORE_NAME).getLong(SpecialCleanLauncher.KEY_WX_JUNK_SIZE, 0L);
        String sizeText = FileSizeFormatter.INSTANCE.format(contentSize, false);
        TextView titleView = this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3c);
        FlashButton cleanButton = this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.uf);
        AppCompatImageView closeButton = this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.gw);
        SpannableString text = new SpannableString(this.getString(R.string.wx_cleaner_activity_content_title, new Object[]{sizeText}));
        // The span covers the size text only if the title string places its argument at index 2; a
        // 7-character size spans indexes 2 to 9.
        DensityUtils.applySpan(text, 2, sizeText.length() + 2);
        titleView.setText(text);
        closeButton.setOnClickListener((view) -> onCloseClicked(this, view));

        cleanButton.startAnimation();
        cleanButton.setOnClickListener((view) -> onCleanClicked(this, view));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Runs after either button handler finishes the activity, so one tap can produce both a
        // handler log and this one.
        super.onDestroy();
        String source;
        if (Preconditions.areEqual(source = this.fromSource, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AppLog.instance.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            MessageLog.INSTANCE.checkMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
