/*
 * Shows a promotion dialog that, when its button is tapped, asks for the first of two permissions
 * that is still denied, then sends the user on to the done list page. A tap clears any earlier
 * queue, checks the overlay permission and then background start, and queues a PromoteItem for the
 * first one denied. tryShowNext pops that item, requests the permission and starts a one-second
 * timer on it. pendingAction makes each later onResume call showNextOrFinish, which shows the next
 * queued item or shows a toast and leaves through finishWithResult. The close button leaves at
 * once, and back is ignored.
 */
package com.oh.app.modules.donepage.promote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.PermissionRequester;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.PromoteCallback;
import nc.renaelcrepus.appcache.PromoteItem;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.TickTask;

public final class DonePagePromoteActivity extends BaseDialogActivity {

    public static final String logTag = StringDecoder.decrypt(new byte[]{}, new byte[]{});

    /**
     * Passed on unchanged to the list page; onCreate sets it to an empty string when the intent
     * has no such extra.
     */
    public String source = "";
    public DonePageUtils.DoneParam doneParam;
    /**
     * Permission prompts waiting to be shown; items may own a running Timer, so clearing must go
     * through cancelPromotes to stop them.
     */
    public final ArrayList<PromoteItem> promoteQueue = StringBuilders.newArrayList();
    /**
     * Run on every onResume while set, so the flow continues when the user comes back from a
     * permission screen; cleared in onDestroy.
     */
    public Runnable pendingAction;

