/*
 * Lists the installed apps that are neither system apps nor this app, lets the user sort them by
 * name or size, and lets them check several apps and step through each one's system settings
 * screen in turn. onCreateView builds the AppItem list and adapter, and each item gets this
 * fragment as its listener so the bottom button can show the checked total. Sorting by size needs
 * usage access: without it a dialog asks for access, a 300 ms timer is armed and pendingAction is
 * set for the next onResume. onResume drops apps that are gone, stops the timer and, while
 * flashRequested is set, opens the next checked app. onAttach must run first, since it sets
 * activity and timerHolder.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function0;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public final class AppManagerFragment extends BaseFragment implements ValueChangedListener {

    /**
     * Runs once at the next onResume and is then cleared; startUsagePolling sets it to
     * checkUsageAccess so access is checked again when the user comes back from the permission
     * screen.
     */
    public Runnable pendingAction;
    /**
     * Host activity, cast from the context in onAttach; nearly every method reads it and takes a
     * Preconditions branch when it is still null, so none of them should run before attachment.
     */
    public BaseDialogActivity activity;
    /**
     * True while the step-through runs: onFlashClick sets it, and selectFirstChecked clears it
     * once no checked item remains.
     */
    public boolean flashRequested;
    /**
     * Item whose settings screen was opened last; while flashRequested is true, onResume unchecks
     * it so the next pass moves on to the following checked item.
     */
    public AppItem selectedItem;
    public TextView headerSizeLabel;
    public TextView headerTitleLabel;
    public TextView headerNameLabel;
    public ItemAdapter<AppItem> adapter;
    public BottomButtonLayout bottomButtonLayout;
    /**
     * Wraps a Handler on the main looper; onCreateView and checkUsageAccess pass a
     * PermissionGrantedTask to its connect, and onDestroy calls release on it.
     */
    public final CleanServiceConnector uiHandler = new CleanServiceConnector(new Handler(Looper.getMainLooper()));
    /**
     * Rebuilt from the package manager on each onCreateView and handed to the adapter; sortByName
     * and sortBySize reorder it in place and then push it back to the adapter.
     */
    public final ArrayList<AppItem> items = new ArrayList<>();

    /**
     * Created in onAttach; holds the polling Timer so startUsagePolling starts at most one at a
     * time and onResume can cancel it.
     */
    public ActivityTimer timerHolder;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Brings AppManagerActivity forward; CLEAR_TOP with SINGLE_TOP clears any activities above an
     * existing instance and delivers the intent to that instance instead of creating another.
     * OpenAppManagerAction calls this from the polling timer.
     */
    public static final void openAppManager(AppManagerFragment fragment) {
        BaseDialogActivity activity = fragment.activity;
        if (activity != null) {
            Intent intent = new Intent(activity, AppManagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Activity  activity2= fragment.activity;
            if (activity2 != null) {
                activity2.startActivity(intent);
                return;
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shows a dialog with the icon, label, version, last update time, size and package name of the
     * item at adapter position i. Out-of-range positions, and packages removed since the list was
     * built, return without a dialog; every path, including the one that shows the dialog, returns
     * false.
     */
    public static final boolean showAppInfoDialog(AppManagerFragment fragment, View view, int i) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ItemAdapter<AppItem> adapter = fragment.adapter;
        if (adapter != null) {
            List items = adapter.getCurrentItems();
            Preconditions.requireNotNullMessage(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Guards against a stale position, e.g. i == 5 when the adapter now holds only 5 items
            // because onResume removed one.
            if (i < 0 || i >= items.size()) {
                return false;
            }
            Object obj = items.get(i);
            Preconditions.requireNotNullMessage(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppItem appInfoItem = (AppItem) obj;
            BaseDialogActivity activity2 = fragment.activity;
            if (activity2 != null) {
                View inflate = LayoutInflater.from(activity2).inflate(R.layout.app_manager_app_info_dialog, null);
                View findViewById = inflate.findViewById(R.id.icon_image_view);
                Preconditions.requireNotNullMessage(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById;
                TextView textView = inflate.findViewById(R.id.title_label);
                TextView textView2 = inflate.findViewById(R.id.body_label);
                try {
                    Activity activity3 = fragment.activity;
                    if (activity3 != null) {
                        // 128 is PackageManager.GET_META_DATA; this call throws
                        // NameNotFoundException if the package has been uninstalled, which the
                        // catch below turns into a plain false.
                        PackageInfo packageInfo = activity3.getPackageManager().getPackageInfo(appInfoItem.key, 128);
                        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        Activity activity4 = fragment.activity;
                        if (activity4 != null) {
                            appCompatImageView.setImageDrawable(applicationInfo.loadIcon(activity4.getPackageManager()));
                            ApplicationInfo applicationInfo2 = packageInfo.applicationInfo;
                            Activity activity5 = fragment.activity;
                            if (activity5 != null) {
                                textView.setText(applicationInfo2.loadLabel(activity5.getPackageManager()));
                                String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                                // Formats lastUpdateTime, in milliseconds since the epoch, with
                                // the pattern string obtained just above and the default locale.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decode);
                                long j = packageInfo.lastUpdateTime;
                                String format = simpleDateFormat.format(new Date(j));
                                Activity activity6 = fragment.activity;
                                if (activity6 != null) {
                                    // The size comes from the AppItem, not from PackageInfo, so
                                    // the dialog shows whatever size the item holds at this
                                    // moment.
                                    textView2.setText(activity6.getString(R.string.app_manager_app_info_detail, packageInfo.versionName, format, FileSizeFormatter.INSTANCE.format(appInfoItem.size, true), packageInfo.packageName));
                                    inflate.findViewById(R.id.cancel_label).setOnClickListener(v -> onCancelClick(fragment, v));
                                    // Uninstall does not remove the app directly: uninstallApp
                                    // closes this dialog and opens the system settings screen for
                                    // the package.
                                    inflate.findViewById(R.id.uninstall_label).setOnClickListener(v -> uninstallApp(fragment, appInfoItem, v));
                                    BaseDialogActivity activity7 = fragment.activity;
                                    if (activity7 != null) {
                                        BaseDialogActivity activity8 = fragment.activity;
                                        if (activity8 != null) {
                                            // The dialog goes through the activity's showDialog so
                                            // that the dismissDialog calls behind both buttons can
                                            // close it.
                                            activity7.showDialog(new AlertDialog.Builder(activity8).setView(inflate).setCancelable(true).create());
                                            return false;
                                        }
                                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        return false;
                                    }
                                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    return false;
                                }
                                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                return false;
                            }
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return false;
                        }
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return false;
                    }
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                } catch (PackageManager.NameNotFoundException unused) {
                    return false;
                }
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
    }

    /**
     * Sorts by size only when UsageAccessChecker.checkAutoStartPermission() returns true;
     * otherwise it shows a dialog asking for usage access, where OK leads to startUsagePolling and
     * Cancel only dismisses the dialog. The log call runs after either branch.
     */
    public static final void onSizeHeaderClick(AppManagerFragment fragment, View view) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (UsageAccessChecker.checkAutoStartPermission()) {
            fragment.sortBySize();
        } else {
            BaseDialogActivity activity = fragment.activity;
            if (activity != null) {
                View inflate = LayoutInflater.from(activity).inflate(R.layout.app_manager_request_usage_access_dialog, null);
                inflate.findViewById(R.id.cancel_button).setOnClickListener(v -> onDialogCancelClick(fragment, v));
                inflate.findViewById(R.id.ok_button).setOnClickListener(v -> startUsagePolling(fragment, v));
                BaseDialogActivity activity2 = fragment.activity;
                if (activity2 != null) {
                    AlertDialog create = new AlertDialog.Builder(activity2).setView(inflate).setCancelable(true).create();
                    BaseDialogActivity activity3 = fragment.activity;
                    if (activity3 != null) {
                        activity3.showDialog(create);
                    } else {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Dismisses the info dialog before leaving for the settings screen, so the dialog is no longer
     * showing when the user returns.
     */
    public static final void uninstallApp(AppManagerFragment fragment, AppItem appInfoItem, View view) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(appInfoItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity activity = fragment.activity;
        if (activity != null) {
            activity.dismissDialog();
            fragment.openAppSettings(appInfoItem.key);
        } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends the user to the usage access screen and prepares two ways back: pendingAction checks
     * access again on the next onResume, and a Timer runs ClearTimerTask every 300 ms with an
     * action that reopens AppManagerActivity. timerHolder is used without a null check, so
     * onAttach must have run.
     */
    public static final void startUsagePolling(AppManagerFragment fragment, View view) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity activity = fragment.activity;
        if (activity != null) {
            activity.dismissDialog();
            PermissionRequester permissionRequester = PermissionRequester.INSTANCE;
            BaseDialogActivity activity2 = fragment.activity;
            if (activity2 != null) {
                permissionRequester.request(activity2, PermissionRequester.Holder.USAGE_ACCESS, null);
                // Set after the request so that checkUsageAccess runs on the next onResume,
                // whether or not access was granted.
                fragment.pendingAction = () -> checkUsageAccess(fragment);
                ActivityTimer timerHolder = fragment.timerHolder;
                OpenAppManagerAction action = new OpenAppManagerAction(fragment);
                Preconditions.requireNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Poll every 300 ms until the timer is cancelled in onResume
                if (timerHolder.timer == null) {
                    (timerHolder.timer = new Timer()).schedule(new ClearTimerTask(timerHolder, action), 300L, 300L);
                }
                return;
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Zero-argument function handed to ClearTimerTask; each invoke calls openAppManager for the
     * captured fragment and returns Unit.
     */
    private static final class OpenAppManagerAction extends LambdaBase implements Function0<Unit> {
        public final AppManagerFragment fragment;

        public OpenAppManagerAction(AppManagerFragment appManagerFragment) {
            super(0);
            this.fragment = appManagerFragment;
        }

        @Override
        public Unit invoke() {
            AppManagerFragment.openAppManager(fragment);
            return Unit.INSTANCE;
        }
    }

    /**
     * Runs as pendingAction when the fragment resumes. If access is now granted, it passes a new
     * PermissionGrantedTask to uiHandler, the same step onCreateView takes when access was already
     * there; if access is still missing, it does nothing.
     */
    public static final void checkUsageAccess(AppManagerFragment fragment) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (UsageAccessChecker.checkAutoStartPermission()) {
            fragment.uiHandler.connect(new PermissionGrantedTask(fragment));
        }
    }

    /**
     * Drives the step-through. With flashRequested set and checked items A, B and C in list order,
     * it records A as selectedItem and opens A's settings. onResume then unchecks A and calls this
     * again, which opens B, then C. When nothing checked remains, or the flag was never set,
     * flashRequested ends false.
     */
    public final void selectFirstChecked() {
        Iterable<AppItem> iterable = this.items;
        ArrayList arrayList = new ArrayList();

        for (Object obj : iterable) {
            if (((AppItem) obj).checked) {
                arrayList.add(obj);
            }
        }

        if (flashRequested && !arrayList.isEmpty()) {
            ArrayList arrayList2 = arrayList;
            selectedItem = (AppItem) arrayList2.get(0);
            openAppSettings(((AppItem) arrayList2.get(0)).key);
        } else {
            flashRequested = false;
        }
    }

    /**
     * Highlights the name header in green, greys the size header, sorts items with NameComparator
     * and pushes the list to the adapter with updateDataSet. The sort is skipped for 0 or 1 items.
     * The header labels and the adapter must already be set, so onCreateView must have run.
     */
    public final void sortByName() {
        TextView textView = this.headerNameLabel;
        if (textView != null) {
            BaseDialogActivity baseDialogActivity = this.activity;
            if (baseDialogActivity != null) {
                textView.setTextColor(ContextCompat.getColor(baseDialogActivity, R.color.primary_green));
                TextView textView2 = this.headerSizeLabel;
                if (textView2 != null) {
                    BaseDialogActivity baseDialogActivity2 = this.activity;
                    if (baseDialogActivity2 != null) {
                        textView2.setTextColor(ContextCompat.getColor(baseDialogActivity2, R.color.black_54_transparent));
                        if (this.items.size() > 1) {
                            DensityUtils.sort(this.items, new NameComparator());
                        }
                        ItemAdapter<AppItem> itemAdapter = this.adapter;
                        if (itemAdapter != null) {
                            itemAdapter.updateDataSet(this.items, false);
                            return;
                        } else {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                    }
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.requireNotNullParameter(layoutInflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View inflate = layoutInflater.inflate(R.layout.fragment_app_manager_app, viewGroup, false);
        Activity activity = this.activity;
        if (activity != null) {
            // Clearing first keeps a recreated view from appending a second copy of every app.
            this.items.clear();
            // Uses the same GET_META_DATA flag (128) as the info dialog.
            List installedApplications = activity.getPackageManager().getInstalledApplications(128);
            Iterator it = installedApplications.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                ApplicationInfo applicationInfo = (ApplicationInfo) next;
                // Bit 1 is ApplicationInfo.FLAG_SYSTEM, so only apps without it are listed; the
                // check below also leaves out this app's own package.
                if ((applicationInfo.flags & 1) == 0) {
                    String str = applicationInfo.packageName;
                    Activity activity2 = this.activity;
                    if (activity2 != null) {
                        if (!TextUtils.equals(str, activity2.getPackageName())) {
                            BaseDialogActivity baseDialogActivity = this.activity;
                            if (baseDialogActivity != null) {
                                String str2 = applicationInfo.packageName;
                                Preconditions.requireNotNullMessage(str2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                AppLabelProvider appCache = AppLabelProvider.instance;
                                String str3 = applicationInfo.packageName;
                                Preconditions.requireNotNullMessage(str3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                // A null label falls back to the empty string so AppItem never
                                // receives null.
                                String label = appCache.getPackageLabel(str3);
                                if (label == null) {
                                    label = "";
                                }
                                // Each item is built with 0L as its last argument and gets this
                                // fragment as its listener, so item changes reach onValueChanged
                                // and refresh the bottom button.
                                AppItem appInfoItem = new AppItem(baseDialogActivity, str2, label, 0L);
                                appInfoItem.listener = this;
                                this.items.add(appInfoItem);
                            } else {
                                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                return null;
                            }
                        }
                    } else {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return null;
                    }
                }
            }
            View findViewById = inflate.findViewById(R.id.recycler_view);
            Preconditions.requireNotNullMessage(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            RecyclerView recyclerView = (RecyclerView) findViewById;
            BaseDialogActivity baseDialogActivity2 = this.activity;
            if (baseDialogActivity2 != null) {
                recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(baseDialogActivity2));
                // The adapter is built from the same items list that the sort methods reorder;
                // ItemClickListener receives this fragment.
                this.adapter = new ItemAdapter<>(this.items, null);
                ItemAdapter<AppItem> itemAdapter = this.adapter;
                itemAdapter.addListener(new ItemClickListener(this));
                ItemAdapter<AppItem> itemAdapter2 = this.adapter;
                if (itemAdapter2 != null) {
                    recyclerView.setAdapter(itemAdapter2);
                    View findViewById2 = inflate.findViewById(R.id.bottom_button_layout);
                    Preconditions.requireNotNullMessage(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.bottomButtonLayout = (BottomButtonLayout) findViewById2;
                    BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
                    // The flash button starts the step-through through onFlashClick.
                    bottomButtonLayout.getFlashButton().setOnClickListener(v -> onFlashClick(this, v));
                    View findViewById3 = inflate.findViewById(R.id.header_title_label);
                    Preconditions.requireNotNullMessage(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.headerTitleLabel = (TextView) findViewById3;
                    TextView textView = this.headerTitleLabel;
                    BaseDialogActivity baseDialogActivity3 = this.activity;
                    if (baseDialogActivity3 != null) {
                        // The header shows how many apps are listed; with 42 user apps, the string
                        // resource is formatted with 42.
                        textView.setText(baseDialogActivity3.getString(R.string.app_manager_tab_app_header_title, Integer.valueOf(this.items.size())));
                        View findViewById4 = inflate.findViewById(R.id.header_size_label);
                        Preconditions.requireNotNullMessage(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        this.headerSizeLabel = (TextView) findViewById4;
                        TextView textView2 = this.headerSizeLabel;
                        textView2.setOnClickListener(v -> onSizeHeaderClick(this, v));
                        View findViewById5 = inflate.findViewById(R.id.header_name_label);
                        Preconditions.requireNotNullMessage(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        this.headerNameLabel = (TextView) findViewById5;
                        TextView textView3 = this.headerNameLabel;
                        textView3.setOnClickListener(v -> onNameHeaderClick(this, v));
                        TextView textView4 = this.headerSizeLabel;
                        if (textView4 != null) {
                            BaseDialogActivity baseDialogActivity4 = this.activity;
                            if (baseDialogActivity4 != null) {
                                // The size header starts highlighted; if usage access is missing,
                                // the sortByName call below moves the highlight to the name
                                // header.
                                textView4.setTextColor(ContextCompat.getColor(baseDialogActivity4, R.color.primary_green));
                                TextView textView5 = this.headerNameLabel;
                                if (textView5 != null) {
                                    BaseDialogActivity baseDialogActivity5 = this.activity;
                                    if (baseDialogActivity5 != null) {
                                        textView5.setTextColor(ContextCompat.getColor(baseDialogActivity5, R.color.black_54_transparent));
                                        // With usage access, a PermissionGrantedTask goes to
                                        // uiHandler instead of a sort here; without access, the
                                        // list is sorted by name at once.
                                        if (UsageAccessChecker.checkAutoStartPermission()) {
                                            uiHandler.connect(new PermissionGrantedTask(this));
                                        } else {
                                            sortByName();
                                        }
                                        // Sets the bottom button from the new list before the view
                                        // is returned.
                                        updateUninstallButton();
                                        return inflate;
                                    }
                                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    return null;
                                }
                                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                return null;
                            }
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return null;
                        }
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return null;
                    }
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return null;
                }
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    /**
     * Mirrors sortByName: it highlights the size header and orders items with SizeDescComparator,
     * which reverses DensityUtils.compare on size. onSizeHeaderClick reaches it only when usage
     * access is present.
     */
    public final void sortBySize() {
        TextView textView = this.headerSizeLabel;
        if (textView != null) {
            BaseDialogActivity baseDialogActivity = this.activity;
            if (baseDialogActivity != null) {
                textView.setTextColor(ContextCompat.getColor(baseDialogActivity, R.color.primary_green));
                TextView textView2 = this.headerNameLabel;
                if (textView2 != null) {
                    BaseDialogActivity baseDialogActivity2 = this.activity;
                    if (baseDialogActivity2 != null) {
                        textView2.setTextColor(ContextCompat.getColor(baseDialogActivity2, R.color.black_54_transparent));
                        if (this.items.size() > 1) {
                            DensityUtils.sort(this.items, new SizeDescComparator());
                        }
                        ItemAdapter<AppItem> itemAdapter = this.adapter;
                        if (itemAdapter != null) {
                            itemAdapter.updateDataSet(this.items, false);
                            return;
                        } else {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                    }
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens a system screen for one package, using a Uri built from a scheme string, the package
     * name as the scheme-specific part and no fragment, together with an action string. Any
     * failure, including the IllegalStateException thrown here when the fragment is detached, is
     * caught and only printed, so callers cannot tell whether the screen opened.
     */
    public final void openAppSettings(String str) {
        try {
            Uri uri = Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), str, null);
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
            Context host = getContext();
            if (host == null) {
                throw new IllegalStateException("Fragment " + this + " not attached to Activity");
            }
            ContextCompat.startActivity(host, intent, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases uiHandler, sets locked on every item still in the adapter and clears viewCache. The
     * adapter must exist, so a fragment destroyed before onCreateView takes the Preconditions
     * branch.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.uiHandler.release();
        ItemAdapter<AppItem> itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Iterator<AppItem> it = itemAdapter.getCurrentItems().iterator();
        while (it.hasNext()) {
            it.next().locked = true;
        }
        this.viewCache.clear();
    }

    /**
     * Sums the sizes of checked items to drive the bottom button. setPositive gets whether any
     * item is checked, and the label shows the total only when it is above 0. For example, checked
     * sizes 3000000 and 1500000 give j = 4500000, which goes into the with-size string. A single
     * checked item of size 0 enables the button but keeps the no-size label.
     */
    public final void updateUninstallButton() {
        ItemAdapter<AppItem> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            boolean anyChecked = false;
            // The total is a long, the same type as the item sizes, so adding many large apps does
            // not wrap an int.
            long j = 0;
            for (AppItem appInfoItem : itemAdapter.getCurrentItems()) {
                if (appInfoItem.checked) {
                    j += appInfoItem.size;
                    anyChecked = true;
                }
            }
            BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
            if (bottomButtonLayout == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            bottomButtonLayout.setPositive(anyChecked);
            BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
            Button flashButton;
            String string;
            if (j > 0) {
                if (bottomButtonLayout2 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                flashButton = bottomButtonLayout2.getFlashButton();
                Activity activity = this.activity;
                if (activity == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                string = activity.getString(R.string.app_manager_uninstall_size_title_with_size, FileSizeFormatter.INSTANCE.format(j, true));
            } else {
                if (bottomButtonLayout2 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                flashButton = bottomButtonLayout2.getFlashButton();
                Activity activity = this.activity;
                if (activity == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                string = activity.getString(R.string.app_manager_uninstall_size_title_no_size);
            }
            flashButton.setText(string);
            return;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable = this.pendingAction;
        if (runnable != null) {
            runnable.run();
        }
        // Cleared right after running, so the action fires only on this resume.
        this.pendingAction = null;
        ActivityTimer timerHolder = this.timerHolder;
        Timer timer = timerHolder.timer;
        if (timer != null) {
            // Ends the polling started by startUsagePolling now that the user is back; timer is
            // set to null below so a later startUsagePolling can arm a new one.
            timer.cancel();
        }
        timerHolder.timer = null;
        AppItem appInfoItem = this.selectedItem;
        // Unchecks the app whose settings were just shown, so that selectFirstChecked at the end
        // moves on; notifyDataSetChanged redraws its row.
        if (flashRequested) {
            if (appInfoItem != null) {
                appInfoItem.checked = false;
            }
            RecyclerView.Adapter baseAdapter = this.adapter;
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }

        ArrayList arrayList = new ArrayList();
        ItemAdapter<AppItem> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            for (AppItem appInfoItem2 : itemAdapter.getCurrentItems()) {
                // Empty keys are skipped; getApplicationInfo throws for a package that is no
                // longer installed, which leaves z false.
                if (!TextUtils.isEmpty(appInfoItem2.key)) {
                    String packageName = appInfoItem2.key;
                    boolean z = false;
                    if (packageName != null) {
                        try {
                            BaseApplication.appContext.getPackageManager().getApplicationInfo(packageName, 128);
                            z = true;
                        } catch (Exception unused) {
                        }
                    }
                    // Collect items whose package is no longer installed
                    if (!z) {
                        Preconditions.requireNotNullMessage(appInfoItem2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        arrayList.add(appInfoItem2);
                    }
                }
            }

            // Removal is kept out of the first loop, which is still reading getCurrentItems.
            for (AppItem appInfoItem3 : (ArrayList<AppItem>) arrayList) {
                ItemAdapter<AppItem> itemAdapter2 = this.adapter;
                if (itemAdapter2 != null) {
                    int indexOf = itemAdapter2.getGlobalPositionOf(appInfoItem3);
                    // getGlobalPositionOf gives -1 when the item is not in the adapter, and such
                    // items are skipped.
                    if (indexOf != -1) {
                        ItemAdapter<AppItem> itemAdapter3 = this.adapter;
                        if (itemAdapter3 != null) {
                            itemAdapter3.removeItem(indexOf);
                            RecyclerView.Adapter baseAdapter2 = this.adapter;
                            if (baseAdapter2 != null) {
                                baseAdapter2.notifyItemChanged(indexOf);
                            } else {
                                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                return;
                            }
                        } else {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                    }
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            }
            // Order matters: the button total is recomputed after the removals, and only then does
            // selectFirstChecked open the next checked app if the step-through is still active.
            updateUninstallButton();
            selectFirstChecked();
        } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Static delegate that calls sortByName on the given fragment.
     */
    public static final void applySortByName(AppManagerFragment fragment) {
        fragment.sortByName();
    }

    /**
     * Static delegate that calls sortBySize on the given fragment.
     */
    public static final void applySortBySize(AppManagerFragment fragment) {
        fragment.sortBySize();
    }

    /**
     * Starts the step-through: once flashRequested is set, selectFirstChecked opens the first
     * checked app, and each later onResume continues the chain.
     */
    public static final void onFlashClick(AppManagerFragment fragment, View view) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragment.flashRequested = true;
        fragment.selectFirstChecked();
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sorts by name with no permission check, then logs the click.
     */
    public static final void onNameHeaderClick(AppManagerFragment fragment, View view) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragment.sortByName();
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Closes the app info dialog through the activity that showed it.
     */
    public static final void onCancelClick(AppManagerFragment fragment, View view) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity activity = fragment.activity;
        if (activity != null) {
            activity.dismissDialog();
        } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Closes the usage access dialog without requesting access, so no timer or pendingAction is
     * set.
     */
    public static final void onDialogCancelClick(AppManagerFragment fragment, View view) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity activity = fragment.activity;
        if (activity != null) {
            activity.dismissDialog();
        } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        this.activity = (BaseDialogActivity) context;
        this.timerHolder = new ActivityTimer(this.activity);
    }

    @Override 
    public void onValueChanged() {
        updateUninstallButton();
    }
}
