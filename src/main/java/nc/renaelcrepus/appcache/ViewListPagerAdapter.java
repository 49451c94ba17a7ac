/*
 * Pager adapter over a list of prebuilt views. Each page is the list's view at that position; it
 * is attached to the container when instantiated and detached when destroyed, and the view itself
 * serves as the page's key object.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapterBase {
    public final List<View> views;
    public ViewListPagerAdapter(List<? extends View> views) {
        Preconditions.requireNotNullParameter(views, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.views = (List<View>) views;
    }

    @Override
    public int getCount() {
        // Reads the held list on every call, so the page count follows that list's current size.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Identity comparison works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Preconditions.requireNotNullParameter(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Preconditions.requireNotNullParameter(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = views.get(position);
        container.removeView(view);
    }
}
