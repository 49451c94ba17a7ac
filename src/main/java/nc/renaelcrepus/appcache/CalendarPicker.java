package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A date picker page that switches between its day grid and its year list; toggleButton switches them, and
 * YearPickerAccessibilityDelegate describes it.
 */
public abstract class CalendarPicker extends Fragment {
    public View toggleButton;
}
