/*
 * Lists non-system apps other than this one as ItemRecord entries and kills them. On API 24 and
 * above the list comes from installed applications, skipping system and stopped ones and recording
 * no pids. On older releases it walks running processes from ProcessList, merges processes of one
 * package into a single record, collects their pids and adds up a Statm value per process. killApp
 * takes such a record and asks ActivityManager to kill the package's background processes. It then
 * calls a method found by reflection with the package name, and finally kills each recorded pid.
 */
package nc.renaelcrepus.appcache;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.oh.memory.process.models.AndroidAppProcess;
import com.oh.memory.process.models.Statm;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BackgroundAppKiller {
	public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

	public static List<ItemRecord> getRunningAppList() {
		// This branch builds records from installed applications, not processes, so no pids are
		// added and killApp can only act on the package name.
		if (Build.VERSION.SDK_INT >= 24) {
			List<ItemRecord> res = new ArrayList();
			Context context = BaseApplication.appContext;
			PackageManager pm = context.getPackageManager();
			// 128 is the PackageManager.GET_META_DATA flag.
			Iterable<ApplicationInfo> installedPackages = pm.getInstalledApplications(128);
			Iterator<ApplicationInfo> iter = installedPackages.iterator();
			while (iter.hasNext()) {
				ApplicationInfo it = iter.next();
				// An app is kept only if it is not this app, has a non-empty name, and has neither
				// FLAG_SYSTEM nor FLAG_STOPPED set; flags holding FLAG_STOPPED alone give a
				// non-zero mask and drop the app.
				if (!TextUtils.equals(it.packageName, context.getPackageName())
					&& !TextUtils.isEmpty(it.packageName)
					&& (it.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED)) == 0) {
					res.add(new ItemRecord(it.packageName, 0));
				}
			}
			return res;
		} else {
			List<ItemRecord> res = new ArrayList();
			Iterable<AndroidAppProcess> processes = (ArrayList<AndroidAppProcess>) (ArrayList) ProcessList.getRunningProcesses();
			Iterator<AndroidAppProcess> iter = processes.iterator();
			while (iter.hasNext()) {
				AndroidAppProcess it = iter.next();
				try {
					String packageName = it.if__2();
					if (TextUtils.equals(packageName, BaseApplication.appContext.getPackageName())) {
						continue;
					}
					// If the info lookup fails, the exception is only printed and the package is
					// treated as non-system, so it is still listed.
					boolean isSystem = false;
					PackageManager pm = BaseApplication.appContext.getPackageManager();
					try {
						ApplicationInfo info = pm.getApplicationInfo(packageName, 128);
						if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
							isSystem = true;
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					if (isSystem) {
						continue;
					}
					// A linear search over the records built so far merges every process of one
					// package into one record.
					ItemRecord appInfo = null;
					Iterator<ItemRecord> appInfos = res.iterator();
					while (appInfos.hasNext()) {
						ItemRecord ai = appInfos.next();
						if (TextUtils.equals(packageName, ai.name)) {
							appInfo = ai;
							break;
						}
					}
					if (appInfo == null) {
						// Only the first process seen for a package supplies the record's second
						// constructor value.
						appInfo = new ItemRecord(packageName, it.try_);
						res.add(appInfo);
					}
					// The pid is added before Statm is read, so it stays on the record even if
					// reading or parsing below throws.
					appInfo.ids.add(it.for_);
					Statm statm = new Statm(String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), it.for_));
					// The second Statm field times 1024 is added to the record's timestamp; two
					// processes with 300 and 200 add 512000 in total.
					appInfo.timestamp += Long.parseLong(statm.for_[1]) * 1024L;
					StringDecoder.decode(new byte[]{}, new byte[]{});
					StringDecoder.decode(new byte[]{}, new byte[]{});
					StringDecoder.decode(new byte[]{}, new byte[]{});
					Formatter.formatFileSize(BaseApplication.appContext, Long.parseLong(statm.for_[1]) * 1024L);
				} catch (Exception e) {
					e.printStackTrace();
					String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
				}
			}
			return res;
		}
	}

	public static void killApp(ItemRecord ai) {
		ActivityManager activityManager = (ActivityManager) BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
		// If the service lookup yields null, nothing is killed, including the pids.
		if (activityManager == null) {
			return;
		}
		// Each of the three kill steps has its own catch, so a failure in one still lets the next
		// step run.
		try {
			activityManager.killBackgroundProcesses(ai.name);
		} catch (Exception e) {
			e.printStackTrace();
			String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + ai.name + StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
		}

		try {
			// getDeclaredMethod only finds a method declared on the runtime class itself, not an
			// inherited one; otherwise NoSuchMethodException is caught below.
			Method method = activityManager.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class);
			method.setAccessible(true);
			method.invoke(activityManager, ai.name);
		} catch (Exception e) {
			e.printStackTrace();
			String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + ai.name + StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
		}

		Iterable pids = ai.ids;
		Iterator iter = pids.iterator();
		while (iter.hasNext()) {
			Object it = iter.next();
			// Only positive pids are passed to killProcess; zero and negative values are skipped.
			if ((Integer)it > 0) {
				try {
					android.os.Process.killProcess((Integer)it);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
