package nc.renaelcrepus.appcache;

import android.view.View;

import com.google.android.material.R;

public class YearPickerAccessibilityDelegate extends BaseAccessibilityDelegate {

  public final CalendarPicker picker;

  public YearPickerAccessibilityDelegate(CalendarPicker picker) {
    this.picker = picker;
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
    originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);

    String contentDescription =
      picker.toggleButton.getVisibility() == View.VISIBLE
        ? picker.getString(R.string.mtrl_picker_toggle_to_year_selection)
        : picker.getString(R.string.mtrl_picker_toggle_to_day_selection);
    info.setContentDescription(contentDescription);
  }
}
