/*
 * Shows the stored block list in a RecyclerView and keeps it in step with the store. onAttach
 * takes the host activity and adds a hidden overlay to its content view. onCreateView builds the
 * list, fills it through updateItems and registers blackListObserver, which reruns updateItems on
 * each change; onDestroyView unregisters it. Item callbacks dial a number or delete it from both
 * the list and the store. showPopup builds a bottom popup once and fades the overlay in behind it;
 * its choices open an entry screen, and any dismissal fades the overlay out.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.blacklist.ContractsImportActivity;
import com.oh.app.modules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.modules.callassistant.data.BlackListData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BlockListFragment extends BaseFragment implements BlockItem.BlockItemListener {
    /**
     * Cleared in onDestroyView; nothing else in this class reads or writes it.
     */
    public Map<Integer, View> viewCache;
    public RecyclerView recyclerView;
    public View emptyView;
    public ItemAdapter<AbstractRecyclerItem<?>> adapter;
    /**
     * The same list object is handed to the adapter and to every updateDataSet call, and
     * updateItems refills it in place rather than replacing it.
     */
    public final ArrayList<BlockItem> items;
    /**
     * Set in onAttach by casting the context; inflation, dialing and screen starts all read it, so
     * they depend on onAttach having run.
     */
    public BaseDialogActivity activity;
    /**
     * Null until the first showPopup, which builds it and reuses it on later calls.
     */
    public PopupWindow popupWindow;
    /**
     * Created in onAttach and kept GONE at alpha 0 except while the popup is open.
     */
    public View overlay;
    /**
     * Bound to the constructing thread's looper; runs the delayed popup dismissals.
     */
    public final Handler handler;
    /**
     * Its Handler is made at construction, so onChange runs on that thread's looper.
     */
    public final ContentObserver blackListObserver;

    // Rebuilds the item list only when the stored block list differs from the shown one.
    public final boolean updateItems() {
        boolean shouldUpdate = true;
        boolean allEqual = true;
        List<BlackListData.Item> newItems = BlackListStore.INSTANCE.getItems();
        // A rebuild is skipped only when both lists have the same length and every position
        // matches on name and number; order counts, so stored [B, A] against shown [A, B] still
        // rebuilds.
        if (newItems.size() == this.items.size()) {
            int count = this.items.size();

            for (int i = 0; i < count; ++i) {
                if (!TextUtils.equals((this.items.get(i)).name, newItems.get(i).name) || !TextUtils.equals((this.items.get(i)).number, newItems.get(i).number)) {
                    allEqual = false;
                    break;
                }
            }

            if (allEqual) {
                shouldUpdate = false;
            }
        }

        if (!shouldUpdate) {
            return false;
        } else {
            // Each entry becomes a fresh BlockItem wired back to this fragment for its click and
            // delete callbacks.
            this.items.clear();
            Iterator iterator = newItems.iterator();

            while (iterator.hasNext()) {
                BlackListData.Item item = (BlackListData.Item) iterator.next();
                BlockItem blockItem = new BlockItem(item.name, item.number);
                blockItem.listener = this;
                this.items.add(blockItem);
            }

            View emptyView = this.emptyView;
            if (emptyView == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // 0 and 8 are View.VISIBLE and View.GONE, so the empty placeholder shows only when no
            // entries remain.
            emptyView.setVisibility(this.items.isEmpty() ? 0 : 8);
            // True tells the caller to push items to the adapter; this method never touches the
            // adapter itself.
            return true;
        }
    }

    @Override
    public void onItemClick(BlockItem item) {
        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CallReportNotifier notifier = CallReportNotifier.INSTANCE;
        BaseDialogActivity activity = this.activity;
        if (activity == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Only the entry's number is passed on; its name plays no part in dialing.
        notifier.dialNumber(activity, item.number);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.requireNotNullParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Inflated without attaching, since the fragment manager attaches the returned root
        // itself.
        View root = inflater.inflate(R.layout.call_assistant_fragment_block_list, container, false);
        View emptyContainer = root.findViewById(R.id.empty_container);
        Preconditions.requireNotNullMessage(emptyContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.emptyView = emptyContainer;
        View recyclerContainer = root.findViewById(R.id.recycler_view);
        Preconditions.requireNotNullMessage(recyclerContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.recyclerView = (RecyclerView) recyclerContainer;
        RecyclerView recycler = this.recyclerView;
        if (recycler == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // The activity stored in onAttach serves as context; the lifecycle attaches the fragment
        // before creating its view.
        SmoothScrollLinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager((Context) this.activity);
        recycler.setLayoutManager(layoutManager);
        // The adapter is created over the current items before they are refreshed; the refresh
        // below pushes any change through updateDataSet.
        this.adapter = new ItemAdapter(this.items, null);
        RecyclerView targetRecycler = this.recyclerView;
        if (targetRecycler == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        targetRecycler.setAdapter((RecyclerView.Adapter) itemAdapter);
        itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        itemAdapter.setStickyHeaders(true);
        recyclerContainer = (View) this.recyclerView;
        if (recyclerContainer == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        ((RecyclerView) recyclerContainer).setHasFixedSize(true);
        // If the store is also empty, both lists match, nothing is rebuilt and the empty view
        // keeps the visibility it had when inflated.
        if (this.updateItems()) {
            itemAdapter = this.adapter;
            if (itemAdapter == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            ((ItemAdapter) itemAdapter).updateDataSet(this.items, false);
        }

        ((ContentObservers.Factory) ContentObservers.factory).registerObserver(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), this.blackListObserver);
        // The observer registered just above is removed in onDestroyView, so each view creation
        // pairs with one registration.
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ContentObservers.Factory factory = ContentObservers.factory;
        ContentObserver observer = this.blackListObserver;
        Preconditions.requireNotNullParameter(observer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With no factory the method ends in a NullPointerException from throw null, before the
        // observer is removed or the cache cleared.
        if (factory == null) {
            throw null;
        } else {
            // Unregistering goes through the application context's resolver; any failure,
            // including a null appContext, is swallowed so teardown continues.
            try {
                ContentResolver resolver = ContentObservers.appContext.getContentResolver();
                if (resolver != null) {
                    resolver.unregisterContentObserver(observer);
                }
            } catch (Throwable e) {
            }

            this.viewCache.clear();
        }
    }

    @Override
    public void onItemDelete(BlockItem item) {
        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The entry leaves the shown list before the store changes, so if the observer fires
        // afterwards and the store has dropped the same entry, updateItems finds matching lists
        // and skips a second rebuild.
        this.items.remove(item);
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        ((ItemAdapter) itemAdapter).updateDataSet(this.items, true);
        // The store is asked to drop the entry by number only, passed as a one-element list.
        BlackListStore.INSTANCE.removeNumbers(DensityUtils.toList(new String[]{item.number}));
    }

    public BlockListFragment() {
        this.viewCache = new LinkedHashMap();
        this.items = new ArrayList();
        this.handler = new Handler();
        // onChange ignores selfChange and repeats the refresh-then-push of onCreateView; the
        // adapter already exists then, because registration happens after it is set.
        this.blackListObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                if (BlockListFragment.this.updateItems()) {
                    ItemAdapter itemAdapter = BlockListFragment.this.adapter;
                    if (itemAdapter == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    ((ItemAdapter) itemAdapter).updateDataSet(BlockListFragment.this.items, false);
                }
            }
        };
    }

    public static final void showPopup(BlockListFragment fragment, View view_this) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(view_this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The window, its layout and its listeners are built only on the first call; later calls
        // reuse them.
        if (fragment.popupWindow == null) {
            BaseDialogActivity activity = fragment.activity;
            if (activity == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            View content = LayoutInflater.from((Context) activity).inflate(R.layout.call_assistant_chose_method_popup_window, (ViewGroup) null);
            fragment.popupWindow = new PopupWindow(content);
            PopupWindow window = fragment.popupWindow;
            Preconditions.requireNotNullObject(window);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            window.setWidth(-1);
            window = fragment.popupWindow;
            Preconditions.requireNotNullObject(window);
            window.setHeight(-2);
            window = fragment.popupWindow;
            Preconditions.requireNotNullObject(window);
            // Focusable and outside-touchable, together with the background set below, let a touch
            // outside close the window, which fires the dismiss listener.
            window.setFocusable(true);
            window = fragment.popupWindow;
            Preconditions.requireNotNullObject(window);
            window.setOutsideTouchable(true);
            window = fragment.popupWindow;
            Preconditions.requireNotNullObject(window);
            // A ColorDrawable of 0 is fully transparent, so only the inflated content is seen.
            Drawable background = new ColorDrawable(0);
            window.setBackgroundDrawable(background);
            window = fragment.popupWindow;
            Preconditions.requireNotNullObject(window);
            window.setAnimationStyle(R.style.CommonPopupWindowStyle);
            window = fragment.popupWindow;
            Preconditions.requireNotNullObject(window);
            window.update();
            window = fragment.popupWindow;
            Preconditions.requireNotNullObject(window);
            // Every dismissal, whether by a button or an outside touch, fades the overlay out.
            window.setOnDismissListener(() -> {
                hideOverlay(fragment);
            });
            content.findViewById(R.id.item_container_1).setOnClickListener((View.OnClickListener) (View v) -> {
                onInputNumbersClick(fragment, v);
            });
            content.findViewById(R.id.item_container_2).setOnClickListener((View.OnClickListener) (View v) -> {
                onImportContractsClick(fragment, v);
            });
            content.findViewById(R.id.cancel_button).setOnClickListener((View.OnClickListener) (View v) -> {
                onCancelClick(fragment, v);
            });
        }

        PopupWindow popup = fragment.popupWindow;
        Preconditions.requireNotNullObject(popup);
        // A call while the popup is already showing does nothing, so the overlay is not faded in
        // twice.
        if (!popup.isShowing()) {
            View overlay = fragment.overlay;
            if (overlay == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // The overlay is made visible first, then faded from alpha 0 to 1 over 300 ms.
            overlay.setVisibility(View.VISIBLE);
            overlay = fragment.overlay;
            if (overlay == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            ViewPropertyAnimatorCompat animator = ViewCompat.animate(overlay);
            animator.alpha(1.0F);
            animator.setDuration(300L);
            animator.start();
            popup = fragment.popupWindow;
            Preconditions.requireNotNullObject(popup);
            // 81: bottom, centered horizontally
            popup.showAtLocation(view_this, 81, 0, 0);
        }
    }

    public static final void onInputNumbersClick(BlockListFragment fragment, View it) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The host activity is both the starter and the Intent's context.
        Activity starter = (Activity) fragment.activity;
        if (starter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        BaseDialogActivity activity = fragment.activity;
        if (activity == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        starter.startActivity(new Intent((Context) activity, InputNumbersActivity.class));
        // The popup is dismissed 500 ms later on the fragment's handler rather than at once; that
        // dismissal also starts the overlay fade through the dismiss listener.
        fragment.handler.postDelayed(() -> {
            dismissPopupAfterInput(fragment);
        }, 500L);
    }

    public static final void dismissPopupAfterInput(BlockListFragment fragment) {
        // Only the posted runnable calls this, after showPopup has built popupWindow.
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PopupWindow popup = fragment.popupWindow;
        Preconditions.requireNotNullObject(popup);
        popup.dismiss();
    }

    public static final void onImportContractsClick(BlockListFragment fragment, View it) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity starter = (Activity) fragment.activity;
        if (starter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        BaseDialogActivity activity = fragment.activity;
        if (activity == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        starter.startActivity(new Intent((Context) activity, ContractsImportActivity.class));
        // Same delayed dismissal as the input path, but after opening ContractsImportActivity.
        fragment.handler.postDelayed(() -> {
            dismissPopupAfterImport(fragment);
        }, 500L);
    }

    public static final void dismissPopupAfterImport(BlockListFragment fragment) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PopupWindow popup = fragment.popupWindow;
        Preconditions.requireNotNullObject(popup);
        popup.dismiss();
    }

    public static final void onCancelClick(BlockListFragment fragment, View it) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PopupWindow popup = fragment.popupWindow;
        Preconditions.requireNotNullObject(popup);
        // Dismissing is enough; the dismiss listener restores the overlay.
        popup.dismiss();
    }

    public static final void hideOverlay(BlockListFragment fragment) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View overlay = fragment.overlay;
        if (overlay == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Fades to alpha 0 over 200 ms and sets GONE only in the end action, so the overlay stays
        // drawn during the fade.
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(overlay);
        animator.alpha(0.0F);
        animator.setDuration(200L);
        animator.withEndAction((Runnable) (() -> {
            hideOverlayView(fragment);
        }));
        animator.start();
    }

    public static final void hideOverlayView(BlockListFragment fragment) {
        Preconditions.requireNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View overlay = fragment.overlay;
        if (overlay == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // GONE removes it from layout and touch handling until showPopup shows it again.
        overlay.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // A host that is not a BaseDialogActivity makes this cast throw ClassCastException.
        this.activity = (BaseDialogActivity) context;
        BaseDialogActivity activity = this.activity;
        if (activity == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // A new overlay is made on every attach, starting transparent and GONE so it neither shows
        // nor takes touches.
        this.overlay = new View((Context) activity);
        View overlay = this.overlay;
        if (overlay == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        overlay.setAlpha(0.0F);
        overlay = this.overlay;
        if (overlay == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        overlay.setVisibility(View.GONE);
        overlay = this.overlay;
        if (overlay == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        overlay.setBackgroundColor(ContextCompat.getColor(activity, R.color.black_60_transparent));
        activity = this.activity;
        if (activity == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // The overlay is added above the content frame's existing children; without a content view
        // it is never attached and never appears.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.addView((View) this.overlay);
        }
    }
}
