/*
 * Shows the app-lock home screen: a list with two sections of package entries that the user can
 * move between, a lock count, a row prompting for a security question, and a dialog about the two
 * checks in UsageAccessChecker. onCreate fills lockTimes from AppList and builds two
 * AppLockGroupAdapter sections inside one ItemAdapter. The second section is filled at once, or
 * through LockedAppsLoader when AppLabelProvider is not yet loaded. Each toggle animates the row
 * out, and 300 ms later it moves the item across sections and updates lockTimes and the count.
 * onStart decides whether the security-question row shows and then runs ensurePermissions, whose
 * runnables bring the activity back and call ensurePermissions again. onSecurityQuestionGroupClick
 * leaves a pendingAction that onResume runs once on return.
 */
package com.oh.app.modules.applock.main;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;
import com.oh.app.view.OverScrollLayout;
import com.oh.app.view.RobotoMediumTextView;
import com.oh.app.view.TypefaceTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.AppList;
import nc.renaelcrepus.appcache.AppLockGroupAdapter;
import nc.renaelcrepus.appcache.AppLockKeyListener;
import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.BezierInterpolator;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.LockGuardActivity;
import nc.renaelcrepus.appcache.LockHomeItem;
import nc.renaelcrepus.appcache.MainThread;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ResultPageLauncher;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.ServiceMessages;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.UsageAccessChecker;

/**
 * Extends LockGuardActivity, which supplies skipStart, showDialog and dismissDialog. The static
 * helpers below take the activity as a parameter and are called from the anonymous listeners and
 * runnables built in onStart and ensurePermissions.
 */
public final class AppLockHomeActivity extends LockGuardActivity {
    /**
     * Per-id cache filled by findCachedView. Only views that were found are stored, so an id that
     * finds nothing is looked up again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final String prefKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Maps package name to a timestamp and is seeded from AppList.getEntries() in onCreate. Its
     * keys decide placement: each key becomes an item in unlockedGroup, and launchable packages
     * without a key go into lockedGroup. Its size is the number shown in the header.
     */
    public final HashMap<String, Long> lockTimes = new HashMap<>();
    /**
     * The adapter's top-level list, holding unlockedGroup then lockedGroup once onCreate finishes.
     * It is passed back to updateDataSet after the groups' contents change.
     */
    public final ArrayList<AbstractRecyclerItem<?>> items = new ArrayList<>();
    /**
     * Built with the no-argument constructor while the activity is constructed, so it posts to
     * that thread's looper. It carries only the 300 ms delayed moves after a toggle.
     */
    public final Handler handler = new Handler();
    /**
     * Counts toggles whose delayed move has not run yet. The adapter is refreshed only when it
     * falls back to zero, so a burst of quick toggles ends in a single updateDataSet call.
     */
    public int pendingCount;
    /**
     * Shared by every LockHomeItem, including those LockedAppsLoader adds later through the
     * activity reference. It is null until onCreate assigns it.
     */
    public LockHomeItem.OnLockToggleListener toggleListener;
    /**
     * One-shot action for the next onResume. onSecurityQuestionGroupClick sets it before opening
     * SecurityQuestionSetActivity.
     */
    public Runnable pendingAction;
    /**
     * Set once ensurePermissions has taken the failing-check branch with AppList.count() above
     * zero. When both checks later pass, it allows one extra log call and is then reset.
     */
    public boolean permissionDialogShown;

    // Views
    public ProgressBar progressBar;
    public TextView lockCountText;
    public ConstraintLayout securityQuestionGroup;

    // Adapters
    public ItemAdapter<AbstractRecyclerItem<?>> adapter;
    /**
     * Filled from lockTimes keys and starts collapsed. lockedGroup holds launchable packages with
     * no key and starts expanded. A toggle moves an item from one to the other.
     */
    public AppLockGroupAdapter unlockedGroup;
    public AppLockGroupAdapter lockedGroup;

