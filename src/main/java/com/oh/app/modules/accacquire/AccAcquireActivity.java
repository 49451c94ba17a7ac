package com.oh.app.modules.accacquire;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.oh.app.R;

import java.util.ArrayList;

import nc.renaelcrepus.appcache.AccAcquireListener;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.JunkScanManager;
import nc.renaelcrepus.appcache.OverlayWindow;

/**
 * Acquires the app's permissions with the help of its accessibility service: on "open" it starts the acquiring
 * (JunkScanManager, through PermissionService) of the permissions its intent lists, shows the progress overlay
 * (state) while the settings pages are worked through, and comes back to the front when it is over (see
 * AccAcquireListener).
 */
public final class AccAcquireActivity extends BaseDialogActivity {
    /** Intent extra: the permissions to acquire, a string list. */
    public static final String EXTRA_PERMISSIONS = "permissions";

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public OverlayWindow state;

    /** Brings the page back to the front. */
    public static final void launch(AccAcquireActivity activity) {
        Intent intent = new Intent(activity, AccAcquireActivity.class);
        // CLEAR_TOP | SINGLE_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_acc_acquire);
        this.state = new OverlayWindow();
        findViewById(R.id.close_view).setOnClickListener(view -> proceed());
        findViewById(R.id.open_button).setOnClickListener(view -> startAcquire());
    }

    public final void startAcquire() {
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        JunkScanManager.INSTANCE.acquire(permissions != null ? permissions : new ArrayList<>(), new AccAcquireListener(this));
    }

    /** Leaves the page once the acquiring is over; the overlay hides itself when its progress completes. */
    public final void proceed() {
        if (!isFinishing()) {
            finish();
        }
    }
}
