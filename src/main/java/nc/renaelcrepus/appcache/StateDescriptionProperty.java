/*
 * Exposes a view's accessibility state description as a CharSequence property, read and written
 * through the View methods, and lets a write through only when the text changes.
 */
package nc.renaelcrepus.appcache;

import android.text.TextUtils;
import android.view.View;

public class StateDescriptionProperty extends AccessibilityViewProperty<CharSequence> {
    public StateDescriptionProperty(int tag, Class<CharSequence> cls, int firstVersion, int dependencies) {
        super(tag, cls, firstVersion, dependencies);
    }

    @Override
    public void frameworkSet(View view, CharSequence value) {
        setStateDescription(view, value);
    }

    @Override
    public CharSequence frameworkGet(View view) {
        return view.getStateDescription();
    }

    public void setStateDescription(View view, CharSequence value) {
        view.setStateDescription(value);
    }

    @Override
    public boolean shouldUpdate(CharSequence old, CharSequence next) {
        // TextUtils.equals compares contents and treats two nulls as equal, so setting the same
        // text again is skipped.
        return !TextUtils.equals(old, next);
    }
}
