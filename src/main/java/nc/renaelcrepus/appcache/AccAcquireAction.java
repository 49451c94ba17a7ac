/*
 * Wraps an AccAcquireActivity as a no-argument function: invoking it calls the static
 * AccAcquireActivity.launch on the stored activity and returns Unit.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function0;

import com.oh.app.modules.accacquire.AccAcquireActivity;

public final class AccAcquireAction extends LambdaBase implements Function0<Unit>
{
    public final AccAcquireActivity activity;
    
    public AccAcquireAction(final AccAcquireActivity activity) {
        super(0);
        this.activity = activity;
    }
    
    @Override
    public Unit invoke() {
        AccAcquireActivity.launch(activity);
        return Unit.INSTANCE;
    }
}
