/*
 * A Drawable that forwards nearly every query and setter to one wrapped drawable. It registers
 * itself as that drawable's Callback. Invalidation and animation scheduling from the inner
 * drawable are re-issued through this wrapper's own callback, so the host view, which knows only
 * the wrapper, redraws and schedules correctly. The delegating methods dereference wrapped
 * directly, so it must be non-null before any of them is called.
 */
package nc.renaelcrepus.appcache;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public class DrawableWrapper extends Drawable implements Drawable.Callback {

    public Drawable wrapped;

    public DrawableWrapper(Drawable wrapped) {
        if (this.wrapped != null) {
            this.wrapped.setCallback(null);
        }
        this.wrapped = wrapped;
        if (this.wrapped != null) {
            // Becoming the callback is what routes the inner drawable's invalidateSelf and
            // scheduleSelf calls into the Callback methods below.
            this.wrapped.setCallback(this);
        }
    }

    @Override
    public boolean isAutoMirrored() {
        return wrapped.isAutoMirrored();
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        this.wrapped.setAutoMirrored(mirrored);
    }

    @Override
    public void setHotspot(float x, float y) {
        this.wrapped.setHotspot(x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        this.wrapped.setHotspotBounds(left, top, right, bottom);
    }

    @Override
    public void setTint(int tintColor) {
        this.wrapped.setTint(tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.wrapped.setTintList(tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        this.wrapped.setTintMode(tintMode);
    }

    @Override
    public void draw(Canvas canvas) {
        this.wrapped.draw(canvas);
    }

    @Override
    public int getChangingConfigurations() {
        return this.wrapped.getChangingConfigurations();
    }

    @Override
    public Drawable getCurrent() {
        // Returns the inner drawable's current layer, not this wrapper.
        return this.wrapped.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.wrapped.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.wrapped.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return this.wrapped.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return this.wrapped.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return this.wrapped.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return this.wrapped.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return this.wrapped.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return this.wrapped.getTransparentRegion();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Ignores who and invalidates the wrapper itself, so whatever holds the wrapper redraws
        // it.
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return this.wrapped.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        this.wrapped.jumpToCurrentState();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Keeps the inner bounds equal to the wrapper's on every bounds change, so draw paints the
        // same area.
        this.wrapped.setBounds(bounds);
    }

    @Override
    public boolean onLevelChange(int level) {
        // Returns the inner result, so a redraw is requested only if the inner drawable changed
        // for the new level.
        return this.wrapped.setLevel(level);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Re-schedules through the wrapper's own callback; who is not passed on.
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        this.wrapped.setAlpha(alpha);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        this.wrapped.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.wrapped.setColorFilter(cf);
    }

    @Override
    public void setDither(boolean dither) {
        this.wrapped.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        this.wrapped.setFilterBitmap(filter);
    }

    @Override
    public boolean setState(int[] stateSet) {
        return this.wrapped.setState(stateSet);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // super updates the wrapper's own visible flag first; because || short-circuits, the inner
        // setVisible runs only when super returns false.
        return super.setVisible(visible, restart) || this.wrapped.setVisible(visible, restart);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
