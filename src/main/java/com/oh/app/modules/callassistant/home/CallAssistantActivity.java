/*
 * Hosts the call assistant's two tabs in a ViewPager tied to a TabLayout: a block list at index 0
 * and a block strategy at index 1. onCreate fills the fragments SparseArray, which
 * CallAssistantPagerAdapter reads for both page count and page content, so the array must be
 * filled before the adapter is set. The add button row shows only while the first page is settled
 * in view, and a tap on it is forwarded to the block list fragment's popup. A separate label opens
 * the block history screen.
 */
package com.oh.app.modules.callassistant.home;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BaseFragment;
import nc.renaelcrepus.appcache.BlockListFragment;
import nc.renaelcrepus.appcache.BlockStrategyFragment;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;

/**
 * 黑名单和策略的tab页
 */

public final class CallAssistantActivity extends BaseDialogActivity {

    /**
     * Row around the add button; its visibility follows the pager's page and scroll state.
     */
    public ViewGroup addContainer;
    public Button addButton;
    public View adArea;
    public ViewGroup adContainer;
    /**
     * Pages keyed by tab index; the pager adapter takes its count and items from here, so keys 0
     * and 1 must both be set before the adapter is attached.
     */
    public final SparseArray<BaseFragment> fragments = new SparseArray<>();

    public CallAssistantActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant_home);


        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarTint(ContextCompat.getColor(this, R.color.primary_green));
        statusBarTint.applyDimmedTint();

        View header = findViewById(R.id.y3);
        header.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        setSupportActionBar((Toolbar) findViewById(R.id.a3p));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View addContainerView = findViewById(R.id.add_container);
        addContainer = (ViewGroup) addContainerView;
        View addButtonView = findViewById(R.id.add_button);
        addButton = (Button) addButtonView;
        adArea = findViewById(R.id.ad_area);
        View adContainerView = findViewById(R.id.ad_container);
        adContainer = (ViewGroup) adContainerView;
        View pagerView = findViewById(R.id.a5p);
        ViewPager viewPager = (ViewPager) pagerView;
        View tabLayoutView = findViewById(R.id.a1z);
        TabLayout tabLayout = (TabLayout) tabLayoutView;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looks a fragment up by tag first, so that after the activity is recreated the instance
        // the FragmentManager restored is reused rather than duplicated; a new one is made only
        // when none is found.
        BlockListFragment blockListFragment = (BlockListFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (blockListFragment == null) {
            blockListFragment = new BlockListFragment();
        }
        fragments.put(0, blockListFragment);
        BlockStrategyFragment blockStrategyFragment = (BlockStrategyFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (blockStrategyFragment == null) {
            blockStrategyFragment = new BlockStrategyFragment();
        }
        fragments.put(1, blockStrategyFragment);

        // Set only after both fragments are stored, since the adapter's count and pages come
        // straight from fragments.
        viewPager.setAdapter(new CallAssistantPagerAdapter(fragmentManager, this));
        // An offscreen limit of 1 keeps the neighbouring page alive, and with two pages that keeps
        // both fragments created.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.black_54_transparent), ContextCompat.getColor(this, R.color.primary_green));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.primary_color));
        // Tabs are built from the adapter here, so their titles can only be set after this call.
        tabLayout.setupWithViewPager(viewPager);
        // the add button is only shown on the first page
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the block list, the only page where adding applies.
                if (position == 0) {
                    CallAssistantActivity.this.addContainer.setVisibility(View.VISIBLE);
                    return;
                }
                CallAssistantActivity.this.addContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is idle and 1 is dragging: the row hides as soon as a drag starts, and
                // on idle it comes back only if the pager rests on page 0; state 2 (settling)
                // leaves it unchanged.
                if (state == 0) {
                    if (viewPager.getCurrentItem() == 0) {
                        CallAssistantActivity.this.addContainer.setVisibility(View.VISIBLE);
                    }
                } else if (state == 1) {
                    CallAssistantActivity.this.addContainer.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Titles are set by index, with 0 as the black list and 1 as the block strategy; any other
        // index keeps its adapter title. i is incremented before the continue, so the loop cannot
        // stall.
        int tabCount = tabLayout.getTabCount();
        int i = 0;
        while (i < tabCount) {
            int i2 = i;
            i++;
            TabLayout.Tab tab = tabLayout.getTabAt(i2);
            if (tab != null) {
                int i3;
                if (i2 == 0) {
                    i3 = R.string.call_assistant_black_list;
                } else if (i2 == 1) {
                    i3 = R.string.call_assistant_block_strategy;
                } else {
                    continue;
                }
                tab.setText(i3);
            }
        }
        Button button = addButton;
        // blockListFragment is reassigned above and so cannot be captured by a lambda; this local
        // copy holds the fragment that was found or created.
        BlockListFragment listFragment = blockListFragment;
        button.setOnClickListener(v -> onAddButtonClick(listFragment, v));
        findViewById(R.id.block_history_label).setOnClickListener(v -> openBlockHistory(this, v));
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onAddButtonClick(BlockListFragment fragment, View view) {
        // Posts to the fragment's handler instead of calling directly, so the popup is shown on a
        // later turn of that handler's looper and anchored to the tapped view.
        fragment.handler.post(() -> BlockListFragment.showPopup(fragment, view));
    }

    public static final void openBlockHistory(CallAssistantActivity activity, View view) {
        Intent intent = new Intent(activity, BlockHistoryActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back a history screen already in the task instead of
        // opening a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow closes this screen.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
