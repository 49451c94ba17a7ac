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
import org.junit.Ignore;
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
        Notifier.prefs.putBoolean(Notifier.KEY_ENABLED, false);
        Notifier.prefs.putParcelable(Notifier.KEY_ITEMS, new ClipboardInfo(new ArrayList<>()));
    }

    private static List<String> history() {
        List<String> texts = new ArrayList<>();
        for (ClipboardItemInfo item : Notifier.INSTANCE.getClipboardData().items) {
            texts.add(item.html);
        }
        return texts;
    }

    private ClipboardManagerActivity copy(ClipboardManagerActivity activity, String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
        activity.onWindowFocusChanged(true);
        return activity;
    }

    @Ignore("blocked by a lost string: SeparatorItemDecoration parses its hidden colour, Color.parseColor(\"\") "
            + "throws, so ClipboardManagerActivity.onCreate fails")
    @Test
    public void turnedOnItRecordsEachNewClipOnceAndSkipsAnEmptyOne() {
        ClipboardManagerActivity activity = Robolectric.buildActivity(ClipboardManagerActivity.class).setup().get();
        BottomButtonLayout bottom = activity.findViewById(R.id.bottomButtonLayout);
        assertEquals(app.getString(R.string.agree), bottom.getFlashButton().getText().toString());
        copy(activity, "before it was on");
        assertTrue(history().isEmpty());

        bottom.getFlashButton().performClick();
        assertTrue(Notifier.INSTANCE.isEnabled());
        assertEquals(app.getString(R.string.clipboard_empty), ((TextView) activity.findViewById(R.id.descLabel)).getText().toString());

        copy(activity, "hello");
        copy(activity, "world");
        copy(activity, "world");
        copy(activity, "");
        assertEquals(List.of("hello", "world"), history());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Ignore("blocked by a lost string: SeparatorItemDecoration parses its hidden colour, Color.parseColor(\"\") "
            + "throws, so ClipboardManagerActivity.onCreate fails")
    @Test
    public void cleaningTheSelectedEntriesRemovesThemForGoodAndEmptiesTheClipboard() {
        Notifier.prefs.putBoolean(Notifier.KEY_ENABLED, true);
        ClipboardManagerActivity activity = Robolectric.buildActivity(ClipboardManagerActivity.class).setup().get();
        copy(activity, "hello");
        copy(activity, "secret");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.three_state_view).performClick();
        assertEquals(2, activity.headerItem.state);
        ((BottomButtonLayout) activity.findViewById(R.id.bottomButtonLayout)).getFlashButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("hello"), history());
        assertEquals("", Notifier.INSTANCE.getLastText());

        ClipboardManagerActivity again = Robolectric.buildActivity(ClipboardManagerActivity.class).setup().get();
        again.onWindowFocusChanged(true);
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void anEntryOpensAndIsDeletedThereAndTheSwitchTurnsTheManagerOff() {
        Notifier.INSTANCE.addItem(new ClipboardItemInfo(1000L, "kept"));
        ClipboardItemInfo open = new ClipboardItemInfo(2000L, "opened");
        Notifier.INSTANCE.addItem(open);
        // the extra's name is lost in the code: the stand-in gives an empty name
        Intent intent = new Intent(app, ClipboardContentActivity.class).putExtra("", open);
        ClipboardContentActivity content = Robolectric.buildActivity(ClipboardContentActivity.class, intent).setup().get();
        assertEquals("opened", ((TextView) content.findViewById(R.id.contentLabel)).getText().toString());
        assertEquals(Notifier.INSTANCE.formatTime(2000L), ((TextView) content.findViewById(R.id.timeLabel)).getText().toString());
        content.findViewById(R.id.deleteButton).performClick();
        assertEquals(List.of("kept"), history());
        assertTrue(content.isFinishing());

        Notifier.prefs.putBoolean(Notifier.KEY_ENABLED, true);
        ClipboardSettingActivity setting = Robolectric.buildActivity(ClipboardSettingActivity.class).setup().get();
        Switch toggle = setting.findViewById(R.id.clipboardSwitch);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(Notifier.INSTANCE.isEnabled());
    }
}
