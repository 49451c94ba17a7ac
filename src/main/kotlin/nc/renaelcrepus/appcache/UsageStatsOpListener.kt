package nc.renaelcrepus.appcache

import android.app.AppOpsManager

/**
 * Watches the app's usage-access op for AppOpsUsageChecker: when the grant changes, the checker keeps the new state
 * and each of its listeners hears of it on the handler it was added with.
 */
object UsageStatsOpListener {

    @JvmField
    val listener = AppOpsManager.OnOpChangedListener { _, packageName ->
        if (packageName == BaseApplication.getAppContext().packageName) {
            val granted = AppOpsUsageChecker.hasUsageStatsAccess()
            if (granted != AppOpsUsageChecker.usageStatsGranted) {
                AppOpsUsageChecker.usageStatsGranted = granted
                for ((accessListener, handler) in AppOpsUsageChecker.listeners) {
                    handler.post(DeferredCallback(accessListener, granted))
                }
            }
        }
    }
}
