/*
 * Gives a RecyclerView scroll actions and collection info on its node, and routes list actions and
 * events to its layout manager. None of this extra work happens while isLayoutSuppressed is true
 * or no layout manager is attached. The nested ItemDelegate serves item views: it looks each view
 * up in a weak map of per-view delegates and forwards to a registered delegate, falling back to
 * the default delegate otherwise. Both classes share the suppression and layout-manager checks
 * through the owner reference.
 */
package nc.renaelcrepus.appcache;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class RecyclerViewAccessibilityDelegate
  extends AccessibilityDelegateCompat
{
  public final RecyclerView recyclerView;
  /**
   * Created once in the constructor and bound to this instance, so item callbacks see the same
   * recycler view and suppression state.
   */
  public final ItemDelegate itemDelegate;
  
  public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView)
  {
    this.recyclerView = recyclerView;
    
    this.itemDelegate = new ItemDelegate(this);
  }
  
  /**
   * The result comes straight from the RecyclerView's b(); while it is true, no callback in this
   * file consults the layout manager.
   */
  public boolean isLayoutSuppressed()
  {
    return recyclerView.b();
  }
  
  @Override
  public boolean performAccessibilityAction(View host, int action, Bundle args)
  {
    // The base handling gets the first chance; the layout manager's X sees the action only when
    // that declines it.
    if (super.performAccessibilityAction(host, action, args)) {
      return true;
    }
    if ((!isLayoutSuppressed()) && (recyclerView.getLayoutManager() != null)) {
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      RecyclerView.Recycler recycler = layoutManager.if__2.for_;
      return layoutManager.X(action);
    }
    return false;
  }
  
  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info)
  {
    // Default node setup runs first, so the scroll actions and collection info below are added on
    // top of it.
    this.defaultDelegate.onInitializeAccessibilityNodeInfo(host, info.info);
    if ((!isLayoutSuppressed()) && (recyclerView.getLayoutManager() != null)) {
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      RecyclerView layoutOwner = layoutManager.if__2;
      RecyclerView.Recycler recycler = layoutOwner.for_;
      RecyclerView.State state = layoutOwner.s;
      // Direction -1 probes scrolling back (up or left), and either axis is enough to add the
      // backward action.
      if (layoutOwner.canScrollVertically(-1) || layoutManager.if__2.canScrollHorizontally(-1)) {
        // scroll backward action
        info.info.addAction(8192);
        info.info.setScrollable(true);
      }
      // Direction 1 probes forward; a list resting at its top fails the -1 checks and passes
      // these, so it offers only the forward action.
      if (layoutManager.if__2.canScrollVertically(1) || layoutManager.if__2.canScrollHorizontally(1)) {
        // scroll forward action
        info.info.addAction(4096);
        info.info.setScrollable(true);
      }
      // The obtain arguments are, in order, row count, column count, hierarchical flag and
      // selection mode, all taken from the layout manager.
      info.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(layoutManager.n(recycler, state),
          layoutManager.protected_(recycler, state), layoutManager.r(), layoutManager.o()));
    }
  }
  
  @Override
  public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
  {
    this.defaultDelegate.onInitializeAccessibilityEvent(host, event);
    // Only a RecyclerView host passes the event on, and it uses the host's own layout manager
    // rather than the recyclerView field's.
    if (((host instanceof RecyclerView)) && (!isLayoutSuppressed()))
    {
      RecyclerView hostRecyclerView = (RecyclerView)host;
      if (hostRecyclerView.getLayoutManager() != null) {
        hostRecyclerView.getLayoutManager().E(event);
      }
    }
  }
  
  static public class ItemDelegate
    extends AccessibilityDelegateCompat
  {
    /**
     * Weak keys let item views that are no longer referenced elsewhere drop out without explicit
     * removal.
     */
    public Map<View, AccessibilityDelegateCompat> delegates;
    public final RecyclerViewAccessibilityDelegate owner;
    
    public ItemDelegate(RecyclerViewAccessibilityDelegate owner)
    {
      this.owner = owner;
      delegates = new WeakHashMap<>();
    }
    
    @Override
    public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View host)
    {
      // A delegate registered for this view supplies the provider; otherwise the base behaviour
      // does. The methods below use the same lookup-then-fallback pattern.
      AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)delegates.get(host);
      if (delegate != null) {
        return delegate.getAccessibilityNodeProvider(host);
      }
      return super.getAccessibilityNodeProvider(host);
    }
    
    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event)
    {
      AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)delegates.get(host);
      if (delegate != null) {
        delegate.sendAccessibilityEventUnchecked(host, event);
      } else {
        this.defaultDelegate.sendAccessibilityEventUnchecked(host, event);
      }
    }
    
    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event)
    {
      AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)delegates.get(host);
      if (delegate != null) {
        return delegate.dispatchPopulateAccessibilityEvent(host, event);
      }
      return this.defaultDelegate.dispatchPopulateAccessibilityEvent(host, event);
    }
    
    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event)
    {
      AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)delegates.get(host);
      if (delegate != null) {
        delegate.onPopulateAccessibilityEvent(host, event);
      } else {
        this.defaultDelegate.onPopulateAccessibilityEvent(host, event);
      }
    }
    
    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
    {
      AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)delegates.get(host);
      if (delegate != null) {
        delegate.onInitializeAccessibilityEvent(host, event);
      } else {
        this.defaultDelegate.onInitializeAccessibilityEvent(host, event);
      }
    }
    
    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args)
    {
      // When layout is suppressed or no manager is attached, only the base handling runs and any
      // per-view delegate is bypassed.
      if ((!owner.isLayoutSuppressed()) && (owner.recyclerView.getLayoutManager() != null))
      {
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)delegates.get(host);
        if (delegate != null)
        {
          // A per-view delegate replaces the base handling rather than running alongside it; if
          // whichever one ran declines, the layout manager's Y decides the result.
          if (delegate.performAccessibilityAction(host, action, args)) {
            return true;
          }
        }
        else if (super.performAccessibilityAction(host, action, args)) {
          return true;
        }
        RecyclerView.LayoutManager layoutManager = owner.recyclerView.getLayoutManager();
        RecyclerView.Recycler recycler = layoutManager.if__2.for_;
        return layoutManager.Y();
      }
      return super.performAccessibilityAction(host, action, args);
    }
    
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info)
    {
      // Without a usable layout manager, only the default node setup runs and any per-view
      // delegate is skipped.
      if ((owner.isLayoutSuppressed()) || (owner.recyclerView.getLayoutManager() == null))
      {
        this.defaultDelegate.onInitializeAccessibilityNodeInfo(host, info.info);
        return;
      }
      // The layout manager's G fills the node first, and then the per-view or default delegate
      // runs on top of that.
      owner.recyclerView.getLayoutManager().G(host, info);
      AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)delegates.get(host);
      if (delegate != null) {
        delegate.onInitializeAccessibilityNodeInfo(host, info);
      } else {
        this.defaultDelegate.onInitializeAccessibilityNodeInfo(host, info.info);
      }
    }
    
    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event)
    {
      // The lookup keys on the parent host, not the child, so a delegate registered for the parent
      // decides whether the child's event is sent.
      AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)delegates.get(host);
      if (delegate != null) {
        return delegate.onRequestSendAccessibilityEvent(host, child, event);
      }
      return this.defaultDelegate.onRequestSendAccessibilityEvent(host, child, event);
    }
    
    @Override
    public void sendAccessibilityEvent(View host, int eventType)
    {
      AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)delegates.get(host);
      if (delegate != null) {
        delegate.sendAccessibilityEvent(host, eventType);
      } else {
        this.defaultDelegate.sendAccessibilityEvent(host, eventType);
      }
    }
  }
}
