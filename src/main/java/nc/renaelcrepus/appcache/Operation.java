/*
 * Base type for a unit of work run through execute.
 */
package nc.renaelcrepus.appcache;

public abstract class Operation<I> {

    public abstract void execute();
}
