/*
 * Calls cancel with the stored index on the granter's current callback when run. Nothing happens
 * if the callback is null, and a RemoteException from the call is only printed.
 */
package nc.renaelcrepus.appcache;

import android.os.RemoteException;

public class RemoteCallRunnable
  implements Runnable
{
  public final int index;
  public final PermissionGranter granter;
  
  public RemoteCallRunnable(PermissionGranter granter, int index)
  {
    this.granter = granter;
    this.index = index;
  }
  
  @Override
  public void run()
  {
    ScanService callback = granter.callback;
    if (callback != null) {
      try
      {
        callback.cancel(index);
      }
      catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
  }
}
