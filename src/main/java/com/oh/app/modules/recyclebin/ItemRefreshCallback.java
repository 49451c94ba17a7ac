package com.oh.app.modules.recyclebin;

import nc.renaelcrepus.appcache.FunctionReferenceBase;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Supplier;
import nc.renaelcrepus.appcache.Unit;

public final class ItemRefreshCallback extends FunctionReferenceBase implements Supplier<Unit> {
    public ItemRefreshCallback(Object obj) {
        super(0, obj, RecycleBinActivity.class, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public Object get() {
        RecycleBinActivity.onGroupChanged((RecycleBinActivity) this.receiver);
        return Unit.INSTANCE;
    }
}
