package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.SystemClock;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The game boost's store: the games the user added (addedGames, kept one a line in the store), the installed apps
 * the system files as games (knownNames), whether the home-screen shortcut was added, and the network delay shown
 * on the game boost page.
 */
public final class ShellConfig {
    public static final ShellConfig INSTANCE = new ShellConfig();

    public static final String STORE_NAME = "game_boost";
    public static final String shortcutAddedKey = "shortcut_added";
    public static final String addedGamesKey = "added_games";

    public static final ContentObservers preferences = ContentObservers.factory.openSingleProcess(STORE_NAME);

    /** The games the user added, in the order they were added. */
    public static final ArrayList<String> addedGames = new ArrayList<>();
    /** Installed apps whose category is game. */
    public static final HashSet<String> knownNames = new HashSet<>();

    private ShellConfig() {
    }

    /** Reads the added games from the store. */
    public final List<String> readList() {
        String stored = preferences.getString(addedGamesKey, "");
        addedGames.clear();
        if (!TextUtils.isEmpty(stored)) {
            addedGames.addAll(Arrays.asList(stored.split("\n")));
        }
        findKnownGames();
        return new ArrayList<>(addedGames);
    }

    /** Adds the game to the added games or takes it out, and stores the list. */
    public final void setGameAdded(String packageName, boolean added) {
        readList();
        addedGames.remove(packageName);
        if (added) {
            addedGames.add(packageName);
        }
        preferences.putString(addedGamesKey, TextUtils.join("\n", addedGames));
    }

    /** The installed launchable apps that are added or filed as games. */
    public final List<String> getGameList() {
        readList();
        ArrayList<String> games = new ArrayList<>();
        for (String packageName : AppLabelProvider.instance.getLaunchablePackages()) {
            if (addedGames.contains(packageName) || knownNames.contains(packageName)) {
                games.add(packageName);
            }
        }
        return games;
    }

    public static void findKnownGames() {
        knownNames.clear();
        for (ApplicationInfo info : AppLabelProvider.instance.getInstalledApps()) {
            if (info.category == ApplicationInfo.CATEGORY_GAME) {
                knownNames.add(info.packageName);
            }
        }
    }

    /**
     * Measures how long a connection to the network's first DNS server takes and hands the milliseconds to the
     * callback (-1 when none could be made).
     */
    public static final void measureNetworkDelay(ValueTransform<? super Integer, Unit> callback) {
        int delay = -1;
        try {
            Context context = BaseApplication.appContext;
            ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
            LinkProperties properties = manager.getLinkProperties(manager.getActiveNetwork());
            InetAddress server = properties.getDnsServers().get(0);
            long start = SystemClock.elapsedRealtime();
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(server, 53), 1000);
                delay = (int) (SystemClock.elapsedRealtime() - start);
            } finally {
                socket.close();
            }
        } catch (Exception e) {
            delay = -1;
        }
        callback.transform(delay);
    }
}
