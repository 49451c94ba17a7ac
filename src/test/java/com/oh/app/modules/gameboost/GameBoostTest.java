package com.oh.app.modules.gameboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.oh.app.R;
import com.oh.app.modules.SpeedApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import nc.renaelcrepus.appcache.GameItem;
import nc.renaelcrepus.appcache.ShellConfig;

/**
 * Game boost: a game added from the installed apps stays added, leaving offers the home-screen shortcut, and boosting
 * stops the running apps, then starts the game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBoostTest {

    @Test
    public void addsAGameThatStaysAddedThenBoostsAndLaunchesIt() throws Exception {
        ActivityManager am = SpeedApps.activityManager();
        SpeedApps.install("com.test.other");
        SpeedApps.install("com.test.racer");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GameBoostActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityController<GameBoostActivity> controller = Robolectric.buildActivity(GameBoostActivity.class, open).setup();
        GameBoostActivity boost = controller.get();
        assertTrue(boost.games.isEmpty());

        // add a game: the add page lists the installed apps; a tap on one adds it
        boost.findViewById(R.id.addGameDescLabel).performClick();
        addGame(boost, "com.test.racer");
        assertEquals("com.test.racer", boost.games.get(0));

        // it stays added: the page opened again lists it
        GameBoostActivity again = Robolectric.buildActivity(GameBoostActivity.class, open).setup().get();
        assertTrue(again.games.contains("com.test.racer"));
        assertTrue(ShellConfig.INSTANCE.readList().contains("com.test.racer"));
        // leaving before a home-screen shortcut was added offers one
        again.onBackPressed();
        assertTrue(again.shortcutDialog != null && again.shortcutDialog.isShowing());
        again.dismissDialog();
        // a second game comes first in the carousel, is named by its label, and is the one boosted
        again.findViewById(R.id.addGameLinear).performClick();
        addGame(again, "com.test.other");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.test.other", again.games.get(0));
        assertEquals("other", ((TextView) again.findViewById(R.id.addGameDescLabel)).getText().toString());

        // boost: the launch page stops the running apps while it animates, then starts the game
        again.findViewById(R.id.startBoostButton).performClick();
        Intent lunchIntent = shadowOf(again).getNextStartedActivity();
        // the boost animation's asset name is a hidden (here empty) string: Lottie finds the animation under it
        LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.5.7\",\"fr\":60,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[]}", "asset_");
        GameBoostLunchActivity lunch = Robolectric.buildActivity(GameBoostLunchActivity.class, lunchIntent).setup().get();
        SpeedApps.waitUntil(() -> shadowOf(lunch).peekNextStartedActivity() != null
                && shadowOf(am).getBackgroundPackage() != null, Duration.ofMillis(100), 50);
        Intent game = shadowOf(lunch).getNextStartedActivity();
        assertEquals("com.test.other", game.getComponent().getPackageName());
        assertTrue(shadowOf(am).getBackgroundPackage() != null);

        // a game uninstalled since it was added: the boost plays to its end, and nothing is started
        Intent goneIntent = new Intent(lunchIntent);
        for (String key : lunchIntent.getExtras().keySet()) {
            goneIntent.putExtra(key, "com.test.gone");
        }
        GameBoostLunchActivity gone = Robolectric.buildActivity(GameBoostLunchActivity.class, goneIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    /** Opens the add page that the boost page started, taps the given app on it, and hands the result back. */
    private static void addGame(GameBoostActivity boost, String packageName) throws Exception {
        Intent addIntent = shadowOf(boost).getNextStartedActivity();
        GameBoostAddGameActivity add = Robolectric.buildActivity(GameBoostAddGameActivity.class, addIntent).setup().get();
        RecyclerView apps = add.findViewById(R.id.recyclerView);
        SpeedApps.waitUntil(() -> apps.getChildCount() > 0, Duration.ofMillis(50), 20);
        for (int i = 0; i < apps.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = apps.getChildViewHolder(apps.getChildAt(i));
            GameItem item = (GameItem) ((nc.renaelcrepus.appcache.ItemAdapter<?>) apps.getAdapter())
                    .getItem(holder.getAdapterPosition());
            if (packageName.equals(item.packageName)) {
                holder.itemView.performClick();
            }
        }
        shadowOf(boost).receiveResult(addIntent, 0, null);
    }
}
