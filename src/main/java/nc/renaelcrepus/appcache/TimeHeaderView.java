package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

/**
 * Header of the done page after a battery saving: the time the battery gained (hours and minutes) over a title.
 */
public final class TimeHeaderView extends RelativeLayout {

    public final TextView timeLabel;
    public final TextView titleLabel;
    public long time;

    public TimeHeaderView(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.done_page_time_header, this, true);
        this.timeLabel = root.findViewById(R.id.time_label);
        this.titleLabel = root.findViewById(R.id.desc_label);
    }

    public final void setTitle(String title) {
        titleLabel.setText(title);
    }

    /** Shows the time given in milliseconds as hours and minutes. */
    public final void setTime(long millis) {
        this.time = millis;
        long minutes = millis / 60000L;
        timeLabel.setText(getContext().getString(R.string.done_page_time_format, minutes / 60L, minutes % 60L));
    }
}
