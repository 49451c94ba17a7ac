/*
 * Contract for judging a View together with an InterceptToken and returning a boolean result.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

public interface ViewInterceptor {

    public abstract class InterceptToken {
    }

    boolean intercept(View view, InterceptToken interceptToken);
}
