package nc.renaelcrepus.appcache;

public final class ResetAction extends LambdaBase implements Supplier<EmptyResult> {
    public final ValueTransform viewModel;

    public ResetAction(ValueTransform viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public EmptyResult get() {
        viewModel.transform(SharedScroller.listener);
        return EmptyResult.INSTANCE;
    }
}
