/*
 * Runs the game boost screen, where games are shown as cards in a DiscreteScrollView ordered by
 * AddedFirstComparator, and the start button opens GameBoostLunchActivity with the package of the
 * selected card. onCreate shows the network delay, measured on ExecutorHolder.executor and passed
 * back to the UI thread, and the memory usage percent, each with a coloured level label. Adding a
 * launcher shortcut goes from showAddShortcutDialog to a pin request, whose confirmation broadcast
 * reaches ShortcutAddedReceiver while it is registered between onStart and onStop. That receiver
 * stores a flag in ShellConfig.preferences, which handleExit and access$checkStatus read later.
 * Views are looked up through findCachedView, which fills viewCache.
 */
package com.oh.app.modules.gameboost;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BitmapUtils;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.DisplayUtils;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.GameCardAdapter;
import nc.renaelcrepus.appcache.GameCardTransformer;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.CollectionJoiner;
import nc.renaelcrepus.appcache.MemoryStats;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.NetworkUtils;
import nc.renaelcrepus.appcache.UsageAccessChecker;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ShellConfig;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.Unit;
import nc.renaelcrepus.appcache.ValueTransform;

public final class GameBoostActivity extends BaseDialogActivity {
    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final Handler handler = new Handler();
    /**
     * Assigned only in showAddShortcutDialog and never cleared in this class, so handleExit treats
     * any non-null value as meaning the dialog has already been offered.
     */
    public Dialog shortcutDialog;
    /**
     * refreshGameList replaces this list, and selectedIndex indexes into it.
     */
    public List<String> games = new ArrayList();
    /**
     * Starts at 0, which matches the first card, and is updated by the scroll view's page-change
     * callback.
     */
    public int selectedIndex;
    /**
     * Maps a view id to the view found for it, filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Created in onStart, then unregistered and set to null in onStop, so it receives broadcasts
     * only while the activity is started.
     */
    public ShortcutAddedReceiver shortcutReceiver;

