package nc.renaelcrepus.appcache;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;

import java.util.Calendar;
import java.util.Locale;

public class YearAdapter extends RecyclerView.Adapter<YearAdapter.YearViewHolder> {

  public final MaterialCalendar<?> calendar;

  public YearAdapter(MaterialCalendar<?> calendar) {
    this.calendar = calendar;
  }

  @Override
  public YearViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    TextView textView =
        (TextView) LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.mtrl_calendar_year, viewGroup, false);
    return new YearViewHolder(textView);
  }

  @Override
  public void onBindViewHolder(YearViewHolder yearViewHolder, int position) {
    int year = calendar.calendarData.firstMonth.year + position;
    String description =
        yearViewHolder.yearView.getContext().getString(R.string.mtrl_picker_navigate_to_year_description);

    // Update displayed text and content description to reflect the correct year
    yearViewHolder.yearView.setText(String.format(Locale.getDefault(), "", year));
    yearViewHolder.yearView.setContentDescription(String.format(description, year));

    // Defaults...
    CalendarStyles styles = calendar.calendarStyles;
    Calendar today = UtcCalendars.today();
    CalendarItemStyle itemStyle = today.get(Calendar.YEAR) == year ? styles.yearTodayStyle : styles.yearStyle;

    // Select the styling to apply for the current year by checking all selected years
    for (Long date : calendar.dateSelector.getSelectedDays()) {
      today.setTimeInMillis(date);
      if (today.get(Calendar.YEAR) == year) {
        itemStyle = styles.yearSelectedStyle;
      }
    }

    itemStyle.apply(yearViewHolder.yearView);

    // Handle clicks on the year
    yearViewHolder.yearView.setOnClickListener(new YearClickListener(this, year));
  }

  /**
   * Gets the on-screen position for the provided {@code yearToFind}.
   */
  public int getPositionForYear(int yearToFind) {
    return yearToFind - calendar.calendarData.firstMonth.year;
  }

  @Override
  public int getItemCount() {
    return calendar.calendarData.yearSpan;
  }

  /** ViewHolder used to handle the year TextView. */
  public static class YearViewHolder extends RecyclerView.ViewHolder {
    public final TextView yearView;

    public YearViewHolder(TextView itemView) {
      super(itemView);
      yearView = itemView;
    }
  }
}
