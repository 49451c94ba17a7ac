/*
 * Shows one category of junk files in a grid, sorted into four sections by last access age, and
 * moves the ones the user cleans to a recycle bin. The caller gives the files through addJunkInfos
 * before the view is built. onCreateView then builds the sections, the adapter and the grid, and
 * fills the sections through classifyByAge. A confirm click either cleans at once or stores its
 * action and asks for a permission, and onRequestPermissionsResult later resumes that stored
 * action. junkInfos, groups and the section fields are shared by all these steps.
 */
package nc.renaelcrepus.appcache;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class SpecialCleanDetailFragment extends BaseFragment implements DataChangeListener {
    public BaseDialogActivity listener;
    public ItemAdapter<JunkSection> adapter;
    public JunkSection weekGroup;
    public JunkSection monthGroup;
    public JunkSection halfYearGroup;
    public JunkSection oldGroup;
    public int category;
    public DataChangeListener callback;
    public Supplier<Unit> pendingPermissionAction;
    public RecyclerView recyclerView;
    public AppCompatImageView emptyImageView;
    public TextView emptyLabel;
    public Map<Integer, View> views = new LinkedHashMap<>();
    public final ArrayList<AppJunkInfo> junkInfos = new ArrayList<>();
    public final ArrayList<JunkSection> groups = new ArrayList<>();

    /**
     * Removes every item whose checkState is 0 from its section and from junkInfos. It then shows
     * the empty views once no files remain and moves the collected paths to the recycle bin on a
     * new thread, so the file work runs after the list has been updated.
     */
    public final void cleanSelected() {
        ArrayList<String> paths = new ArrayList<>();
        for (JunkSection group : groups) {
            // Items are first gathered here and removed in the second loop, so group.items is
            // never changed while it is being iterated.
            ArrayList<JunkFileAdapter> removedItems = new ArrayList<>();
            for (JunkFileAdapter item : group.items) {
                if (item.checkState == 0) {
                    removedItems.add(item);
                    junkInfos.remove(item.junkInfo);
                }
            }
            for (JunkFileAdapter item : removedItems) {
                paths.add(item.junkInfo.filePath);
                DetailDataHolder.recordRemoval(item.junkInfo);
                // totalSize only shrinks when the item was actually present, so a failed remove
                // cannot make the section size drift.
                if (group.items.remove(item)) {
                    group.totalSize -= item.junkInfo.fileSize;
                }
            }
        }
        adapter.updateDataSet(groups, false);
        if (junkInfos.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyImageView.setVisibility(View.VISIBLE);
            emptyLabel.setVisibility(View.VISIBLE);
        }
        new Thread(() -> deleteFiles(paths)).start();
    }

    /**
     * For example, a file last opened 10 days ago gives ageSeconds = 864000, which is above 604800
     * and at most 2592000, so it lands in the month section. The division truncates, and an
     * accessTime in the future gives a negative age, which goes to the week section.
     */
    public final void classifyByAge() {
        for (AppJunkInfo info : junkInfos) {
            long ageSeconds = (System.currentTimeMillis() - info.accessTime) / 1000;
            // Buckets: up to 7 days, up to 30 days, up to 182 days, older
            if (ageSeconds <= 604800L) {
                weekGroup.addItem(new JunkFileAdapter(listener, category, info));
            } else if (ageSeconds <= 2592000L) {
                monthGroup.addItem(new JunkFileAdapter(listener, category, info));
            } else if (ageSeconds <= 15724800L) {
                halfYearGroup.addItem(new JunkFileAdapter(listener, category, info));
            } else {
                oldGroup.addItem(new JunkFileAdapter(listener, category, info));
            }
        }
        // Only one section gets header set: the first non-empty one, searched from the oldest
        // bucket down. If all four sections are empty, none is set.
        if (!oldGroup.items.isEmpty()) {
            oldGroup.header = true;
        } else if (!halfYearGroup.items.isEmpty()) {
            halfYearGroup.header = true;
        } else if (!monthGroup.items.isEmpty()) {
            monthGroup.header = true;
        } else if (!weekGroup.items.isEmpty()) {
            weekGroup.header = true;
        }
        adapter.updateDataSet(groups, false);
    }

    @Override
    public void onDataChanged() {
        adapter.updateDataSet(groups, false);
        DataChangeListener callback = this.callback;
        if (callback != null) {
            callback.onDataChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (JunkSection group : groups) {
            group.release();
        }
        views.clear();
    }

    public static final void deleteFiles(ArrayList<String> paths) {
        RecycleBinStore.INSTANCE.moveToRecycleBin(paths);
    }

    // Click handler of the cancel button
    public static final void onCancelClick(SpecialCleanDetailFragment fragment, View view) {
        fragment.listener.dismissDialog();
    }

    // Click handler of the confirm button
    public static final void onConfirmClick(SpecialCleanDetailFragment fragment, Supplier<Unit> action, View view) {
        fragment.listener.dismissDialog();
        if (ContextCompat.checkSelfPermission(fragment.listener,
                StringDecoder.decode(new byte[]{},
                new byte[]{})) != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The action is kept so that onRequestPermissionsResult can run it once the permission
            // is granted.
            fragment.pendingPermissionAction = action;
            fragment.requestPermissions(new String[]{}, 0);
        } else {
            fragment.cleanSelected();
            action.get();
        }
    }

    /**
     * This must be called before onCreateView, because classifyByAge reads junkInfos there.
     * Repeated calls append without removing duplicates, and the last category passed wins for
     * every JunkFileAdapter.
     */
    public final void addJunkInfos(int category, List<AppJunkInfo> infos) {
        this.category = category;
        junkInfos.addAll(infos);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BaseDialogActivity makes this cast throw ClassCastException.
        listener = (BaseDialogActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_clean_detail, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyImageView = view.findViewById(R.id.emptyImageView);
        emptyLabel = view.findViewById(R.id.emptyLabel);

        // The empty views are decided before the sections exist, using only the list handed in
        // through addJunkInfos.
        if (junkInfos.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyImageView.setVisibility(View.VISIBLE);
            emptyLabel.setVisibility(View.VISIBLE);
        }

        // A view made again (back stack, pager) builds its sections afresh
        groups.clear();
        // The order of the groups.add calls fixes the on-screen order: newest files first, oldest
        // last.
        weekGroup = new JunkSection(
                listener,
                getString(R.string.wx_clean_detail_within_a_week));
        groups.add(weekGroup);
        monthGroup = new JunkSection(
                listener,
                getString(R.string.wx_clean_detail_within_a_month));
        groups.add(monthGroup);
        halfYearGroup = new JunkSection(
                listener,
                getString(R.string.wx_clean_detail_within_half_a_year));
        groups.add(halfYearGroup);
        oldGroup = new JunkSection(
                listener,
                getString(R.string.wx_clean_detail_half_a_year_ago));
        groups.add(oldGroup);

        for (JunkSection group : groups) {
            group.activity = this;
        }

        adapter = new ItemAdapter<>(groups);
        GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(listener, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Section headers span all 3 grid columns, and each file takes one cell.
                return adapter.getItem(position) instanceof JunkSection ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setItemAnimator(new FadeItemAnimator());

        classifyByAge();

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Cleaning and the stored action run at most once per result because of the break. If the
        // permission is denied, nothing happens and pendingPermissionAction stays set. requestCode
        // is not checked.
        for (int i = 0; i < permissions.length; i++) {
            if (Objects.equals(StringDecoder.decode(new byte[]{},
                    new byte[]{}), permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                cleanSelected();
                if (pendingPermissionAction != null) {
                    pendingPermissionAction.get();
                }
                break;
            }
        }
    }
}
