/*
 * Supplier that runs the wrapped action and returns Unit.INSTANCE in place of the action's own
 * result.
 */
package nc.renaelcrepus.appcache;

public final class WrappedAction extends LambdaBase implements Supplier<Unit> {
    public final Supplier<Unit> action;

    public WrappedAction(Supplier<Unit> action) {
        super(0);
        this.action = action;
    }

    @Override
    public Unit get() {
        action.get();
        return Unit.INSTANCE;
    }
}
