/*
 * Exercises the pages shown after a tool finishes: the check-mark pre pages, the result lists, the
 * ad pages and the overlay promote page. Each page is built from the intent the page before it
 * started. The helper next pops the newest started intent from an activity, and shown checks that
 * intent's target, builds the page and gives it window focus; together they chain one page to the
 * next. The light pages get their result through Navigator and a JunkRequest, the full pages
 * through a DoneParam. Timed steps run by idling the main looper for a set time, and the promote
 * test also sleeps the test thread between idles.
 */
package com.oh.app.modules.donepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.oh.app.R;
import com.oh.app.modules.donepage.list.DonePageListActivity;
import com.oh.app.modules.donepage.list.DonePageLiteListActivity;
import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;
import com.oh.app.modules.junkclean.JunkCleanDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appcache.FeatureFlags;
import nc.renaelcrepus.appcache.JunkRequest;
import nc.renaelcrepus.appcache.Navigator;
import nc.renaelcrepus.appcache.RecommendCard;

/**
 * The done pages: after a tool the check-mark page plays, then the result list shows what was done and recommends
 * the next tool, whose card opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DonePagesTest {

    /**
     * This pops rather than peeks, so each call uses up one started intent; a second call returns
     * the next one, or null.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * The test fails before building anything if the intent targets a different page than
     * expected.
     */
    private static <T extends Activity> T shown(Class<T> page, Intent intent) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        // setup() alone does not report window focus, so a page acting in onWindowFocusChanged
        // would not get the call.
        controller.windowFocusChanged(true);
        return controller.get();
    }

    @Test
    public void afterAToolTheResultListShowsWhatWasCleanedAndItsCardOpensTheNextTool() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam().setTitle("Junk clean").setDescription("Cleaned");
        // 5 × 1024 × 1024 = 5,242,880.
        param.pageId = 5L * 1024 * 1024;
        DonePageUtils.INSTANCE.startPreActivity(host, param, "junk");

        DonePagePreActivity pre = shown(DonePagePreActivity.class, next(host));
        // Seven seconds of looper time plays the pre page to its end; it finishes after starting
        // the list, which next(pre) then pops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(pre.isFinishing());

        // the pages get the result under one hidden extra key, the source under another: the stand-in gives both
        // as "", so the source overwrites the result and the list shows its header without a size
        DonePageListActivity list = shown(DonePageListActivity.class, next(pre));
        assertEquals(1, ((ViewGroup) list.findViewById(R.id.app_bar_layout)).getChildCount());
        assertEquals(View.GONE, list.findViewById(R.id.size_label).getVisibility());

        // which cards the list offers comes from the remote config under hidden keys; the junk clean card is put
        // in as the list does for its key
        list.items.add(new RecommendCard(list, 1));
        // The adapter sees the added card only after this call.
        list.adapter.updateDataSet(list.items, false);
        RecyclerView cards = list.findViewById(R.id.recycler_view);
        // A RecyclerView outside a real window creates no view holders until it is measured and
        // laid out; an exact 1080 × 1920 size gives the first card room.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        // Position 0 is the card just added; the cast fails if a different holder type is bound
        // there.
        RecommendCard.ViewHolder card = (RecommendCard.ViewHolder) cards.findViewHolderForAdapterPosition(0);
        assertEquals(list.getString(R.string.card_list_clean_garbage), card.titleView.getText().toString());
        card.itemView.performClick();
        // a scan made in the last half hour goes straight to the light done page, else to the junk list
        Class<?> tool = FeatureFlags.INSTANCE.isScanCacheValid() ? DonePageLitePreActivity.class
                : JunkCleanDetailActivity.class;
        // The expected class is chosen from the cache state at run time, so the check holds either
        // way.
        assertEquals(tool.getName(), next(list).getComponent().getClassName());
    }

    @Test
    public void afterAJunkCleanTheLightPagesCountTheSizeThenShowTheList() {
        Activity tool = Robolectric.buildActivity(Activity.class).setup().get();
        // Any started activity can act as the tool; 3 × 1024 × 1024 = 3,145,728.
        Navigator.navigate(tool, new JunkRequest(3L * 1024 * 1024));

        DonePageLitePreActivity pre = shown(DonePageLitePreActivity.class, next(tool));
        // Three seconds of looper time lets the size count run to its end: 3,145,728 / 1,048,576
        // shows as "3".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("3", ((TextView) pre.findViewById(R.id.sizeText)).getText().toString());
        assertTrue(pre.isFinishing());

        DonePageLiteListActivity list = shown(DonePageLiteListActivity.class, next(pre));
        // The light list shows the same "3", so the size reaches the list from the pre page.
        assertEquals("3", ((TextView) list.findViewById(R.id.doneSizeText)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.doneSizeText).getVisibility());
    }

    @Test
    public void theAdPageShowsTheWifiResultWithAnEmptyAdPlaceAndCloses() {
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam().setTitle("Wi-Fi").setDescription("Fast");
        param.timestampMillis = 23L;
        param.durationMillis = 2L * 1024 * 1024;
        param.flags = 512L * 1024;
        // The ad page reads the whole DoneParam from this one extra; the delay label is expected
        // to begin with the 23 from timestampMillis.
        Intent intent = new Intent().putExtra(DonePageUtils.EXTRA_PARAM, param);
        DonePageAdActivity ad = Robolectric.buildActivity(DonePageAdActivity.class, intent).setup().get();
        assertTrue(((TextView) ad.findViewById(R.id.net_delay_label)).getText().toString().startsWith("23"));
        assertEquals(View.VISIBLE, ad.findViewById(R.id.sign_active_view_3).getVisibility());
        // No ad is loaded in the test, so the container has no children.
        assertEquals(0, ((ViewGroup) ad.findViewById(R.id.ad_container)).getChildCount());
        // This view's id comes from a library's R class rather than the app's; a click on it
        // finishes the page.
        ad.findViewById(com.fig.clean.iandroidh.scts.b.R.id.h0).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void theLightAdPageShowsTheCleanedSize() {
        Activity tool = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.navigate(tool, new JunkRequest(7L * 1024 * 1024));
        // The page is built without an intent and still shows "7", so it reads the size that
        // Navigator.navigate stored; the navigate call must therefore come first.
        DonePageLiteAdActivity ad = Robolectric.buildActivity(DonePageLiteAdActivity.class).setup().get();
        assertEquals("7", ((TextView) ad.findViewById(R.id.doneSizeText)).getText().toString());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.doneSizeText).getVisibility());
    }

    @Test
    public void thePromotePageAsksForTheOverlayAndShowsTheResultListOnceItIsGranted() throws Exception {
        // the page's animation asset name is a hidden (here empty) string: Lottie finds the animation under it
        LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.5.7\",\"fr\":60,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[]}", "asset_");
        // Overlay drawing starts refused, so the click below must send the user to settings.
        ShadowSettings.setCanDrawOverlays(false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the Intent the page's own start() builds when its callback brings it back
        Intent intent = new Intent(host, DonePagePromoteActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityController<DonePagePromoteActivity> controller =
                Robolectric.buildActivity(DonePagePromoteActivity.class, intent).setup();
        DonePagePromoteActivity promote = controller.get();
        // With overlay refused, a click here starts the system settings page and leaves the
        // promote page open.
        promote.findViewById(R.id.uf).performClick();
        Intent settings = next(promote);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The package URI names this app, so settings opens the entry for this app.
        assertEquals("package:" + host.getPackageName(), settings.getDataString());
        assertTrue(!promote.isFinishing());

        // the page's timer looks once a second: once granted, the page is brought back to the front
        ShadowSettings.setCanDrawOverlays(true);
        List<String> opened = new ArrayList<>();
        // The loop runs at most 40 rounds of 100 ms sleep plus 100 ms of looper time, so it gives
        // up after about 4 s of real time; it stops as soon as the promote page has been started
        // again.
        for (int i = 0; i < 40 && !opened.contains(DonePagePromoteActivity.class.getName()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Every intent started in this round is drained, so the final pop sees only what the
            // resume below starts.
            for (Intent started = next(promote); started != null; started = next(promote)) {
                opened.add(started.getComponent() == null ? "" : started.getComponent().getClassName());
            }
        }
        assertTrue(opened.contains(DonePagePromoteActivity.class.getName()));
        // Pause then resume delivers onResume as when the page comes back to the front; with
        // overlay granted, the page finishes and opens the result list.
        controller.pause().resume();
        assertTrue(promote.isFinishing());
        assertEquals(DonePageListActivity.class.getName(), next(promote).getComponent().getClassName());
    }
}
