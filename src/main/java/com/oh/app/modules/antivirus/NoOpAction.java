/*
 * Item callback that only checks its argument is non-null and then does nothing; the detail screen
 * gives the shared instance to the placeholder row shown when no infected apps are found.
 */
package com.oh.app.modules.antivirus;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Unit;

import kotlin.jvm.functions.Function1;

public final class NoOpAction extends LambdaBase implements Function1<AbstractRecyclerItem<?>, Unit> {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(1);
    }

    @Override
    public Unit invoke(AbstractRecyclerItem<?> o) {
        Preconditions.checkNotNullParameter((AbstractRecyclerItem) o, StringDecoder.decode(new byte[]{28, 72}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
