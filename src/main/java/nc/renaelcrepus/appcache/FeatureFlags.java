/*
 * Keeps scan and clean bookkeeping in one single-process preference store named by PREFS_NAME,
 * reopened on each call, and is used through the INSTANCE singleton. Saved scans record a time, a
 * size and a running total. The two validity checks treat a cached clean or scan result as usable
 * when its stored version matches LaunchCountProvider's cached value or when it is under 30
 * minutes old. Stored junk details are read back as a parcelable list.
 */
package nc.renaelcrepus.appcache;

import com.oh.app.modules.junkclean.data.AppJunkInfoData;
import com.oh.clean.data.AppJunkInfo;

import java.util.List;

public final class FeatureFlags {

	public static final String PREFS_NAME = StringDecoder.decode(new byte[] {}, new byte[] {});
	public static final String KEY_CLEAN_TIME = StringDecoder.decode(new byte[] {}, new byte[] {});
	public static final String KEY_CACHE_SIZE = StringDecoder.decode(new byte[] {}, new byte[] {});
	public static final String KEY_SCAN_TIME = StringDecoder.decode(new byte[] {}, new byte[] {});
	public static final String KEY_SCAN_SIZE = StringDecoder.decode(new byte[] {}, new byte[] {});
	public static final String KEY_CLEAN_VERSION = StringDecoder.decode(new byte[] {}, new byte[] {});
	public static final String KEY_SCAN_VERSION = StringDecoder.decode(new byte[] {}, new byte[] {});
	public static final String KEY_CLEAN_STATE = StringDecoder.decode(new byte[] {}, new byte[] {});
	public static final String KEY_CLEAN_CACHE = StringDecoder.decode(new byte[] {}, new byte[] {});
	public static final String KEY_APP_JUNK_INFO = StringDecoder.decode(new byte[] {}, new byte[] {});
	public static final String KEY_CLEAN_LIST = StringDecoder.decode(new byte[] {}, new byte[] {});
	public static final String KEY_TOTAL_SIZE = StringDecoder.decode(new byte[] {}, new byte[] {});

	public static final FeatureFlags INSTANCE = new FeatureFlags();


	public final void saveScanResult(long scanSize) {
		ContentObservers prefs = ContentObservers.factory.openSingleProcess(PREFS_NAME);
		prefs.putLong(KEY_SCAN_TIME, System.currentTimeMillis());
		prefs.putLong(KEY_SCAN_SIZE, scanSize);
		// Read and write are separate steps, so the total grows by each scan, e.g. stored 500 plus
		// a scan of 200 becomes 700.
		prefs.putLong(KEY_TOTAL_SIZE, prefs.getLong(KEY_TOTAL_SIZE, 0) + scanSize); // 累加
	}

	public final long getTotalSize() {
		// Reads the cache-size key and returns 0 when nothing is stored.
		return ContentObservers.factory.openSingleProcess(PREFS_NAME).getLong(KEY_CACHE_SIZE, 0);
	}

	public final boolean isCleanCacheValid() {
		ContentObservers prefs = ContentObservers.factory.openSingleProcess(PREFS_NAME);
		// A stored version of -1, used when none was saved, matches only if the provider also
		// returns -1; otherwise the check falls back to the age test.
		if (LaunchCountProvider.getCachedValue() == prefs.getInt(KEY_CLEAN_VERSION, -1)) {
			return true;
		}
		// With no saved time the default 0 makes the age the whole epoch time, so the result is
		// false; 10 minutes ago gives 600000 ms, which is within 1800000 ms and valid.
		long lastCleanTime = prefs.getLong(KEY_CLEAN_TIME, 0);
		// 30 分钟内有效
		return (System.currentTimeMillis() - lastCleanTime) <= 1800000L;
	}


	public final boolean isScanCacheValid() {
		ContentObservers prefs = ContentObservers.factory.openSingleProcess(PREFS_NAME);
		// Same version-then-age rule as the clean check, using the scan keys.
		if (LaunchCountProvider.getCachedValue() == prefs.getInt(KEY_SCAN_VERSION, -1)) {
			return true;
		}
		long lastScanTime = prefs.getLong(KEY_SCAN_TIME, 0);
		// 30 分钟内有效
		return (System.currentTimeMillis() - lastScanTime) <= 1800000L;
	}

	public final List<AppJunkInfo> getAppJunkInfos() {
		ContentObservers prefs = ContentObservers.factory.openSingleProcess(PREFS_NAME);
		// A new empty AppJunkInfoData is the default, so a missing entry yields its junkInfos
		// rather than an exception.
		AppJunkInfoData data = (AppJunkInfoData) prefs.getParcelable(KEY_APP_JUNK_INFO, AppJunkInfoData.class, new AppJunkInfoData());
		Preconditions.requireNotNullObject(data);
		return ((AppJunkInfoData) data).junkInfos;
	}
}
