/*
 * Drives the Wi-Fi security screens under Robolectric. The scan activity reads the shadowed
 * WifiManager's connection info, and after SCAN_DURATION of looper time it starts the detail
 * activity. findDevices fills NetworkUtil.wifiEntries from an ARP-table file. The speed activity
 * downloads from the URL stored under KEY_SPEED_TEST_URL, and ArcView animates its angle.
 * hostGives runs before each test so that the code reaches the host's Wi-Fi service, and later its
 * connectivity service, by the name it asks for.
 */
package com.oh.app.modules.wifisecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ArcView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.NetworkUtil;

/** Wi-Fi security: the check of the connected network, its devices and the speed test's download. */
@RunWith(RobolectricTestRunner.class)
public class WifiSecurityTest {

    /** The code asks for system services by hidden names (all empty under the stand-in): the host answers one. */
    private static void hostGives(String service) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        // The service object is taken from the application first, so the code gets the same
        // WifiManager that connect() configures.
        context.setSystemService("", app.getSystemService(service));
    }

    @Before
    public void hostGivesTheWifiService() {
        hostGives(Context.WIFI_SERVICE);
    }

    private static void connect(String ssid, int networkId) {
        // The SSID and network id are set on a shadowed WifiInfo, which is then installed as the
        // manager's connection info.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(networkId);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void checksTheConnectedNetworkThenShowsTheResults() {
        connect("HomeNet", 3);
        WifiSecurityScanActivity scan = Robolectric.buildActivity(WifiSecurityScanActivity.class).setup().get();
        // Both the label and NetworkUtil.currentSsid are already filled after setup(), before any
        // looper time passes.
        assertEquals("Wi-Fi: HomeNet", ((TextView) scan.findViewById(R.id.wifiNameLabel)).getText().toString());
        assertEquals("HomeNet", NetworkUtil.currentSsid);

        // Moving the clock 500 ms past SCAN_DURATION lets the delayed scan step run. That step
        // starts the detail page and finishes the scan page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WifiSecurityScanActivity.SCAN_DURATION + 500));
        Intent results = shadowOf(scan).getNextStartedActivity();
        assertEquals(WifiSecurityDetailActivity.class.getName(), results.getComponent().getClassName());
        assertTrue(scan.isFinishing());
        // the results page asks for the connectivity service
        hostGives(Context.CONNECTIVITY_SERVICE);
        WifiSecurityDetailActivity detail = Robolectric.buildActivity(WifiSecurityDetailActivity.class, results)
                .setup().get();
        assertFalse(detail.isFinishing());

        // back while an ad shows: the ad and the page fade out, then the page closes
        ((FrameLayout) detail.findViewById(R.id.adContainerLayout)).addView(new View(detail));
        // isFinishing is checked only after one second of looper time, so the page must close
        // within that second.
        detail.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withoutAConnectionTheCheckStops() {
        // "<unknown ssid>" with network id -1 is what WifiManager reports when no network is
        // connected. The label then shows wifi_security_not_connected.
        connect("<unknown ssid>", -1);
        WifiSecurityScanActivity scan = Robolectric.buildActivity(WifiSecurityScanActivity.class).setup().get();
        assertEquals(scan.getString(R.string.wifi_security_not_connected),
                ((TextView) scan.findViewById(R.id.wifiNameLabel)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WifiSecurityScanActivity.SCAN_DURATION + 500));
        // Even after the full scan time, no page is started and the scan page stays open.
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void devicesAreTheCompleteEntriesOfTheArpTable() throws Exception {
        File table = new File(RuntimeEnvironment.getApplication().getCacheDir(), "arp");
        try (FileWriter out = new FileWriter(table)) {
            // A header line comes first, then three rows in the /proc/net/arp layout. The row with
            // flags 0x0 and an all-zero MAC is incomplete and is skipped, which leaves .20 and .1
            // in file order.
            out.write("IP address       HW type     Flags       HW address            Mask     Device\n"
                    + "192.168.1.20     0x1         0x2         aa:bb:cc:dd:ee:01     *        wlan0\n"
                    + "192.168.1.21     0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                    + "192.168.1.1      0x1         0x2         aa:bb:cc:dd:ee:02     *        wlan0\n");
        }
        WifiSecurityScanActivity.findDevices(table);
        // Each entry is an (ip, mac) pair: first is the address and second is the hardware
        // address.
        assertEquals(2, NetworkUtil.wifiEntries.size());
        assertEquals("192.168.1.20", NetworkUtil.wifiEntries.get(0).first);
        assertEquals("aa:bb:cc:dd:ee:02", NetworkUtil.wifiEntries.get(1).second);

        // A missing file empties the list; the two entries from the previous call are not kept.
        WifiSecurityScanActivity.findDevices(new File(table.getPath() + ".missing"));
        assertTrue(NetworkUtil.wifiEntries.isEmpty());
    }

    @Test
    public void speedTestMeasuresTheDownloadFromTheSetAddress() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/speedtest", exchange -> {
            requests.incrementAndGet();
            byte[] chunk = new byte[64 * 1024];
            // The server sends 8 chunks of 64 KiB, 512 KiB in all, and declares exactly that
            // content length.
            exchange.sendResponseHeaders(200, chunk.length * 8L);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 8; i++) {
                    out.write(chunk);
                }
            }
        });
        server.start();
        try {
            // The activity reads its download URL from this store, so the URL must be written
            // before setup().
            ContentObservers.factory.openSingleProcess(NetworkUtil.SETTINGS_NAME).putString(NetworkUtil.KEY_SPEED_TEST_URL,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/speedtest");
            ActivityController<WifiSecurityTestSpeedActivity> controller =
                    Robolectric.buildActivity(WifiSecurityTestSpeedActivity.class).setup();
            WifiSecurityTestSpeedActivity test = controller.get();
            // Polls up to 60 times, 50 ms apart (about 3 s), draining the main looper between
            // sleeps, until currentSpeed turns non-zero.
            for (int i = 0; i < 60 && test.currentSpeed == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly one request reaches the server in that time.
            assertEquals(1, requests.get());
            assertTrue(test.currentSpeed > 0);
            // The activity is torn down while the server is still up. The finally block stops the
            // server even if an assertion fails.
            controller.pause().stop().destroy();
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theDialResetWhileItMovesEndsAtTheReset() {
        ArcView arc = new ArcView(RuntimeEnvironment.getApplication(), null);
        // An animation toward 100 is started and then, at once, one toward 0 with the flag true.
        // After one second the angle must be 0 within 0.01, so the second call overrides the
        // first.
        arc.animateToAngle(100f, false);
        arc.animateToAngle(0f, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, arc.angle, 0.01f);
    }
}
