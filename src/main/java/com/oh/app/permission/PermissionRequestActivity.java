/*
 * Shows a list of special permissions, each with its own grant button, plus a bottom button that
 * requests every denied one. onCreate builds the item list and wires up the views. onResume
 * refreshes each item's state through PermissionRequester, redraws the rows, and counts denied
 * entries from PermissionRegistry, closing the screen once that count is zero. A single request's
 * callback reopens this activity through start, so coming back here runs onResume and redraws the
 * rows. The bulk path passes the shared iterator of denied permissions to a PermissionAdvancer
 * together with the first request.
 */
package com.oh.app.permission;

import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.common.R;
import com.oh.app.view.BottomButtonLayout;

import java.util.ArrayList;
import java.util.Iterator;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.ItemInfo;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.PermissionAdvancer;
import nc.renaelcrepus.appcache.PermissionRegistry;
import nc.renaelcrepus.appcache.PermissionRequester;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.RomDetector;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;
import nc.renaelcrepus.appcache.TaskExecutor;

public final class PermissionRequestActivity extends BaseDialogActivity {
    /**
     * Set in onCreate and cleared and refilled on every onResume, so it must exist before the
     * first resume.
     */
    public ViewGroup permissionContainer;
    /**
     * The initial list is replaced in onCreate. Rows are drawn from this list, while the denied
     * count and the bulk request read PermissionRegistry, so the two sources can differ.
     */
    public ArrayList<ItemInfo> permissions = StringBuilders.newArrayList();

