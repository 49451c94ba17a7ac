/*
 * Abstract base whose subclasses report whether they can currently be dismissed.
 */
package nc.renaelcrepus.appcache;

public abstract class Dismissible {
  public abstract boolean canDismiss();
}
