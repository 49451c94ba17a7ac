/*
 * Adapts ClipboardManagerActivity.reloadItems to a Supplier bound to one receiver, so
 * onWindowFocusChanged can trigger a reload through get.
 */
package com.oh.app.modules.clipboard;

import kotlin.jvm.internal.FunctionReferenceImpl;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Supplier;
import nc.renaelcrepus.appcache.Unit;

public final class ContinueActionFunction extends FunctionReferenceImpl implements Supplier<Unit> {
    public ContinueActionFunction(Object obj) {
        super(0, obj, ClipboardManagerActivity.class, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public Unit get() {
        // The receiver given to the constructor must be a ClipboardManagerActivity, or this cast
        // throws.
        ClipboardManagerActivity.reloadItems((ClipboardManagerActivity) this.receiver);
        return Unit.INSTANCE;
    }
}
