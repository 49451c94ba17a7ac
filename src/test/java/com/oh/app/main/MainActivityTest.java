/*
 * Builds MainActivity with Robolectric and inspects the pager, the tab strip and the home
 * fragment's RecyclerView through fields that the activity and fragment expose. Clicks on visible
 * tool holders and back presses are checked through the intents the shadow records, the latest
 * toast, the exitPending flag and the finishing state. The main looper is idled wherever delayed
 * work must run.
 */
package com.oh.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.clean.StorageTree;
import com.oh.app.modules.specialclean.home.SpecialCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import nc.renaelcrepus.appcache.ActionOwner;
import nc.renaelcrepus.appcache.HomeFragment;
import nc.renaelcrepus.appcache.MainTabView;

/** The main window: its pager and tabs, the home page's list and its tools, and leaving it with back pressed twice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup runs the activity to resumed and visible, so the home fragment's list is laid out when
     * a test reads it.
     */
    private static MainActivity start() {
        // the home page scans for junk through the clean service: the host binds it
        StorageTree.prepare();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTabsAndTheHomePageList() {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // One tab per pager page; the first tab's custom view is a MainTabView carrying the home
        // title.
        assertEquals(pager.getAdapter().getCount(), tabs.getTabCount());
        MainTabView home = (MainTabView) tabs.getTabAt(0).getCustomView();
        assertEquals(activity.getString(R.string.main_tab_home_title), home.titleLabel.getText().toString());
        HomeFragment fragment = (HomeFragment) activity.fragments.get(0);
        RecyclerView list = fragment.recyclerView;
        // top card, banner, hot tools title, eight tools and the bottom line
        assertEquals(13, list.getAdapter().getItemCount());
        // A positive child count shows that holders were actually laid out, not just counted by
        // the adapter.
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void theHotToolsShownOpenTheirTool() {
        MainActivity activity = start();
        RecyclerView list = ((HomeFragment) activity.fragments.get(0)).recyclerView;
        // the first screen shows the short-video apps' and QQ's cleaners: each opens the special clean
        for (int position = 3; position <= 4; position++) {
            ((ActionOwner.HotToolViewHolder) list.findViewHolderForAdapterPosition(position)).rootView.performClick();
            assertEquals(SpecialCleanActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anUpwardFlingOverAnEmptyListIsLeftToTheList() {
        MainActivity activity = start();
        AppBarLayout bar = activity.fragments.get(0).getView().findViewById(R.id.cd);
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        // A y velocity of -2000 is an upward fling; over a new, empty RecyclerView the app bar's
        // behavior must return false and leave the fling unconsumed.
        assertFalse(behavior.onNestedFling((CoordinatorLayout) bar.getParent(), bar, new RecyclerView(activity),
                0, -2000, false));
    }

    @Test
    public void backPressedTwiceLeaves() {
        MainActivity activity = start();
        activity.onBackPressed();
        // The first press only arms the exit: the flag is set and the back tip is shown as a
        // toast.
        assertTrue(activity.exitPending);
        assertEquals(activity.getString(R.string.main_back_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Idling two seconds lets any finish posted by the second press run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSingleBackOnlyWarnsForTwoSeconds() {
        MainActivity activity = start();
        activity.onBackPressed();
        // 2100 ms passes the two-second window; by then the flag is cleared and nothing has
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(activity.exitPending);
        assertFalse(activity.isFinishing());
    }
}
