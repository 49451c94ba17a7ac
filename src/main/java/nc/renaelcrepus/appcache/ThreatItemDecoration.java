package nc.renaelcrepus.appcache;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Antivirus details: spaces the rows, with a wider gap between the issues to fix (the first threatCount rows)
 * and the safe rows after them.
 */
public final class ThreatItemDecoration extends RecyclerView.ItemDecoration {
    public final int threatCount;

    public ThreatItemDecoration(int threatCount) {
        this.threatCount = threatCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = position == 0 ? DensityUtils.dp(8) : position == this.threatCount ? DensityUtils.dp(24) : 0;
        outRect.bottom = DensityUtils.dp(8);
    }
}
