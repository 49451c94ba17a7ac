/*
 * Serves the pages of the app manager pager straight from the activity's fragments array, so page
 * count and content follow whatever onCreate stored there.
 */
package com.oh.app.modules.appmanager;

import androidx.fragment.app.FragmentManager;

import nc.renaelcrepus.appcache.BaseFragment;
import nc.renaelcrepus.appcache.PagerFragmentAdapter;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class PagerAdapter extends PagerFragmentAdapter {

    private final AppManagerActivity activity;

    public PagerAdapter(FragmentManager fm, AppManagerActivity activity) {
        super(fm, 1);


        this.activity = activity;
    }

    @Override
    public BaseFragment getItem(int position) {
        // Keys 0 and 1 are filled together, so every position below getCount maps to a fragment
        // before the null check.
        BaseFragment baseFragment = activity.fragments.get(position);

        Preconditions.requireNotNullMessage(baseFragment, StringDecoder.decode(new byte[] {}, new byte[] {}));

        return baseFragment;
    }

    @Override
    public int getCount() {
        // Read at call time, so the array must be filled before the adapter is attached.
        return activity.fragments.size();
    }

}
