/*
 * Guides the user through granting the permissions the call assistant needs, then opens
 * CallAssistantActivity and closes itself. The grant button, or a true boolean extra under
 * permissionCheckExtra at creation, calls requestRequiredPermissions. That method goes straight to
 * the call assistant below API 23 or when BlackListStore lists no required permissions. Otherwise
 * it asks the system for whichever are not yet granted. onRequestPermissionsResult asks
 * BlackListStore again and moves on only once its list comes back empty.
 */
package com.oh.app.modules.callassistant.guide;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BlackListStore;
import nc.renaelcrepus.appcache.PermissionUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.UsageAccessChecker;

/**
 * 确保权限都受用之后再跳转过去
 */

public final class GuideActivity extends BaseDialogActivity {

    /**
     * Intent extra key; when its value is true, onCreate starts the permission request at once
     * instead of waiting for a button tap.
     */
    public static final String permissionCheckExtra = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String guideSourceExtra = StringDecoder.decode(new byte[]{}, new byte[]{});

    public GuideActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant_guide);

        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();

        // The status bar was made transparent just above, so the header is padded down by its
        // height to keep content from sitting under it.
        View header = findViewById(R.id.y3);
        header.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.a3p));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        findViewById(R.id.button).setOnClickListener(v -> {
            onGrantClick(this, v);
        });

        if (getIntent().getBooleanExtra(permissionCheckExtra, false)) {
            requestRequiredPermissions();
        }
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onGrantClick(GuideActivity activity, View view) {
        activity.requestRequiredPermissions();
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void requestRequiredPermissions() {
        // Runtime permission requests exist only from API 23; below that, permissions are granted
        // at install, so the guide is passed straight through.
        if (Build.VERSION.SDK_INT < 23) {
            goToCallAssistant();
            return;
        }
        List<String> permissions = BlackListStore.INSTANCE.getRequiredPermissions(this, false);
        if (permissions.isEmpty()) {
            goToCallAssistant();
            return;
        }
        // Keeps only the permissions not yet granted, so the system dialog asks just for the
        // missing ones; for example, of three required with one granted, two are requested.
        ArrayList arrayList = new ArrayList();
        for (String permission : permissions) {
            if (!PermissionUtils.isGranted(this, permission)) {
                arrayList.add(permission);
            }
        }
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), arrayList);
        if (!arrayList.isEmpty()) {
            Object[] array = arrayList.toArray(new String[0]);
            // Request code 0 is never checked in onRequestPermissionsResult, which re-reads the
            // required list instead of looking at grantResults.
            requestPermissions((String[]) array, 0);
            return;
        }
        // Reached when BlackListStore lists permissions but every one is already granted; the user
        // is sent to app settings instead of on to the call assistant.
        UsageAccessChecker.openAppSettings(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow closes the guide.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions);
        // The decision comes from BlackListStore, not from grantResults, so a partial grant leaves
        // the user on this screen to tap the button again.
        if (BlackListStore.INSTANCE.getRequiredPermissions(this, true).isEmpty()) {
            goToCallAssistant();
            TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public final void goToCallAssistant() {
        // Marks in BlackListStore that permissions have been requested before handing over to the
        // call assistant.
        BlackListStore.INSTANCE.setPermissionRequested(true);
        Intent intent = new Intent(this, CallAssistantActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a CallAssistantActivity already in the task instead of
        // stacking a second one; finish then drops the guide from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
