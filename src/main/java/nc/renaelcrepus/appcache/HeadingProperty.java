package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import android.view.View;

public class HeadingProperty extends ViewCompat.ViewProperty {

    public HeadingProperty(int id, Class valueType, int valueUpdater) {
        super(id, valueType, valueUpdater);
    }

    @Override
    public void setValue(View view, Object value) {
        view.setAccessibilityHeading((Boolean) value);
    }

    @Override
    public Object getValue(View view) {
        return view.isAccessibilityHeading();
    }

    @Override
    public boolean isValueDifferent(Object a, Object b) {
        return !areEqual((Boolean) a, (Boolean) b);
    }
}
