/*
 * Shows a list made of one category header followed by the entries in BlockedRegistry.records, and
 * runs a cooling pass from the bottom button or from the dialog shown on back or up navigation. A
 * cooling pass hides the button and scrolls to the top. After 500 ms it fades the background from
 * red to green and slides the visible rows off to the left, while a separate thread hands each
 * selected record to BackgroundAppKiller.killApp. 760 ms after the animation begins it opens the
 * result page, finishes, and stores the completion flags and time. The button's positive state
 * follows a count that BlockedRegistry pushes through countListener. All views are looked up
 * through findViewCached.
 */
package com.oh.app.modules.cpucooler;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.FlashButton;
import com.oh.app.view.OverScrollLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import nc.renaelcrepus.appcache.BackgroundAppKiller;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BezierInterpolator;
import nc.renaelcrepus.appcache.BlockedRecord;
import nc.renaelcrepus.appcache.BlockedRegistry;
import nc.renaelcrepus.appcache.BlockedSettings;
import nc.renaelcrepus.appcache.ContentRecord;
import nc.renaelcrepus.appcache.CpuDetailCategoryItem;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.ItemRecord;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Supplier;
import nc.renaelcrepus.appcache.Switchable;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.Unit;
import nc.renaelcrepus.appcache.ValueTransform;

public final class CpuDetailActivity extends BaseDialogActivity implements Switchable {
    /**
     * Maps layout ids to views that have already been found; findViewCached fills it lazily, one
     * entry per id.
     */
    public Map<Integer, View> viewCache;
    /**
     * Runs a fraction from 0 to 1; playEntryAnimation starts it, and each frame feeds
     * updateBackgroundColor.
     */
    public final ValueAnimator colorAnimator;
    /**
     * Mixes the red and green colours per channel from the animator's current fraction.
     */
    public final ArgbEvaluator argbEvaluator;
    /**
     * Bound to the looper of the thread that constructs the activity, and used to post the delayed
     * steps of the cooling sequence.
     */
    public final Handler handler;
    /**
     * Backs the Switchable getter and setter; nothing else in this class reads it.
     */
    public boolean returnFlag;
    /**
     * Stays null until onCreate assigns it.
     */
    public ItemAdapter<AbstractRecyclerItem<?>> adapter;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public CpuDetailActivity() {
        this.viewCache = new LinkedHashMap();
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        Preconditions.requireNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.colorAnimator = ofFloat;
        this.argbEvaluator = new ArgbEvaluator();
        this.handler = new Handler();
    }

    @Override
    public void setEnabled(final boolean backgroundColor) {
        this.returnFlag = backgroundColor;
    }

