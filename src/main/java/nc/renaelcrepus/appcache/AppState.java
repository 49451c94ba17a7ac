/*
 * Holds process-wide static flags set at application start. init records whether the current
 * process name equals the package name. It also raises flagChecked when a stored boolean under
 * KEY_FLAG in the PREFS_NAME preferences reads true.
 */
package nc.renaelcrepus.appcache;

import android.app.Application;
import android.text.TextUtils;

public class AppState
{
	public static final String PREFS_NAME;
	public static final String KEY_FLAG;
	public static boolean flagChecked;
	public static boolean isReady;
	public static boolean isMainProcess;
	
	public static void init(final Application application) {
		AppState.isMainProcess = TextUtils.equals(ProcessUtils.getProcessName(), application.getPackageName());
		// A missing key reads as false. flagChecked only ever moves from false to true here, so
		// later calls cannot clear it.
		if (ContentObservers.factory.openSingleProcess(AppState.PREFS_NAME).getBoolean(AppState.KEY_FLAG, false) && !AppState.flagChecked) {
			AppState.flagChecked = true;
		}
	}
	
	static {
		// The result of this first decode call is not kept.
		StringDecoder.decode(new byte[]{}, new byte[]{});
		PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
		KEY_FLAG = StringDecoder.decode(new byte[]{}, new byte[]{});
		AppState.flagChecked = false;
		AppState.isReady = false;
		AppState.isMainProcess = false;
	}
}
