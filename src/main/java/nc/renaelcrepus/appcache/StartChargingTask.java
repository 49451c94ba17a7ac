/*
 * Shared task that start posts to the work thread to add one to the client count.
 */
package nc.renaelcrepus.appcache;

public final class StartChargingTask implements Runnable {

    public static final StartChargingTask instance = new StartChargingTask();

    @Override
    public final void run() {
        BatteryStateManager.updateClientCount(BatteryStateManager.instance, true);
    }
}
