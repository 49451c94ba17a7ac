/*
 * Holds process-wide static state shared by every caller: a mode number, an enabled flag and one
 * list of OHAVLAppInfo entries, with plain getter and setters for mode and enabled.
 */
package nc.renaelcrepus.appcache;

import com.example.libsecurity.OHAVLAppInfo;

import java.util.ArrayList;

public final class AppInfoCache {

	public static final AppInfoCache INSTANCE = (AppInfoCache)null;
	public static int mode = 0;
	public static boolean enabled;
	/**
	 * The list is created once at class load; the class adds no locking around it.
	 */
	public static ArrayList<OHAVLAppInfo> appInfos = new ArrayList<OHAVLAppInfo>();

	public static final int getMode() {
		return mode;
	}

	public static final void setMode(int value) {
		mode = value;
	}

	public static final void setEnabled(boolean enabled) {
		AppInfoCache.enabled = enabled;
	}

}
