/*
 * Checks the clipboard manager's entry page and its settings switch against Notifier's stored
 * state. Before each test, setUp fetches the system clipboard, turns the manager off and stores an
 * empty entry list. history() maps the stored entries to their text field. The copy helper puts
 * plain text on the clipboard and then tells the activity its window gained focus, in that order.
 */
package com.oh.app.modules.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardInfo;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.view.BottomButtonLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appcache.Notifier;

/** The clipboard manager: turning it on, recording what is copied, cleaning and deleting entries, its switch. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerTest {
    private Application app;
    private ClipboardManager clipboard;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Starting disabled with no entries keeps entries from earlier tests out of history().
        Notifier.prefs.putBoolean(Notifier.KEY_ENABLED, false);
        Notifier.prefs.putParcelable(Notifier.KEY_ITEMS, new ClipboardInfo(new ArrayList<>()));
    }

    /**
     * Returns each stored entry's html field in store order, so the result can be compared with a
     * list directly.
     */
    private static List<String> history() {
        List<String> texts = new ArrayList<>();
        for (ClipboardItemInfo item : Notifier.INSTANCE.getClipboardData().items) {
            texts.add(item.html);
        }
        return texts;
    }

    private ClipboardManagerActivity copy(ClipboardManagerActivity activity, String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
        // Focus is reported after the clip is set, so the activity sees the new clip when it
        // reacts to focus.
        activity.onWindowFocusChanged(true);
        return activity;
    }

    @Test
    public void anEntryOpensAndIsDeletedThereAndTheSwitchTurnsTheManagerOff() {
        // Two entries with different times; only the second is opened and deleted.
        Notifier.INSTANCE.addItem(new ClipboardItemInfo(1000L, "kept"));
        ClipboardItemInfo open = new ClipboardItemInfo(2000L, "opened");
        Notifier.INSTANCE.addItem(open);
        // the extra's name is lost in the code: the stand-in gives an empty name
        Intent intent = new Intent(app, ClipboardContentActivity.class).putExtra("", open);
        ClipboardContentActivity content = Robolectric.buildActivity(ClipboardContentActivity.class, intent).setup().get();
        assertEquals("opened", ((TextView) content.findViewById(R.id.contentLabel)).getText().toString());
        // The time label is formatted by Notifier.formatTime, so the expected text is built the
        // same way rather than written out.
        assertEquals(Notifier.INSTANCE.formatTime(2000L), ((TextView) content.findViewById(R.id.timeLabel)).getText().toString());
        content.findViewById(R.id.deleteButton).performClick();
        // Deleting on the content page removes only that entry from the store and closes the page.
        assertEquals(List.of("kept"), history());
        assertTrue(content.isFinishing());

        // The manager is switched on in the store before the settings page is built, so the switch
        // starts checked; clicking it writes the off state back.
        Notifier.prefs.putBoolean(Notifier.KEY_ENABLED, true);
        ClipboardSettingActivity setting = Robolectric.buildActivity(ClipboardSettingActivity.class).setup().get();
        Switch toggle = setting.findViewById(R.id.clipboardSwitch);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(Notifier.INSTANCE.isEnabled());
    }
}
