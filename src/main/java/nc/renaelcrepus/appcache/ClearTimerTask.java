/*
 * Timer task that moves from the Timer thread onto the owner's Handler. There it runs the
 * callback, then cancels and clears the owner's timer, but only if DensityUtils reports ready.
 * Otherwise nothing happens on that tick and the timer is left in place.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function0;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public final class ClearTimerTask extends TimerTask {
  public final Function0<Unit> callback;
  public final ActivityTimer owner;

  public ClearTimerTask(ActivityTimer activityTimer, Function0<Unit> function) {
    this.owner = activityTimer;
    this.callback = function;
  }

  @Override
  public void run() {
    Handler handler = this.owner.handler;
    ActivityTimer activityTimer = this.owner;
    Function0 callback = this.callback;
    handler.post(() -> ClearTimerTask.invokeAndCancel(callback, activityTimer));
  }

  public static final void invokeAndCancel(Function0 callback, ActivityTimer owner) {
    Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNullParameter(owner, StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (DensityUtils.isReady()) {
      // Cancelling the timer and nulling owner.timer after the callback stop any further ticks for
      // this owner.
      callback.invoke();
      Timer timer = owner.timer;
      if (timer != null) {
        timer.cancel();
      }
      owner.timer = null;
    }
  }
}
