/*
 * Handles taps on a calendar grid. A tapped cell inside the adapter's position range becomes a
 * timestamp, which is checked against the date selector and, if selectable, recorded in the
 * selection and sent to every registered selection listener. After that, the same adapter call is
 * made on the month view and, if it exists, on the year view. The handler held by the parent view
 * holder must be a DefaultDayClickHandler.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.datepicker.MaterialCalendarGridView;

public class CalendarDayClickListener implements AdapterView.OnItemClickListener {
  public final CalendarDayViewHolder parent;
  public final MaterialCalendarGridView gridView;

  public CalendarDayClickListener(CalendarDayViewHolder parent, MaterialCalendarGridView gridView) {
    this.parent = parent;
    this.gridView = gridView;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    CalendarAdapter adapter = gridView.getAdapter();
    // Both bounds are inclusive. Taps on positions outside them do nothing at all.
    boolean inYearInterval = position >= adapter.getFirstPosition() && position <= adapter.getLastPosition();
    if (inYearInterval) {
      // Throws ClassCastException if the parent view holder carries any other handler type.
      CalendarController.DefaultDayClickHandler clickHandler = (CalendarController.DefaultDayClickHandler) this.parent.handler;
      long timestamp = (long) gridView.getAdapter().getItem(position);
      if (clickHandler.outer.dateSelector.selector.isSelectable(timestamp)) {
        clickHandler.outer.selection.select(timestamp);
        for (Object listener : clickHandler.outer.listeners) {
          ((SelectionListener) listener).onSelectionChanged(clickHandler.outer.selection.getSelection());
        }
        clickHandler.outer.monthsView.getAdapter().do__2.if__2();
        // The years view may be absent, so its adapter is only called when the view exists.
        if (clickHandler.outer.yearsView != null) {
          clickHandler.outer.yearsView.getAdapter().do__2.if__2();
        }
      }
    }
  }
}
