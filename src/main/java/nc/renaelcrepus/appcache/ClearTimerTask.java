package nc.renaelcrepus.appcache;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public final class ClearTimerTask extends TimerTask {
  public final NoArgFunction<Unit> callback;
  public final ActivityTimer owner;

  public ClearTimerTask(ActivityTimer activityTimer, NoArgFunction<Unit> function) {
    this.owner = activityTimer;
    this.callback = function;
  }

  @Override
  public void run() {
    Handler handler = this.owner.handler;
    ActivityTimer activityTimer = this.owner;
    NoArgFunction callback = this.callback;
    handler.post(() -> ClearTimerTask.invokeAndCancel(callback, activityTimer));
  }

  public static final void invokeAndCancel(NoArgFunction callback, ActivityTimer owner) {
    Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNullParameter(owner, StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (DensityUtils.isReady()) {
      callback.invoke();
      Timer timer = owner.timer;
      if (timer != null) {
        timer.cancel();
      }
      owner.timer = null;
    }
  }
}
