/*
 * Tracks whether this app holds the usage-stats app op and tells registered listeners when a new
 * check differs from the cached flag. The flag is filled by one check when the object is created,
 * and init then registers UsageStatsOpListener.listener with the system to watch the op. Each
 * addListener call re-checks the op, updates the flag on a change and posts a DeferredCallback for
 * every listener on its Handler.
 */
package nc.renaelcrepus.appcache

import android.app.AppOpsManager
import android.content.Context
import android.os.Handler
import android.os.Process
import java.util.concurrent.ConcurrentHashMap

object AppOpsUsageChecker {

    private val appOpsManager = BaseApplication.getAppContext().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

    /**
     * Volatile so that a write from one thread is seen by readers on other threads.
     */
    @Volatile
    var usageStatsGranted = hasUsageStatsAccess()

    init {
        // An IllegalArgumentException here is only logged, so the flag keeps its initial value.
        try {
            appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                BaseApplication.getAppContext().packageName,
                UsageStatsOpListener.listener)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    fun hasUsageStatsAccess(): Boolean {
        return try {
            val uid: Int = Process.myUid()


            val myMode = appOpsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                uid, BaseApplication.getAppContext().packageName)

            // Any mode other than MODE_ALLOWED, such as MODE_IGNORED or MODE_DEFAULT, counts as
            // not granted.
            myMode == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            // Debug builds surface the failure instead of swallowing it
            if (DebugCheck.isDebuggable()) {
                throw e;
            } else {
                e.printStackTrace()
            }
            false
        }
    }

    val listeners = ConcurrentHashMap<AccessListener, Handler>()

    fun addListener(l: AccessListener?, h: Handler): Boolean {

        // A null listener is not stored, but the check below still runs.
        l?.let {
            listeners.put(it, h)
        }

        val granted = hasUsageStatsAccess()
        // The listener that was just added is also notified if the result changed.
        if (granted != usageStatsGranted) {
            usageStatsGranted = granted
            listeners.forEach { (k, v) -> v.post(DeferredCallback(k, granted)) }
        }

        return granted
    }


    interface AccessListener {
        fun onAccessChanged(isGranted: Boolean)
    }
}
