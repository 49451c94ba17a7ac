/*
 * Accessibility delegate for the calendar picker's year/day toggle that sets the spoken
 * description from the picker's state.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.R;

public class YearPickerAccessibilityDelegate extends AccessibilityDelegateCompat {

  public final CalendarPicker picker;

  public YearPickerAccessibilityDelegate(CalendarPicker picker) {
    this.picker = picker;
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    super.onInitializeAccessibilityNodeInfo(host, info);

    // A visible toggle button gets the "switch to year selection" description, and any other
    // visibility gets the day-selection one.
    String contentDescription =
      picker.toggleButton.getVisibility() == View.VISIBLE
        ? picker.getString(R.string.mtrl_picker_toggle_to_year_selection)
        : picker.getString(R.string.mtrl_picker_toggle_to_day_selection);
    info.setContentDescription(contentDescription);
  }
}
