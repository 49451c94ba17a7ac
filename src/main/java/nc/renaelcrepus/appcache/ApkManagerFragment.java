/*
 * Lists package archive files found by a storage scan, split into one group whose packages the
 * system already knows and one whose packages it does not, and lets the user install or delete the
 * checked files. The host activity is stored in onAttach. onCreateView then builds an adapter over
 * visibleGroups and starts the scanner, whose callbacks add rows and call updateGroupMembership to
 * decide which groups are shown and whether the empty view replaces the list. Check changes come
 * back through onValueChanged into updateButtons. Install-all runs one file at a time through
 * installPendingApk and onResume, while cleaning deletes files, animates rows away and opens a
 * result page. Permission-gated work waits in pendingPermissionAction until
 * onRequestPermissionsResult.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;
import com.oh.device.support.AppFileProvider;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ValueChangedListener so both groups can report check changes back to this fragment,
 * which they do through the changeCallback set in onCreateView.
 */
public final class ApkManagerFragment extends BaseFragment implements ValueChangedListener {
    public final String tag;

    public ViewGroup buttonContainer;
    /**
     * Work deferred until a permission request returns; onCleanAllClick and onCleanLabelClick set
     * it just before requesting, and onRequestPermissionsResult runs it only when the matching
     * entry is granted. A later request replaces an earlier action, so only the newest deferred
     * task can run.
     */
    public Supplier<Unit> pendingPermissionAction;
    /**
     * True from an install-all click until installPendingApk finds no checked archive; while it is
     * true, each onResume unchecks currentItem and starts the next install.
     */
    public boolean installAllPending;
    public AppCompatButton cleanButton;
    /**
     * Created in onCreateView over visibleGroups; nearly every method reads it and treats null as
     * an uninitialized-property error, so none of them may run before onCreateView.
     */
    public ItemAdapter<CurveGroupAdapter> adapter;
    /**
     * Assigned in onAttach by casting the context, so the fragment only works inside a
     * BaseDialogActivity; any other host makes that cast throw.
     */
    public BaseDialogActivity host;
    public RecyclerView recyclerView;
    public Map<Integer, View> viewCache;
    /**
     * Group for archives whose package lookup succeeded; created in onCreateView and kept as an
     * object even while it is absent from visibleGroups.
     */
    public CurveGroupAdapter installedGroup;
    public AppCompatButton installButton;
    public ViewGroup emptyContainer;
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * constructs the fragment; cleanSelectedApks uses it for its 500 ms and 1000 ms follow-ups.
     */
    public final Handler delayHandler;
    public CurveGroupAdapter notInstalledGroup;
    /**
     * The archive most recently sent to installApkFile by installPendingApk; onResume unchecks it
     * so the next round picks a different row.
     */
    public AppManagerItem currentItem;
    /**
     * Ordered list of groups currently shown and the adapter's data set; updateGroupMembership
     * appends a group when it gains its first row and drops it when it empties, so the order
     * follows which group filled first.
     */
    public final ArrayList<CurveGroupAdapter> visibleGroups;
    /**
     * Built with a main-looper handler; onDestroy cancels the scanner and empties that handler's
     * queue.
     */
    public final CleanScanner apkScanner;

