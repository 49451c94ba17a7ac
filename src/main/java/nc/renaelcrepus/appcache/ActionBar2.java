/*
 * Declares an abstract action bar contract in which subclasses must implement visibility, title,
 * display-option, themed-context, key and configuration handling, while several optional hooks
 * have defaults that do nothing or report false or null. A nested layout-params type carries a
 * gravity value for children placed in the bar, and a listener interface reports visibility
 * changes.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.view.ActionMode;

public abstract class ActionBar2 {

    /**
     * Margin layout params plus a gravity int; each constructor decides where that gravity comes
     * from.
     */
    public static class ActionBarLayoutParams extends ViewGroup.MarginLayoutParams {

        public int gravity;

        public ActionBarLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            
            // Reads layout_gravity from the XML attributes under the appcompat ActionBarLayout
            // styleable, giving 0 (no gravity bits) when absent; the TypedArray is recycled
            // straight after so it goes back to the pool.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBarLayout);
            this.gravity = typedArray.getInt(R.styleable.ActionBarLayout_android_layout_gravity, 0);
            typedArray.recycle();
        }
        
        public ActionBarLayoutParams(int width, int height) {
            super(width, height);
            // Programmatic default: vertically centred at the start edge.
            this.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        }

        public ActionBarLayoutParams(ViewGroup.LayoutParams source) {
            // The static type picks the plain LayoutParams super constructor, so only width and
            // height are copied and gravity keeps its field default of 0.
            super(source);
        }

        public ActionBarLayoutParams(ActionBarLayoutParams source) {
            // Resolves to the MarginLayoutParams copy constructor, so margins come along, and
            // gravity is copied as well.
            super(source);
            this.gravity = source.gravity;
        }
    }

    @Deprecated
    public static abstract class ActionBarCallback {
        public abstract void onDismiss();
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    public abstract void setShowHideAnimationEnabled(boolean isAnimationEnabled);

    public abstract void setBackgroundVisible(boolean isBackgroundVisible);

    public abstract void setCustomViewVisible(boolean isCustomViewVisible);

    public abstract void setWindowTitleVisible(boolean isWindowTitleVisible);

    public abstract void setWindowTitle(CharSequence windowTitle);

    public abstract int getDisplayOptions();

    public abstract Context getThemedContext();

    public abstract boolean isShowing();

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    public abstract void onConfigurationChanged(Configuration newConfig);

    /**
     * These optional hooks do nothing or return false or null unless a subclass overrides them.
     */
    public void onDestroy() {
    }

    public boolean onKeyShortcut(KeyEvent event) {
        return false;
    }

    public boolean hasExpandedActionView() {
        return false;
    }

    public boolean isTitleVisible() {
        return false;
    }

    public boolean hasLogo() {
        return false;
    }
    
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return null;
    }
}
