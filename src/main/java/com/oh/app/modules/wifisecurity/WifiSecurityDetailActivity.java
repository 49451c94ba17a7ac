/*
 * Builds the Wi-Fi security detail screen. onCreate collects the section objects into one list, in
 * display order: a speed item, a device header, a network-security header and, only when location
 * is enabled, a network-detail header. It then hands that list to an ItemAdapter on the
 * RecyclerView. Views are looked up through findCachedView, which keeps findViewById results in
 * viewCache. Back navigation has two stages while the ad container has children: first the ads
 * fade out, then animateOutContent clears them, fades the main content and finishes the activity.
 */
package com.oh.app.modules.wifisecurity;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.WifiSecurityNetworkDetailHeader;
import nc.renaelcrepus.appcache.WifiSecurityNetworkSecurityHeader;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.KeyQuad;
import nc.renaelcrepus.appcache.NetworkUtil;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.PrefsEditor;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.WifiSecurityDetailItem;
import nc.renaelcrepus.appcache.WifiSecurityDeviceHeader;
import nc.renaelcrepus.appcache.WifiSecurityDeviceItem;
import nc.renaelcrepus.appcache.WifiSecurityItem;
import nc.renaelcrepus.appcache.WifiSpeedItem;

public final class WifiSecurityDetailActivity extends BaseDialogActivity {

