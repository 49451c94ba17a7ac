/*
 * A PagerAdapter base class that owns its own DataSetObservable and a single observer field.
 * Subclasses must count, create, match and destroy pages, while every other hook here does
 * nothing.
 */
package nc.renaelcrepus.appcache;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/** A copy of the ViewPager's adapter, run as the library's own {@link PagerAdapter}. */
public abstract class PagerAdapterBase extends PagerAdapter {
    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver observer;

    /**
     * Returning null saves no adapter state, so restoreState receives nothing to restore.
     */
    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(ViewGroup viewGroup) {
    }

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup viewGroup, int i);

    public abstract boolean isViewFromObject(View view, Object obj);

    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    public void finishUpdate(ViewGroup viewGroup) {
    }

    public abstract void destroyItem(ViewGroup viewGroup, int i, Object obj);

    /**
     * -1 is PagerAdapter.POSITION_UNCHANGED, so by default pages keep their positions when
     * notifyDataSetChanged is called.
     */
    public int getItemPosition(Object obj) {
        return -1;
    }

    public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
    }
}