    /**
     * Order matters here. The layout is set before any view lookup, the three required views are
     * bound before lockTimes is read, and the toggle listener exists before any item is created.
     * Both groups are filled before they enter items, and the adapter is attached last. Each
     * required field is null-checked on use, and reaching a `throw null` raises a
     * NullPointerException.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only when the first extra matches does the second extra matter. A missing second extra
        // leaves extraValue empty. Each of the two matched values leads to the same
        // TaskExecutor.prepare() call.
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String extraValue = "";
        if (Preconditions.areEqual(stringExtra == null ? "" : stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String secondExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (secondExtra != null) {
                extraValue = secondExtra;
            }
            if (Preconditions.areEqual(extraValue, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            } else if (Preconditions.areEqual(extraValue, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
        }
        // Must come before any findCachedView call; without the layout, findViewById finds nothing
        // and the required views below would be null.
        setContentView(R.layout.activity_app_lock_home);
        // The status bar is made transparent, so the root is padded by
        // StatusBarTint.statusBarHeight to keep content below it.
        StatusBarTint tint = StatusBarTint.FACTORY.create(this);
        tint.makeStatusBarTransparent();
        tint.applyDimmedTint();
        ((OverScrollLayout) findCachedView(R.id.rootView)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ProgressBar bar = (ProgressBar) findCachedView(R.id.progress_bar);
        Preconditions.requireNotNullMessage(bar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.progressBar = bar;
        TypefaceTextView countView = (TypefaceTextView) findCachedView(R.id.app_lock_home_header_lock_count_text_view);
        Preconditions.requireNotNullMessage(countView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.lockCountText = countView;
        ConstraintLayout questionGroup = (ConstraintLayout) findCachedView(R.id.app_lock_home_security_question_group);
        Preconditions.requireNotNullMessage(questionGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.securityQuestionGroup = questionGroup;
        // Copies the stored mappings into this map, so toggles change only lockTimes. For example,
        // five stored entries make the header show 5.
        this.lockTimes.putAll(AppList.getEntries());
        TextView countText = this.lockCountText;
        if (countText != null) {
            countText.setText(String.valueOf(this.lockTimes.size()));
            // Called for each item toggle. The row is found through the adapter's layout manager
            // and slid left by its own width over 300 ms. The data move is posted with the same
            // 300 ms delay, so it lands once the row has left the screen.
            this.toggleListener = new LockHomeItem.OnLockToggleListener() {
                @Override
                public void onToggle(final LockHomeItem lockHomeItem, final String packageName, final boolean checked) {
                    Preconditions.requireNotNullParameter(lockHomeItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Raised before the move is posted and lowered inside it, so pendingCount
                    // equals the moves still waiting.
                    AppLockHomeActivity.this.pendingCount++;
                    ItemAdapter<AbstractRecyclerItem<?>> baseAdapter = AppLockHomeActivity.this.adapter;
                    RecyclerView recyclerView;
                    RecyclerView.LayoutManager layoutManager;
                    View view = null;
                    // The row is looked up only when the adapter, its RecyclerView and its layout
                    // manager all exist. An item scrolled out of view yields no view and moves
                    // without animation. With no adapter, position -1 is used, which finds no
                    // view.
                    if (baseAdapter != null && (recyclerView = baseAdapter.getRecyclerView()) != null
                            && (layoutManager = recyclerView.getLayoutManager()) != null) {
                        ItemAdapter<AbstractRecyclerItem<?>> currentAdapter = AppLockHomeActivity.this.adapter;
                        view = layoutManager.findViewByPosition(currentAdapter == null ? -1 : currentAdapter.getGlobalPositionOf(lockHomeItem));
                    }
                    if (view != null) {
                        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
                        animator.translationX(-((float) view.getWidth()));
                        animator.setDuration(300);
                        animator.setInterpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                        animator.start();
                    }
                    AppLockHomeActivity.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Preconditions.requireNotNullParameter(AppLockHomeActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            Preconditions.requireNotNullParameter(lockHomeItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // When checked is true, the key is removed from lockTimes and the item
                            // moves from unlockedGroup to lockedGroup. When it is false, the key
                            // is put with the current time and the item moves the other way. For
                            // example, a checked toggle with five keys leaves the count at 4.
                            if (checked) {
                                AppLockHomeActivity.this.lockTimes.remove(packageName);
                                AppLockGroupAdapter sourceGroup = AppLockHomeActivity.this.unlockedGroup;
                                if (sourceGroup != null) {
                                    sourceGroup.removeItem(lockHomeItem);
                                    AppLockGroupAdapter targetGroup = AppLockHomeActivity.this.lockedGroup;
                                    if (targetGroup != null) {
                                        targetGroup.addItem(lockHomeItem);
                                    } else {
                                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            } else {
                                AppLockHomeActivity.this.lockTimes.put(packageName, Long.valueOf(System.currentTimeMillis()));
                                AppLockGroupAdapter sourceGroup = AppLockHomeActivity.this.lockedGroup;
                                if (sourceGroup != null) {
                                    sourceGroup.removeItem(lockHomeItem);
                                    AppLockGroupAdapter targetGroup = AppLockHomeActivity.this.unlockedGroup;
                                    if (targetGroup != null) {
                                        targetGroup.addItem(lockHomeItem);
                                    } else {
                                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            }
                            AppLockHomeActivity appLockHomeActivity = AppLockHomeActivity.this;
                            appLockHomeActivity.pendingCount--;
                            // For example, three quick toggles raise pendingCount to 3. The first
                            // two moves bring it to 2 and 1 with no refresh. The third brings it
                            // to 0 and calls updateDataSet once with all three moves applied,
                            // while the count text below changes on every move.
                            if (AppLockHomeActivity.this.pendingCount == 0) {
                                ItemAdapter<AbstractRecyclerItem<?>> currentAdapter = AppLockHomeActivity.this.adapter;
                                if (currentAdapter != null) {
                                    currentAdapter.updateDataSet(AppLockHomeActivity.this.items, false);
                                }
                            }
                            TextView lockCount = AppLockHomeActivity.this.lockCountText;
                            if (lockCount != null) {
                                lockCount.setText(String.valueOf(AppLockHomeActivity.this.lockTimes.size()));
                                return;
                            }
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    }, 300);
                }
            };
            // unlockedGroup is created and filled from lockTimes keys before lockedGroup is
            // created. hasHiddenItems is set on each group before any item is added to it.
            AppLockGroupAdapter firstGroup = new AppLockGroupAdapter(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.unlockedGroup = firstGroup;
            firstGroup.setExpanded(false);
            AppLockGroupAdapter unlocked = this.unlockedGroup;
            if (unlocked != null) {
                unlocked.hasHiddenItems = true;
                // Iterates a HashMap key set, so this group's order follows hashing rather than
                // insertion. It is not sorted here, unlike lockedGroup.
                for (String packageName : this.lockTimes.keySet()) {
                    AppLockGroupAdapter group = this.unlockedGroup;
                    if (group != null) {
                        Preconditions.requireNotNullMessage(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        LockHomeItem item = new LockHomeItem(this, packageName);
                        item.setListener(toggleListener);
                        group.addItem(item);
                    } else {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
                AppLockGroupAdapter secondGroup = new AppLockGroupAdapter(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.lockedGroup = secondGroup;
                secondGroup.setExpanded(true);
                AppLockGroupAdapter locked = this.lockedGroup;
                if (locked != null) {
                    locked.hasHiddenItems = true;
                    // When labels are already loaded, lockedGroup is filled here on the main
                    // thread. Otherwise LockedAppsLoader fills it later, and the list first
                    // appears with this section empty. Packages that are lockTimes keys are
                    // skipped, so none is placed in both sections at this point.
                    if (AppLabelProvider.instance.isLoaded()) {
                        for (String packageName : AppLabelProvider.instance.getLaunchablePackages()) {
                            if (!this.lockTimes.containsKey(packageName)) {
                                AppLockGroupAdapter group = this.lockedGroup;
                                if (group != null) {
                                    Preconditions.requireNotNullMessage(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    LockHomeItem item = new LockHomeItem(this, packageName);
                                    item.setListener(toggleListener);
                                    group.addItem(item);
                                    // The whole group is re-sorted with
                                    // AppLockGroupAdapter::compare after each addition, so it is
                                    // in compare order when the loop ends.
                                    AppLockGroupAdapter sortedGroup = this.lockedGroup;
                                    if (sortedGroup != null) {
                                        DensityUtils.sortItems(sortedGroup.items, AppLockGroupAdapter::compare);
                                    } else {
                                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            }
                        }
                    } else {
                        // Runs on ExecutorHolder.executor instead of AsyncTask's default executor.
                        // The task holds this activity only weakly.
                        AsyncTask<Void, Void, Boolean> loader = new LockedAppsLoader(this);
                        loader.executeOnExecutor(ExecutorHolder.executor, new Void[0]);
                    }
                    // The order of adding fixes the on-screen order: unlockedGroup above
                    // lockedGroup.
                    this.items.add(this.unlockedGroup);
                    this.items.add(this.lockedGroup);
                    // The adapter is attached before the layout manager. updateDataSet is then
                    // given the same list the adapter was built from.
                    this.adapter = new ItemAdapter<>(this.items, null);
                    ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(this.adapter);
                    ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(this, 1, false));
                    ItemAdapter<AbstractRecyclerItem<?>> currentAdapter = this.adapter;
                    if (currentAdapter != null) {
                        currentAdapter.updateDataSet(this.items, false);
                    }
                    DensityUtils.logEvent(ServiceMessages.getEventSource(), ServiceMessages.PATH_PREFIX, null, null);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Logs the lockTimes size as seeded from AppList, before any toggle.
                    DensityUtils.logLockCount(this.lockTimes.size());
                    TaskExecutor.prepare();
                    return;
                }
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Runs on every start, including returns from SecurityQuestionSetActivity or from settings
     * screens, so both the question row and the permission dialog are re-evaluated each time.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The question counts as set only when AppList.getSecondary() and getPrimary() are both
        // non-empty. If either is empty, the row is shown and given a click listener.
        boolean questionSet = true;
        if (AppList.getSecondary().length() <= 0 || AppList.getPrimary().length() <= 0) {
            questionSet = false;
        }
        if (questionSet) {
            ViewGroup hiddenGroup = this.securityQuestionGroup;
            if (hiddenGroup != null) {
                hiddenGroup.setVisibility(View.GONE);
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ViewGroup shownGroup = this.securityQuestionGroup;
            if (shownGroup != null) {
                shownGroup.setVisibility(View.VISIBLE);
                ViewGroup clickGroup = this.securityQuestionGroup;
                if (clickGroup != null) {
                    clickGroup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppLockHomeActivity.onSecurityQuestionGroupClick(AppLockHomeActivity.this, view);
                        }
                    });
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // Runs after the row visibility is decided, on every onStart.
        ensurePermissions();
    }

    /**
     * Fills lockedGroup when AppLabelProvider was not loaded in onCreate. onPreExecute shows the
     * progress bar, doInBackground calls getLaunchablePackages off the main thread and returns
     * TRUE, and onPostExecute repeats onCreate's fill on the main thread.
     */
    public static final class LockedAppsLoader extends AsyncTask {
        /**
         * A weak reference, so a pending task does not keep a finished activity reachable. Each
         * callback checks get() and skips UI work when it returns null.
         */
        public final WeakReference<AppLockHomeActivity> activityRef;

