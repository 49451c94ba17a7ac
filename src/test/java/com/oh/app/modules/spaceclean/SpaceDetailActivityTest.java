/*
 * Tests the space clean's pages and views. The document test makes two files through StorageTree,
 * puts an entry for each into the static FileTypeRegistry.imageTypes list and opens the detail
 * page from a category card. It then checks the age groups, selects all, turns down the permission
 * request and finally deletes through the confirm dialog. Two smaller tests check that the
 * white-unchecked attribute picks the white check box drawable and that an app card row binds for
 * a package that is not installed.
 */
package com.oh.app.modules.spaceclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.StorageTree;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.FileTypeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.SpaceAppListAdapter;
import nc.renaelcrepus.appcache.SpaceCategoryItem;
import nc.renaelcrepus.appcache.FileTypeRegistry;

/**
 * The space clean's file list of one type: the found documents are grouped by age, selected and deleted. The home
 * page's cards: the document card opens the list; the app card shows the apps the scan found.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceDetailActivityTest {

    /**
     * typeName gets the file's path and totalSize its modification time; type 4 is the value the
     * detail page reports as its fileType.
     */
    private static FileTypeInfo document(File file) {
        FileTypeInfo info = new FileTypeInfo();
        info.typeName = file.getPath();
        info.fileSize = file.length();
        info.totalSize = file.lastModified();
        info.type = 4;
        return info;
    }

    @Test
    public void theDocumentsAreGroupedByAgeAndTheSelectedOnesDeleted() throws Exception {
        StorageTree.prepare();
        File recent = StorageTree.file("Documents/plan.pdf", 2000, 2);
        File old = StorageTree.file("Documents/old.pdf", 3000, 40);
        // The list is static and shared; clearing it leaves only these two entries, which the
        // emptiness check after deleting relies on.
        FileTypeRegistry.imageTypes.clear();
        FileTypeRegistry.imageTypes.add(document(recent));
        FileTypeRegistry.imageTypes.add(document(old));

        // the space clean page's document card opens the list
        Activity space = Robolectric.buildActivity(Activity.class).setup().get();
        // The card is built on a plain Activity, so the detail intent it starts can be read back
        // from that activity's shadow on the next step.
        SpaceCategoryItem card = new SpaceCategoryItem(space, "Documents", 0, "");
        card.addFile(FileTypeRegistry.imageTypes.get(0));
        SpaceCategoryItem.openDetail(card, null);
        SpaceDetailActivity detail = Robolectric.buildActivity(SpaceDetailActivity.class,
                shadowOf(space).getNextStartedActivity()).setup().get();
        assertEquals(4, detail.fileType);
        // The two files differ only in the last argument to StorageTree.file, and they land in
        // groups 0 and 2.
        assertEquals(1, detail.groups.get(0).items.size()); // within a week
        assertEquals(1, detail.groups.get(2).items.size()); // within half a year
        // With nothing selected the delete button stays disabled.
        assertFalse(detail.deleteButton.isEnabled());

        // Selecting all enables delete; a denied permission answer must then leave the file and
        // its group untouched.
        detail.findViewById(R.id.all_check_container).performClick();
        assertTrue(detail.deleteButton.isEnabled());
        // the answer to the storage request (its name is a hidden string) refuses it: nothing is deleted
        detail.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(recent.exists());
        assertEquals(1, detail.groups.get(0).items.size());
        // Delete opens a confirm dialog; its OK removes both files from disk and from the
        // registry, shows the empty view and disables delete again.
        detail.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertFalse(recent.exists());
        assertFalse(old.exists());
        assertTrue(FileTypeRegistry.imageTypes.isEmpty());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.emptyContainer).getVisibility());
        assertFalse(detail.deleteButton.isEnabled());
    }

    @Test
    public void aCheckBoxMarkedWhiteStartsWhite() {
        // Drawables from two loads are separate objects, so the check compares their constant
        // states.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThreeStateView box = new ThreeStateView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.is_white_unchecked, "true").build());
        assertEquals(activity.getDrawable(R.drawable.svg_check_box_unselected_white).getConstantState(),
                box.getDrawable().getConstantState());
    }

    @Test
    public void theAppCardShowsItsAppsWhenOneWasUninstalledSinceTheScan() {
        // The row is bound for a package that is not installed; the preview container must still
        // become visible.
        Activity space = Robolectric.buildActivity(Activity.class).setup().get();
        SpaceAppListAdapter card = new SpaceAppListAdapter(space, "Apps", R.drawable.svg_space_home_app);
        AppStorageInfo gone = new AppStorageInfo();
        gone.setPackageName("com.test.gone");
        card.apps.add(gone);
        ItemAdapter<SpaceAppListAdapter> list = new ItemAdapter<>(new ArrayList<>(), null);
        SpaceAppListAdapter.AppItemViewHolder row = (SpaceAppListAdapter.AppItemViewHolder) card.createViewHolder(
                LayoutInflater.from(space).inflate(R.layout.space_clean_home_app_item, null), list);
        card.bindViewHolder(list, row, 0, new ArrayList<>());
        assertEquals(View.VISIBLE, row.previewContainer.getVisibility());
    }
}
