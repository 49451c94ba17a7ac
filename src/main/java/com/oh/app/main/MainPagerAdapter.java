/*
 * Feeds the ViewPager straight from MainActivity's fragments SparseArray: the page count is the
 * array's size, and the page at a position is the entry stored under that key, read each time it
 * is asked for.
 */
package com.oh.app.main;

import androidx.fragment.app.FragmentManager;

import nc.renaelcrepus.appcache.BaseFragment;
import nc.renaelcrepus.appcache.PagerFragmentAdapter;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class MainPagerAdapter extends PagerFragmentAdapter {
    public final MainActivity activity;
    @Override
    public BaseFragment getItem(int position) {
        // SparseArray.get looks up by key, not index, so keys must run 0 to size-1 for every
        // position to resolve; a missing key gives null, which requireNotNullMessage rejects.
        Object obj = activity.fragments.get(position);
        Preconditions.requireNotNullMessage(obj, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        return (BaseFragment) obj;
    }
    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    public MainPagerAdapter(FragmentManager fragmentManager, MainActivity activity) {
        super(fragmentManager, 1);
        this.activity = activity;
    }
}