    /**
     * Maps layout ids to views already found. Only non-null lookups are stored, so an id with no
     * view is searched again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onBackPressed() {
        // While ads are shown, back fades them out instead of leaving, and the early return skips
        // the default handling. The activity then finishes only through the end action chain.
        if (((FrameLayout) this.findCachedView(R.id.adContainerLayout)).getChildCount() > 0) {
            ViewPropertyAnimatorCompat animate = ViewCompat.animate((FrameLayout) this.findCachedView(R.id.adContainerLayout));
            animate.alpha(0.0f);
            animate.setDuration(300L);
            // Runs once the 300 ms fade completes and starts the second stage, which fades the
            // content and then finishes.
            animate.withEndAction(() -> animateOutContent(this));
            animate.start();
            return;
        }
        // With an empty ad container, back falls through to the default behaviour straight away.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_detail);
        setSupportActionBar((Toolbar) this.findCachedView(R.id.toolbar));
        StatusBarTint mStatusBarTint = StatusBarTint.FACTORY.create(this);
        mStatusBarTint.makeStatusBarTransparent();
        mStatusBarTint.applyDimmedTint();
        ((CoordinatorLayout) this.findCachedView(R.id.mainContentView)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        ((FrameLayout) this.findCachedView(R.id.toolbarContainer)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        // The name label text is set only while connected; otherwise it keeps whatever text the
        // layout gives it.
        if (NetworkUtil.INSTANCE.isNetworkConnected()) {
            ((TextView) this.findCachedView(R.id.wifiNameLabel)).setText(this.getString(R.string.wifi_security_wifi_name, NetworkUtil.INSTANCE.getSsid()));
        }
        List items = new ArrayList<>();
        items.add(new WifiSpeedItem(NetworkUtil.currentSsid));
        // The count is the scanned entries plus one for this phone, matching the extra item added
        // just below. For example, 3 entries give a count of 4.
        final WifiSecurityDeviceHeader deviceHeader = new WifiSecurityDeviceHeader(NetworkUtil.wifiEntries.size() + 1);
        String model = Build.MODEL;
        Preconditions.requireNotNullMessage(model, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This phone's own item is added first, with level 0, its model name, the local IP and the
        // flag true. Scanned entries all get false.
        deviceHeader.items.add(new WifiSecurityDeviceItem(0, model, NetworkUtil.INSTANCE.getLocalIpAddress(), true));
        for (KeyQuad keyQuad : NetworkUtil.wifiEntries) {
            Preconditions.requireNotNullMessage(keyQuad, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // For each scanned entry, keyQuad.first fills the same slot that holds the local IP
            // address for this phone's item.
            deviceHeader.items.add(new WifiSecurityDeviceItem(NetworkUtil.INSTANCE.getSecurityLevel(keyQuad), NetworkUtil.INSTANCE.getDisplayName(keyQuad), keyQuad.first, false));
        }
        items.add(deviceHeader);
        WifiSecurityNetworkSecurityHeader configurationHeader = new WifiSecurityNetworkSecurityHeader();
        configurationHeader.items.add(new WifiSecurityItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
        configurationHeader.items.add(new WifiSecurityItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
        configurationHeader.items.add(new WifiSecurityItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
        configurationHeader.items.add(new WifiSecurityItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
        items.add(configurationHeader);

        // The label is made visible here whether or not the connection check above set its text.
        if (NetworkUtil.INSTANCE.isLocationEnabled()) {
            TextView wifiNameLabel = (TextView) this.findCachedView(R.id.wifiNameLabel);
            Preconditions.requireNotNullMessage(wifiNameLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            wifiNameLabel.setVisibility(View.VISIBLE);
            final WifiSecurityNetworkDetailHeader networkHeader = new WifiSecurityNetworkDetailHeader();
            networkHeader.items.add(new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtil.INSTANCE.getSsid()));
            // The signal level gets a percent sign appended, so a level of 72 shows as "72%".
            networkHeader.items.add(new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtil.INSTANCE.getSignalLevel() + "%"));
            networkHeader.items.add(new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtil.INSTANCE.getSecurityType()));
            networkHeader.items.add(new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtil.INSTANCE.getLinkSpeed2()));
            networkHeader.items.add(new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtil.INSTANCE.getLocalIpAddress()));
            networkHeader.items.add(new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtil.INSTANCE.getMacAddress()));
            items.add(networkHeader);
        }
        // The list must be complete at this point, because the adapter receives it here and no
        // section is added later.
        ItemAdapter adapter = new ItemAdapter<>(items, null);
        adapter.expandItemsAtStartUp();
        ((RecyclerView) this.findCachedView(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ((RecyclerView) this.findCachedView(R.id.recyclerView)).setAdapter(adapter);
        // Records the current time in milliseconds each time the screen is created.
        PrefsEditor.instance.saveTime(System.currentTimeMillis());

        // Same count as the device header, so it is at least 1. The buckets are 1–5, 6–10, 11–50
        // and 51–100, with anything else falling to the last branch. For example, 7 entries give
        // 8, which takes the second branch.
        int deviceCount = NetworkUtil.wifiEntries.size() + 1;
        if (0 <= deviceCount && deviceCount < 6) {
            final String message1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (6 <= deviceCount && deviceCount < 11) {
            final String message2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (11 <= deviceCount && deviceCount < 51) {
            final String message3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (51 <= deviceCount && deviceCount < 101) {
            final String message4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            final String message5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // The bounds are multiples of 1,048,576, giving the ranges up to 1,048,576, to 2,097,152,
        // to 5,242,880, to 52,428,800, and beyond. A negative value fails every lower bound and
        // lands in the last branch. For example, 3,000,000 takes the third branch.
        long lastScanTime = NetworkUtil.lastScanTime;
        if (0 <= lastScanTime && lastScanTime <= 1024 * 1024) {
            final String message6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (1024 * 1024 + 1 <= lastScanTime && lastScanTime <= 1024 * 1024 * 2) {
            final String message7 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (1024 * 1024 * 2 + 1 <= lastScanTime && lastScanTime <= 1024 * 1024 * 5) {
            final String message8 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (1024 * 1024 * 5 + 1 <= lastScanTime && lastScanTime <= 1024 * 1024 * 50) {
            final String message9 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            final String message10 = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        final String s7 = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String s8 = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String s9 = StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskExecutor.prepare();
    }

    /**
     * Removes the ad views before fading, so the container is empty afterwards. Any later back or
     * home press during the 160 ms fade then takes the plain path.
     */
    public static final void animateOutContent(WifiSecurityDetailActivity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((FrameLayout) activity.findCachedView(R.id.adContainerLayout)).removeAllViews();
        ViewPropertyAnimatorCompat animate = ViewCompat.animate((CoordinatorLayout) activity.findCachedView(R.id.mainContentView));
        animate.alpha(0.0f);
        animate.setDuration(160L);
        animate.withEndAction(activity::finish);
        animate.start();
    }

    /**
     * Returns the cached view when present. On a miss it searches with findViewById and caches
     * only a non-null result. It gives null before setContentView or for ids absent from the
     * layout.
     */
    public View findCachedView(int i) {
        Map<Integer, View> linkedHashMap = this.viewCache;
        View view = linkedHashMap.get(i);
        if (view == null) {
            view = this.findViewById(i);
            if (view == null) {
                return null;
            } else {
                linkedHashMap.put(i, view);
            }
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes only for the home item while no ad views remain. The parent handler still runs,
        // and its result is returned in every case.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home && ((FrameLayout) this.findCachedView(R.id.adContainerLayout)).getChildCount() == 0) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
