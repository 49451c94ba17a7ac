package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import android.text.TextUtils;
import android.view.View;

public class StateDescriptionProperty extends ViewCompat.ViewProperty {
    public StateDescriptionProperty(int tag, Class cls, int firstVersion, int dependencies) {
        super(tag, cls, firstVersion, dependencies);
    }

    @Override
    public void setValue(View view, Object value) {
        setStateDescription(view, (CharSequence) value);
    }

    @Override
    public CharSequence getStateDescription(View view) {
        return view.getStateDescription();
    }

    public void setStateDescription(View view, CharSequence value) {
        view.setStateDescription(value);
    }

    @Override
    public boolean contentsDiffer(Object old, Object next) {
        return !TextUtils.equals((CharSequence) old, (CharSequence) next);
    }
}
