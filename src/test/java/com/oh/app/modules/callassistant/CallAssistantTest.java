/*
 * Exercises the call assistant through Robolectric: the guide's permission request and its result,
 * and the home page's black list and blocking-mode pager. It also covers typing a number on the
 * input page and importing numbers from contacts served by the in-test Contacts provider.
 * clearStore runs before every test and resets the black list, the blocked calls and the three
 * flags, so nothing a test saves carries over. numbers() reads the store back in its own order,
 * and the assertions compare against that order directly.
 */
package com.oh.app.modules.callassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;
import com.oh.app.modules.callassistant.blacklist.ContractsImportActivity;
import com.oh.app.modules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.modules.callassistant.data.BlackListData;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.modules.callassistant.guide.GuideActivity;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.List;

import nc.renaelcrepus.appcache.BlackListStore;
import nc.renaelcrepus.appcache.BlockStrategyFragment;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.DensityUtils;

/** The call assistant's guide, home, and the two ways numbers join the black list. */
@RunWith(RobolectricTestRunner.class)
public class CallAssistantTest {
    /**
     * The five permissions the guide is expected to request, in this order; CallBlockingTest
     * grants this same array in its setup.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS};

    private Application app;

    /**
     * Writing empty black-list and blocked data and turning the assistant, block-all and
     * unlisted-lookup flags off gives every test the same starting store, whatever an earlier test
     * saved.
     */
    @Before
    public void clearStore() {
        app = RuntimeEnvironment.getApplication();
        ContentObservers store = BlackListStore.INSTANCE.prefs();
        store.putParcelable(BlackListStore.BLACK_LIST_KEY, new BlackListData());
        store.putParcelable(BlackListStore.blockedKey, new BlockedData());
        store.putBoolean(BlackListStore.ENABLED_KEY, false);
        store.putBoolean(BlockStrategyFragment.KEY_BLOCK_ALL, false);
        store.putBoolean(BlockStrategyFragment.KEY_UNLISTED_LOOKUP, false);
    }

    /**
     * Projects the stored items onto their numbers in store order; tests compare with List
     * equality, so order matters, e.g. the import test expects the newly chosen number ahead of
     * the one listed earlier.
     */
    private static List<String> numbers() {
        String[] result = BlackListStore.INSTANCE.getItems().stream().map(item -> item.number).toArray(String[]::new);
        return Arrays.asList(result);
    }

