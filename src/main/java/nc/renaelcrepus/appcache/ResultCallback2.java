/*
 * Callback interface with one method that receives a Composition object.
 */
package nc.renaelcrepus.appcache;

public abstract interface ResultCallback2
{
  public abstract void onEvent(Composition composition);
}
