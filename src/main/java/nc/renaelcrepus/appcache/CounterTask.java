/*
 * Timer task that raises its count field by one on each run, starting from zero, then calls
 * TaskExecutor.prepare.
 */
package nc.renaelcrepus.appcache;

import java.util.TimerTask;

public final class CounterTask extends TimerTask {
    public int count;

    @Override
    public void run() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        int i = this.count;
        this.count = i + 1;
        String.valueOf(i);
        TaskExecutor.prepare();
    }
}