    public ApkManagerFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
        this.tag = StringDecoder.decode(new byte[]{},
                new byte[]{});
        this.visibleGroups = new ArrayList<>();
        this.apkScanner = new CleanScanner(new Handler(Looper.getMainLooper()));
        this.delayHandler = new Handler();
    }

    /**
     * Static bridges like this one let the anonymous and local classes below call instance methods
     * through an explicit fragment reference.
     */
    public static final void refreshGroupsAfterScan(ApkManagerFragment fragment) {
        fragment.updateGroupMembership();
    }

    /**
     * Used by the deferred delete in onCleanLabelClick.
     */
    public static final void deleteApkFileDeferred(ApkManagerFragment fragment, String path) {
        fragment.deleteApkFile(path);
    }

    /**
     * Used by the deferred clean built in onCleanAllClick.
     */
    public static final void cleanAfterPermission(ApkManagerFragment fragment) {
        fragment.cleanSelectedApks();
    }

    /**
     * Needs host already set, which the fragment lifecycle ensures because onAttach runs first.
     * The groups are created here but not put into visibleGroups, so the list starts empty and
     * fills only as onFileFound calls updateGroupMembership.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.requireNotNullParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View fragmentView = inflater.inflate(R.layout.fragment_app_manager_apk, container, false);
        View recyclerRaw = fragmentView.findViewById(R.id.recycler_view);
        Preconditions.requireNotNullMessage(recyclerRaw, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.recyclerView = (RecyclerView) recyclerRaw;
        RecyclerView recyclerView = this.recyclerView;
        // Each null check on a late-assigned field reports an uninitialized property and then ends
        // the branch with a throw, so no later line runs with that field null.
        if (recyclerView == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            BaseDialogActivity host = this.host;
            if (host == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else {
                recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(host));
                // The adapter takes visibleGroups itself as its data; later updateDataSet calls
                // pass the same list after it has been changed in place.
                this.adapter = new ItemAdapter<>(this.visibleGroups, null);
                ItemAdapter adapter = this.adapter;
                if (adapter == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else {
                    adapter.addListener(new ItemClickHandler(this));

                    RecyclerView recyclerView1 = this.recyclerView;
                    if (recyclerView1 == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    } else {
                        ItemAdapter adapter2 = this.adapter;
                        if (adapter2 == null) {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        } else {
                            recyclerView1.setAdapter(adapter2);
                            BaseDialogActivity host1 = this.host;
                            if (host1 == null) {
                                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;

                            } else {
                                String hasInstalledStr = this.getString(R.string.app_manager_has_installed);
                                Preconditions.requireNotNullMessage(hasInstalledStr, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                this.installedGroup = new CurveGroupAdapter(host1, hasInstalledStr);
                                CurveGroupAdapter installedGroup = this.installedGroup;
                                if (installedGroup == null) {
                                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                } else {
                                    // Both groups report check changes through onValueChanged,
                                    // which recomputes the buttons and redraws every row.
                                    installedGroup.changeCallback = (ValueChangedListener) this;
                                    // Starting flags: installed is hidden and not-installed is
                                    // not; updateGroupMembership later overwrites both according
                                    // to list position.
                                    installedGroup.expanded = true;

                                    installedGroup.hidden = true;

                                    BaseDialogActivity host2 = this.host;
                                    if (host2 == null) {
                                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    } else {
                                        String notInstalledStr = this.getString(R.string.app_manager_not_installed);
                                        Preconditions.requireNotNullMessage(notInstalledStr, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        this.notInstalledGroup = new CurveGroupAdapter(host2, notInstalledStr);
                                        CurveGroupAdapter notInstalledGroup = this.notInstalledGroup;
                                        if (notInstalledGroup == null) {
                                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            throw null;
                                        } else {
                                            notInstalledGroup.changeCallback = (ValueChangedListener) this;
                                            notInstalledGroup.expanded = true;
                                            notInstalledGroup.hidden = false;

                                            // Each archive found is classified, added to one group
                                            // and the list redrawn at once, so rows appear while
                                            // the scan is still running rather than only at the
                                            // end.
                                            this.apkScanner.start(new CleanScanner.Listener() {
                                                @Override
                                                public void onFileFound(FileTypeInfo fileInfo) {
                                                    Preconditions.requireNotNullParameter(fileInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    String apkPath = fileInfo.typeName;
                                                    boolean currentlyInstalled;
                                                    // An archive counts as installed when its package is known to the system.
                                                    if (apkPath != null) {
                                                        // Starts as true and is cleared when the archive
                                                        // cannot be parsed or its package lookup throws.
                                                        currentlyInstalled = true;
                                                        try {
                                                            PackageManager pm = (PackageManager) BaseApplication.appContext.getPackageManager();
                                                            // getPackageArchiveInfo parses the file itself; null
                                                            // means it is not a readable package, which counts
                                                            // as not installed.
                                                            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                                                            if (info != null) {
                                                                // getPackageInfo throws
                                                                // PackageManager.NameNotFoundException when no such
                                                                // package is installed; that lands in the catch
                                                                // below and clears the flag. The returned info is
                                                                // not used, only whether the call throws.
                                                                pm.getPackageInfo(info.packageName, 8192);
                                                            } else {
                                                                currentlyInstalled = false;
                                                            }
                                                        } catch (Exception ex) {
                                                            currentlyInstalled = false;
                                                        }
                                                    } else {
                                                        currentlyInstalled = false;
                                                    }


                                                    AppManagerItem installedItem;
                                                    ApkManagerFragment fragment = ApkManagerFragment.this;

                                                    if (currentlyInstalled) {
                                                        CurveGroupAdapter installedGroup = fragment.installedGroup;
                                                        if (installedGroup == null) {
                                                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                            throw null;
                                                        } else {

                                                            BaseDialogActivity host3 = fragment.host;
                                                            if (host3 == null) {
                                                                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                throw null;
                                                            }

                                                            // The row is built from the scan result's typeName,
                                                            // which this method also treats as the archive path,
                                                            // and its two size values.
                                                            installedItem = new AppManagerItem(host3, fileInfo.typeName, fileInfo.fileSize, fileInfo.totalSize);
                                                            installedGroup.addItem(installedItem);
                                                        }


                                                    } else {
                                                        CurveGroupAdapter notInstalledGroup = fragment.notInstalledGroup;
                                                        if (notInstalledGroup == null) {
                                                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                            throw null;
                                                        } else {
                                                            BaseDialogActivity host3 = fragment.host;
                                                            if (host3 == null) {
                                                                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                throw null;
                                                            }

                                                            installedItem = new AppManagerItem(host3, fileInfo.typeName, fileInfo.fileSize, fileInfo.totalSize);
                                                            notInstalledGroup.addItem(installedItem);
                                                        }
                                                    }


                                                    // Membership is refreshed before updateDataSet so a
                                                    // group that just received its first row is already
                                                    // in visibleGroups when the adapter redraws.
                                                    refreshGroupsAfterScan(ApkManagerFragment.this);
                                                    ApkManagerFragment fragment2 = ApkManagerFragment.this;

                                                    ItemAdapter adapter3 = fragment2.adapter;
                                                    if (adapter3 == null) {
                                                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                        throw null;
                                                    } else {
                                                        adapter3.updateDataSet(fragment2.visibleGroups, false);
                                                    }
                                                }


                                                @Override
                                                public void onComplete() {
                                                    // When the scan finds nothing, this is the only call
                                                    // that reaches updateGroupMembership, so it is what
                                                    // hides the list and buttons and shows the empty
                                                    // view in that case.
                                                    refreshGroupsAfterScan(ApkManagerFragment.this);
                                                    ApkManagerFragment fragment = ApkManagerFragment.this;
                                                    ItemAdapter adapter2 = fragment.adapter;
                                                    if (adapter2 == null) {
                                                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                        throw null;
                                                    } else {
                                                        adapter2.updateDataSet(fragment.visibleGroups, false);
                                                    }
                                                }
                                            });

                                            // These views are assigned after the scan starts;
                                            // updateGroupMembership needs buttonContainer and
                                            // emptyContainer, so it works only once these lines
                                            // have run.
                                            View buttonContainerRaw = fragmentView.findViewById(R.id.button_container);
                                            Preconditions.requireNotNullMessage(buttonContainerRaw, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            this.buttonContainer = (ViewGroup) buttonContainerRaw;

                                            View emptyContainerRaw = fragmentView.findViewById(R.id.noApkViewGroup);
                                            Preconditions.requireNotNullMessage(emptyContainerRaw, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            this.emptyContainer = (ViewGroup) emptyContainerRaw;

                                            View installBtnRaw = fragmentView.findViewById(R.id.install_button);
                                            Preconditions.requireNotNullMessage(installBtnRaw, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            this.installButton = (AppCompatButton) installBtnRaw;


                                            AppCompatButton installBtn = installButton;
                                            installBtn.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                                                @Override
                                                public final void onClick(View it) {
                                                    onInstallAllClick(ApkManagerFragment.this, it);
                                                }
                                            }));


                                            View cleanBtnRaw = fragmentView.findViewById(R.id.clean_button);
                                            Preconditions.requireNotNullMessage(cleanBtnRaw, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            this.cleanButton = (AppCompatButton) cleanBtnRaw;

                                            AppCompatButton cleanBtn = cleanButton;

                                            cleanBtn.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                                                @Override
                                                public final void onClick(View it) {
                                                    onCleanAllClick(ApkManagerFragment.this, it);
                                                }
                                            }));

                                            // Sets the starting button state: nothing is checked
                                            // yet, so the sum in updateButtons is 0 and both
                                            // buttons come up disabled.
                                            this.updateButtons();

                                            return (View) fragmentView;
                                        }
                                    }


                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the system install for one archive path. From API 26 it first checks
     * canRequestPackageInstalls and, when that is false, opens a settings screen for this app and
     * returns without installing. A failure to start either activity is printed, not thrown.
     */
    public final void installApkFile(String filePath) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 26) {
            Activity host = this.host;
            if (host == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;

            } else if (!host.getPackageManager().canRequestPackageInstalls()) {
                // Without the install permission, send the user to the settings page first.
                try {
                    intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String uriPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
                    Activity activity = this.host;
                    if (activity == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }

                    // The data URI is the decoded prefix followed by this app's package name, so
                    // the opened screen targets this app.
                    intent.setData(Uri.parse(Preconditions.concatMessage(uriPrefix, activity.getPackageName())));
                    activity = this.host;
                    if (activity == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }

                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Returns without installing; the user has to grant the permission and start the
                // install again.
                return;
            }
        }

        try {
            intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File apkFile = new File(filePath);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= 24) {
                apkUri = AppFileProvider.getUriForFile(apkFile);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }

            intent.setDataAndType(apkUri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The read grant lets the receiving installer open the content URI; without it the
            // provider would refuse access.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Activity host = this.host;
            if (host == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            host.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Brings visibleGroups in line with the groups' contents, sets each group's hidden flag and
     * swaps the list and buttons for the empty view when no group remains. Needs recyclerView,
     * buttonContainer and emptyContainer assigned. Callers follow it with updateDataSet or
     * removeItem so the adapter sees the change.
     */
    public final void updateGroupMembership() {
        // Show a group only while it has items.
        CurveGroupAdapter installed = this.installedGroup;
        if (installed == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The contains checks keep each group in the list at most once, however many times this
        // runs per scanned file.
        if (installed.getItems().isEmpty() && this.visibleGroups.contains(installed)) {
            this.visibleGroups.remove(installed);
        } else if (!installed.getItems().isEmpty() && !this.visibleGroups.contains(installed)) {
            this.visibleGroups.add(installed);
        }

        CurveGroupAdapter notInstalled = this.notInstalledGroup;
        if (notInstalled == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (notInstalled.getItems().isEmpty() && this.visibleGroups.contains(notInstalled)) {
            this.visibleGroups.remove(notInstalled);
        } else if (!notInstalled.getItems().isEmpty() && !this.visibleGroups.contains(notInstalled)) {
            this.visibleGroups.add(notInstalled);
        }

        // setHidden(true) goes only to the group at index 0; a group missing from the list gets
        // indexOf -1 and so false. For example, with visibleGroups = [notInstalled, installed],
        // notInstalled is hidden and installed is not; if notInstalled then empties, installed
        // moves to index 0 and becomes hidden.
        installed.setHidden(this.visibleGroups.indexOf(installed) == 0);
        notInstalled.setHidden(this.visibleGroups.indexOf(notInstalled) == 0);

        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ViewGroup buttonContainer = this.buttonContainer;
        ViewGroup emptyContainer = this.emptyContainer;
        // An empty list hides both the list and the buttons and shows the empty view; any shown
        // group does the reverse.
        if (this.visibleGroups.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            if (buttonContainer == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            buttonContainer.setVisibility(View.GONE);
            if (emptyContainer == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            if (buttonContainer == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            buttonContainer.setVisibility(View.VISIBLE);
            if (emptyContainer == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the install of the first checked archive in adapter order while installAllPending is
     * set. When the flag is off or nothing is checked, it clears the flag, which ends the chain.
     */
    public final void installPendingApk() {
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {

            // getCurrentItems returns the adapter's flat rows, mixing group headers and archive
            // rows; only AppManagerItem rows can count as checked.
            Iterable currentItems = itemAdapter.getCurrentItems();
            Preconditions.requireNotNullMessage(currentItems, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ArrayList checkedList = new ArrayList();
            Iterator iterator = currentItems.iterator();

            while (iterator.hasNext()) {
                Object next = iterator.next();
                AbstractRecyclerItem item = (AbstractRecyclerItem) next;
                boolean isChecked;
                if (item instanceof AppManagerItem) {
                    isChecked = ((AppManagerItem) item).checked;
                } else {
                    isChecked = false;
                }

                if (isChecked) {
                    checkedList.add(next);
                }
            }

            // Installs the checked APKs one at a time; onResume continues with the next one.
            if (this.installAllPending && !checkedList.isEmpty()) {
                // For example, with three checked rows, the click installs row 1. Each return
                // unchecks the current row in onResume and installs the next one. After row 3
                // nothing is checked, so the else branch clears the flag.
                Object first = checkedList.get(0);
                if (first == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                AppManagerItem item = (AppManagerItem) first;
                this.currentItem = item;
                Preconditions.requireNotNullObject(item);
                this.installApkFile(item.path);

            } else {
                this.installAllPending = false;
            }
        }
    }

    /**
     * Deletes every checked archive file and removes its row, then collapses both groups. After
     * 500 ms the remaining rows slide out, and after 1000 ms the result page opens with the total
     * size deleted.
     */
    public final void cleanSelectedApks() {
        // Timestamp serves here as a mutable holder for the summed sizes; the delayed Runnable
        // reads it after this method has returned.
        final Timestamp timestamp = new Timestamp();
        List groups = new ArrayList();

        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // First pass over the flat rows: group rows are kept for the second pass, and each checked
        // archive row has its file deleted and its size added. For example, checked sizes of
        // 1,000,000 and 250,000 leave 1,250,000 in the sum.
        for (AbstractRecyclerItem item : (List<AbstractRecyclerItem>) itemAdapter.getCurrentItems()) {
            if (item instanceof CurveGroupAdapter) {
                groups.add(item);
                continue;
            }
            if (item instanceof AppManagerItem) {
                AppManagerItem appItem = (AppManagerItem) item;
                if (appItem.checked) {
                    this.deleteApkFile(appItem.path);
                    timestamp.millis += appItem.size;
                }
            }
        }

        // Second pass: a group whose getCheckState() returns 0 has only its own header row removed
        // by adapter position, while any other state removes its checked children from both the
        // group and the adapter.
        for (CurveGroupAdapter group : (List<CurveGroupAdapter>) groups) {
            if (group.getCheckState() == 0) {
                itemAdapter = this.adapter;
                if (itemAdapter == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                int position = itemAdapter.getGlobalPositionOf(group);
                // -1 from getGlobalPositionOf means the row is not in the adapter, so nothing is
                // removed and membership is not refreshed.
                if (position != -1) {
                    itemAdapter = this.adapter;
                    if (itemAdapter == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    itemAdapter.removeItem(position);
                    this.updateGroupMembership();
                }
                continue;
            }

            // Checked children are copied out first so that group.removeItem does not change
            // group.items while the loop walks it.
            List checkedItems = new ArrayList();
            for (AppManagerItem appItem : group.items) {
                if (appItem.checked) {
                    checkedItems.add(appItem);
                }
            }

            for (AppManagerItem appItem : (List<AppManagerItem>) checkedItems) {
                group.removeItem(appItem);
                itemAdapter = this.adapter;
                if (itemAdapter == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                int position = itemAdapter.getGlobalPositionOf(appItem);
                if (position != -1) {
                    itemAdapter = this.adapter;
                    if (itemAdapter == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    itemAdapter.removeItem(position);
                    this.updateGroupMembership();
                }
            }
        }

        CurveGroupAdapter group = this.installedGroup;
        if (group == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Both groups are marked collapsed before updateDataSet(visibleGroups, true) rebuilds the
        // rows.
        group.expanded = false;
        group = this.notInstalledGroup;
        if (group == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        group.expanded = false;
        itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.updateDataSet(this.visibleGroups, true);
        // The two delays run in order through delayHandler. showResultAndFinish checks isFinishing
        // because the host may have closed during the wait.
        this.delayHandler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                animateItemsIn(ApkManagerFragment.this);
            }
        }, 500L);
        this.delayHandler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                showResultAndFinish(ApkManagerFragment.this, timestamp);
            }
        }, 1000L);
    }

    /**
     * Deletes the file at path through FileUtils; no row is touched here, so callers remove the
     * matching item themselves.
     */
    public final void deleteApkFile(String path) {
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concatMessage(prefix, path);
        FileUtils.INSTANCE.delete(new File(path));
    }

    /**
     * Keeps the context as host; every later step that needs an Activity reads this field.
     */
    @Override
    public void onAttach(Context context) {

        Preconditions.requireNotNullParameter((Object) context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        this.host = (BaseDialogActivity) context;
    }

    /**
     * Stops the scanner so no further results reach this fragment, hands its listener to the clean
     * service and marks every archive row busy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CleanScanner scanner = this.apkScanner;
        // Setting cancelled and emptying the scanner's main handler queue drops anything still
        // queued there before the views go away.
        scanner.cancelled = true;
        scanner.mainHandler.removeCallbacksAndMessages(null);
        CleanCallback.CleanCallbackStub listener = scanner.scanListener;
        // The listener field is cleared before the detach runs, so a second pass through here
        // finds null and skips it.
        scanner.scanListener = null;
        // Detach the scan listener from the clean service, binding to it if not connected yet.
        if (listener != null) {
            ActionInvoker invoker = new ActionInvoker(listener);
            Preconditions.requireNotNullParameter(invoker, StringDecoder.decode(new byte[]{}, new byte[]{}));
            RemoteListener cachedListener = CacheAction.listener;
            // With a cached remote listener the invoker runs against it now; otherwise
            // CleanService is bound (BIND_AUTO_CREATE starts it if needed) with a connection that
            // carries the invoker inside ResetAction.
            if (cachedListener != null) {
                invoker.transform(cachedListener);
            } else {
                ResetAction resetAction = new ResetAction(invoker);
                Context appContext = BaseApplication.appContext;
                Preconditions.requireNotNullMessage(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(appContext, CleanService.class);
                Context bindContext = BaseApplication.appContext;
                Preconditions.requireNotNullMessage(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                bindContext.bindService(intent, new BoundServiceConnection(resetAction), Context.BIND_AUTO_CREATE);
            }
        }

        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {

            for (AbstractRecyclerItem item : (List<AbstractRecyclerItem>) itemAdapter.getCurrentItems()) {
                if (item instanceof CurveGroupAdapter) {
                    CurveGroupAdapter groupAdapter = (CurveGroupAdapter) item;
                    // Every archive row in each shown group is flagged busy; the loop walks a copy
                    // of the group's list.
                    Iterator iterator = new ArrayList<>(groupAdapter.items).iterator();

                    while (iterator.hasNext()) {
                        ((AppManagerItem) iterator.next()).busy = true;
                    }
                }
            }

            this.viewCache.clear();
        }
    }

    /**
     * Runs on return from the installer or settings screen. It unchecks the archive just sent to
     * install, moves rows whose install state changed, refreshes the buttons and continues any
     * install-all chain.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.installAllPending) {
            AppManagerItem item = this.currentItem;
            if (item != null) {
                item.checked = false;
            }
            RecyclerView.Adapter recyclerAdapter = this.adapter;
            if (recyclerAdapter == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            recyclerAdapter.notifyDataSetChanged();
        }
        // Items whose install state changed since the scan move to the other group.
        ArrayList uninstalledItems = new ArrayList();
        ArrayList newlyInstalledItems = new ArrayList();
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        for (AbstractRecyclerItem item : (List<AbstractRecyclerItem>) itemAdapter.getCurrentItems()) {
            if (!(item instanceof CurveGroupAdapter)) {
                continue;
            }

            for (AppManagerItem appItem : ((CurveGroupAdapter) item).items) {
                // Rows with an empty iconPath are skipped; otherwise iconPath is used as the
                // package name for the lookup below.
                if (TextUtils.isEmpty(appItem.iconPath)) {
                    continue;
                }

                String packageName = appItem.iconPath;
                boolean installed;
                if (packageName != null) {
                    try {
                        // getApplicationInfo throws when the package is absent, and the catch
                        // turns that into not installed.
                        BaseApplication.appContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        installed = true;
                    } catch (Exception ex) {
                        installed = false;
                    }
                } else {
                    installed = false;
                }

                CurveGroupAdapter installedGroup = this.installedGroup;
                if (installedGroup == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                // Only mismatches are collected: an installed-group row whose package is gone, or
                // a not-installed row whose package now exists.
                if (item == installedGroup && !installed) {
                    uninstalledItems.add(appItem);
                    continue;
                }

                CurveGroupAdapter notInstalledGroup = this.notInstalledGroup;
                if (notInstalledGroup == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                if (item == notInstalledGroup && installed) {
                    newlyInstalledItems.add(appItem);
                }
            }
        }

        // Rows are moved only after every group has been walked, so no group's list changes during
        // that loop. Each move refreshes membership before updateDataSet, so a group that just
        // gained its first row or lost its last is added or removed first.
        for (AppManagerItem appItem : (ArrayList<AppManagerItem>) uninstalledItems) {
            CurveGroupAdapter installedGroupx = this.installedGroup;
            if (installedGroupx == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            installedGroupx.removeItem(appItem);
            CurveGroupAdapter notInstalledGroupx = this.notInstalledGroup;
            if (notInstalledGroupx == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            notInstalledGroupx.addItem(appItem);
            this.updateGroupMembership();
            itemAdapter = this.adapter;
            if (itemAdapter == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            itemAdapter.updateDataSet(this.visibleGroups, false);
        }

        for (AppManagerItem appItem : (ArrayList<AppManagerItem>) newlyInstalledItems) {
            CurveGroupAdapter notInstalledGroupx = this.notInstalledGroup;
            if (notInstalledGroupx == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            notInstalledGroupx.removeItem(appItem);
            CurveGroupAdapter installedGroupx = this.installedGroup;
            if (installedGroupx == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            installedGroupx.addItem(appItem);
            this.updateGroupMembership();
            itemAdapter = this.adapter;
            if (itemAdapter == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            itemAdapter.updateDataSet(this.visibleGroups, false);
        }

        // Buttons are refreshed before the next install starts, so the row unchecked above is no
        // longer counted.
        this.updateButtons();
        this.installPendingApk();
    }

    /**
     * Called by either group when a check changes; recomputes the button state and redraws every
     * row.
     */
    @Override
    public void onValueChanged() {
        this.updateButtons();
        RecyclerView.Adapter recyclerAdapter = this.adapter;
        if (recyclerAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {

            recyclerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Looks for the first entry equal to the decoded permission name and runs the stored action
     * only if that entry was granted; it returns at the first match either way. requestCode is not
     * checked, and pendingPermissionAction stays set afterwards.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.requireNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));

        for (int i = 0; i < permissions.length; i++) {
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), (Object) permissions[i])) {
                if (this.pendingPermissionAction != null && grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    this.pendingPermissionAction.get();
                }

                return;
            }
        }
    }

    /**
     * Sums the sizes of checked rows across every group row in the adapter, enables both buttons
     * when the sum is above 0 and shows the formatted sum on the clean button. For example,
     * checked sizes of 2,000,000 and 3,000,000 give 5,000,000 for FileSizeFormatter. A lone
     * checked row of size 0 leaves the sum at 0 and both buttons disabled.
     */
    public final void updateButtons() {
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;

        } else {
            long totalSize = 0L;

            for (AbstractRecyclerItem item : (List<AbstractRecyclerItem>) itemAdapter.getCurrentItems()) {
                if (item instanceof CurveGroupAdapter) {
                    long groupSize = 0L;
                    for (AppManagerItem appItem : ((CurveGroupAdapter) item).items) {
                        if (appItem.checked) {
                            groupSize += appItem.size;
                        }
                    }
                    totalSize += groupSize;
                }
            }

            AppCompatButton installBtn = this.installButton;
            if (installBtn == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            AppCompatButton cleanBtn = this.cleanButton;
            BaseDialogActivity host = this.host;
            if (totalSize > 0L) {
                // Buttons are toggled with setClickable, so only clicks are blocked; the enabled
                // or disabled look comes from the colors and backgrounds set alongside.
                installBtn.setClickable(true);
                if (host == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                installBtn.setTextColor(ContextCompat.getColor((Context) host, R.color.primary_green));
                installBtn.setBackgroundResource(R.drawable.primary_border_button_green);
                if (cleanBtn == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                cleanBtn.setClickable(true);
                // -1 is the color int 0xFFFFFFFF, opaque white.
                cleanBtn.setTextColor(-1);
                cleanBtn.setBackgroundResource(R.drawable.primary_button_green);
                String translatedSize = FileSizeFormatter.INSTANCE.format(totalSize, true);
                cleanBtn.setText((CharSequence) host.getString(R.string.app_manager_clean_size_title_with_size, translatedSize));
            } else {
                installBtn.setClickable(false);
                if (host == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                int negativeTextColor = ContextCompat.getColor((Context) host, R.color.app_manager_button_negative_text_color);
                installBtn.setTextColor(negativeTextColor);
                installBtn.setBackgroundResource(R.drawable.primary_border_button_gray);
                if (cleanBtn == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                cleanBtn.setClickable(false);
                cleanBtn.setText((CharSequence) host.getString(R.string.app_manager_clean_size_title_no_size));
                cleanBtn.setTextColor(ContextCompat.getColor((Context) host, R.color.app_manager_button_negative_text_color));
                cleanBtn.setBackgroundResource(R.drawable.app_manager_button_negative);
            }
        }
    }

    /**
     * Sets installAllPending and then starts the first install right away; the later installs
     * follow from onResume.
     */
    public static final void onInstallAllClick(ApkManagerFragment fragment, View view) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));

        fragment.installAllPending = true;

        fragment.installPendingApk();

        TaskExecutor.log(StringDecoder.decode(new byte[]{},
                new byte[]{}));

    }

    /**
     * Deletes the checked archives at once when the permission check returns 0
     * (PERMISSION_GRANTED) or the SDK is below 23, where runtime permissions do not apply.
     * Otherwise it stores the clean as the deferred action and requests permission.
     */
    public static final void onCleanAllClick(final ApkManagerFragment fragment, View view) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity host = fragment.host;
        if (host == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Cleaning needs the storage permission; ask for it first and clean once granted.
        if (ContextCompat.checkSelfPermission((Context) host, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0
                && Build.VERSION.SDK_INT >= 23) {

            // A named local class in place of a lambda: get() runs the clean and returns
            // Unit.INSTANCE to satisfy Supplier<Unit>.
            final class CleanAfterPermission extends LambdaBase implements Supplier<Unit> {
                @Override
                public Unit get() {
                    ApkManagerFragment.cleanAfterPermission(fragment);
                    return Unit.INSTANCE;
                }

                CleanAfterPermission() {
                    super(0);
                }
            }
            fragment.pendingPermissionAction = new CleanAfterPermission();
            fragment.requestPermissions(new String[]{}, 0);
        } else {
            fragment.cleanSelectedApks();
        }
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Walks the laid-out rows from position 0 until findViewByPosition returns null and slides
     * each one left. If position 0 has no view, nothing is animated.
     */
    public static final void animateItemsIn(ApkManagerFragment fragment) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = fragment.recyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int i = 0;
                while (true) {
                    View view = layoutManager.findViewByPosition(i);
                    if (view == null) {
                        break;
                    }
                    int index = i;
                    // Later rows run shorter and start later. Row 0 runs 600 ms with no delay, row
                    // 1 runs 460 ms after 220 ms, and row 2 runs 320 ms after 440 ms. Row 4 would
                    // compute 40 ms, so the 100 ms floor applies, and it starts at 880 ms.
                    long duration = Math.max(100L, 600 - (140 * index));
                    ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(view);
                    // A translation of minus the row's width moves it fully past the left edge.
                    animatorCompat.translationX(-view.getWidth());
                    animatorCompat.setDuration(duration);
                    animatorCompat.setStartDelay(220 * ((long) index));
                    animatorCompat.setInterpolator(new BezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                    animatorCompat.start();
                    i++;
                }
            }

        }
    }

    /**
     * Opens the done page with the app-manager title, the cleaned message and the summed size as
     * pageId, then finishes the host. Nothing happens when the host is already finishing.
     */
    public static final void showResultAndFinish(ApkManagerFragment fragment, Timestamp timestamp) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(timestamp, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity host = fragment.host;
        if (host == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (!host.isFinishing()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = fragment.getString(R.string.app_manager_toolbar_title);
            Preconditions.requireNotNullMessage(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.setTitle(title);
            String description = fragment.getString(R.string.app_manager_apk_clean_result_has_clean_junk);
            Preconditions.requireNotNullMessage(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.setDescription(description);
            param.pageId = timestamp.millis;
            DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
            BaseDialogActivity host1 = fragment.host;
            if (host1 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            donePageUtils.startPreActivity(host1, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Activity host2 = fragment.host;
            if (host2 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            host2.finish();
        }
    }

    /**
     * For an archive row, parses the file again and shows a dialog with its icon, label, version,
     * modified date, size and path, plus install and clean actions. Header rows and archives that
     * no longer parse get no dialog. Always returns false.
     */
    public static final boolean showApkInfoDialog(final ApkManagerFragment fragment, View view, int position) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ItemAdapter itemAdapter = fragment.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        AbstractRecyclerItem item = (AbstractRecyclerItem) itemAdapter.getItem(position);
        if (item instanceof AppManagerItem) {
            final AppManagerItem appItem = (AppManagerItem) item;
            Activity host = fragment.host;
            if (host == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Because the file is parsed again here, one that was deleted or changed since the
            // scan yields null and no dialog.
            PackageInfo packageArchiveInfo = host.getPackageManager().getPackageArchiveInfo(appItem.path, PackageManager.GET_ACTIVITIES);
            if (packageArchiveInfo != null) {
                BaseDialogActivity host1 = fragment.host;
                if (host1 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                View dialogView = LayoutInflater.from(host1).inflate(R.layout.app_manager_apk_info_dialog, null);
                View iconRaw = dialogView.findViewById(R.id.icon_image_view);
                Preconditions.requireNotNullMessage(iconRaw, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppCompatImageView iconView = (AppCompatImageView) iconRaw;
                TextView titleLabel = dialogView.findViewById(R.id.title_label);
                TextView bodyLabel = dialogView.findViewById(R.id.body_label);
                TextView pathLabel = dialogView.findViewById(R.id.path_label);
                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                Activity host2 = fragment.host;
                if (host2 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                iconView.setImageDrawable(applicationInfo.loadIcon(host2.getPackageManager()));
                ApplicationInfo labelInfo = packageArchiveInfo.applicationInfo;
                Activity host3 = fragment.host;
                if (host3 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                titleLabel.setText(labelInfo.loadLabel(host3.getPackageManager()));
                String datePattern = StringDecoder.decode(new byte[]{},
                        new byte[]{});
                SimpleDateFormat format = new SimpleDateFormat(datePattern);
                long modifiedTime = appItem.modifiedTime;
                String dateText = format.format(new Date(modifiedTime));
                Activity host4 = fragment.host;
                if (host4 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // versionName, the formatted date and the formatted size fill the detail string's
                // placeholders in that order.
                Object[] detailArgs = new Object[3];
                detailArgs[0] = packageArchiveInfo.versionName;
                detailArgs[1] = dateText;
                detailArgs[2] = FileSizeFormatter.INSTANCE.format(appItem.size, true);
                bodyLabel.setText(host4.getString(R.string.app_manager_apk_info_detail, detailArgs));
                // Show the path relative to the external storage root.
                String displayPath = appItem.path;
                String storageRoot = Preconditions.concatMessage(Environment.getExternalStorageDirectory().getPath(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // When the path starts with the storage root plus the decoded suffix, that whole
                // prefix is cut off. For example, a 20-character prefix makes substring(20) keep
                // only what follows it.
                if (StringUtils.matchesPrefix(displayPath, storageRoot, false, 2)) {
                    displayPath = displayPath.substring(storageRoot.length());
                    Preconditions.requireNotNullMessage(displayPath,
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                pathLabel.setText(displayPath);
                // Both handlers capture this row, so the dialog acts on the archive that opened
                // it.
                dialogView.findViewById(R.id.install_label).setOnClickListener(clicked -> onInstallLabelClick(fragment, appItem, clicked));
                dialogView.findViewById(R.id.clean_label).setOnClickListener(clicked -> onCleanLabelClick(fragment, appItem, clicked));
                BaseDialogActivity host5 = fragment.host;
                if (host5 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                BaseDialogActivity host6 = fragment.host;
                if (host6 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // The dialog is shown through host.showDialog; both label handlers call
                // host.dismissDialog before they act.
                host5.showDialog(new AlertDialog.Builder(host6).setView(dialogView).setCancelable(true).create());
            }
        }
        return false;
    }

    /**
     * Closes the dialog and installs this one archive outside the install-all chain, leaving
     * installAllPending and currentItem untouched.
     */
    public static final void onInstallLabelClick(ApkManagerFragment fragment, AppManagerItem item, View view) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(item,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity host = fragment.host;
        if (host == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        host.dismissDialog();
        fragment.installApkFile(item.path);
    }

    /**
     * Closes the dialog and deletes this archive from whichever shown group holds it, then removes
     * its row, updates membership and redraws with animation. Without the permission on API 23 and
     * later, it stores those steps as the deferred action, requests permission and moves on to the
     * next group.
     */
    public static final void onCleanLabelClick(final ApkManagerFragment fragment, final AppManagerItem item, View view) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(item,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity host = fragment.host;
        if (host == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        host.dismissDialog();
        // A copy: deleting a group's last archive takes the group out of the visible ones
        Iterator<CurveGroupAdapter> iterator = new ArrayList<>(fragment.visibleGroups).iterator();
        while (iterator.hasNext()) {
            final CurveGroupAdapter group = iterator.next();
            if (group.items.contains(item)) {
                BaseDialogActivity host1 = fragment.host;
                if (host1 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                if (ContextCompat.checkSelfPermission(host1,
                        StringDecoder.decode(new byte[]{}, new byte[]{})) != 0 && Build.VERSION.SDK_INT >= 23) {
                    final class DeleteAfterPermission extends LambdaBase implements Supplier<Unit> {
                        @Override
                        public Unit get() {
                            // Runs the same steps as the immediate branch below, once the
                            // permission is granted.
                            ApkManagerFragment.deleteApkFileDeferred(fragment, item.path);
                            group.removeItem(item);
                            fragment.updateGroupMembership();
                            ItemAdapter itemAdapter = fragment.adapter;
                            if (itemAdapter == null) {
                                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                                throw null;
                            }
                            itemAdapter.updateDataSet(fragment.visibleGroups, true);
                            return Unit.INSTANCE;
                        }

                        DeleteAfterPermission() {
                            super(0);
                        }
                    }
                    fragment.pendingPermissionAction = new DeleteAfterPermission();
                    fragment.requestPermissions(new String[]{}, 0);
                    continue;
                }
                fragment.deleteApkFile(item.path);
                // The row leaves the group before updateGroupMembership, so a group that just lost
                // its last archive is dropped from visibleGroups before the redraw.
                group.removeItem(item);
                fragment.updateGroupMembership();
                ItemAdapter itemAdapter = fragment.adapter;
                if (itemAdapter == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                itemAdapter.updateDataSet(fragment.visibleGroups, true);
            }
        }
    }
}
