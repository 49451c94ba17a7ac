/*
 * Wraps a no-argument callback so that invoking this adapter runs it and returns Unit.INSTANCE;
 * JunkView uses it to pass its clean-button listener on to ScanView.
 */
package com.oh.app.main.home.view;

import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.Unit;

public final class CleanButtonClickAdapter extends LambdaBase implements Function0<Unit>
{
    public final Function0<Unit> listener;
    
    @Override
    public Unit invoke() {
        this.listener.invoke();
        return Unit.INSTANCE;
    }
    
    public CleanButtonClickAdapter(final Function0<Unit> listener) {
        super(0);
        this.listener = listener;
    }
}
