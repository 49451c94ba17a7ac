/*
 * Supplies fragments as ViewPager pages. Each page is tagged with the container id and its
 * position, so a page that was removed earlier is reattached instead of built again.
 * instantiateItem, destroyItem and setPrimaryItem all record their changes in one
 * FragmentTransaction, begun when first needed. finishUpdate commits it at once and then drops it,
 * so those calls belong between a startUpdate and a finishUpdate. With behavior 1, pages other
 * than the primary are capped at STARTED and the primary page may reach RESUMED; any other value
 * uses setUserVisibleHint instead. Only the primary page has its options menu visible.
 */
package nc.renaelcrepus.appcache;

import androidx.lifecycle.Lifecycle;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

@Deprecated
public abstract class PagerFragmentAdapter extends PagerAdapterBase {
    public final FragmentManager fragmentManager;
    /**
     * Null between updates. It is created on first need and cleared only by finishUpdate.
     */
    public FragmentTransaction currentTransaction = null;
    /**
     * The page currently shown as primary. It is null before the first setPrimaryItem and after
     * that page is destroyed.
     */
    public BaseFragment currentPrimaryItem = null;
    /**
     * Keeps a second commit from starting while a commit from this adapter is still running.
     */
    public boolean inFinishUpdate;
    public final int behavior;

    public abstract BaseFragment getItem(int position);

    public PagerFragmentAdapter(FragmentManager fragmentManager, int behavior) {
        this.fragmentManager = fragmentManager;
        this.behavior = behavior;
    }

    @Override
    public void startUpdate(ViewGroup viewGroup) {
        // -1 is View.NO_ID. Fragment tags contain the container id, so a pager without an id could
        // not find its pages again.
        if (viewGroup.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        BaseFragment fragment;
        if (this.currentTransaction == null) {
            FragmentManager fragmentManager = this.fragmentManager;
            if (fragmentManager == null) {
                throw null;
            }
            this.currentTransaction = fragmentManager.beginTransaction();
        }
        long itemId = position;
        String tag = makeFragmentName(viewGroup.getId(), itemId);
        // The tag lookup finds a fragment that destroyItem detached and that still keeps its
        // state, so that fragment is reattached instead of being replaced by a new getItem result.
        BaseFragment findFragmentByTag = (BaseFragment) this.fragmentManager.findFragmentByTag(tag);
        if (findFragmentByTag != null) {
            this.currentTransaction.attach(findFragmentByTag);
            fragment = findFragmentByTag;
        } else {
            BaseFragment item = getItem(position);
            this.currentTransaction.add(viewGroup.getId(), item, makeFragmentName(viewGroup.getId(), itemId));
            fragment = item;
        }
        // New or reattached pages start hidden, and setPrimaryItem later raises the chosen one.
        if (fragment != this.currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            if (this.behavior == 1) {
                this.currentTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            } else {
                fragment.setUserVisibleHint(false);
            }
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        BaseFragment fragment = (BaseFragment) obj;
        if (this.currentTransaction == null) {
            FragmentManager fragmentManager2 = this.fragmentManager;
            if (fragmentManager2 == null) {
                throw null;
            }
            this.currentTransaction = fragmentManager2.beginTransaction();
        }
        FragmentTransaction transaction = this.currentTransaction;
        if (transaction == null) {
            throw null;
        } else {
            // detach() refuses a fragment attached to a different FragmentManager
            transaction.detach(fragment);
            // Clearing the primary reference makes the next setPrimaryItem treat any page as a
            // change.
            if (fragment.equals(this.currentPrimaryItem)) {
                this.currentPrimaryItem = null;
            }
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int position, Object obj) {
        BaseFragment fragment = (BaseFragment) obj;
        BaseFragment baseFragment = this.currentPrimaryItem;
        // If the page is already primary, nothing happens, and no transaction is begun.
        if (fragment != baseFragment) {
            if (baseFragment != null) {
                baseFragment.setMenuVisibility(false);
                if (this.behavior == 1) {
                    if (this.currentTransaction == null) {
                        FragmentManager fragmentManager2 = this.fragmentManager;
                        if (fragmentManager2 == null) {
                            throw null;
                        }
                        this.currentTransaction = fragmentManager2.beginTransaction();
                    }
                    // The old primary is lowered to STARTED in the same transaction that raises
                    // the new one, so both changes take effect in one commit.
                    this.currentTransaction.setMaxLifecycle(this.currentPrimaryItem, Lifecycle.State.STARTED);
                } else {
                    this.currentPrimaryItem.setUserVisibleHint(false);
                }
            }
            fragment.setMenuVisibility(true);
            if (this.behavior == 1) {
                if (this.currentTransaction == null) {
                    FragmentManager fragmentManager3 = this.fragmentManager;
                    if (fragmentManager3 == null) {
                        throw null;
                    }
                    this.currentTransaction = fragmentManager3.beginTransaction();
                }
                this.currentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                fragment.setUserVisibleHint(true);
            }
            this.currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup viewGroup) {
        if (this.currentTransaction != null) {
            if (!this.inFinishUpdate) {
                try {
                    this.inFinishUpdate = true;
                    // Throws when the transaction is already being added to the back stack
                    this.currentTransaction.commitNowAllowingStateLoss();
                } finally {
                    this.inFinishUpdate = false;
                }
            }
            // The transaction is dropped even when the guard skipped the commit. If the commit
            // throws, this line is not reached and the transaction stays set.
            this.currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // A page matches a view only when that view is the fragment's own root view.
        return ((BaseFragment) obj).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // No state is saved here. After recreation, the pages are found again through their tags
        // in the FragmentManager.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public static String makeFragmentName(int viewId, long id) {
        // For example, view id 5 and position 2 give android:switcher:5:2.
        return "android:switcher:" + viewId + ":" + id;
    }
}
