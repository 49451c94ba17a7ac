/*
 * Supplier whose get passes CacheAction.listener to the held ValueTransform's transform and
 * returns Unit.INSTANCE as a placeholder result.
 */
package nc.renaelcrepus.appcache;

public final class ResetAction extends LambdaBase implements Supplier<Unit> {
    public final ValueTransform viewModel;

    public ResetAction(ValueTransform viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public Unit get() {
        viewModel.transform(CacheAction.listener);
        return Unit.INSTANCE;
    }
}
