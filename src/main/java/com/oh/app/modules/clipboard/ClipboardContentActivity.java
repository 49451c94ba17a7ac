/*
 * Shows one saved clipboard entry, its formatted time and text, in a dialog-style screen, and lets
 * the user delete it. onCreate reads the entry from the launching intent and wires the delete
 * button to deleteItem. deleteItem removes the entry through Notifier, opens the done page and
 * closes this screen. View lookups go through cachedViewById, which keeps found views in
 * viewCache.
 */
package com.oh.app.modules.clipboard;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Notifier;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;

public final class ClipboardContentActivity extends BaseDialogActivity {

    /**
     * Views found by id, keyed by that id; filled lazily by cachedViewById and kept for the
     * activity's life.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_clipboard_content);
        setSupportActionBar((Toolbar) cachedViewById(R.id.toolbar));
        StatusBarTint.Factory factory = StatusBarTint.FACTORY;
        StatusBarTint create = factory.create(this);
        create.makeStatusBarTransparent();
        create.applyDimmedTint();
        ((ConstraintLayout) cachedViewById(R.id.rootView)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        // The intent must carry the parcelable entry; its fields are read below with no null
        // check, so launching without it fails here. ItemClickHandler in ClipboardManagerActivity
        // supplies this extra from the clicked item.
        ClipboardItemInfo it = (ClipboardItemInfo) getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TextView) cachedViewById(R.id.timeLabel)).setText(Notifier.INSTANCE.formatTime(it.timestamp));
        ((TextView) cachedViewById(R.id.contentLabel)).setText(it.html);
        ((FlashButton) cachedViewById(R.id.deleteButton)).setOnClickListener(view -> deleteItem(it, this, view));
    }

    /**
     * Returns the cached view for the id, or falls back to findViewById. Only non-null results are
     * stored, so a missing id is looked up again on each call.
     */
    public View cachedViewById(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // A match on this id closes the screen; the superclass still receives every selection.
        if (StringBuilders.itemIdOf(new byte[0], new byte[0], menuItem) == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public static final void deleteItem(ClipboardItemInfo clipboardItemInfo, ClipboardContentActivity clipboardContentActivity, View view) {
        Preconditions.requireNotNullParameter(clipboardContentActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Notifier notifier = Notifier.INSTANCE;
        Preconditions.requireNotNullMessage(clipboardItemInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        notifier.removeItem(clipboardItemInfo);
        // If the deleted entry's text equals Notifier's last text, Notifier is refreshed as well;
        // other deletions skip that step.
        if (Preconditions.areEqual(clipboardItemInfo.html, notifier.getLastText())) {
            notifier.refresh();
        }
        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        String title = clipboardContentActivity.getString(R.string.clipboard_manager);
        Preconditions.requireNotNullMessage(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setTitle(title);
        String description = clipboardContentActivity.getString(R.string.deleted);
        Preconditions.requireNotNullMessage(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setDescription(description);
        // The done page is started with the clipboard manager title and the deleted text, and only
        // then does this screen finish.
        DonePageUtils.INSTANCE.startPreActivity(clipboardContentActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        clipboardContentActivity.finish();
    }
}