    /**
     * CLEAR_TOP with SINGLE_TOP brings back an instance already in the task, dropping activities
     * above it, instead of stacking a second copy.
     */
    public static final void start(DonePagePromoteActivity activity) {
        Intent intent = new Intent(activity, DonePagePromoteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static final void onPromoteClicked(DonePagePromoteActivity activity, View view) {
        TaskExecutor.log(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        // Stops timers left from an earlier tap and empties the queue, so this tap starts from
        // nothing.
        activity.cancelPromotes();
        PermissionRequester.Holder[] permissions = {
                PermissionRequester.Holder.SYSTEM_ALERT_WINDOW,
                PermissionRequester.Holder.BACKGROUND_START_ACTIVITY
        };
        // Queue only the first permission that is still denied
        int i = 0;
        while (i < 2) {
            PermissionRequester.Holder permission = permissions[i];
            i++;
            PermissionRequester.State status = PermissionRequester.stateOf(
                    PermissionRequester.INSTANCE, activity, permission, null, 4);
            String message = StringDecoder.decrypt(new byte[]{}, new byte[]{}) + permission
                    + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + status;
            // The break means at most one item is queued per tap: if the overlay permission is
            // granted and background start is denied, only background start is queued.
            if (status == PermissionRequester.State.DENIED) {
                activity.promoteQueue.add(new PromoteItem(permission, new PromoteCallback(activity, permission)));
                break;
            }
        }
        // pendingAction is set only when an item was actually requested; otherwise nothing was
        // denied, and the toast is shown before moving on.
        if (!activity.promoteQueue.isEmpty() && activity.tryShowNext()) {
            activity.pendingAction = () -> showNextOrFinish(activity);
            return;
        }
        Toast.makeText(activity,
                StringDecoder.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        activity.finishWithResult();
    }

    /**
     * Called from onResume through pendingAction; when the queue is empty it shows a toast and
     * leaves, so a return from the permission screen ends the dialog unless more items were
     * queued.
     */
    public static final void showNextOrFinish(DonePagePromoteActivity activity) {
        if (!activity.tryShowNext()) {
            Toast.makeText(activity,
                    StringDecoder.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            activity.finishWithResult();
        }
    }

    public static final void onCloseClicked(DonePagePromoteActivity activity, View view) {
        activity.finishWithResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_promote_smart_lock);

        // A missing extra is replaced by a default DoneParam, so finishWithResult has a value once
        // onCreate has run.
        DonePageUtils.DoneParam parcelableExtra = (DonePageUtils.DoneParam) getIntent().getParcelableExtra(
                StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        this.doneParam = parcelableExtra;
        if (this.doneParam == null) {
            this.doneParam = new DonePageUtils.DoneParam();
        }

        String stringExtra = getIntent().getStringExtra(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.source = stringExtra;

        // The status bar is made transparent, so the root view is padded by the bar's height to
        // keep content below it.
        StatusBarTint instance = StatusBarTint.FACTORY.create(this);
        instance.makeStatusBarTransparent();
        instance.applyDimmedTint();
        View findViewById = findViewById(com.oh.app.common.R.id.rootView);
        Preconditions.requireNotNullExpressionValue(findViewById,
                StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        int i2 = StatusBarTint.statusBarHeight;
        findViewById.setPadding(0, i2, 0, 0);

        // Close button: goes straight to the list page without asking for any permission.
        View findViewById2 = findViewById(com.fig.clean.iandroidh.scts.b.R.id.gw);
        Preconditions.requireNotNullExpressionValue(findViewById2,
                StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        findViewById2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DonePagePromoteActivity.onCloseClicked(DonePagePromoteActivity.this, view);
            }
        });

        View findViewById3 = findViewById(R.id.animationView);
        Preconditions.requireNotNullExpressionValue(findViewById3,
                StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById3;
        lottieAnimationView.setAnimation(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        lottieAnimationView.setImageAssetsFolder(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        lottieAnimationView.playAnimation();

        View findViewById4 = findViewById(com.fig.clean.iandroidh.scts.b.R.id.uf);
        Preconditions.requireNotNullExpressionValue(findViewById4,
                StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        // The promote button starts its animation here, and a tap runs the whole permission flow.
        FlashButton flashButton = (FlashButton) findViewById4;
        flashButton.startAnimation();
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DonePagePromoteActivity.onPromoteClicked(DonePagePromoteActivity.this, view);
            }
        });

        TaskExecutor.log(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable = this.pendingAction;
        if (runnable == null) {
            return;
        }
        runnable.run();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.pendingAction = null;
        cancelPromotes();
    }

    /**
     * Back does nothing, so the dialog is left only through the close button or the promote flow.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Cancels the timer of each item still in the queue and then empties it; items already popped
     * by tryShowNext are no longer reached here.
     */
    public final void cancelPromotes() {
        Iterator<PromoteItem> it = this.promoteQueue.iterator();
        while (it.hasNext()) {
            PromoteItem promoteItem = (PromoteItem) it.next();
            Timer timer = promoteItem.timer;
            if (timer != null) {
                timer.cancel();
            }
            promoteItem.timer = null;
        }
        this.promoteQueue.clear();
    }

    /**
     * Returns false only when the queue is empty. Otherwise it requests the head item's permission
     * and returns true whatever the user later chooses.
     */
    public final boolean tryShowNext() {
        if (this.promoteQueue.isEmpty()) {
            return false;
        }
        boolean z2 = true;
        // The head is removed before the request, so the next call moves on to the following item
        // instead of asking again.
        PromoteItem promoteItem = (PromoteItem) this.promoteQueue.remove(0);
        Preconditions.requireNotNullExpressionValue(promoteItem,
                StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        PromoteItem promoteItem2 = promoteItem;
        Preconditions.concat(StringDecoder.decrypt(new byte[]{}, new byte[]{}),
                promoteItem2.holder);
        PermissionRequester.INSTANCE.request(this, promoteItem2.holder, null);
        // A timer is created only when the item has none, with elapsed reset to zero. TickTask
        // first runs after one second and then once per second.
        if (promoteItem2.timer == null) {
            z2 = false;
        }
        if (!z2) {
            promoteItem2.elapsed = 0;
            Timer timer = new Timer();
            promoteItem2.timer = timer;
            timer.schedule(new TickTask(promoteItem2), 1000L, 1000L);
        }
        return true;
    }

    /**
     * Opens the list page with the done parameter and source, then finishes; it must not run
     * before onCreate has set doneParam.
     */
    public final void finishWithResult() {
        DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
        DonePageUtils.DoneParam doneParam = this.doneParam;
        if (doneParam == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
            throw null;
        }
        donePageUtils.startListPage(this, doneParam, this.source);
        finish();
    }
}
