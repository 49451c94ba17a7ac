/*
 * Shows a full-screen dialog that offers to start an antivirus scan, and keeps the string extra
 * from the launching intent in source. onCreate inflates the layout, makes the status bar
 * transparent with a dimmed tint, pads the content below it and wires up the close and continue
 * buttons. Both buttons finish the activity, and continue first launches AntiVirusScanActivity.
 * Each button handler and onDestroy logs an event only when source equals one of two decoded
 * constants.
 */
package com.oh.app.modules.antivirus.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.AppLog;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.MessageLog;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;

public final class AntivirusContentActivity extends BaseDialogActivity {
    public String source;

    public static final void handleCloseClick(AntivirusContentActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        activity.finish();

        // finish() only schedules the close, so source is still readable here; when source matches
        // neither constant nothing is logged.
        String str = activity.source;
        if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AppLog.instance.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            MessageLog.INSTANCE.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void handleContinueClick(AntivirusContentActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Launching the scan screen and then finishing means Back from the scan screen does not
        // return to this dialog.
        activity.startActivity(new Intent(activity, AntiVirusScanActivity.class));
        activity.finish();

        String str = activity.source;
        if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AppLog.instance.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            MessageLog.INSTANCE.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.content_for_activity_antivirus_magnifier_style);

        StatusBarTint create = StatusBarTint.FACTORY.create(this);
        create.makeStatusBarTransparent();
        create.applyDimmedTint();

        // Left and right padding are cleared and the existing bottom padding is kept; the top
        // padding becomes the status bar height, read after the tint helper is created.
        View findViewById = findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3);
        int i = StatusBarTint.statusBarHeight;
        // Push the content below the status bar
        findViewById.setPadding(0, i, 0, findViewById.getPaddingBottom());


        // A missing extra becomes an empty string, so source is never null and the equality checks
        // simply fall through.
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stringExtra == null) {
            stringExtra = "";
        }

        this.source = stringExtra;

        findViewById(R.id.close_image_view).setOnClickListener((view) -> handleCloseClick(this, view));
        findViewById(com.oh.app.common.R.id.button).setOnClickListener((view) -> handleContinueClick(this, view));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // onDestroy also runs after either button calls finish(), so one tap can produce both a
        // button log and a destroy log.
        String str = this.source;
        if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AppLog.instance.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            MessageLog.INSTANCE.checkMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * source starts empty so the handlers and onDestroy see a non-null value even before onCreate
     * assigns it.
     */
    public AntivirusContentActivity() {
        new LinkedHashMap<>();
        source = "";
    }
}
