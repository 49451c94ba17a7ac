/*
 * Shared task that stop posts to the work thread to take one off the client count.
 */
package nc.renaelcrepus.appcache;

public final class StopChargingTask implements Runnable {

    public static final StopChargingTask instance = new StopChargingTask();

    @Override
    public final void run() {
        BatteryStateManager.updateClientCount(BatteryStateManager.instance, false);
    }
}
