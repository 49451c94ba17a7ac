/*
 * Plays a Lottie boost animation and then launches the app whose package name comes in the
 * starting intent. When the animation starts, a background executor kills each app that
 * BackgroundAppKiller reports as running. When it ends, the target app's launch intent is started
 * unless the activity is already finishing. A second onResume finishes the activity, and being
 * stopped while not finishing shows a toast and then finishes it. A named event is logged at
 * creation.
 */
package com.oh.app.modules.gameboost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.BackgroundAppKiller;
import nc.renaelcrepus.appcache.EventLogger;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.ItemRecord;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;

public final class GameBoostLunchActivity extends BaseDialogActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost_lunch);
        setSupportActionBar((Toolbar) getCachedView(R.id.toolbar));
        final StatusBarTint mTint = StatusBarTint.FACTORY.create(this);
        mTint.makeStatusBarTransparent();
        mTint.applyDimmedTint();
        ((ConstraintLayout) getCachedView(R.id.rootView))
                .setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        ((LottieAnimationView) getCachedView(R.id.boostAnimationView)).setAnimation(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((LottieAnimationView) getCachedView(R.id.boostAnimationView)).setImageAssetsFolder(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((LottieAnimationView) getCachedView(R.id.boostAnimationView))
                .addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Runs off the main thread so the kills don't stall the animation; they
                        // may still be running when the end callback launches the app.
                        ExecutorHolder.executor.execute(this::killRunningApps);
                    }

                    // Declared on the anonymous listener, which is why the this::killRunningApps
                    // reference above resolves here.
                    private void killRunningApps() {
                        for (ItemRecord record : BackgroundAppKiller.getRunningAppList()) {
                            BackgroundAppKiller.killApp(record);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Skips the launch if the activity is already finishing, for example after
                        // onStop has finished it while the animation was still running.
                        if (GameBoostLunchActivity.this.isFinishing()) {
                            return;
                        }
                        // The launch intent is null when the package has no launchable activity;
                        // then nothing starts and the activity stays open until a second resume or
                        // a stop.
                        Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(
                                GameBoostLunchActivity.this.getIntent()
                                        .getStringExtra(
                                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                        if (launchIntentForPackage != null) {
                            startActivity(launchIntentForPackage);
                        }
                    }
                });
        ((LottieAnimationView) getCachedView(R.id.boostAnimationView)).playAnimation();
        EventLogger.logNamedEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public View getCachedView(int id) {
        View result = viewCache.get(id);
        if (null == result) {
            final View view = findViewById(id);
            if (null != view) {
                viewCache.put(id, view);
                result = view;
            } else {
                result = null;
            }
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem it) {
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, it) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(it);
    }

    /**
     * Counts onResume calls; the first happens right after creation.
     */
    public int resumeCount;

    // Finishes when the activity is resumed a second time
    @Override
    public void onResume() {
        super.onResume();
        // Example: after onCreate the count becomes 1 and the screen stays. When the activity
        // comes to the front again, the count becomes 2 and it finishes.
        if (++resumeCount >= 2) {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reached when the activity is hidden without having finished, such as when the launched
        // app covers it; the toast is shown and the activity finishes.
        if (!isFinishing()) {
            Toast.makeText(getApplication(),
                    getString(R.string.game_boost_lunch_toast), 1).show();
            finish();
        }
    }
}
