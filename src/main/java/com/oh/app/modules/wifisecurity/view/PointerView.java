/*
 * An image view for a pointer that records, at construction, the rotation it received from its
 * layout attributes and holds a fixed alpha of 224.
 */
package com.oh.app.modules.wifisecurity.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class PointerView extends AppCompatImageView {
    /**
     * 224 on the 0 to 255 alpha scale, about 88 percent opaque.
     */
    public final int pointerAlpha;
    /** The rotation the layout gives the pointer: where it points at no speed. */
    public final float initialRotation;

    public PointerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();

        this.pointerAlpha = 224;
        // Read after the superclass constructor has applied the layout attributes, so this is the
        // rotation given in the layout.
        this.initialRotation = getRotation();
    }
}
