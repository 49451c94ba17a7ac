/*
 * Supplies CallAssistantActivity's tab pages to its ViewPager by reading the activity's fragments
 * SparseArray for both items and count, so the pages always match whatever the activity stored at
 * indexes 0 and 1.
 */
package com.oh.app.modules.callassistant.home;

import androidx.fragment.app.FragmentManager;

import nc.renaelcrepus.appcache.BaseFragment;
import nc.renaelcrepus.appcache.PagerFragmentAdapter;

public final class CallAssistantPagerAdapter extends PagerFragmentAdapter {
    public final CallAssistantActivity activity;

    public CallAssistantPagerAdapter(FragmentManager fragmentManager, CallAssistantActivity activity2) {
        super(fragmentManager, 1);
        this.activity = activity2;
    }

    @Override
    public BaseFragment getItem(int i) {
        // SparseArray.get returns null for an index never put, so the count must match the filled
        // keys.
        Object obj = this.activity.fragments.get(i);
        return (BaseFragment) obj;
    }

    @Override
    public int getCount() {
        return this.activity.fragments.size();
    }
}
