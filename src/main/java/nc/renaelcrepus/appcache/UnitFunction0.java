package nc.renaelcrepus.appcache;

public final class UnitFunction0 extends LambdaBase implements Supplier<UnitValue> {
    public final Supplier<UnitValue> action;

    @Override // nc.renaelcrepus.appcache.Supplier
    public UnitValue invoke() {
        this.action.invoke();
        return UnitValue.INSTANCE;
    }

    public UnitFunction0(Supplier<UnitValue> supplier) {
        super(0);
        this.action = supplier;
    }
}
