/*
 * Wraps a Function0 so it fits where a Unit-returning function is needed: it calls the action and
 * drops its result.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function0;

public final class ResultDiscardingAction extends LambdaBase implements Function0<Unit> {
    public final Function0<?> action;

    @Override
    public Unit invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }

    public ResultDiscardingAction(Function0<?> supplier) {
        super(0);
        this.action = supplier;
    }
}
