/*
 * Shows the details of a virus scan as a list of items and lets the user fix them one after
 * another, then animates into a result page once the shared threat count in AppInfoCache.mode
 * reaches zero. onCreate builds the items from AppInfoCache, CleanPrefs and AppList, puts
 * unresolved entries ahead of safe ones and hands the list to an ItemAdapter. Each item's remove
 * callback takes one off the count, updates the description and either drops the row or starts the
 * finish animation. processPendingItems first turns on pending settings, then after 1200 ms
 * uninstalls flagged apps as a chain that onRestart moves forward each time the user returns. Back
 * and home both open the exit dialog.
 */
package com.oh.app.modules.antivirus;

import androidx.core.content.ContextCompat;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.libsecurity.OHAVLAppInfo;
import com.oh.app.R;
import com.oh.app.view.FlashButton;
import com.oh.app.view.OverScrollLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import nc.renaelcrepus.appcache.AntiVirusItem;
import nc.renaelcrepus.appcache.AntiVirusDetailCallback;
import nc.renaelcrepus.appcache.AntiVirusNavigator;
import nc.renaelcrepus.appcache.AntivirusResultHelper;
import nc.renaelcrepus.appcache.AppInfoCache;
import nc.renaelcrepus.appcache.AppList;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BezierInterpolator;
import nc.renaelcrepus.appcache.BlackListStore;
import nc.renaelcrepus.appcache.CleanPrefs;
import nc.renaelcrepus.appcache.ContentRecord;
import nc.renaelcrepus.appcache.DangerItemBinder;
import nc.renaelcrepus.appcache.DangerousItem;
import nc.renaelcrepus.appcache.DangerousItemDelegate;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.NextItemAction;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Supplier;
import nc.renaelcrepus.appcache.ResultDiscardingAction;
import nc.renaelcrepus.appcache.Switchable;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.ThreatItemDecoration;
import nc.renaelcrepus.appcache.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Implements Switchable only through the scanDone flag; everything else is driven by the item
 * callbacks and lifecycle methods.
 */