        public LockedAppsLoader(AppLockHomeActivity activity) {
            Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Runs on the executor thread and only calls getLaunchablePackages. onPostExecute calls it
         * again on the main thread to build the items.
         */
        @Override
        public Object doInBackground(Object[] params) {
            Preconditions.requireNotNullParameter((Void[]) params, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLabelProvider.instance.getLaunchablePackages();
            return Boolean.TRUE;
        }

        @Override
        public void onPostExecute(Object result) {
            Boolean loaded = (Boolean) result;
            // If the activity is gone, nothing is added and the progress bar is left as it was.
            AppLockHomeActivity activity = this.activityRef.get();
            if (activity != null) {
                ProgressBar progressBar = activity.progressBar;
                if (progressBar == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                progressBar.setVisibility(View.GONE);
                // Applies the same filter as onCreate against lockTimes as it stands now, and
                // re-sorts lockedGroup after each addition. The updateDataSet call after the loop
                // makes the new items appear.
                for (String packageName : AppLabelProvider.instance.getLaunchablePackages()) {
                    if (!activity.lockTimes.containsKey(packageName)) {
                        AppLockGroupAdapter group = activity.lockedGroup;
                        if (group != null) {
                            Preconditions.requireNotNullMessage(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            LockHomeItem item = new LockHomeItem(activity, packageName);
                            item.setListener(activity.toggleListener);
                            group.addItem(item);
                            AppLockGroupAdapter sortedGroup = activity.lockedGroup;
                            if (sortedGroup != null) {
                                DensityUtils.sortItems(sortedGroup.items, AppLockGroupAdapter::compare);
                            } else {
                                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    }
                }
                ItemAdapter<AbstractRecyclerItem<?>> currentAdapter = activity.adapter;
                if (currentAdapter != null) {
                    currentAdapter.updateDataSet(activity.items, false);
                }
            }
        }

        /**
         * Runs on the main thread before doInBackground. It shows the progress bar only when the
         * activity is still reachable.
         */
        @Override
        public void onPreExecute() {
            ProgressBar progressBar;
            AppLockHomeActivity activity = this.activityRef.get();
            if (activity == null) {
                progressBar = null;
            } else {
                progressBar = activity.progressBar;
                if (progressBar == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses between the permission dialog and a success path. If either check fails while
     * AppList.count() is 0, it returns with no dialog. If both pass, the toast and log run only
     * while the stored boolean is false; that boolean is then written true, so later calls skip
     * them.
     */
    public final void ensurePermissions() {
        boolean isAutoStartDenied = UsageAccessChecker.isAutoStartDenied();
        boolean needsOverlayPermission = UsageAccessChecker.needsOverlayPermission();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (isAutoStartDenied || needsOverlayPermission) {
            // With AppList.count() above zero, both checks are read again. A dialog is built only
            // if one still fails; otherwise any shown dialog is dismissed. In both cases
            // permissionDialogShown becomes true.
            if (AppList.count() > 0) {
                DensityUtils.logEvent(ServiceMessages.getEventSource(), ServiceMessages.KEY_FLAG, null, null);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                boolean autoStartStillDenied = UsageAccessChecker.isAutoStartDenied();
                boolean overlayStillNeeded = UsageAccessChecker.needsOverlayPermission();
                if (autoStartStillDenied || overlayStillNeeded) {
                    // restartRunnable brings this activity forward and re-runs ensurePermissions.
                    // permissionRunnable brings it forward and, if the overlay check still fails,
                    // opens the ResultPageLauncher page with restartRunnable as callback. With
                    // both checks failing, onPermissionConfirmed hands permissionRunnable to
                    // MainThread.handler; with only the overlay check failing, it gives
                    // restartRunnable to ResultPageLauncher.
                    final Runnable restartRunnable = new Runnable() {
                        @Override
                        public final void run() {
                            AppLockHomeActivity.restartActivity(AppLockHomeActivity.this);
                        }
                    };
                    final Runnable permissionRunnable = new Runnable() {
                        @Override
                        public final void run() {
                            AppLockHomeActivity.restartAfterPermission(AppLockHomeActivity.this, restartRunnable);
                        }
                    };
                    View dialogView = View.inflate(this, R.layout.dialog_app_lock_home_enforce_permission, null);
                    View messageView = dialogView.findViewById(R.id.iv);
                    Preconditions.requireNotNullMessage(messageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((TextView) messageView).setText(getString(R.string.app_lock_home_enforce_permission_text, new Object[]{getString(R.string.app_name)}));
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setView(dialogView);
                    final AlertDialog dialog = builder.create();
                    Preconditions.requireNotNullMessage(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A check that already passes has its line drawn in dialog_disable_text, so
                    // only the failing lines keep their normal colour.
                    if (!autoStartStillDenied) {
                        ((TextView) dialogView.findViewById(R.id.dialogFirstPermissionText)).setTextColor(DensityUtils.getColor(R.color.dialog_disable_text));
                    }
                    if (!overlayStillNeeded) {
                        ((TextView) dialogView.findViewById(R.id.dialogSecondPermissionText)).setTextColor(DensityUtils.getColor(R.color.dialog_disable_text));
                    }
                    ((RobotoMediumTextView) dialogView.findViewById(R.id.bottomButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            AppLockHomeActivity.onPermissionConfirmed(AppLockHomeActivity.this, dialog, permissionRunnable, restartRunnable, view);
                        }
                    });
                    // Key events go to AppLockKeyListener and outside taps do not close the
                    // dialog. The bottom button dismisses it through onPermissionConfirmed.
                    dialog.setOnKeyListener(new AppLockKeyListener(this));
                    dialog.setCanceledOnTouchOutside(false);
                    showDialog(dialog);
                    TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    dismissDialog();
                }
                this.permissionDialogShown = true;
                return;
            }
            return;
        }
        // Reached only when both checks pass. The boolean is read and written in a store opened
        // for a single process, with false as the default.
        ContentObservers preferences = ContentObservers.factory.openSingleProcess(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!preferences.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            preferences.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            dismissDialog();
            DensityUtils.logEvent(ServiceMessages.getEventSource(), ServiceMessages.PATH_PREFIX, null, null);
            Toast.makeText(BaseApplication.appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
            // The extra log runs only if the dialog branch was taken earlier in this instance.
            // Clearing the flag limits it to once per such pass.
            if (this.permissionDialogShown) {
                TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.permissionDialogShown = false;
            }
        }
    }

    /**
     * Runs as restartRunnable. It sets skipStart before startActivity. CLEAR_TOP with SINGLE_TOP
     * reuses the existing instance when it is at the top instead of stacking a new one.
     * ensurePermissions is then called directly, so the dialog returns if a check still fails.
     */
    public static final void restartActivity(AppLockHomeActivity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.skipStart = true;
        ServiceMessages.sendErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, AppLockHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.ensurePermissions();
    }

    /**
     * Runs as permissionRunnable. It brings this activity forward the same way as restartActivity
     * but does not call ensurePermissions itself.
     */
    public static final void restartAfterPermission(AppLockHomeActivity activity, Runnable runnable) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, AppLockHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Only the overlay check matters here. If it fails, skipStart is set and the page opens
        // with the given runnable; if it passes, a message is sent instead.
        if (UsageAccessChecker.needsOverlayPermission()) {
            activity.skipStart = true;
            ResultPageLauncher.INSTANCE.launchWithCallback(activity, runnable);
            return;
        }
        ServiceMessages.sendErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Closes the security-question dialog and does nothing else.
     */
    public static final void onCancelClicked(AlertDialog dialog, View view) {
        Preconditions.requireNotNullParameter(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dialog.dismiss();
    }

    /**
     * For key code 4, it opens MainActivity with CLEAR_TOP and SINGLE_TOP and finishes this
     * activity. It returns false in every case, so the key event is never reported as consumed.
     */
    public static final boolean onBackKeyToMain(AppLockHomeActivity activity, DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (keyCode != 4) {
            return false;
        }
        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        activity.finish();
        return false;
    }

    /**
     * Dismisses the dialog first, so it is not left open behind SecurityQuestionSetActivity.
     */
    public static final void onSetQuestionClicked(AlertDialog dialog, AppLockHomeActivity activity, View view) {
        Preconditions.requireNotNullParameter(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dialog.dismiss();
        activity.startActivity(new Intent(activity, SecurityQuestionSetActivity.class));
    }

    /**
     * Handles the bottom button. listenRunnable is permissionRunnable and overlayRunnable is
     * restartRunnable. skipStart is set before leaving the activity. The auto-start check is tried
     * first, and the overlay page opens only when that check passes and the overlay check fails.
     */
    public static final void onPermissionConfirmed(final AppLockHomeActivity activity, AlertDialog dialog, Runnable listenRunnable, Runnable overlayRunnable, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(listenRunnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(overlayRunnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        dialog.dismiss();
        activity.skipStart = true;
        if (UsageAccessChecker.isAutoStartDenied()) {
            Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(listenRunnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            ServiceMessages.sendMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The intent action comes from a decoded string. A SecurityException or a missing
            // handler is printed, and the delayed steps below are still scheduled.
            try {
                activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            Handler mainHandler = MainThread.handler;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainThread.sendEvent(activity);
                }
            }, 100);
            // Pending 10086 and 10087 messages are removed first, so repeated taps leave one of
            // each. 10086 carries listenRunnable and fires after 2 s; 10087 fires after 60 s.
            // MainThread.sendEvent is posted separately after 100 ms.
            Handler permissionHandler = MainThread.handler;
            permissionHandler.removeMessages(10086);
            permissionHandler.removeMessages(10087);
            Message message = Message.obtain();
            message.what = 10086;
            message.obj = listenRunnable;
            MainThread.handler.sendMessageDelayed(message, 2000);
            MainThread.handler.sendEmptyMessageDelayed(10087, 60000);
        } else if (UsageAccessChecker.needsOverlayPermission()) {
            ResultPageLauncher.INSTANCE.launchWithCallback(activity, overlayRunnable);
        }
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shows a dialog only while the question is unset, meaning getSecondary or getPrimary is
     * empty. For example, returning from SecurityQuestionSetActivity after both values were saved
     * makes this return at once with no dialog.
     */
    public static final void showSecurityQuestionDialog(final AppLockHomeActivity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!(AppList.getSecondary().length() == 0 || AppList.getPrimary().length() == 0)) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        Preconditions.requireNotNullMessage(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View dialogView = View.inflate(activity, R.layout.dialog_app_lock_home_security_question, null);
        ((TextView) dialogView.findViewById(R.id.cancelButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLockHomeActivity.onCancelClicked(dialog, view);
            }
        });
        ((TextView) dialogView.findViewById(R.id.okButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLockHomeActivity.onSetQuestionClicked(dialog, activity, view);
            }
        });
        dialog.setView(dialogView);
        // Marked cancelable, unlike the permission dialog, which refuses outside taps.
        dialog.setCancelable(true);
        activity.showDialog(dialog);
    }

    /**
     * pendingAction is set before startActivity, so the onResume that follows the return runs
     * showSecurityQuestionDialog once, and that method re-checks the question state.
     */
    public static final void onSecurityQuestionGroupClick(final AppLockHomeActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.pendingAction = new Runnable() {
            @Override
            public void run() {
                AppLockHomeActivity.showSecurityQuestionDialog(activity);
            }
        };
        activity.startActivity(new Intent(activity, SecurityQuestionSetActivity.class));
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns the cached view or falls back to findViewById. A null result is not stored, so a
     * lookup that finds nothing is tried again on the next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(Integer.valueOf(id), view);
            }
        }
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_lock_home, menu);
        return true;
    }

    /**
     * The id comes from StringBuilders.itemIdOf rather than from menuItem directly. The first id
     * finishes the activity and the settings entry opens AppLockSettingActivity. super is called
     * and its result returned in every case, even after handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem);
        if (itemId == 16908332) {
            finish();
        } else if (itemId == R.id.app_lock_setting_entrance) {
            startActivity(new Intent(this, AppLockSettingActivity.class));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The action runs after super.onResume and is cleared afterwards, so it fires on the first
     * resume after being set and not again.
     */
    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable = this.pendingAction;
        if (runnable != null) {
            runnable.run();
        }
        this.pendingAction = null;
    }
}
