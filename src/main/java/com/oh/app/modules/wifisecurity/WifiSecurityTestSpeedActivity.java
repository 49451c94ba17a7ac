/*
 * Runs the Wi-Fi speed test screen. onCreate builds the speed labels, attaches a listener that
 * turns the pointer and highlights degree labels as the arc moves, and starts two jobs on a shared
 * executor. runSpeedTest samples downloads from random test URLs every 100 ms, then resets the arc
 * and calls simulateDownload, which replays those samples with random extra speed. measurePing
 * parses command output into stability values. Both jobs hand results to the UI through
 * runOnUiThread into the updater classes, and the stability callback later opens the done page.
 */
package com.oh.app.modules.wifisecurity;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ArcView;
import com.oh.app.modules.wifisecurity.view.PointerView;
import com.oh.app.view.TypefaceTextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.WifiSpeedProgressInterceptor;
import nc.renaelcrepus.appcache.CollectionJoiner;
import okhttp3.Call;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.StringBuilders;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import nc.renaelcrepus.appcache.NetworkUtil;
import nc.renaelcrepus.appcache.Preconditions;
import okhttp3.Request;
import nc.renaelcrepus.appcache.SpeedLabelPair;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.Unit;
import nc.renaelcrepus.appcache.WifiSpeedTestTask;
import nc.renaelcrepus.appcache.WifiSpeedUpdater;

/**
 * Fields are public because the updater classes in this package read and write them directly.
 */
