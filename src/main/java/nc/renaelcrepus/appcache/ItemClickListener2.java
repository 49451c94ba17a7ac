/*
 * On click, takes the last position of the host calendar's adapter and selects the month the
 * stored CalendarAdapter holds at that position. For example, 12 items gives position 11, and an
 * empty adapter gives -1, which selects nothing.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

public class ItemClickListener2 implements View.OnClickListener {
    public final CalendarAdapter adapter;
    public final MaterialCalendar host;

    public ItemClickListener2(MaterialCalendar materialCalendar, CalendarAdapter calendarAdapter) {
        this.host = materialCalendar;
        this.adapter = calendarAdapter;
    }

    @Override
    public void onClick(View v) {
        int lastPositionInGrid = this.host.getAdapter().getItemCount() - 1;
        if (lastPositionInGrid >= 0) {
            this.host.setSelectedMonth(this.adapter.getItem(lastPositionInGrid));
        }
    }
}
