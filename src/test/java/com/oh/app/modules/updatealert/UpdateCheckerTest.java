/*
 * Runs UpdateChecker against a local HTTP server whose URL is put into RemoteConfigStore before
 * each test and removed after it. check() sets the status and body the server will send, runs one
 * update check, drains the main looper and returns the last offer the request lambda recorded. The
 * download test points downloadApk at a port with no listener and reads the outcome through
 * resultCallback.
 */
package com.oh.app.modules.updatealert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function5;
import nc.renaelcrepus.appcache.RemoteConfigStore;
import nc.renaelcrepus.appcache.UpdateChecker;

/**
 * The update check asks the server the remote config names (its keys are hidden strings: the stand-in's empty
 * ones) and offers a version newer than the installed one (1).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private HttpServer server;
    /**
     * These are volatile because the server's handler thread reads them while the test thread
     * writes them in check().
     */
    private volatile int status;
    private volatile String answer;
    private final List<List<Object>> offers = new ArrayList<>();
    /**
     * Each offer is recorded as [hasUpdate, apkUrl, versionCode, versionName]. The apkFile
     * argument is left out, which is why the expected list in the first test has four items.
     */
    private final Function5<Boolean, String, File, Integer, String, Object> request =
            (hasUpdate, apkUrl, apkFile, versionCode, versionName) -> {
                List<Object> offer = new ArrayList<>();
                Collections.addAll(offer, hasUpdate, apkUrl, versionCode, versionName);
                offers.add(offer);
                return null;
            };

    @Before
    public void serverNamedByTheConfig() throws Exception {
        // Port 0 lets the system pick a free port, and the URL built below reads it back from
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The body length is sent as the content length, and the body is written even for a
            // 500 answer.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/update";
        RemoteConfigStore.getInstance().config.put("", Collections.singletonMap("",
                Collections.singletonMap("", Collections.singletonMap("", url))));
    }

    @After
    public void stopServer() {
        RemoteConfigStore.getInstance().config.remove("");
        server.stop(0);
    }

    private List<Object> check(int status, String answer) {
        this.status = status;
        this.answer = answer;
        UpdateChecker.checkForUpdate(request);
        // The offer is read only after the main looper is drained. If no offer had been recorded,
        // get(size - 1) would throw IndexOutOfBoundsException.
        shadowOf(Looper.getMainLooper()).idle();
        return offers.get(offers.size() - 1);
    }

    @Test
    public void offersANewerVersionOnlyWhenTheServerHasOne() {
        assertEquals(List.of(true, "http://host/app-2.apk", 2, "2.0"), check(200,
                "{\"VersionName\":\"2.0\",\"VersionCode\":2,\"ApkDownloadUrl\":\"http://host/app-2.apk\"}"));
        // Version code 1 is the installed one, so no update is offered. Only element 0 (hasUpdate)
        // is checked here and below.
        assertEquals(false, check(200,
                "{\"VersionName\":\"1.0\",\"VersionCode\":1,\"ApkDownloadUrl\":\"http://host/app-1.apk\"}").get(0));
        // A failing status and a body that is not JSON both end in an offer with hasUpdate false,
        // not in an exception.
        assertEquals(false, check(500, "busy").get(0));
        assertEquals(false, check(200, "not json").get(0));
    }

    @Test
    public void aDownloadThatCannotConnectReportsItsFailureAndCanBeTriedAgain() throws Exception {
        List<Object> results = new ArrayList<>();
        UpdateChecker.resultCallback = (done, message) -> {
            results.add(done);
            return null;
        };
        int closedPort;
        // Binding port 0 and closing the socket at once gives a port that was free a moment ago
        // and now has no listener, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        UpdateChecker.downloadApk("http://127.0.0.1:" + closedPort + "/app-2.apk",
                File.createTempFile("app", ".apk"), 2, "2.0");
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one result, false, is reported for the failed download.
        assertEquals(List.of(false), results);
        // the update dialog starts no download while a call is left standing
        assertNull(UpdateChecker.currentCall);
    }
}
