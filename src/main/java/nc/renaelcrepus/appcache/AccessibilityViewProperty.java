package nc.renaelcrepus.appcache;

import android.os.Build;
import android.view.View;

/**
 * An accessibility property of a view (heading, state description...): set and read through the framework where
 * the system has it, else kept in one of the view's tags.
 */
public abstract class AccessibilityViewProperty<T> {
    public final int tagKey;
    public final Class<T> type;
    public final int contentChangeType;
    public final int frameworkMinimumSdk;

    public AccessibilityViewProperty(int tagKey, Class<T> type, int frameworkMinimumSdk) {
        this(tagKey, type, 0, frameworkMinimumSdk);
    }

    public AccessibilityViewProperty(int tagKey, Class<T> type, int contentChangeType, int frameworkMinimumSdk) {
        this.tagKey = tagKey;
        this.type = type;
        this.contentChangeType = contentChangeType;
        this.frameworkMinimumSdk = frameworkMinimumSdk;
    }

    public abstract void frameworkSet(View view, T value);

    public abstract T frameworkGet(View view);

    public final void set(View view, T value) {
        if (Build.VERSION.SDK_INT >= frameworkMinimumSdk) {
            frameworkSet(view, value);
        } else if (shouldUpdate(get(view), value)) {
            view.setTag(tagKey, value);
        }
    }

    public final T get(View view) {
        if (Build.VERSION.SDK_INT >= frameworkMinimumSdk) {
            return frameworkGet(view);
        }
        Object value = view.getTag(tagKey);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public boolean shouldUpdate(T oldValue, T newValue) {
        return oldValue == null ? newValue != null : !oldValue.equals(newValue);
    }

    /** Whether two flags are the same, a missing one counting as false. */
    public final boolean booleanNullToFalseEquals(Boolean a, Boolean b) {
        return (a != null && a) == (b != null && b);
    }
}