public final class AntiVirusDetailActivity extends BaseDialogActivity implements Switchable {
    /**
     * Assigned in onCreate; code that reads it throws through Preconditions while it is still
     * null.
     */
    public ItemAdapter<AbstractRecyclerItem<?>> adapter;
    /**
     * Kept so onRestart can check, after the user comes back, whether this item should slide out.
     */
    public DangerItemBinder dialogItem;
    /**
     * Built once in the constructor, so the count shown in its message is the value of
     * AppInfoCache.mode at that moment and does not follow later fixes.
     */
    public final ContentRecord exitDialog;
    /**
     * Bound to the looper of the thread that constructs the activity; it runs the 1200 ms step in
     * processPendingItems and the 860 ms step in playFinishAnimation.
     */
    public final Handler handler = new Handler();
    /**
     * Ordered by insertItemByPriority and used to build the adapter; processPendingItems and
     * onRestart scan it, and the remove callbacks take entries out of it.
     */
    public final LinkedList<AbstractRecyclerItem<?>> items = new LinkedList<>();
    /**
     * Stays null unless AppInfoCache.enabled was set when onCreate ran, which
     * onRequestPermissionsResult checks before using it.
     */
    public DangerousItemDelegate permissionItem;
    /**
     * Takes an item out of the list and updates the count, without starting any further fixing.
     */
    public final Function1<AbstractRecyclerItem<?>, Unit> removeAction;
    /**
     * Does what removeAction does and then calls processPendingItems, so the fix flow continues
     * after the item is gone.
     */
    public final Function1<AbstractRecyclerItem<?>, Unit> removeAndFixAction;
    public boolean scanDone;
    /**
     * Caches views by id; filled lazily by findViewCached.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public AntiVirusDetailActivity() {
        final class RemoveAction extends LambdaBase implements Function1<AbstractRecyclerItem<?>, Unit> {
            @Override
            public Unit invoke(AbstractRecyclerItem<?> o) {
                // The item is removed from the list before the count update, because that update
                // may remove its adapter row or start the finish animation.
                AbstractRecyclerItem item = (AbstractRecyclerItem) o;
                Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AntiVirusDetailActivity.this.items.remove(item);
                AntiVirusDetailActivity.access$updateDescriptionCount(AntiVirusDetailActivity.this, item);
                return Unit.INSTANCE;
            }

            public RemoveAction() {
                super(1);
            }
        }
        this.removeAction = new RemoveAction();
        final class RemoveAndFixAction extends LambdaBase implements Function1<AbstractRecyclerItem<?>, Unit> {
            @Override
            public Unit invoke(AbstractRecyclerItem<?> o) {
                AbstractRecyclerItem item = (AbstractRecyclerItem) o;
                Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AntiVirusDetailActivity.this.items.remove(item);
                AntiVirusDetailActivity.access$updateDescriptionCount(AntiVirusDetailActivity.this, item);
                // Continues the fix flow so pending settings and app uninstalls are handled after
                // this item.
                AntiVirusDetailActivity.this.processPendingItems();
                return Unit.INSTANCE;
            }

            public RemoveAndFixAction() {
                super(1);
            }
        }
        this.removeAndFixAction = new RemoveAndFixAction();
        String title = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppInfoCache cache = AppInfoCache.INSTANCE;
        StringBuilder countBuilder = builder.append(AppInfoCache.mode);
        // The count is appended between a decoded prefix and a decoded suffix to form the dialog
        // message.
        String text = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, countBuilder);
        SpannableString content = new SpannableString(text);
        AppInfoCache cache1 = AppInfoCache.INSTANCE;
        // Highlight the threat count that follows the two leading characters
        DensityUtils.applySpan(content, 2, String.valueOf(AppInfoCache.mode).length() + 2);
        String positiveText = StringDecoder.decode(new byte[]{}, new byte[]{});
        String continueAction = StringDecoder.decode(new byte[]{}, new byte[]{});
        String cancelText = StringDecoder.decode(new byte[]{}, new byte[]{});
        final class ContinueProcessingAction extends LambdaBase implements Supplier<Unit> {
            @Override
            public Unit get() {
                AntiVirusDetailActivity.access$continueProcessing(AntiVirusDetailActivity.this);
                return Unit.INSTANCE;
            }

            public ContinueProcessingAction() {
                super(0);
            }
        }
        ContinueProcessingAction continueProcessing = new ContinueProcessingAction();
        // The supplier passed last calls processPendingItems through access$continueProcessing
        // when the dialog runs it.
        this.exitDialog = new ContentRecord(title, content, positiveText, continueAction, cancelText, continueProcessing);
    }

    /**
     * Posted with a delay from playFinishAnimation; when the activity is already finishing,
     * neither the result page nor the last-clean time is written.
     */
    public static final void openResultIfActive(AntiVirusDetailActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            AntivirusResultHelper.showAntivirusDonePage(activity);
            long currentTimeMillis = System.currentTimeMillis();
            CleanPrefs.prefs.putLong(CleanPrefs.KEY_LAST_CLEAN, currentTimeMillis);
        }
    }

    /**
     * Lowers the shared count by one for every removed item, whatever its type, and refreshes the
     * label. With a count of 1 it becomes 0 and the finish animation runs instead of removing the
     * row; with 3 it becomes 2 and the row is removed from the adapter. When the count goes below
     * zero neither branch runs.
     */
    public static final void access$updateDescriptionCount(AntiVirusDetailActivity activity, AbstractRecyclerItem item) {
        if (activity == null) {
            // A null activity ends in a NullPointerException.
            throw null;
        }
        AppInfoCache cache = AppInfoCache.INSTANCE;
        int count = AppInfoCache.mode;
        int i = 1;
        AppInfoCache.mode = count - 1;
        TextView descLabel = (TextView) activity.findViewCached(R.id.descLabel);
        String format = activity.getResources().getString(R.string.antivirus_detail_desc_num);
        Preconditions.checkNotNullExpressionValue(format,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object[] args = new Object[1];
        AppInfoCache cache1 = AppInfoCache.INSTANCE;
        args[0] = AppInfoCache.mode;
        String desc = String.format(format, Arrays.copyOf(args, 1));
        Preconditions.checkNotNullExpressionValue(desc,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        descLabel.setText(desc);
        AppInfoCache cache2 = AppInfoCache.INSTANCE;
        int remaining = AppInfoCache.mode;
        if (remaining == 0) {
            activity.playFinishAnimation();
        } else if ((1 > remaining || remaining > Integer.MAX_VALUE ? 0 : i) != 0) {
            ItemAdapter adapter = activity.adapter;
            if (adapter == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The position is looked up at call time, since earlier removals shift the positions
            // of later rows.
            adapter.removeItem(adapter.getGlobalPositionOf(item));
        }
    }

    public static final void access$continueProcessing(AntiVirusDetailActivity antiVirusDetailActivity) {
        antiVirusDetailActivity.processPendingItems();
    }

    // App threats, permission items and items that still need fixing go first; already safe items go last.
    // Items of any other type are not added.
    public final void insertItemByPriority(LinkedList<AbstractRecyclerItem<?>> list, AbstractRecyclerItem<?> abstractRecyclerItem) {
        // AntiVirusItem and DangerousItemDelegate go straight to addFirst; DangerItemBinder and
        // DangerousItem go last only when safe. Because addFirst prepends, unsafe items end up in
        // reverse insertion order: inserting unsafe A, then B, gives B, A.
        if (abstractRecyclerItem instanceof AntiVirusItem ? false : !(abstractRecyclerItem instanceof DangerousItemDelegate)) {
            if (abstractRecyclerItem instanceof DangerItemBinder) {
                if (((DangerItemBinder) abstractRecyclerItem).safe) {
                    list.addLast(abstractRecyclerItem);
                    return;
                }
            } else {
                if (!(abstractRecyclerItem instanceof DangerousItem)) {
                    return;
                }
                if (((DangerousItem) abstractRecyclerItem).safe) {
                    list.addLast(abstractRecyclerItem);
                    return;
                }
            }
        }
        list.addFirst(abstractRecyclerItem);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; the exit dialog decides what happens next.
        DensityUtils.showDialog(this, this, this.exitDialog);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_antivirus_detail);
        setSupportActionBar((Toolbar) findViewCached(R.id.toolbar));
        StatusBarTint tint = StatusBarTint.FACTORY.create(this);
        tint.makeStatusBarTransparent();
        tint.applyDimmedTint();
        RelativeLayout rootView = (OverScrollLayout) findViewCached(R.id.antivirusDetailRootView);
        // The status bar has just been made transparent, so the root view is padded down by its
        // height to keep content below it.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        TextView descLabel = (TextView) findViewCached(R.id.descLabel);
        String format = getResources().getString(R.string.antivirus_detail_desc_num);
        Preconditions.checkNotNullExpressionValue(format,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object[] args = new Object[1];
        AppInfoCache cache = AppInfoCache.INSTANCE;
        args[0] = AppInfoCache.mode;
        String desc = String.format(format, Arrays.copyOf(args, 1));
        Preconditions.checkNotNullExpressionValue(desc,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        descLabel.setText(desc);
        String firstType = StringDecoder.decode(new byte[]{},
                new byte[]{});
        // The second argument is the current state of the matching CleanPrefs setting;
        // processPendingItems later turns on the setting for unsafe items of these types.
        insertItemByPriority(this.items, new DangerousItem(firstType, CleanPrefs.isEnabled(), this.removeAction));
        String secondType = StringDecoder.decode(new byte[]{},
                new byte[]{});
        insertItemByPriority(this.items, new DangerousItem(secondType, CleanPrefs.isAutoCleanEnabled(), this.removeAction));
        boolean deviceSafe = AppList.hasValidState();
        // The binder is stored in dialogItem, which onRestart reads.
        insertItemByPriority(this.items, dialogItem = new DangerItemBinder(this, deviceSafe, this.removeAction));
        AppInfoCache cache1 = AppInfoCache.INSTANCE;
        if (AppInfoCache.enabled) {
            insertItemByPriority(this.items, permissionItem = new DangerousItemDelegate(this, false, this.removeAction));
        }
        AppInfoCache cache2 = AppInfoCache.INSTANCE;
        // One AntiVirusItem is made for each infected app; because these take the addFirst path,
        // they end up at the top in reverse order of appInfos.
        for (OHAVLAppInfo info : AppInfoCache.appInfos) {
            insertItemByPriority(this.items, new AntiVirusItem(this, info.pkgName, info.appLabel, info.virusName,
                    info.virusDesc, info.installDate, this.removeAction));
        }
        // When no apps are infected, a placeholder item is added whose callback does nothing, so
        // removing it never changes the count.
        if (AppInfoCache.appInfos.isEmpty()) {
            String noVirusType = StringDecoder.decode(new byte[]{}, new byte[]{});
            NoOpAction noOpAction = NoOpAction.INSTANCE;
            insertItemByPriority(this.items, new DangerousItem(noVirusType, true, noOpAction));
        }
        this.adapter = new ItemAdapter<>(this.items, null);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        ItemAdapter adapter = this.adapter;
        if (adapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(adapter);
        ((RecyclerView) findViewCached(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        RecyclerView recyclerView1 = (RecyclerView) findViewCached(R.id.recyclerView);
        int threatCount = AppInfoCache.mode;
        // The decoration receives the count as it is at creation.
        recyclerView1.addItemDecoration(new ThreatItemDecoration(threatCount));
        ((FlashButton) findViewCached(R.id.fixButton)).setOnClickListener(view -> onFixClicked(this, view));
        ((OverScrollLayout) findViewCached(R.id.antivirusDetailRootView)).post(() -> showFixButton(this));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (AppInfoCache.appInfos.size() == 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (AppList.hasValidState()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (CleanPrefs.isSilentModeEnabled()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (CleanPrefs.isEnabled()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (CleanPrefs.isAutoCleanEnabled()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        if (!AppInfoCache.enabled) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        TaskExecutor.prepare();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only this one item id opens the exit dialog, logs the event and consumes it; every other
        // item goes to the superclass.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == 16908332) {
            DensityUtils.showDialog(this, this, this.exitDialog);
            TaskExecutor.log(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DangerousItemDelegate permissionItem = this.permissionItem;
        if (permissionItem != null) {
            Function1 removeAndFixAction = this.removeAndFixAction;
            Preconditions.checkNotNullParameter(removeAndFixAction,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Stores whether every permission was granted, then slides the item out using its own
            // callback when permissionRequested is set, or otherwise with removeAndFixAction to
            // remove it and continue fixing.
            BlackListStore.INSTANCE.setPermissionRequested(permissionItem.allPermissionsGranted());
            permissionItem.playSlideOutAnimation(permissionItem.permissionRequested ? permissionItem.callback : removeAndFixAction);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Iterable items = this.items;
        ArrayList apps = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof AntiVirusItem) {
                apps.add(item);
            }
        }
        Iterator iterator = apps.iterator();
        int i;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // Reset on every pass; after the loop it is 0 and serves as the false value in the
            // dialog check below.
            i = 0;
            if (!hasNext) {
                break;
            }
            AntiVirusItem app = (AntiVirusItem) iterator.next();
            if (app.trusted) {
                AntiVirusItem.AntiVirusViewHolder holder = app.currentHolder;
                if (holder != null) {
                    if (app.completion == null && !app.isPackageInstalled()) {
                        app.animateOut(holder, null);
                    }
                    Function0<Unit> completion = app.completion;
                    if (completion != null) {
                        if (!app.isPackageInstalled()) {
                            app.animateOut(holder, completion);
                        } else {
                            completion.invoke();
                        }
                    }
                }
                // Cleared even when no view holder is bound, so an app is handled at most once per
                // uninstall launch.
                app.trusted = false;
            }
        }
        DangerItemBinder dialogItem = this.dialogItem;
        if (dialogItem == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Function1 removeAndFixAction = this.removeAndFixAction;
        Preconditions.checkNotNullParameter(removeAndFixAction,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only an unsafe item with no dialog showing is considered. A confirmed item slides out
        // with its own callback, a selected item slides out with removeAndFixAction, and otherwise
        // nothing happens.
        if (!dialogItem.safe) {
            Dialog dialog = dialogItem.dialog;
            if ((dialog != null && dialog.isShowing() ? 1 : i) == 0) {
                if (dialogItem.confirmed) {
                    removeAndFixAction = dialogItem.callback;
                } else if (!dialogItem.selected) {
                    return;
                }
                dialogItem.playSlideOutAnimation(removeAndFixAction);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DensityUtils.dismissDialog(this, this);
    }

    /**
     * Works in two phases. Unsafe DangerousItems have their settings turned on and start their
     * slide animation, and the uninstall phase runs 1200 ms later; when none are pending, it runs
     * at once. Other item types are not considered in the first phase.
     */
    public final void processPendingItems() {
        Iterable items = this.items;
        ArrayList dangerousItems = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof DangerousItem) {
                dangerousItems.add(item);
            }
        }
        ArrayList pendingItems = new ArrayList<>();
        Iterator iterator = dangerousItems.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (!((DangerousItem) item).safe) {
                pendingItems.add(item);
            }
        }
        final class UninstallAppsAction extends LambdaBase implements Function0<Unit> {
            @Override
            public Unit invoke() {
                Iterable items = AntiVirusDetailActivity.this.items;
                ArrayList apps = new ArrayList<>();
                for (Object item : items) {
                    if (item instanceof AntiVirusItem) {
                        apps.add(item);
                    }
                }
                AntiVirusDetailCallback opener = new AntiVirusDetailCallback(AntiVirusDetailActivity.this);
                if (apps.isEmpty()) {
                    opener.invoke();
                } else {
                    // Chain the apps so that each one continues with the next, the last one opens the result page
                    int size = apps.size();
                    int next;
                    for (int index = 0; index < size; index = next) {
                        next = index + 1;
                        if (index < apps.size() - 1) {
                            ((AntiVirusItem) apps.get(index)).completion = new NextItemAction(apps, index);
                        } else {
                            ((AntiVirusItem) apps.get(index)).completion = new ResultDiscardingAction(opener);
                        }
                    }
                    AntiVirusItem first = (AntiVirusItem) apps.get(0);
                    // Marks the app whose uninstall is being launched so that onRestart knows
                    // which one to check.
                    first.trusted = true;
                    AntiVirusNavigator.startUninstall(first.packageName, first.title);
                }
                return Unit.INSTANCE;
            }

            public UninstallAppsAction() {
                super(0);
            }
        }
        Function0<Unit> action = new UninstallAppsAction();
        if (pendingItems.isEmpty()) {
            action.invoke();
        } else {
            for (DangerousItem item : (ArrayList<DangerousItem>) pendingItems) {
                String type = item.type;
                // The type is compared with two fixed values to choose which preference to turn
                // on; other types only animate.
                if (Preconditions.areEqual(type,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
                    CleanPrefs.setEnabled(true);
                } else if (Preconditions.areEqual(type,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
                    CleanPrefs.setAutoCleanEnabled(true);
                }
                item.startSlideAnimation();
            }
            // The uninstall phase starts on the handler after the slide animations have been
            // started.
            this.handler.postDelayed(() -> runAction(action), 1200L);
        }
    }

    /**
     * Called on each animator frame: it blends the two colours by the animated fraction, so 0.5
     * gives each ARGB channel halfway between them. Each view is null-checked before it is
     * painted.
     */
    public static final void updateBackgroundColor(ArgbEvaluator evaluator, int startColor, int endColor,
            AntiVirusDetailActivity activity, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(evaluator,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object color = evaluator.evaluate(animator.getAnimatedFraction(), startColor, endColor);
        if (color == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int intValue = (Integer) color;
        RelativeLayout rootView = (OverScrollLayout) activity.findViewCached(R.id.antivirusDetailRootView);
        if (rootView != null) {
            rootView.setBackgroundColor(intValue);
        }
        ViewGroup toolbar = (Toolbar) activity.findViewCached(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(intValue);
        }
    }

    /**
     * Runs the same fix flow as the exit dialog's action, then logs the click.
     */
    public static final void onFixClicked(AntiVirusDetailActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.processPendingItems();
        TaskExecutor.log(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    /**
     * Moves the button container and the list back to zero translation, taking 180 ms and 160 ms,
     * and starts the button's own animation.
     */
    public static final void showFixButton(AntiVirusDetailActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((FrameLayout) activity.findViewCached(R.id.fixButtonButtonContainer)).animate().translationY(0.0F).alpha(1.0F)
                .setDuration(180L).start();
        ((RecyclerView) activity.findViewCached(R.id.recyclerView)).animate().translationY(0.0F).setDuration(160L).start();
        ((FlashButton) activity.findViewCached(R.id.fixButton)).startAnimation();
    }

    public static final void runAction(Function0<?> action) {
        Preconditions.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        action.invoke();
    }

    public static final void callFinishAnimation(AntiVirusDetailActivity activity) {
        activity.playFinishAnimation();
    }

    /**
     * Only hits are cached, so an id that is not found yet is looked up again on the next call.
     */
    public View findViewCached(int index) {
        Map<Integer, View> viewCache = this.viewCache;
        View result = viewCache.get(index);
        if (result == null) {
            result = findViewById(index);
            if (result == null) {
                result = null;
            } else {
                viewCache.put(index, result);
            }
        }
        return result;
    }

    @Override
    public void setEnabled(boolean done) {
        this.scanDone = done;
    }

    @Override
    public boolean isEnabled() {
        return this.scanDone;
    }

    /**
     * Fades the background from red to green over 380 ms, slides the laid-out rows off to the left
     * one after another, and opens the result page after 860 ms.
     */
    public final void playFinishAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        Preconditions.checkNotNullExpressionValue(animator,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int startColor = ContextCompat.getColor(this, R.color.primary_red_top);
        int endColor = ContextCompat.getColor(this, R.color.primary_green_top);
        animator.setDuration(380L);
        animator.addUpdateListener(animation -> updateBackgroundColor(evaluator, startColor, endColor, this, animation));
        animator.start();
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) findViewCached(R.id.recyclerView)).getLayoutManager();
        if (layoutManager != null) {
            // Slide the visible rows out to the left, one after another
            int i = 0;
            while (true) {
                View child = layoutManager.getChildAt(i);
                if (child == null) {
                    break;
                }
                long index = i;
                // Each row gets a shorter slide and a later start. Rows 0 to 3 get 600, 460, 320
                // and 180 ms; row 4 would get 40 ms, which is raised to 50. Row 2 starts 440 ms
                // in.
                long duration = 600 - 140L * index;
                ViewPropertyAnimatorCompat slide = ViewCompat.animate(child);
                slide.translationX(-(float) child.getWidth());
                if (duration <= 100L) {
                    duration = 50L;
                }
                slide.setDuration(duration);
                slide.setStartDelay(index * 220L);
                slide.setInterpolator(new BezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                slide.start();
                i++;
            }
        }
        // Goes through openResultIfActive so that nothing opens if the activity is finishing by
        // then.
        this.handler.postDelayed(() -> openResultIfActive(this), 860L);
    }
}
