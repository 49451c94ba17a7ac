/*
 * Asks the user to grant the entries in PermissionRegistry, then leaves the screen. The open
 * button collects every entry whose state is DENIED and requests the first, handing a
 * NextPermissionCallback the rest of that iterator, and requestNextPermission takes the next entry
 * from such an iterator. Every onResume refreshes PermissionRequester, updates the states held in
 * callbacks and, once no entry is DENIED, shows a toast and exits. Close, back and the home menu
 * item exit the same way through exitToNextScreen, which hands on the intent stored in onCreate or
 * opens MainActivity.
 */
package com.oh.app.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.IntentActionHandler;
import nc.renaelcrepus.appcache.ItemInfo;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.NextPermissionCallback;
import nc.renaelcrepus.appcache.PermissionRequester;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.PermissionRegistry;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;

public final class PermissionAcquireActivity extends BaseDialogActivity {

    /**
     * Read from the launch intent's extras in onCreate; when it is null, exitToNextScreen opens
     * MainActivity instead of handing it on.
     */
    public Intent originalIntent;
    /**
     * Holds views found by findViewCached, keyed by their resource id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Each entry's state is set again from PermissionRequester on every onResume.
     */
    public ArrayList<ItemInfo> callbacks = new ArrayList<>();

    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance of this activity already in the task is brought
     * to the front and the activities above it are removed, instead of a new instance being
     * stacked on top.
     */
    public static final void relaunch(PermissionAcquireActivity permissionAcquireActivity) {
        Intent intent = new Intent(permissionAcquireActivity, PermissionAcquireActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        permissionAcquireActivity.startActivity(intent);
    }

    public static final void onOpenClicked(PermissionAcquireActivity permissionAcquireActivity, View view) {
        Preconditions.requireNotNullParameter(permissionAcquireActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only entries currently DENIED are gathered, so a click when none is DENIED starts no
        // request.
        ArrayList arrayList = new ArrayList();
        Iterator it = PermissionRegistry.permissions.iterator();
        while (it.hasNext()) {
            PermissionRequester.Holder holder = (PermissionRequester.Holder) it.next();
            PermissionRequester permissionRequester = PermissionRequester.INSTANCE;
            Preconditions.requireNotNullMessage(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (PermissionRequester.stateOf(permissionRequester, permissionAcquireActivity, holder, null, 4) == PermissionRequester.State.DENIED) {
                arrayList.add(holder);
            }
        }
        Iterator it2 = arrayList.iterator();
        Preconditions.requireNotNullMessage(it2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the first request starts here; the callback holds the same iterator, so the
        // remaining entries are requested one after another, not all at once.
        if (it2.hasNext()) {
            PermissionRequester.INSTANCE.request(permissionAcquireActivity, (PermissionRequester.Holder) it2.next(), new NextPermissionCallback(it2, permissionAcquireActivity));
        }
    }

    /**
     * The iterator must still have an element, since Iterator.next throws NoSuchElementException
     * once it is exhausted.
     */
    public static final void requestNextPermission(PermissionAcquireActivity permissionAcquireActivity, Iterator it) {
        PermissionRequester.INSTANCE.request(permissionAcquireActivity, (PermissionRequester.Holder) it.next(), new NextPermissionCallback(it, permissionAcquireActivity));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_acc_acquire);
        // Null when the extra is absent; exitToNextScreen checks for that.
        this.originalIntent = (Intent) getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));

        StatusBarTint it = StatusBarTint.FACTORY.create(this);
        it.makeStatusBarTransparent();
        it.applyDimmedTint();
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewCached(R.id.root_view);
        // Padding the root by the status bar height keeps content below the status bar, which the
        // lines above made transparent.
        constraintLayout.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        ((AppCompatImageView) findViewCached(R.id.close_view)).setOnClickListener(view -> onCloseClicked(this, view));
        ((AppCompatButton) findViewCached(R.id.open_button)).setOnClickListener(view -> onOpenClicked(this, view));
    }

    @Override
    public void onResume() {
        boolean z;
        super.onResume();
        // Refreshing before states are read lets a permission granted while this screen was in the
        // background show as granted on return.
        PermissionRequester.INSTANCE.refresh();
        Iterator<ItemInfo> it = this.callbacks.iterator();
        while (it.hasNext()) {
            ItemInfo next = it.next();
            next.setState(PermissionRequester.stateOf(PermissionRequester.INSTANCE, this, next.holder, null, 4));
        }
        // z is reset on every pass, so only the current entry's own state decides whether it is
        // added.
        ArrayList arrayList = new ArrayList();
        Iterator it2 = PermissionRegistry.permissions.iterator();
        while (true) {
            z = false;
            if (!it2.hasNext()) {
                break;
            }
            PermissionRequester.Holder next2 = (PermissionRequester.Holder) it2.next();
            if (PermissionRequester.stateOf(PermissionRequester.INSTANCE, this, next2, null, 4) == PermissionRequester.State.DENIED) {
                z = true;
            }
            if (z) {
                arrayList.add(next2);
            }
        }
        // Nothing left to request
        if (arrayList.isEmpty()) {
            // Because this check runs on every resume, the screen leaves by itself once the last
            // DENIED entry is granted, and also on the first resume if none was denied to begin
            // with.
            Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            exitToNextScreen();
        }
    }

    public static final void onCloseClicked(PermissionAcquireActivity permissionAcquireActivity, View view) {
        Preconditions.requireNotNullParameter(permissionAcquireActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The log call comes after exitToNextScreen, so it runs while the activity is already
        // finishing.
        permissionAcquireActivity.exitToNextScreen();
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Searches the layout only on the first call for an id; a null result is not cached, so a
     * missing id is searched again on every call.
     */
    public View findViewCached(int i) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view != null) {
            findViewById = view;
        } else {
            View findViewById2 = findViewById(i);
            if (findViewById2 == null) {
                findViewById = null;
            } else {
                map.put(Integer.valueOf(i), findViewById2);
                findViewById = findViewById2;
            }
        }
        return findViewById;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never simply pops this screen and always goes through
        // exitToNextScreen.
        exitToNextScreen();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home item leads out of the screen, and super is still called for every item.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            exitToNextScreen();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Hands the intent passed in on to be handled, or opens the main screen when there is none.
     */
    public final void exitToNextScreen() {
        // The guard stops a second trigger, such as a resume check and a click, from handing on
        // the intent or starting MainActivity twice.
        if (!isFinishing()) {
            if (this.originalIntent != null) {
                Intent intent = this.originalIntent;
                Preconditions.requireNotNullObject(intent);
                IntentActionHandler.handle(this, intent);
                // The activity finishes right after the intent is handed on, and the fade
                // transition then replaces the default animation.
                finish();
                overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
            } else {
                // Reached only when no intent was passed in; the extra put on it is set to true.
                Intent intent2 = new Intent(this, MainActivity.class);
                intent2.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                startActivity(intent2);
                overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
                finish();
            }
        }
    }
}
