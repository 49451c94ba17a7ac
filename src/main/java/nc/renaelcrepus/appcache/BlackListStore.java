package nc.renaelcrepus.appcache;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.oh.app.modules.callassistant.data.BlackListData;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.modules.callassistant.guide.GuideActivity;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The call assistant's state: whether it is on, the numbers on the black list, the calls it blocked (newest first)
 * and the permissions it needs, all kept in one store. On means the user turned it on and the permissions it needs
 * are granted.
 */
public final class BlackListStore {
    public static final String PREFS_NAME = "call_assistant";
    public static final String ENABLED_KEY = "enabled";
    public static final String BLACK_LIST_KEY = "black_list";
    public static final String blockedKey = "blocked_calls";
    /** Whether a notification tells of each blocked call. */
    public static final String NOTIFY_KEY = "notify_blocked";
    /** Whether a report shows after each call. */
    public static final String KEY_CALL_REPORT_ENABLED = "call_report";

    public static final BlackListStore INSTANCE = new BlackListStore();

    private BlackListStore() {
    }

    public final ContentObservers prefs() {
        return ContentObservers.factory.openSingleProcess(PREFS_NAME);
    }

    public final boolean isEnabled() {
        return prefs().getBoolean(ENABLED_KEY, false)
                && getRequiredPermissions(BaseApplication.appContext, true).isEmpty();
    }

    /** Turns the call assistant on (once its permissions are granted) or off. */
    public final void setPermissionRequested(boolean enabled) {
        prefs().putBoolean(ENABLED_KEY, enabled);
    }

    /**
     * The runtime permissions the call assistant needs (call state and log, ending calls, contacts): all of them, or
     * with onlyMissing those not granted yet. None before Android 6, where they are granted at install.
     */
    public final List<String> getRequiredPermissions(Context context, boolean onlyMissing) {
        ArrayList<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < 23) {
            return permissions;
        }
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.CALL_PHONE);
        permissions.add(Manifest.permission.READ_CONTACTS);
        if (Build.VERSION.SDK_INT >= 28) {
            permissions.add(Manifest.permission.READ_CALL_LOG);
            permissions.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }
        if (onlyMissing) {
            Iterator<String> iterator = permissions.iterator();
            while (iterator.hasNext()) {
                if (ContextCompat.checkSelfPermission(context, iterator.next()) == 0) {
                    iterator.remove();
                }
            }
        }
        return permissions;
    }

    /** Opens the call assistant, or its guide while it is off. */
    public final void add(Activity activity) {
        Intent intent = new Intent(activity, isEnabled() ? CallAssistantActivity.class : GuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** The black list, newest first. */
    public final List<BlackListData.Item> getItems() {
        Parcelable data = prefs().getParcelable(BLACK_LIST_KEY, BlackListData.class, new BlackListData());
        return ((BlackListData) data).items;
    }

    /** Puts the items on the black list; a number already on it is left as it is. */
    public final void save(List<BlackListData.Item> items) {
        ContentObservers prefs = prefs();
        BlackListData data = (BlackListData) prefs.getParcelable(BLACK_LIST_KEY, BlackListData.class, new BlackListData());
        for (BlackListData.Item item : items) {
            boolean listed = false;
            for (BlackListData.Item old : data.items) {
                if (old.number.equals(item.number)) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                data.items.add(0, item);
            }
        }
        prefs.putParcelable(BLACK_LIST_KEY, data);
    }

    /** Takes the numbers off the black list. */
    public final void removeNumbers(List<String> numbers) {
        ContentObservers prefs = prefs();
        BlackListData data = (BlackListData) prefs.getParcelable(BLACK_LIST_KEY, BlackListData.class, new BlackListData());
        Iterator<BlackListData.Item> iterator = data.items.iterator();
        while (iterator.hasNext()) {
            if (numbers.contains(iterator.next().number)) {
                iterator.remove();
            }
        }
        prefs.putParcelable(BLACK_LIST_KEY, data);
    }

    /** The calls blocked so far, newest first. */
    public final List<BlockedData.Item> getBlockedItems() {
        Parcelable data = prefs().getParcelable(blockedKey, BlockedData.class, new BlockedData());
        return ((BlockedData) data).items;
    }

    /** Whether a contact's name can show its first letter as its picture. */
    public final boolean isValidInitial(char c) {
        return Character.isLetter(c);
    }
}