    /**
     * Brings the existing instance of this activity back to the front.
     */
    public static final void start(PermissionRequestActivity activity) {
        Intent intent = new Intent(activity, PermissionRequestActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already on top instead of stacking a new
        // one, and the resumed screen then redraws its rows.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Requests the next permission of the queue; the callback advances to the following one.
     */
    public static final void requestNext(PermissionRequestActivity activity, Iterator iterator) {
        // Calls next() without checking hasNext(), so the caller must ensure the iterator still
        // has an element or it throws.
        PermissionRequester.INSTANCE.request(activity, (PermissionRequester.Holder) iterator.next(), new PermissionAdvancer(iterator, activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar ak = getSupportActionBar();
        if (ak != null) {
            ak.setDisplayHomeAsUpEnabled(true);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.secondary_orange));
        View requireViewById = findViewById(R.id.ll_permissions);
        // Fails here with a message when the layout has no list container, rather than later in
        // onResume when the container is used.
        Preconditions.requireNotNullMessage(requireViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissionContainer = (ViewGroup) requireViewById;
        View findViewById = findViewById(R.id.btn_request_permission);
        BottomButtonLayout bottomButtonLayout = (BottomButtonLayout) findViewById;
        bottomButtonLayout.getFlashButton().setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        bottomButtonLayout.setPositive(true);
        bottomButtonLayout.updateButtonState();
        // Both the listener and the instance are passed to the static helper, which rebuilds the
        // denied queue at click time.
        bottomButtonLayout.getFlashButton().setOnClickListener(v -> {
            requestPendingPermissions(this, v);
        });
        // Every item starts as GRANTED, but onResume overwrites each state before any row is
        // drawn, so this initial value is never displayed.
        permissions = DensityUtils.asArrayList(new ItemInfo[]{
                new ItemInfo(PermissionRequester.Holder.BACKGROUND_START_ACTIVITY, R.drawable.svg_permission_request_background_start_activity, getResources().getString(R.string.permission_request_background_start_activity_title), getResources().getString(R.string.permission_request_background_start_activity_desc), PermissionRequester.State.GRANTED, StringDecoder.decode(new byte[]{}, new byte[]{})),
                new ItemInfo(PermissionRequester.Holder.SYSTEM_ALERT_WINDOW, R.drawable.svg_permission_request_system_alert_window, getResources().getString(R.string.permission_request_system_alert_window_title), getResources().getString(R.string.permission_request_system_alert_window_desc), PermissionRequester.State.GRANTED, StringDecoder.decode(new byte[]{}, new byte[]{})),
                new ItemInfo(PermissionRequester.Holder.USAGE_ACCESS, R.drawable.svg_permission_request_usage_access, getResources().getString(R.string.permission_request_usage_access_title), getResources().getString(R.string.permission_request_usage_access_desc), PermissionRequester.State.GRANTED, StringDecoder.decode(new byte[]{}, new byte[]{})),
                new ItemInfo(PermissionRequester.Holder.ACCESS_NOTIFICATIONS, R.drawable.svg_permission_request_access_notifications, getResources().getString(R.string.permission_request_access_notifications_title), getResources().getString(R.string.permission_request_access_notifications_desc), PermissionRequester.State.GRANTED, StringDecoder.decode(new byte[]{}, new byte[]{})),
                new ItemInfo(PermissionRequester.Holder.POST_NOTIFICATION, R.drawable.svg_permission_request_post_notification, getResources().getString(R.string.permission_request_post_notification_title), getResources().getString(R.string.permission_request_post_notification_desc), PermissionRequester.State.GRANTED, StringDecoder.decode(new byte[]{}, new byte[]{}))
        });
        // On matching ROMs the second permission entry is dropped from both lists
        if (RomDetector.INSTANCE.isHarmony() && RomDetector.INSTANCE.getRomName() != null && StringUtils.contains(RomDetector.INSTANCE.getRomName(), StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            // In the local list, index 1 is the SYSTEM_ALERT_WINDOW entry from the array above.
            // The getRomName null check runs before contains is called.
            PermissionRegistry.permissions().remove(1);
            permissions.remove(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // refresh runs before any stateOf call in this method, so every state read below comes
        // after it.
        PermissionRequester.INSTANCE.refresh();
        for (ItemInfo item : permissions) {
            item.setState(PermissionRequester.stateOf(PermissionRequester.INSTANCE, this, item.getHolder(), null, 4));
        }
        // Clearing first keeps repeated resumes, such as the return from start, from duplicating
        // rows.
        permissionContainer.removeAllViews();
        for (ItemInfo item : permissions) {
            Preconditions.requireNotNullMessage(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View inflate = getLayoutInflater().inflate(R.layout.item_permission_request, null);
            ((ImageView) inflate.findViewById(R.id.ivIcon)).setImageResource(item.getPosition());
            ((TextView) inflate.findViewById(R.id.tvPermissionTitle)).setText(item.getTitle());
            ((TextView) inflate.findViewById(R.id.tvPermissionDesc)).setText(item.getSummary());
            View findViewById = inflate.findViewById(R.id.btnRequestPermission);
            findViewById.setOnClickListener(v -> {
                requestPermission(item, this, v);
            });
            // GRANTED and UNKNOWN both count as done. With states GRANTED, UNKNOWN, DENIED,
            // DENIED, GRANTED, only the third and fourth rows show a request button.
            boolean containsState = DensityUtils.containsState(new PermissionRequester.State[]{PermissionRequester.State.GRANTED, PermissionRequester.State.UNKNOWN}, item.getState());
            // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the check mark and the
            // button is shown per row.
            inflate.findViewById(R.id.ivPermissionChecked).setVisibility(containsState ? 0 : 8);
            findViewById.setVisibility(containsState ? 8 : 0);
            permissionContainer.addView(inflate);
        }
        // Counted over PermissionRegistry rather than the local list. Only DENIED counts here, so
        // UNKNOWN entries never keep the screen open.
        ArrayList<PermissionRequester.Holder> listOf = new ArrayList<>();
        for (PermissionRequester.Holder holder : PermissionRegistry.permissions) {
            if (PermissionRequester.stateOf(PermissionRequester.INSTANCE, this, holder, null, 4) == PermissionRequester.State.DENIED) {
                listOf.add(holder);
            }
        }
        ((TextView) findViewById(R.id.tv_permission_count)).setText(String.valueOf(listOf.size()));
        // With nothing denied, a toast is shown and the activity closes, so a fully granted screen
        // never stays visible after resume.
        if (listOf.isEmpty()) {
            Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow closes the screen, and super still gets the event afterward.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public static final void requestPermission(ItemInfo itemInfo, PermissionRequestActivity permissionRequestActivity, View view) {
        Preconditions.requireNotNullParameter(itemInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(permissionRequestActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringBuilder sb = new StringBuilder();
        sb.append((Object) itemInfo.getKey());
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskExecutor.log(sb.toString());
        // Requests only this item's holder. The callback does not inspect the result itself and
        // just reopens the activity, leaving state checks to onResume.
        PermissionRequester.INSTANCE.request(permissionRequestActivity, itemInfo.getHolder(), new PermissionRequester.Callback() {
            @Override
            public void onResult(PermissionRequester.Holder holder) {
                Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
                start(permissionRequestActivity);
            }
        });
    }

    public static final void requestPendingPermissions(PermissionRequestActivity permissionRequestActivity, View view) {
        Preconditions.requireNotNullParameter(permissionRequestActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<PermissionRequester.Holder> requestable = new ArrayList<>();

        // The queue is built from the same DENIED filter that onResume uses for its count, so the
        // button targets exactly the counted entries.
        for (PermissionRequester.Holder holder : PermissionRegistry.permissions) {
            if (PermissionRequester.stateOf(PermissionRequester.INSTANCE, permissionRequestActivity, holder, null, 4) == PermissionRequester.State.DENIED) {
                requestable.add(holder);
            }
        }

        Iterator<PermissionRequester.Holder> queue = requestable.iterator();
        Preconditions.requireNotNullMessage(queue, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When nothing is denied, no request is made. Otherwise the first holder is requested here
        // and the same iterator goes to PermissionAdvancer.
        if (queue.hasNext()) {
            PermissionRequester.INSTANCE.request(permissionRequestActivity, queue.next(), new PermissionAdvancer(queue, permissionRequestActivity));
        }
    }
}
