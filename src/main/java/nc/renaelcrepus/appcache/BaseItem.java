/*
 * Empty abstract base type that declares no fields or methods.
 */
package nc.renaelcrepus.appcache;

public abstract class BaseItem
{
}