    @Test
    public void guideAsksForThePermissionsThenOpensTheAssistant() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.button).performClick();
        // Comparing as lists checks both the order and the count of the requested permissions.
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(guide).getLastRequestedPermission().requestedPermissions));
        assertFalse(BlackListStore.INSTANCE.isEnabled());

        // The shadow is granted first so any permission check the guide makes agrees with the
        // results passed next, which are all PERMISSION_GRANTED (0).
        shadowOf(app).grantPermissions(PERMISSIONS);
        guide.onRequestPermissionsResult(0, PERMISSIONS, new int[]{0, 0, 0, 0, 0});
        assertTrue(BlackListStore.INSTANCE.isEnabled());
        // The assistant page is read from the application's shadow, and the guide must finish so
        // it is not left beneath that page.
        assertEquals(CallAssistantActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void homeListsTheBlackListDeletesANumberAndSetsTheBlockingMode() throws Exception {
        // an empty black list shows its hint; a listed number shows instead of it
        CallAssistantActivity empty = Robolectric.buildActivity(CallAssistantActivity.class).setup().get();
        // clearStore left the list empty, so the list has no rows and the empty hint is visible.
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_container).getVisibility());
        // A second activity is built after saving, so it reads the one-item list from the start.
        BlackListStore.INSTANCE.save(DensityUtils.toList(new BlackListData.Item[]{new BlackListData.Item("5550001", "Ann")}));
        CallAssistantActivity home = Robolectric.buildActivity(CallAssistantActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // Idling the main looper lets posted work run before the hint's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.empty_container).getVisibility());
        // The row's delete button updates the store at once, as the next check shows, while the
        // adapter's count drops only later.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_button).performClick();
        assertTrue(numbers().isEmpty());
        // Polls up to 100 times, 20 ms apart (about two seconds), idling the main looper each
        // round so the update posted back is applied; it stops as soon as the adapter is empty.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle(); // the adapter's animated update runs off the main thread
            Thread.sleep(20);
        }
        assertEquals(0, list.getAdapter().getItemCount());

        ((ViewPager) home.findViewById(R.id.a5p)).setCurrentItem(1, false);
        // Moving the pager to its second page without animation and idling lets the strategy
        // page's views exist before its radio buttons are looked up through the activity.
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) home.findViewById(R.id.strategy_all)).performClick();
        // Choosing block-all sets its flag; choosing unknown-only then clears that flag and sets
        // unlisted-lookup, so the stored flags follow the one radio choice.
        assertTrue(BlackListStore.INSTANCE.prefs().getBoolean(BlockStrategyFragment.KEY_BLOCK_ALL, false));
        ((RadioButton) home.findViewById(R.id.strategy_unknown)).performClick();
        assertFalse(BlackListStore.INSTANCE.prefs().getBoolean(BlockStrategyFragment.KEY_BLOCK_ALL, false));
        assertTrue(BlackListStore.INSTANCE.prefs().getBoolean(BlockStrategyFragment.KEY_UNLISTED_LOOKUP, false));
    }

    @Test
    public void aTypedNumberJoinsTheListAndAnEmptyOneIsRefused() {
        InputNumbersActivity empty = Robolectric.buildActivity(InputNumbersActivity.class).setup().get();
        Button ok = empty.findViewById(R.id.ok_button);
        ((EditText) empty.findViewById(R.id.edit_text)).setText("1");
        ((EditText) empty.findViewById(R.id.edit_text)).setText("");
        // Typing and then clearing leaves the field empty: the button is disabled, and a click
        // still adds nothing.
        assertFalse(ok.isEnabled());
        ok.performClick();
        assertTrue(numbers().isEmpty());

        // A fresh activity, so the field starts empty and the button is looked up again.
        InputNumbersActivity input = Robolectric.buildActivity(InputNumbersActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.edit_text)).setText("5550002");
        ok = input.findViewById(R.id.ok_button);
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertEquals(Arrays.asList("5550002"), numbers());
        // A valid number is saved and the page finishes.
        assertTrue(input.isFinishing());
        // the same number again stays once
        BlackListStore.INSTANCE.save(DensityUtils.toList(new BlackListData.Item[]{new BlackListData.Item("5550002", "")}));
        // Saving a number that is already listed leaves a single entry, so save does not duplicate
        // an existing number.
        assertEquals(1, numbers().size());
    }

    /** The contacts the test puts in the phone: two numbers of Bob's (one written with spaces), one of Carl's. */
    public static final class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The contacts URI returns two rows (ids 1 and 2, Bob and Carl). Any other URI is treated
         * as the phone-number lookup and answered by the selection's last character: one ending in
         * 1 gets Bob's two numbers, anything else gets Carl's one.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name"});
                cursor.addRow(new Object[]{1L, "Bob"});
                cursor.addRow(new Object[]{2L, "Carl"});
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"data1"});
            // Only the last character is checked, so contact id 11 would also get Bob's numbers;
            // the provider serves ids 1 and 2 only.
            if (selection.endsWith("1")) {
                cursor.addRow(new Object[]{"555 0003"});
                cursor.addRow(new Object[]{"5550004"});
            } else {
                cursor.addRow(new Object[]{"5550005"});
            }
            return cursor;
        }

        /**
         * This method and those below return null or zero; the test only queries this provider.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void chosenContactsJoinTheListAndListedOnesAreNotOffered() throws Exception {
        // One of Bob's numbers is listed first, so the import page should not offer it again.
        BlackListStore.INSTANCE.save(DensityUtils.toList(new BlackListData.Item[]{new BlackListData.Item("5550004", "Bob")}));
        // Registering under the contacts authority routes the page's content-resolver queries to
        // the Contacts provider above.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY,
                Robolectric.setupContentProvider(Contacts.class));
        // the contacts permission's name is lost in the code; the stand-in gives an empty name
        shadowOf(app).grantPermissions("");
        ActivityController<ContractsImportActivity> controller = Robolectric.buildActivity(ContractsImportActivity.class).setup();
        ContractsImportActivity activity = controller.get();
        // Contacts load off the main thread: polls up to 100 times, sleeping 20 ms and then idling
        // the main looper, until the list fills.
        for (int i = 0; i < 100 && activity.contacts.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two rows: Bob, offered only with 5550003 (his spaced number with the space gone) because
        // 5550004 is already listed, and Carl with 5550005.
        assertEquals(2, activity.contacts.size());
        assertEquals("5550003", activity.contacts.get(0).subtitle);
        Button ok = activity.findViewById(R.id.ok_button);
        // Nothing is chosen yet, so OK starts disabled.
        assertFalse(ok.isEnabled());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Measuring and laying out the list by hand gives it a size so rows are bound; without
        // this findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 1 is Carl, the second contact row.
        RecyclerView.ViewHolder carl = list.findViewHolderForAdapterPosition(1);
        assertNotNull(carl);
        carl.itemView.performClick();
        assertTrue(ok.isEnabled());
        ok.performClick();
        // The chosen number goes ahead of the one saved earlier and keeps the contact's name.
        assertEquals(Arrays.asList("5550005", "5550004"), numbers());
        assertEquals("Carl", BlackListStore.INSTANCE.getItems().get(0).name);
    }
}
