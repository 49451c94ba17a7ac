package nc.renaelcrepus.appcache;

import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;
import com.oh.app.modules.photovideoclean.CompleteShowActivity;

/**
 * After a photo shown full size was deleted (ListCleaner): on the main thread, closes the screen when no photo is
 * left, else shows the photos left at the current place.
 */
public final class DeleteCallback implements ListCleaner.Callback {

    public final CompleteShowActivity activity;

    public DeleteCallback(CompleteShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final CompleteShowActivity activity = this.activity;
        activity.handler.post(() -> refresh(activity));
    }

    public static void refresh(CompleteShowActivity activity) {
        if (CompleteShowHolder.getItemCount() == 0) {
            activity.finish();
            return;
        }
        activity.pagerAdapter.notifyDataSetChanged();
        activity.navigationAdapter.notifyDataSetChanged();
        ((ViewPager) activity.findCachedView(R.id.viewPager)).setCurrentItem(CompleteShowHolder.selectedIndex);
        activity.updateSelection(CompleteShowHolder.selectedIndex);
    }
}
