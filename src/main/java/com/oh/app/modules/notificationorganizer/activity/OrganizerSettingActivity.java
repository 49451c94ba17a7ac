/*
 * Shows a settings screen that lists installed apps, each with a switch that blocks or unblocks
 * its notifications. onCreate reads the blocked packages from BlockedPackageStore and builds one
 * AppItem for each labelled package from AppLabelProvider, skipping this app. It sorts them with
 * NotificationAppComparator and hands them to SettingAdapter, which puts one header row in front.
 * Tapping a row flips its AppItem, redraws that row and writes the change to BlockedPackageStore.
 * Each onResume sends the user to OrganizerGuideActivity when access or the store is not ready.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BlockedPackageStore;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.NotificationAccess;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;

public final class OrganizerSettingActivity extends BaseDialogActivity {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public OrganizerSettingActivity() {
        new LinkedHashMap<>();
    }

    /**
     * getType doubles as the RecyclerView view type, 0 for the header and 1 for an app row, and
     * both onCreateViewHolder and onBindViewHolder branch on it.
     */
    public static abstract class SettingItem {
        public abstract int getType();
    }

    public static final class HeaderItem extends SettingItem {
        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * enabled true means the package is not blocked, and onToggleClicked keeps this flag and
     * BlockedPackageStore in step.
     */
    public static final class AppItem extends SettingItem {
        public String packageName = "";
        public String label = "";
        public boolean enabled;

        @Override
        public int getType() {
            return 1;
        }

        public final boolean isEnabled() {
            return enabled;
        }

        public final String getLabel() {
            return label;
        }
    }

    public static final class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The constructor puts the header at index 0 and the app items after it, so each adapter
         * position is one more than the item's index in the sorted list.
         */
        public final List<SettingItem> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
            Preconditions.requireNotNullParameter(holder0, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Header rows carry no data, so binding them does nothing and the inflated header
            // layout is shown as it is.
            if (items.get(position).getType() == 0) {
                return;
            }

            AppViewHolder holder = (AppViewHolder) holder0;
            AppItem item = (AppItem) items.get(position);
            holder.iconView.setImageDrawable(AppLabelProvider.instance.getIcon(item.packageName));
            holder.nameView.setText(item.label);
            // Text and icon are both chosen from enabled, the same choice that onToggleClicked
            // repeats after a tap.
            holder.blockTextView.setText(item.enabled ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            holder.stateView.setImageResource(item.enabled ? R.drawable.svg_organizer_setting_unblocked_state : R.drawable.svg_organizer_setting_blocked_state);
            // Each bind installs a new listener bound to this item and holder, so a recycled view
            // never toggles the item it showed before.
            holder.itemView.setOnClickListener(given0 -> SettingAdapter.onToggleClicked(item, holder, given0));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Preconditions.requireNotNullParameter(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Any view type other than 0 is treated as an app row.
            if (viewType == 0) {
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_view, parent, false));
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_notification_setting_app, parent, false);
            Preconditions.requireNotNullMessage(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new AppViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType();
        }

        /**
         * The header is added before the null check on list, so it always sits first.
         */
        public SettingAdapter(List<? extends SettingItem> list) {
            items.add(new HeaderItem());
            Preconditions.requireNotNullObject(list);
            items.addAll(list);
        }

        /**
         * Flips the item, repaints the row directly without notifying the adapter, then persists
         * the change: enabling unblocks the package and disabling blocks it. Example: tapping a
         * blocked app (enabled false) sets enabled to true and calls unblockPackage.
         */
        public static void onToggleClicked(final AppItem item, final AppViewHolder holder, View view) {
            Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            item.enabled = !item.enabled;
            holder.blockTextView.setText(item.enabled ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            holder.stateView.setImageResource(item.enabled ? R.drawable.svg_organizer_setting_unblocked_state : R.drawable.svg_organizer_setting_blocked_state);
            if (item.enabled) {
                BlockedPackageStore.unblockPackage(item.packageName);
            } else {
                BlockedPackageStore.blockPackage(item.packageName);
            }

        }
    }

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView stateView;
        public ImageView iconView;
        public TextView blockTextView;
        public TextView nameView;

        /**
         * Looks up the four child views once; if the inflated layout lacks any of them, a
         * NullPointerException is thrown at creation instead of on the first bind.
         */
        public AppViewHolder(View view) {
            super(view);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

            View child = view.findViewById(R.id.app_icon_image);
            if (child == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            iconView = (ImageView) child;
            child = view.findViewById(R.id.app_name_text);
            if (child == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            nameView = (TextView) child;
            child = view.findViewById(R.id.app_block_text);
            if (child == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            blockTextView = (TextView) child;
            child = view.findViewById(R.id.block_state_view);
            if (child == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            stateView = (AppCompatImageView) child;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_organizer_setting);
        this.setSupportActionBar((Toolbar) this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3p));
        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        ((ViewGroup) this.findViewById(R.id.main_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        // A copy of the blocked packages taken once; later toggles change BlockedPackageStore but
        // not this list.
        ArrayList list = new ArrayList<>();
        list.addAll(BlockedPackageStore.copyBlockedPackages());
        List<AppItem> appItems = new ArrayList<>();

        // Skips this app's own package and any package with a null or empty label.
        for (String packageName : AppLabelProvider.instance.getPackageNames()) {
            if (TextUtils.equals(packageName, this.getPackageName())) {
                continue;
            }

            AppLabelProvider appCache = AppLabelProvider.instance;
            Preconditions.requireNotNullMessage(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String label = appCache.getPackageLabel(packageName);
            if (label == null || label.length() == 0) {
                continue;
            }

            AppItem it = new AppItem();
            Preconditions.requireNotNullParameter(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
            it.label = label;
            Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            it.packageName = packageName;
            // A package starts enabled unless it appears in the blocked copy.
            it.enabled = !list.contains(packageName);
            appItems.add(it);
        }

        // Sorted once, before the adapter copies the list; toggles later do not re-sort, so a row
        // keeps its place.
        Collections.sort(appItems, new NotificationAppComparator());
        RecyclerView rv = this.findViewById(R.id.notification_setting_recyclerview);
        // Orientation 1 is vertical, not reversed.
        rv.setLayoutManager(new LinearLayoutManager(this, 1, false));
        rv.setAdapter(new SettingAdapter(appItems));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selected item's id is compared with a fixed constant; on a match the screen
        // finishes, and in every case the event still goes on to the superclass.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == 16908332) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate. If notification access is
        // missing or the store is disabled, it opens the guide; CLEAR_TOP with SINGLE_TOP reuses a
        // guide already on the stack, and finish closes this screen.
        if (!NotificationAccess.isGranted(this) || !BlockedPackageStore.isEnabled()) {
            Intent intent = new Intent(this, OrganizerGuideActivity.class);
            // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(intent);
            this.finish();
        }
    }
}