public final class WifiSecurityTestSpeedActivity extends BaseDialogActivity {
    /**
     * Byte multiples used by speedToAngle; megaUnit works out to 1024 * 1024 = 1,048,576.
     */
    public final long kiloUnit = 1024;
    public final long megaUnit = 1024 * kiloUnit;
    /**
     * Built in a field initializer while the activity is created on the main thread, so
     * postDelayed work runs on the UI thread.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Written by SpeedProgressUpdater on the UI thread and read when the done page is built.
     */
    public long currentSpeed;
    /**
     * Written by simulateDownload on its background thread and read when the done page is built.
     */
    public long totalSpeed;
    /**
     * The sector that the angle listener last painted; it starts at 1, so the labels are first
     * repainted only when the angle leaves the 0 to 45 range.
     */
    public int currentSector = 1;
    /**
     * Assigned in onCreate; the updater classes throw if they run before that.
     */
    public SpeedLabelPair dashSpeedLabel;
    public SpeedLabelPair downloadSpeedLabel;
    public SpeedLabelPair uploadSpeedLabel;
    /**
     * Backing store for findCachedView, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Runs on the background thread after runSpeedTest. It switches the arrow icon, then replays
     * each recorded sample every 100 ms with a random 204,800 to 307,200 added, and sends each sum
     * to WifiSpeedUpdater. For example, a sample of 500,000 plus a draw of 250,000 gives 750,000.
     * WifiSpeedTestTask runs after the last sample.
     */
    public static final void simulateDownload(WifiSecurityTestSpeedActivity activity) {
        try {
            activity.runOnUiThread(() -> showUploadArrow(activity));
            WifiSpeedTestTask wifiSpeedTestTask = new WifiSpeedTestTask(activity);
            for (Long j : NetworkUtil.scanTimes) {
                Thread.sleep(100L);
                long baseSpeed = j;
                // A LongRange includes both bounds.
                kotlin.ranges.LongRange range = new kotlin.ranges.LongRange(200 * 1024L, 300 * 1024L);
                kotlin.random.Random.Default random = kotlin.random.Random.Default;
                long extraSpeed;
                try {
                    extraSpeed = kotlin.random.RandomKt.nextLong(random, range);
                } catch (IllegalArgumentException e) {
                    // nextLong throws IllegalArgumentException only for an empty range, which this
                    // fixed range never is.
                    throw new NoSuchElementException(e.getMessage());
                }

                // Overwritten on each pass, so after the loop totalSpeed holds the last replayed
                // value.
                long speed = activity.totalSpeed = baseSpeed + extraSpeed;

                activity.runOnUiThread(() -> WifiSpeedUpdater.updateSpeed(activity, speed));
            }
            // Invoked on this background thread once every sample has been posted to the UI.
            wifiSpeedTestTask.invoke();
        } catch (Throwable t) {
            // Rethrows checked exceptions such as InterruptedException unwrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * Samples download speed for about five seconds. It shuffles the test URLs, starts one thread
     * per call for the picked ones, and every 100 ms turns the byte counts in the shared map into
     * bytes per second. The 50 samples go to the UI and into NetworkUtil.scanTimes; afterwards
     * every call is cancelled, the arc is reset, and simulateDownload continues on the same
     * thread.
     */
    public static final void runSpeedTest(WifiSecurityTestSpeedActivity activity) {
        try {
            Set<String> urls = NetworkUtil.speedTestUrls();
            List shuffled = CollectionJoiner.toMutableList(urls);
            // Shuffling varies which servers are used on each run.
            Collections.shuffle(shuffled);
            Iterable picked = CollectionJoiner.take(shuffled, 4);
            ArrayList arrayList = new ArrayList<>(DensityUtils.collectionSizeOrDefault(picked, 10));

            for (String url : (Iterable<String>) picked) {
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                arrayList.add(builder.build());
            }

            // The interceptor receives this map, and its values are summed as received bytes while
            // the request threads run, so reads and writes come from different threads.
            final ConcurrentHashMap<HttpUrl, Long> timeMap = new ConcurrentHashMap<>();
            final WifiSpeedProgressInterceptor timeInterceptor = new WifiSpeedProgressInterceptor(timeMap);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            // Added before the client is built, so every call made by this client passes through
            // the interceptor.
            clientBuilder.interceptors().add(timeInterceptor);
            OkHttpClient client = new OkHttpClient(clientBuilder);
            final ArrayList clients = new ArrayList<>(DensityUtils.collectionSizeOrDefault(arrayList, 10));
            for (Request request : (ArrayList<Request>) arrayList) {
                clients.add(client.newCall(request));
            }
            for (Call call : (ArrayList<Call>) clients) {
                // One thread per call lets the downloads overlap while this thread keeps sampling.
                new Thread(() -> NetworkUtil.fetchRequest(call)).start();
            }

            // Cleared only after the requests start, so scanTimes ends up holding just this run's
            // 50 samples for simulateDownload.
            NetworkUtil.scanTimes.clear();

            int i = 1;
            while (i < 51) {
                // i2 runs from 1 to 50 and counts the 100 ms ticks so far; the elapsed time comes
                // from the tick count, not from a clock.
                int i2 = i++;
                Thread.sleep(100L);
                long receivedTotal = 0L;
                Iterable<Long> iterable = timeMap.values();

                for (Long received : iterable) {
                    receivedTotal += received;
                }
                Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), receivedTotal);
                // Total bytes divided by elapsed seconds: 2,000,000 bytes at tick 20 (2.0 s) gives
                // 1,000,000; an empty map gives 0.
                long speed = (long) (((float) receivedTotal * 1.0f) / (((float) i2) * 0.1f));
                activity.runOnUiThread(() -> SpeedProgressUpdater.updateSpeed(activity, speed));
                NetworkUtil.scanTimes.add(Long.valueOf(speed));
            }

            for (Call call : (ArrayList<Call>) clients) {
                // Stops the remaining downloads so they add nothing more to the map and free the
                // network.
                call.cancel();
            }
            // The pauses let the last sample and then the reset animation show before the download
            // phase begins.
            Thread.sleep(800L);
            activity.runOnUiThread(() -> ArcResetter.resetArc(activity));
            Thread.sleep(1000L);
            // Continues on this executor thread, so sampling, reset and replay run strictly in
            // order.
            simulateDownload(activity);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs a command and reports each value parsed from its output to the stability views.
     */
    public static final void measurePing(final WifiSecurityTestSpeedActivity activity) {
        String commandArgument = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            // The command line is the concatenation of two strings from StringDecoder, and its
            // standard output is read line by line until the stream ends.
            Process localProcess = Runtime.getRuntime().exec(
                    Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), commandArgument));
            BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
            while (true) {
                String content = localBufferedReader.readLine();
                if (content == null) {
                    break;
                }
                // Only lines containing the marker are parsed; the value runs from one character
                // past a delimiter found after the marker up to the next delimiter.
                if (StringUtils.contains(content, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    int index1 = StringUtils.indexOf(content, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
                    int valueStart = StringUtils.indexOf(content, StringDecoder.decode(new byte[]{}, new byte[]{}), index1, false, 4) + 1;
                    int valueEnd = StringUtils.indexOf(content, StringDecoder.decode(new byte[]{}, new byte[]{}), valueStart, false, 4);
                    String substring = content.substring(valueStart, valueEnd);
                    // Text that is not a number, or that exceeds the int range, throws; the empty
                    // catch then ends all reading without any report.
                    long ping = Integer.parseInt(substring);
                    // Each parsed line restarts the stability animation and schedules another done
                    // page callback.
                    activity.runOnUiThread(() -> StabilityUpdater.updateStability(activity, ping));
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Labels and the listener are set up before either job starts, because the updaters need
        // the labels; both jobs share ExecutorHolder.executor, so how they overlap depends on that
        // executor.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_test_speed);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        StatusBarTint config = StatusBarTint.FACTORY.create(this);
        config.makeStatusBarTransparent();
        config.applyDimmedTint();
        ViewGroup rootView = (ConstraintLayout) findCachedView(R.id.rootView);
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        TypefaceTextView dashSpeedNumLabel = (TypefaceTextView) findCachedView(R.id.dashSpeedNumLabel);
        TextView dashSpeedUnitLabel = (TextView) findCachedView(R.id.dashSpeedUnitLabel);
        dashSpeedLabel = new SpeedLabelPair(dashSpeedNumLabel, dashSpeedUnitLabel);
        TypefaceTextView downloadSpeedNumLabel = (TypefaceTextView) findCachedView(R.id.downloadSpeedNumLabel);
        TextView downloadSpeedUnitLabel = (TextView) findCachedView(R.id.downloadSpeedUnitLabel);
        downloadSpeedLabel = new SpeedLabelPair(downloadSpeedNumLabel, downloadSpeedUnitLabel);
        TextView uploadSpeedNumLabel = (TextView) findCachedView(R.id.uploadSpeedNumLabel);
        TextView uploadSpeedUnitLabel = (TextView) findCachedView(R.id.uploadSpeedUnitLabel);
        uploadSpeedLabel = new SpeedLabelPair(uploadSpeedNumLabel, uploadSpeedUnitLabel);

        // Turns the pointer with the arc and highlights the degree labels it has passed.
        final class AngleProgressListener extends LambdaBase implements Function1<Float, Unit> {

            @Override
            public Unit invoke(Float p1) {
                float angle = ((Number) p1).floatValue();

                PointerView pointerView = (PointerView) findCachedView(R.id.dashPointer);
                // The rotation is set relative to the pointer's initial rotation, not added to the
                // current one, so repeated calls do not build up.
                pointerView.setRotation(pointerView.initialRotation + angle);

                int sector = 1;
                // The angle is truncated toward zero, so 44.9 stays in sector 1 and 200 falls in
                // sector 5; a negative angle or one of 315 or more keeps sector 1.
                int angleInt = (int) angle;

                if (angleInt >= 0 && angleInt < 45) {
                    sector = 1;
                } else if (45 <= angleInt && angleInt < 90) {
                    sector = 2;
                } else if (90 <= angleInt && angleInt < 135) {
                    sector = 3;
                } else if (135 <= angleInt && angleInt < 180) {
                    sector = 4;
                } else if (180 <= angleInt && angleInt < 225) {
                    sector = 5;
                } else if (225 <= angleInt && angleInt < 270) {
                    sector = 6;
                } else if (270 <= angleInt && angleInt < 315) {
                    sector = 7;
                }

                // Colors are applied only when the sector changes, which avoids six lookups and
                // color updates on every call.
                if (sector != currentSector) {
                    currentSector = sector;

                    int color = R.color.degree_text_unselected;

                    // Sector n marks degree labels 1 to n-1 as selected and the rest as
                    // unselected; for example, sector 4 (135 to 180 degrees) selects labels 1 to
                    // 3, and sector 7 selects all six.
                    switch (sector) {
                        case 7:
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView1)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView2)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView3)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView4)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView5)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView6)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            break;
                        case 6:
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView1)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView2)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView3)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView4)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView5)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView6)).setTextColor(DensityUtils.getColorCompat(color));
                            break;
                        case 5:
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView1)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView2)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView3)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView4)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView5)).setTextColor(DensityUtils.getColorCompat(color));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView6)).setTextColor(DensityUtils.getColorCompat(color));
                            break;
                        case 4:
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView1)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView2)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView3)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView4)).setTextColor(DensityUtils.getColorCompat(color));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView5)).setTextColor(DensityUtils.getColorCompat(color));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView6)).setTextColor(DensityUtils.getColorCompat(color));
                            break;
                        case 3:
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView1)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView2)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView3)).setTextColor(DensityUtils.getColorCompat(color));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView4)).setTextColor(DensityUtils.getColorCompat(color));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView5)).setTextColor(DensityUtils.getColorCompat(color));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView6)).setTextColor(DensityUtils.getColorCompat(color));
                            break;
                        case 2:
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView1)).setTextColor(DensityUtils.getColorCompat(R.color.degree_text_selected));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView2)).setTextColor(DensityUtils.getColorCompat(color));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView3)).setTextColor(DensityUtils.getColorCompat(color));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView4)).setTextColor(DensityUtils.getColorCompat(color));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView5)).setTextColor(DensityUtils.getColorCompat(color));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView6)).setTextColor(DensityUtils.getColorCompat(color));
                            break;
                        case 1:
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView1)).setTextColor(DensityUtils.getColorCompat(color));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView2)).setTextColor(DensityUtils.getColorCompat(color));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView3)).setTextColor(DensityUtils.getColorCompat(color));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView4)).setTextColor(DensityUtils.getColorCompat(color));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView5)).setTextColor(DensityUtils.getColorCompat(color));
                            ((android.widget.TextView) findCachedView(R.id.degreeTextView6)).setTextColor(DensityUtils.getColorCompat(color));
                            break;
                        default:
                            break;
                    }
                }

                return Unit.INSTANCE;
            }

            public AngleProgressListener() {
                super(1);
            }
        }

        ArcView arcView = (ArcView) findCachedView(R.id.arcView);
        // Attached before the speed test starts, so the first arc update already moves the
        // pointer.
        arcView.setAngleProgressListener(new AngleProgressListener());

        // The speed test sleeps and blocks throughout, so it must stay off the main thread.
        ExecutorHolder.executor.execute(() -> runSpeedTest(this));

        TextView stabilityTitleView = (TextView) findCachedView(R.id.stabilityTitleView);

        String stabilityText = getResources().getString(R.string.wifi_security_speed_test_stability_text, Integer.valueOf(0));
        SpannableString stabilitySpannable = new SpannableString(stabilityText);
        // Spans characters 6 to 7, which covers the single digit of the initial 0, matching the
        // span StabilityUpdater computes for a one-digit value.
        DensityUtils.applyColorSpan(
                stabilitySpannable, R.color.degree_text_selected, 6, 7);
        stabilityTitleView.setText(stabilitySpannable);

        // The ping job is queued after the speed test job on the same executor.
        ExecutorHolder.executor.execute(() -> measurePing(this));

        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Touches a view and must run on the UI thread; simulateDownload posts it through
     * runOnUiThread.
     */
    public static final void showUploadArrow(final WifiSecurityTestSpeedActivity activity) {
        ((AppCompatImageView) activity.findCachedView(R.id.arrowImageView)).setImageResource(R.drawable.svg_wifi_security_upload_arrow);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen; the item is still passed to the superclass
        // either way.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a speed onto the dial angle, piecewise up to 450 K, 1 M, 5 M and 10 M.
     */
    public static final float speedToAngle(WifiSecurityTestSpeedActivity activity, long speed) {
        long kiloUnit = activity.kiloUnit;
        long megaUnit = activity.megaUnit;
        if (0 <= speed && speed <= 450 * kiloUnit) {
            // The first band spans 0 to 135 degrees; for example, 230,400 (225 KiB) gives 67.5.
            return 135f * speed / (450 * kiloUnit);
        } else if ((450 * kiloUnit) + 1 <= speed && speed <= 1 * megaUnit) {
            // Each further band adds 45 degrees; for example, 737,280 gives 135 + 45 * 276,480 /
            // 587,776 ≈ 156.2.
            return 135f + (45f * (speed - 450 * kiloUnit)) / (1 * megaUnit - 450 * kiloUnit);
        } else if (1 * megaUnit + 1 <= speed && speed <= 5 * megaUnit) {
            return 180f + (45f * (speed - 1 * megaUnit)) / (5 * megaUnit - 1 * megaUnit);
        } else if (5 * megaUnit + 1 <= speed && speed <= 10 * megaUnit) {
            // Here 45 is an int, so the division is done on longs and drops the fraction; for
            // example, 7,864,320 gives 225 + 117,964,800 / 5,242,880 = 225 + 22 = 247.
            return 225f + (45 * (speed - 5 * megaUnit)) / (10 * megaUnit - 5 * megaUnit);
        } else {
            // Negative speeds and anything above 10 * megaUnit pin the dial at 270 degrees.
            return 270f;
        }
    }

    /**
     * Looks a view up through findViewById once and caches it; an id that is not found returns
     * null and is not cached, so later calls search again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view == null) {
                return null;
            }

            cache.put(id, view);
        }

        return view;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T has no effect at runtime, so the original throwable is thrown unchanged
        // and no value is ever returned.
        throw (T) thrown;
    }
}