    /**
     * Handles the broadcast sent when a pinned shortcut is confirmed: it shows a success toast,
     * persists the shortcut-added flag, dismisses the dialog and logs.
     */
    public final class ShortcutAddedReceiver extends BroadcastReceiver {
        public ShortcutAddedReceiver() {
            Preconditions.requireNotNullParameter(GameBoostActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Any broadcast whose action does not match the expected one is ignored.
            if (Preconditions.areEqual(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                Toast.makeText(BaseApplication.appContext, DensityUtils.getResString(R.string.game_boost_has_add_shortcut_success), Toast.LENGTH_LONG).show();
                // Throwing null raises a NullPointerException, so the flag is written only when
                // the ShellConfig singleton exists.
                if (ShellConfig.INSTANCE == null) {
                    throw null;
                }
                // Once this is true, handleExit stops offering the dialog and access$checkStatus
                // no longer opens the app settings.
                ShellConfig.preferences.putBoolean(ShellConfig.shortcutAddedKey, true);
                GameBoostActivity.this.dismissDialog();
                TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    // Runs a second after a pin request; opens the settings when the shortcut was not confirmed.
    public static final void access$checkStatus(GameBoostActivity gameBoostActivity) {
        Preconditions.requireNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ShellConfig.INSTANCE == null) {
            throw null;
        }
        boolean shortcutAdded = ShellConfig.preferences.getBoolean(ShellConfig.shortcutAddedKey, false);
        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), shortcutAdded);
        // If the flag is still false one second after the pin request, the confirmation broadcast
        // has not been received by then, so the app settings screen is opened.
        if (!shortcutAdded) {
            UsageAccessChecker.openAppSettings(gameBoostActivity);
            gameBoostActivity.handler.postDelayed(GameBoostActivity::access$doNothing, 1000L);
        }
    }

    /**
     * Builds a pinned shortcut that reopens this activity, asks the launcher to pin it, and checks
     * one second later whether the confirmation arrived; without pin support it only shows a
     * toast.
     */
    public static final void access$onAddShortcutClick(GameBoostActivity gameBoostActivity, View view) {
        Preconditions.requireNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(gameBoostActivity)) {
            Intent intent = new Intent(gameBoostActivity, GameBoostActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, launching from the shortcut reuses an instance of
            // this activity already on top of the task instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String shortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});
            ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(gameBoostActivity, shortcutId)
                    .setIcon(IconCompat.createWithBitmap(BitmapUtils.loadBitmap(gameBoostActivity, R.drawable.svg_game_boost_shortcut)))
                    .setShortLabel(gameBoostActivity.getString(R.string.game_boost_title))
                    .setLongLabel(gameBoostActivity.getString(R.string.game_boost_title))
                    .setIntents(new Intent[]{intent})
                    .build();
            // The result intent is given its own action and wrapped in a broadcast PendingIntent,
            // so the system's confirmation after a successful pin arrives as a broadcast that
            // ShortcutAddedReceiver can match.
            Intent intent2 = ShortcutManagerCompat.createShortcutResultIntent(gameBoostActivity, shortcut);
            Preconditions.requireNotNullMessage(intent2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent2.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Request code 0 together with FLAG_UPDATE_CURRENT means a repeated request updates
            // the same PendingIntent rather than creating a new one.
            IntentSender intentSender = PendingIntent.getBroadcast(gameBoostActivity, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender();
            ShortcutManagerCompat.requestPinShortcut(gameBoostActivity, shortcut, intentSender);
            // The delayed check gives the broadcast time to set the preference before
            // access$checkStatus reads it.
            gameBoostActivity.handler.postDelayed(() -> access$checkStatus(gameBoostActivity), 1000L);
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Toast.makeText(gameBoostActivity.getApplication(), gameBoostActivity.getString(R.string.game_boost_not_support_add_shortcut), Toast.LENGTH_LONG).show();
        }
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Stores the centred card's position and shows the label of the package at that index in
     * games.
     */
    public static final void access$onSelectedPageChange(GameBoostActivity gameBoostActivity, RecyclerView.ViewHolder viewHolder, int i) {
        Preconditions.requireNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        gameBoostActivity.selectedIndex = i;
        ((TextView) gameBoostActivity.findCachedView(R.id.addGameDescLabel)).setText(AppLabelProvider.instance.getPackageLabel(gameBoostActivity.games.get(i)));
    }

    public static final void access$onCloseClick(GameBoostActivity gameBoostActivity, View view) {
        Preconditions.requireNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        gameBoostActivity.dismissDialog();
    }

    /**
     * This handler, the add-game row handler and the large-rect handler all open the add-game
     * screen, and onActivityResult then refreshes the list.
     */
    public static final void access$onDescLabelClick(GameBoostActivity gameBoostActivity, View view) {
        Preconditions.requireNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        gameBoostActivity.openAddGame();
    }

    public static final void access$onCreateShortcutClick(GameBoostActivity gameBoostActivity, View view) {
        Preconditions.requireNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        gameBoostActivity.showAddShortcutDialog();
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void access$doNothing() {
    }

    public static final void access$onAddGameLinearClick(GameBoostActivity gameBoostActivity, View view) {
        Preconditions.requireNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        gameBoostActivity.openAddGame();
    }

    /**
     * With no games, only a toast is shown; otherwise the package at selectedIndex is passed as an
     * extra to GameBoostLunchActivity.
     */
    public static final void access$onStartBoostClick(GameBoostActivity gameBoostActivity, View view) {
        Preconditions.requireNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (gameBoostActivity.games.isEmpty()) {
            Toast.makeText(gameBoostActivity.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(gameBoostActivity, GameBoostLunchActivity.class);
        // selectedIndex holds the position from the most recent page-change callback.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), gameBoostActivity.games.get(gameBoostActivity.selectedIndex));
        gameBoostActivity.startActivity(intent);
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void access$onLargeRectClick(GameBoostActivity gameBoostActivity, View view) {
        Preconditions.requireNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        gameBoostActivity.openAddGame();
    }

    // Shows the measured network delay and colours its level label.
    public static final void access$onNetworkDelay(GameBoostActivity gameBoostActivity, int delay) {
        Preconditions.requireNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TextView) gameBoostActivity.findCachedView(R.id.networkDelayLabel)).setText(String.valueOf(delay));
        TextView textView = (TextView) gameBoostActivity.findCachedView(R.id.networkLevelLabel);
        SpannableString spannableString;
        // Bands: 0–50 and 51–80 green, 81–100 and 101–200 yellow, 201–1000 and everything else
        // red. Each band formats the level string with its own argument, and every band colours
        // the fixed range 6 to 8. For example, a delay of 120 matches the fourth test and is
        // coloured yellow.
        if (delay >= 0 && delay < 51) {
            spannableString = new SpannableString(gameBoostActivity.getString(R.string.game_boost_network_delay_level, StringDecoder.decode(new byte[]{}, new byte[]{})));
            DensityUtils.setColorSpan(spannableString, R.color.game_boost_level_green, 6, 8);
        } else if (delay >= 51 && delay < 81) {
            spannableString = new SpannableString(gameBoostActivity.getString(R.string.game_boost_network_delay_level, StringDecoder.decode(new byte[]{}, new byte[]{})));
            DensityUtils.setColorSpan(spannableString, R.color.game_boost_level_green, 6, 8);
        } else if (delay >= 81 && delay < 101) {
            spannableString = new SpannableString(gameBoostActivity.getString(R.string.game_boost_network_delay_level, StringDecoder.decode(new byte[]{}, new byte[]{})));
            DensityUtils.setColorSpan(spannableString, R.color.game_boost_level_yellow, 6, 8);
        } else if (delay >= 101 && delay < 201) {
            spannableString = new SpannableString(gameBoostActivity.getString(R.string.game_boost_network_delay_level, StringDecoder.decode(new byte[]{}, new byte[]{})));
            DensityUtils.setColorSpan(spannableString, R.color.game_boost_level_yellow, 6, 8);
        } else {
            // Negative delays and delays above 1000 fail every earlier test, take the inner else
            // branch and are coloured red as well.
            if (delay >= 201 && delay < 1001) {
                spannableString = new SpannableString(gameBoostActivity.getString(R.string.game_boost_network_delay_level, StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else {
                spannableString = new SpannableString(gameBoostActivity.getString(R.string.game_boost_network_delay_level, StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            DensityUtils.setColorSpan(spannableString, R.color.game_boost_level_red, 6, 8);
        }
        textView.setText(spannableString);
    }

    /**
     * Returns the cached view when present, otherwise calls findViewById and caches the result. A
     * null result is not cached, so a missing id is searched for again on every call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    /**
     * Request code 0 is not checked; any return from the add-game screen triggers a refresh.
     */
    public final void openAddGame() {
        startActivityForResult(new Intent(this, GameBoostAddGameActivity.class), 0);
    }

    /**
     * The list is rebuilt whatever the request or result code, cancellations included, so changes
     * made in the add-game screen appear at once.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        refreshGameList();
    }

    /**
     * The back key is routed through handleExit so the shortcut dialog can be offered before
     * leaving.
     */
    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home button takes the same exit path as the back key, and the call then
        // still falls through to super.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            handleExit();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_game_boost);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        StatusBarTint instance = StatusBarTint.FACTORY.create(this);
        instance.makeStatusBarTransparent();
        instance.applyDimmedTint();
        View findCachedView = findCachedView(R.id.rootView);
        ((ConstraintLayout) findCachedView).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        ((AppCompatImageView) findCachedView(R.id.largeRectImageView)).setOnClickListener(view -> access$onLargeRectClick(this, view));
        ((TextView) findCachedView(R.id.addGameDescLabel)).setOnClickListener(view -> access$onDescLabelClick(this, view));
        Context context = BaseApplication.appContext;
        Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With a connection, the delay is measured on a background executor; without one, both
        // network labels get default texts and no measurement starts.
        if (NetworkUtils.isConnected(context)) {
            ShellConfig shellConfig = ShellConfig.INSTANCE;
            // Callback with arity 1 for ShellConfig.measureNetworkDelay; it receives the delay on
            // the executor's thread.
            final class NetworkDelayCallback extends LambdaBase implements ValueTransform<Integer, Unit> {
                public NetworkDelayCallback() {
                    super(1);
                }

                @Override
                public Unit transform(Integer value) {
                    int delay = ((Number) value).intValue();
                    GameBoostActivity activity = GameBoostActivity.this;
                    // The UI must be updated on the main thread, so the delay is passed through
                    // runOnUiThread to access$onNetworkDelay.
                    activity.runOnUiThread(() -> access$onNetworkDelay(activity, delay));
                    return Unit.INSTANCE;
                }
            }
            ValueTransform<Integer, Unit> callback = new NetworkDelayCallback();
            if (shellConfig == null) {
                throw null;
            }
            Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ExecutorHolder.executor.execute(() -> ShellConfig.measureNetworkDelay(callback));
        } else {
            ((TextView) findCachedView(R.id.networkDelayLabel)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((TextView) findCachedView(R.id.networkLevelLabel)).setText(getString(R.string.game_boost_network_delay_level_default));
        }
        // Memory bands: 0–30 green, 31–50 yellow, 51–100 red, each coloured over the range 6 to 8.
        // For example, 42 percent fails the first test and matches the second, so it is yellow.
        int usedPercent = MemoryStats.getUsedPercent();
        ((TextView) findCachedView(R.id.memoryUsageLabel)).setText(String.valueOf(usedPercent));
        TextView textView = (TextView) findCachedView(R.id.memoryLevelLabel);
        SpannableString spannableString = null;
        if (usedPercent >= 0 && usedPercent < 31) {
            spannableString = new SpannableString(getString(R.string.game_boost_memory_usage_level, new Object[]{StringDecoder.decode(new byte[]{}, new byte[]{})}));
            DensityUtils.setColorSpan(spannableString, R.color.game_boost_level_green, 6, 8);
        } else if (usedPercent >= 31 && usedPercent < 51) {
            spannableString = new SpannableString(getString(R.string.game_boost_memory_usage_level, new Object[]{StringDecoder.decode(new byte[]{}, new byte[]{})}));
            DensityUtils.setColorSpan(spannableString, R.color.game_boost_level_yellow, 6, 8);
        } else if (usedPercent >= 51 && usedPercent < 101) {
            spannableString = new SpannableString(getString(R.string.game_boost_memory_usage_level, new Object[]{StringDecoder.decode(new byte[]{}, new byte[]{})}));
            DensityUtils.setColorSpan(spannableString, R.color.game_boost_level_red, 6, 8);
        }
        // A percent outside 0–100 leaves spannableString null, so the level string is used without
        // a format argument and without colour.
        if (spannableString == null) {
            spannableString = new SpannableString(getString(R.string.game_boost_memory_usage_level));
        }
        textView.setText(spannableString);
        ((AppCompatImageView) findCachedView(R.id.createShortCutImageView)).setOnClickListener(view -> access$onCreateShortcutClick(this, view));
        ((Button) findCachedView(R.id.startBoostButton)).setOnClickListener(view -> access$onStartBoostClick(this, view));
        refreshGameList();
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is created again only after onStop has set the field back to null.
        if (this.shortcutReceiver == null) {
            this.shortcutReceiver = new ShortcutAddedReceiver();
        }
        IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ShortcutAddedReceiver receiver = this.shortcutReceiver;
        if (receiver != null) {
            registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onStop() {
        // Unregistering and clearing the field keeps the onStart/onStop pair balanced, so the next
        // onStart registers a fresh receiver.
        super.onStop();
        ShortcutAddedReceiver receiver = this.shortcutReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
            this.shortcutReceiver = null;
        }
    }

    // Offers the shortcut dialog once before leaving, unless a shortcut was already added.
    public final void handleExit() {
        if (ShellConfig.INSTANCE == null) {
            throw null;
        }
        // The dialog is offered only if no shortcut was added and it has not been created before;
        // otherwise the back press goes to the OnBackPressedDispatcher.
        if (!ShellConfig.preferences.getBoolean(ShellConfig.shortcutAddedKey, false) && this.shortcutDialog == null) {
            showAddShortcutDialog();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Inflates the dialog layout and connects its close and add buttons. It then builds a
     * cancelable dialog, stores it in shortcutDialog and shows it through showDialog, before
     * placing the window at the bottom across the full width.
     */
    public final void showAddShortcutDialog() {
        View view = View.inflate(this, R.layout.dialog_game_boost_add_shortcut, (ViewGroup) null);
        ((AppCompatImageView) view.findViewById(R.id.closeImageView)).setOnClickListener(clicked -> access$onCloseClick(this, clicked));
        ((Button) view.findViewById(R.id.addShortcutButton)).setOnClickListener(clicked -> access$onAddShortcutClick(this, clicked));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.custom_dialog);
        builder.setView(view);
        builder.setCancelable(true);
        Dialog createdDialog = builder.create();
        this.shortcutDialog = createdDialog;
        // Window gravity and layout are set after showDialog, once the dialog exists and has been
        // shown.
        showDialog(createdDialog);
        Dialog dialog = this.shortcutDialog;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 80 is Gravity.BOTTOM, which anchors the dialog to the bottom of the screen.
                window.setGravity(80);
            }
        }
        Dialog dialog2 = this.shortcutDialog;
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                // The width is the full screen width, and the height -2 is WRAP_CONTENT.
                window2.setLayout(DisplayUtils.getScreenWidth(), -2);
            }
        }
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void refreshGameList() {
        // Produces a new list sorted by AddedFirstComparator, with added games first.
        this.games = CollectionJoiner.sortedWith(ShellConfig.INSTANCE.getGameList(), new AddedFirstComparator<>());
        // An empty list shows the add-game placeholders, hides the carousel and resets the
        // description label; returning early leaves the carousel's adapter and listeners
        // untouched.
        if (this.games.isEmpty()) {
            ((AppCompatImageView) findCachedView(R.id.addGameImageView)).setVisibility(View.VISIBLE);
            ((AppCompatImageView) findCachedView(R.id.smallRectImageView)).setVisibility(View.VISIBLE);
            ((LinearLayout) findCachedView(R.id.addGameLinear)).setVisibility(View.GONE);
            ((DiscreteScrollView) findCachedView(R.id.discreteScrollView)).setVisibility(View.GONE);
            ((TextView) findCachedView(R.id.addGameDescLabel)).setText(getResources().getString(R.string.game_boost_add_game));
            return;
        }
        ((AppCompatImageView) findCachedView(R.id.addGameImageView)).setVisibility(View.GONE);
        ((AppCompatImageView) findCachedView(R.id.smallRectImageView)).setVisibility(View.GONE);
        ((LinearLayout) findCachedView(R.id.addGameLinear)).setVisibility(View.VISIBLE);
        ((DiscreteScrollView) findCachedView(R.id.discreteScrollView)).setVisibility(View.VISIBLE);
        ((LinearLayout) findCachedView(R.id.addGameLinear)).setOnClickListener(view -> access$onAddGameLinearClick(this, view));
        DiscreteScrollView discreteScrollView = (DiscreteScrollView) findCachedView(R.id.discreteScrollView);
        // Sets 150 ms card transitions and enables sliding on fling, with cards drawn by
        // GameCardTransformer.
        discreteScrollView.setItemTransitionTimeMillis(150);
        discreteScrollView.setSlideOnFling(true);
        discreteScrollView.setItemTransformer(new GameCardTransformer());
        // A new adapter over the new list replaces the old one each time the list is refreshed.
        discreteScrollView.setAdapter(new GameCardAdapter(this.games));
        DiscreteScrollView.OnItemChangedListener callback = (viewHolder, position) -> access$onSelectedPageChange(this, viewHolder, position);
        // Adds the page-change callback to the scroll view's listener list U so that selectedIndex
        // and the description label follow the centred card.
        discreteScrollView.U.add(callback);
    }
}