    @Override
    public boolean isEnabled() {
        return this.returnFlag;
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The toolbar's home or up item takes the confirmation path; every other item goes to the
        // base class.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            confirmExit();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final void confirmExit() {
        // The record carries five decoded strings and StartCoolingAction as its callback; onStop
        // dismisses whatever dialog this shows.
        DensityUtils.showDialog(this, this, new ContentRecord(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), new StartCoolingAction()));
    }

    @Override
    public void onCreate(final Bundle bundle) {
        String stringExtra;
        super.onCreate(bundle);
        String stringExtra2 = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra is treated as an empty string, so areEqual never receives null.
        if (Preconditions.areEqual(stringExtra2 == null ? "" : stringExtra2, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // A second extra is read the same way; TaskExecutor.prepare runs only when it matches
            // one of the two compared values.
            stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (stringExtra == null) {
                stringExtra = "";
            }
            if (Preconditions.areEqual(stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            } else {
                if (Preconditions.areEqual(stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    TaskExecutor.prepare();
                }
            }
        }
        // Must run before any findViewCached call, because a lookup that finds nothing returns
        // null and is not cached.
        setContentView(R.layout.activity_cpu_detail);
        Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
        setSupportActionBar(toolbar);
        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        // The status bar is made transparent, so the root is padded by the status bar height to
        // keep content below it.
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        OverScrollLayout overScrollLayout = (OverScrollLayout) findViewCached(R.id.rootView);
        overScrollLayout.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        // The header item comes first, then the registry's records, so adapter position 0 is
        // always the header.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new CpuDetailCategoryItem());
        BlockedRegistry blockedRegistry = BlockedRegistry.INSTANCE;
        arrayList.addAll(new ArrayList(BlockedRegistry.records));
        adapter = new ItemAdapter<>(arrayList, null);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        ItemAdapter<AbstractRecyclerItem<?>> adapter = this.adapter;
        if (adapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The layout manager is vertical and not reversed (orientation 1, false), and the button
        // starts positive, so cooling is allowed before any count arrives.
        recyclerView.setAdapter(adapter);
        ((RecyclerView) findViewCached(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((BottomButtonLayout) findViewCached(R.id.bottomButtonLayout)).setPositive(true);
        FlashButton flashButton = ((BottomButtonLayout) findViewCached(R.id.bottomButtonLayout)).getFlashButton();
        flashButton.setText(getString(R.string.cpu_cooler_action_title));
        // The button flashes five times; a click goes straight to onCoolClick without a
        // confirmation dialog.
        flashButton.setRepeatCount(5);
        flashButton.startAnimation();
        flashButton.setOnClickListener(view -> onCoolClick(this, view));
        ButtonPositiveUpdater positiveUpdater = new ButtonPositiveUpdater();
        Preconditions.requireNotNullParameter(positiveUpdater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Assigning the static field replaces any listener that was stored before, so only this
        // activity's button receives count updates.
        BlockedRegistry.countListener = positiveUpdater;
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the exit dialog from outliving the visible screen.
        DensityUtils.dismissDialog(this, this);
    }

    /**
     * Lets the button click skip the dialog that the back and up paths show, and log the event
     * after cooling has started.
     */
    public static final void onCoolClick(CpuDetailActivity cpuDetailActivity, View view) {
        Preconditions.requireNotNullParameter(cpuDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        cpuDetailActivity.startCooling();
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Scrolling to position 0 and expanding the app bar without animation set the layout that
     * playEntryAnimation walks from row 0. The 500 ms delay gives the scroll time to lay those
     * rows out. The kill thread starts at once and does not wait for the animation.
     */
    public final void startCooling() {
        ((BottomButtonLayout) findViewCached(R.id.bottomButtonLayout)).setVisibility(View.GONE);
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) findViewCached(R.id.recyclerView)).getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
        ((AppBarLayout) findViewCached(R.id.appBarLayout)).setExpanded(true, false);
        this.handler.postDelayed(() -> playEntryAnimation(this, layoutManager), 500L);
        new Thread(CpuDetailActivity::preloadData).start();
    }

    /**
     * Runs on a worker thread and kills apps in the order of BlockedRegistry.blockedNumbers, not
     * in list order. For example, records A, B, C with blockedNumbers [C, A] kill C and then A,
     * and leave B alone. If records share a key, the later record wins in the map. A key in
     * blockedNumbers with no matching record fails requireNotNull before any app is killed.
     */
    public static final void preloadData() {
        BlockedRegistry blockedRegistry = BlockedRegistry.INSTANCE;
        ArrayList<ItemRecord> itemRecords = new ArrayList<>();
        HashMap<String, ItemRecord> recordsByKey = new HashMap<>();
        for (BlockedRecord blockedRecord : BlockedRegistry.records) {
            recordsByKey.put(blockedRecord.key, blockedRecord.itemRecord);
        }
        // Keep the order of the selected keys
        for (String key : BlockedRegistry.blockedNumbers) {
            ItemRecord itemRecord = recordsByKey.get(key);
            Preconditions.requireNotNull(itemRecord);
            itemRecords.add(itemRecord);
        }
        for (ItemRecord itemRecord : itemRecords) {
            BackgroundAppKiller.killApp(itemRecord);
        }
    }

    /**
     * Fades from red to green over 1000 ms. The end listener sets the list and bottom layout to
     * the final green, because the per-frame update colours only the root, toolbar and app bar.
     */
    public static final void playEntryAnimation(final CpuDetailActivity cpuDetailActivity, RecyclerView.LayoutManager layoutManager) {
        Preconditions.requireNotNullParameter(cpuDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final int color = ContextCompat.getColor(cpuDetailActivity, R.color.primary_red_top);
        final int color2 = ContextCompat.getColor(cpuDetailActivity, R.color.primary_green_top);
        cpuDetailActivity.colorAnimator.setDuration(1000L);
        cpuDetailActivity.colorAnimator.addUpdateListener(animation -> updateBackgroundColor(cpuDetailActivity, color, color2, animation));
        cpuDetailActivity.colorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((RecyclerView) cpuDetailActivity.findViewCached(R.id.recyclerView)).setBackgroundColor(color2);
                ((BottomButtonLayout) cpuDetailActivity.findViewCached(R.id.bottomButtonLayout)).setBackgroundColor(color2);
            }

            @Override
            public void onAnimationRepeat(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        cpuDetailActivity.colorAnimator.start();
        if (layoutManager != null) {
            int i = 0;
            long j = 0;
            // Slide the visible rows out one after another, each a bit faster
            while (true) {
                View view = layoutManager.findViewByPosition(i);
                if (view == null) {
                    break;
                }
                int i2 = i + 1;
                long j2 = 600L - i * 140L;
                ViewPropertyAnimatorCompat animate = ViewCompat.animate(view);
                animate.translationX(-(float) view.getWidth());
                if (j2 <= 100) {
                    j2 = 100;
                }
                animate.setDuration(j2);
                animate.setStartDelay(j);
                // Ease-out curve, so each row starts fast and settles gently.
                animate.setInterpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                animate.start();
                j += i2 < 3 ? 180L : 80L;
                i = i2;
            }
        }
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The done page opens 760 ms after the colour fade starts, which is before its 1000 ms run
        // ends.
        cpuDetailActivity.handler.postDelayed(() -> openDonePage(cpuDetailActivity), 760L);
    }

    /**
     * Called on every animator frame; a fraction of 0.5 gives each ARGB channel halfway between
     * the red and green values.
     */
    public static final void updateBackgroundColor(CpuDetailActivity cpuDetailActivity, int i, int i2, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(cpuDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object evaluate = cpuDetailActivity.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), Integer.valueOf(i), Integer.valueOf(i2));
        if (evaluate == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Integer num = (Integer) evaluate;
        int color = num.intValue();
        ((OverScrollLayout) cpuDetailActivity.findViewCached(R.id.rootView)).setBackgroundColor(color);
        ((Toolbar) cpuDetailActivity.findViewCached(R.id.toolbar)).setBackgroundColor(color);
        ((AppBarLayout) cpuDetailActivity.findViewCached(R.id.appBarLayout)).setBackgroundColor(color);
    }

    public static final void openDonePage(CpuDetailActivity cpuDetailActivity) {
        Preconditions.requireNotNullParameter(cpuDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Does nothing if the activity is already finishing, so the result page and its flags are
        // recorded at most once per live screen.
        if (!cpuDetailActivity.isFinishing()) {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String string = cpuDetailActivity.getString(R.string.cpu_cooler_toolbar_title);
            Preconditions.requireNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setTitle(string);
            String string2 = cpuDetailActivity.getString(R.string.cpu_result_desc_content);
            Preconditions.requireNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setDescription(string2);
            // IntRange is inclusive, so the page type is picked from 1 through 5.
            doneParam.pageType = kotlin.ranges.RangesKt.random(new kotlin.ranges.IntRange(1, 5), kotlin.random.Random.Default);
            DonePageUtils.INSTANCE.startPreActivity(cpuDetailActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            cpuDetailActivity.finish();
            // After finishing, the result is persisted as a blocked flag, the current time under
            // KEY_LAST_TIME, and a shown flag.
            BlockedSettings.setBlocked(true);
            long currentTimeMillis = System.currentTimeMillis();
            ContentObservers.factory.openSingleProcess(BlockedSettings.STORE_NAME).putLong(BlockedSettings.KEY_LAST_TIME, currentTimeMillis);
            BlockedSettings.setResultShown(true);
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // setPackage limits delivery of the broadcast to receivers in this app.
            intent.setPackage(cpuDetailActivity.getPackageName());
            cpuDetailActivity.sendBroadcast(intent);
        }
    }

    /**
     * On a cache miss it calls findViewById. A found view is stored, while a null result is not,
     * so a later call retries the lookup. An id that is not in the current layout returns null.
     */
    public View findViewCached(final int n) {
        final Map<Integer, View> viewCache = this.viewCache;
        final Integer value = n;
        View value2;
        if ((value2 = viewCache.get(value)) == null) {
            final View viewById = CpuDetailActivity.this.findViewById(n);
            if (viewById == null) {
                value2 = null;
            }
            else {
                viewCache.put(value, viewById);
                value2 = viewById;
            }
        }
        return value2;
    }

    /**
     * The dialog's callback starts cooling only while the bottom button is positive. That is true
     * at first, and afterwards only if the last reported count was above zero. Otherwise it does
     * nothing.
     */
    private final class StartCoolingAction extends LambdaBase implements Supplier<Unit>
    {
        StartCoolingAction() {
            super(0);
        }

        @Override
        public Unit get() {
            if (((BottomButtonLayout) CpuDetailActivity.this.findViewCached(R.id.bottomButtonLayout)).positive) {
                CpuDetailActivity.this.startCooling();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Receives counts from BlockedRegistry. Any count above zero makes the button positive; zero
     * or less turns it off, and a later StartCoolingAction then does nothing.
     */
    private final class ButtonPositiveUpdater extends LambdaBase implements ValueTransform<Integer, Unit>
    {
        ButtonPositiveUpdater() {
            super(1);
        }

        @Override
        public Unit transform(final Integer count) {
            // A null count throws when it is unboxed.
            int n = ((Number) count).intValue();
            ((BottomButtonLayout) CpuDetailActivity.this.findViewCached(R.id.bottomButtonLayout)).setPositive(n > 0);
            return Unit.INSTANCE;
        }
    }
}
