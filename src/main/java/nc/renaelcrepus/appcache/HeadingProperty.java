/*
 * Links a Boolean accessibility-heading flag to a View: it sets and reads the flag through the
 * framework and updates only when the values differ, counting null as false.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

public class HeadingProperty extends AccessibilityViewProperty<Boolean> {

    public HeadingProperty(int id, Class<Boolean> valueType, int valueUpdater) {
        super(id, valueType, valueUpdater);
    }

    @Override
    public void frameworkSet(View view, Boolean value) {
        view.setAccessibilityHeading(value);
    }

    @Override
    public Boolean frameworkGet(View view) {
        return view.isAccessibilityHeading();
    }

    @Override
    public boolean shouldUpdate(Boolean a, Boolean b) {
        return !booleanNullToFalseEquals(a, b);
    }
}
