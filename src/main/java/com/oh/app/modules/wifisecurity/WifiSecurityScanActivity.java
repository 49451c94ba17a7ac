/*
 * Checks the Wi-Fi connection in onCreate; with none, it shows the not-connected text and starts
 * nothing. Otherwise it records the network name in NetworkUtil, reads the ARP table on a
 * background executor to fill NetworkUtil.wifiEntries, and runs the scan animations. An 8-second
 * progress animator drives the progress bar, and its end opens the detail page. The table read and
 * the progress run side by side, neither waiting for the other.
 */
package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.HexagonScanView;
import com.oh.app.modules.wifisecurity.view.RippleView;
import com.oh.app.modules.wifisecurity.view.ScanProgressBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.KeyQuad;
import nc.renaelcrepus.appcache.NetworkUtil;
import nc.renaelcrepus.appcache.StatusBarTint;

/**
 * Wi-Fi security: checks that a Wi-Fi network is connected (its name) and looks for the other devices on it (the
 * phone's ARP table) while the scan plays, then shows the results (WifiSecurityDetailActivity). Without a Wi-Fi
 * connection it says so and stops.
 */
public final class WifiSecurityScanActivity extends BaseDialogActivity {
    /** The scan's length: the hexagon's six sweeps. */
    public static final long SCAN_DURATION = 8000L;
    public static final String ARP_TABLE = "/proc/net/arp";

    public boolean connected;
    public String ssid = "";
    public ValueAnimator progressAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_scan);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        ((ConstraintLayout) findViewById(R.id.wifiScanRootView)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        // Must run before the label is set, because it fills connected and ssid.
        checkConnection();
        TextView nameLabel = findViewById(R.id.wifiNameLabel);
        if (!connected) {
            nameLabel.setText(R.string.wifi_security_not_connected);
            ((TextView) findViewById(R.id.scanStateLabel)).setText("");
            return;
        }
        nameLabel.setText(getString(R.string.wifi_security_wifi_name, ssid));
        NetworkUtil.currentSsid = ssid;
        // The file is read off the main thread, and the result goes into NetworkUtil.wifiEntries
        // rather than back to this page.
        ExecutorHolder.executor.execute(() -> findDevices(new File(ARP_TABLE)));

        ((HexagonScanView) findViewById(R.id.hexagonScanView)).startAnimation();
        RippleView rippleView = findViewById(R.id.rippleView);
        rippleView.animator.setRepeatCount(ValueAnimator.INFINITE);
        rippleView.animator.start();
        ScanProgressBar progressBar = findViewById(R.id.scanProgressBar);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(SCAN_DURATION);
        // The bar gets a fraction from 0 to 1 over SCAN_DURATION.
        animator.addUpdateListener(update -> progressBar.setProgress((Float) update.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showResult();
            }
        });
        this.progressAnimator = animator;
        animator.start();
    }

    /** Reads the connection the Wi-Fi manager reports. */
    public final void checkConnection() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing manager or Wi-Fi switched off counts as not connected.
        WifiInfo info = wifiManager != null && wifiManager.isWifiEnabled() ? wifiManager.getConnectionInfo() : null;
        // A network id of -1 means no network is associated.
        connected = info != null && info.getNetworkId() != -1;
        if (!connected) {
            return;
        }
        String name = info.getSSID();
        // A name reported in double quotes has them stripped, so "MyNet" in quotes becomes MyNet;
        // the length check keeps a lone quote character as it is.
        if (name != null && name.length() > 1 && name.startsWith("\"") && name.endsWith("\"")) {
            name = name.substring(1, name.length() - 1);
        }
        ssid = name != null ? name : "";
    }

    /**
     * The other devices on the network: the complete entries of the ARP table (address, MAC address), with the
     * maker of their network card (NetworkUtil.wifiEntries).
     */
    public static void findDevices(File arpTable) {
        List<KeyQuad> devices = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(arpTable))) {
            // The first line is the column header and is skipped.
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                // Fields are split on runs of whitespace; lines with fewer than four fields, flags
                // other than 0x2, or a MAC field of all zeros are skipped.
                if (fields.length < 4 || !"0x2".equals(fields[2]) || "00:00:00:00:00:00".equals(fields[3])) {
                    continue;
                }
                devices.add(new KeyQuad(fields[0], fields[3], NetworkUtil.INSTANCE.getManufacturer(fields[3]), ""));
            }
        } catch (IOException e) {
            // the table is not readable (as on recent Android): only this phone is known
        }
        // The shared list is replaced only after the whole file is read, and it is emptied even
        // when the read fails, so devices from an earlier scan don't stay.
        NetworkUtil.wifiEntries.clear();
        NetworkUtil.wifiEntries.addAll(devices);
    }

    public final void showResult() {
        // Skips the launch when the animator ends after the page has already begun closing, for
        // example through the toolbar's back arrow.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, WifiSecurityDetailActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ValueAnimator animator = this.progressAnimator;
        if (animator != null) {
            // Listeners are removed before cancel because cancel also calls onAnimationEnd, which
            // would otherwise start the detail page from a destroyed activity.
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
