/*
 * Bound Kotlin function reference with no parameters, whose receiver must be a RecycleBinActivity;
 * get calls RecycleBinActivity.onGroupChanged on that receiver and returns Unit, and
 * RecycleBinActivity passes one to each header it builds.
 */
package com.oh.app.modules.recyclebin;

import kotlin.jvm.internal.FunctionReferenceImpl;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Supplier;
import nc.renaelcrepus.appcache.Unit;

public final class GroupRefreshCallback extends FunctionReferenceImpl implements Supplier<Unit> {
    public GroupRefreshCallback(Object obj) {
        super(0, obj, RecycleBinActivity.class, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public Unit get() {
        RecycleBinActivity.onGroupChanged((RecycleBinActivity) this.receiver);
        return Unit.INSTANCE;
    }
}
