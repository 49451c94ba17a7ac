/*
 * Interceptor that applies the stored expanded or collapsed state to the AppBarLayout whenever
 * intercept is called, and always reports the call as handled by returning true.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public class ExpandAction implements ViewInterceptor {
    public final AppBarLayout appBarLayout;
    public final boolean expanded;

    public ExpandAction(AppBarLayout.Behavior behavior, AppBarLayout appBarLayout, boolean expanded) {
        this.appBarLayout = appBarLayout;
        this.expanded = expanded;
    }

    @Override
    public boolean intercept(View view, ViewInterceptor.InterceptToken interceptToken) {
        appBarLayout.setExpanded(expanded);
        return true;
    }
}
