package com.oh.app.modules.antivirus;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.ValueTransform;
import nc.renaelcrepus.appcache.Unit;

public final class NoOpAction extends LambdaBase implements ValueTransform<AbstractRecyclerItem<?>, Unit> {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        Preconditions.checkNotNullParameter((AbstractRecyclerItem) o, StringDecoder.decode(new byte[]{28, 72}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
