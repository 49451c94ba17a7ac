/*
 * A full-screen photo viewer over the items and selectedIndex that CompleteShowHolder holds
 * statically. A ViewPager shows large images, and a DiscreteScrollView thumbnail strip under it
 * stays in step. Swiping a page, settling the strip on an item, or tapping a thumbnail all end in
 * updateSelection, which writes selectedIndex and refreshes the toolbar counter and size label,
 * and then move the other widget to the same index. The bottom button opens a confirm dialog, and
 * confirming passes the selected item to ListCleaner on a background executor together with a
 * DeleteCallback. Both adapters read count and paths from CompleteShowHolder, so the pager, the
 * strip and the labels all depend on that shared state.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;
import com.oh.app.view.SafeViewPager;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.CompleteShowHolder;
import nc.renaelcrepus.appcache.DeleteCallback;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.DisplayUtils;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.ListCleaner;
import nc.renaelcrepus.appcache.MediaItem;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.PagerAdapterBase;
import nc.renaelcrepus.appcache.PhotoView;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Unit;
import nc.renaelcrepus.appcache.ValueTransform;

public final class CompleteShowActivity extends BaseDialogActivity {
   /**
    * Created in onCreate. The null check there throws before the pager is used without an adapter.
    */
   public CompleteShowActivity.PhotoPagerAdapter pagerAdapter;
   /**
    * Created in onCreate around a NavigationSelectHandler. It is also null-checked before being
    * attached to the strip.
    */
   public CompleteShowActivity.NavigationAdapter navigationAdapter;
   public Map<Integer, View> viewCache = new LinkedHashMap<>();
   public final Handler handler = new Handler();

   /**
    * Handler for the dialog's OK button. It closes the dialog first, then wraps the current
    * selection in a one-element list and deletes it off the main thread. The DeleteCallback holds
    * the activity and receives the ListCleaner result.
    */
   public static final void onConfirmDelete(CompleteShowActivity activity, View view) {
      Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      activity.dismissDialog();
      MediaItem[] items = new MediaItem[1];
      CompleteShowHolder holder = CompleteShowHolder.INSTANCE;
      // Only the selected item is deleted. With selectedIndex 2, that is the third item in the
      // holder.
      items[0] = CompleteShowHolder.getSelectedItem();
      ArrayList list = DensityUtils.toArrayList(items);
      ListCleaner.Callback callback = new DeleteCallback(activity);
      Preconditions.requireNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Deletion runs off the main thread.
      ExecutorHolder.executor.execute(() -> ListCleaner.removeItems(list, callback));
   }

   /**
    * Called when the strip settles on a new item. updateSelection stores position, so the pager
    * then moves to that same index.
    */
   public static final void onItemSelected(CompleteShowActivity activity, RecyclerView.ViewHolder viewHolder, int position) {
      Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      activity.updateSelection(position);
      ViewPager pager = (SafeViewPager) activity.findCachedView(R.id.viewPager);
      CompleteShowHolder holder = CompleteShowHolder.INSTANCE;
      pager.setCurrentItem(CompleteShowHolder.selectedIndex);
   }

   /**
    * Builds the delete confirmation dialog from its own layout. Cancel only dismisses it, and OK
    * runs onConfirmDelete. The dialog can also be dismissed with back.
    */
   public static final void onDeleteClick(CompleteShowActivity activity, View view) {
      Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, null);
      dialogView.findViewById(R.id.cancelButton)
              .setOnClickListener(v -> onCancelClick(activity, v));
      dialogView.findViewById(R.id.okButton)
              .setOnClickListener(v -> onConfirmDelete(activity, v));
      AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.custom_dialog);
      builder.setView(dialogView);
      builder.setCancelable(true);
      Dialog dialog = builder.create();
      Preconditions.requireNotNullMessage(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
      activity.showDialog(dialog);
      Window window = dialog.getWindow();
      if (window != null) {
         // Sizing happens after the dialog is shown and only if it has a window. The width is the
         // screen width less 48 dp and the height is a fixed 216 dp.
         window.setLayout(DisplayUtils.getScreenWidth() - DensityUtils.dp(48), DensityUtils.dp(216));
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_complete_show);
      this.setSupportActionBar((Toolbar) this.findCachedView(R.id.toolbar));
      StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
      statusBarTint.makeStatusBarTransparent();
      statusBarTint.applyDimmedTint();
      ViewGroup rootView = (ConstraintLayout) this.findCachedView(R.id.root_view);
      rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
      this.pagerAdapter = new CompleteShowActivity.PhotoPagerAdapter();
      ViewPager pager = (SafeViewPager) this.findCachedView(R.id.viewPager);
      CompleteShowActivity.PhotoPagerAdapter pagerAdapter = this.pagerAdapter;
      if (pagerAdapter == null) {
         Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      pager.setAdapter(pagerAdapter);
      ((SafeViewPager) this.findCachedView(R.id.viewPager)).setOffscreenPageLimit(3);
      ViewPager pager1 = (SafeViewPager) this.findCachedView(R.id.viewPager);
      CompleteShowHolder holder = CompleteShowHolder.INSTANCE;
      // The viewer opens on the page at the stored selectedIndex.
      pager1.setCurrentItem(CompleteShowHolder.selectedIndex);
      ((SafeViewPager) this.findCachedView(R.id.viewPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageSelected(int position) {
            // A swipe updates the stored index and labels first. The strip then scrolls to the
            // index that was just stored.
            CompleteShowActivity.onPageChanged(CompleteShowActivity.this, position);
            RecyclerView.LayoutManager layoutManager = ((DiscreteScrollView) CompleteShowActivity.this.findCachedView(R.id.discreteScrollView))
                    .getLayoutManager();
            if (layoutManager != null) {
               CompleteShowHolder holder = CompleteShowHolder.INSTANCE;
               layoutManager.scrollToPosition(CompleteShowHolder.selectedIndex);
            }
         }

         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         }

         @Override
         public void onPageScrollStateChanged(int state) {
         }
      });

      // Moves both the thumbnail strip and the pager to the tapped position.
      final class NavigationSelectHandler extends LambdaBase implements ValueTransform<Integer, Unit> {
         @Override
         public Unit transform(Integer position) {
            int intValue = ((Number) position).intValue();
            RecyclerView view = (DiscreteScrollView) CompleteShowActivity.this.findCachedView(R.id.discreteScrollView);
            // Null checks on the strip and the pager let the handler run without throwing if
            // either view is not found.
            if (view != null) {
               RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
               if (layoutManager != null) {
                  layoutManager.scrollToPosition(intValue);
               }
            }

            ViewPager pager = (SafeViewPager) CompleteShowActivity.this.findCachedView(R.id.viewPager);
            if (pager != null) {
               pager.setCurrentItem(intValue);
            }

            return Unit.INSTANCE;
         }

         public NavigationSelectHandler() {
            super(1);
         }
      }

      // Tapping a thumbnail calls this handler with the thumbnail's adapter position.
      this.navigationAdapter = new CompleteShowActivity.NavigationAdapter(new NavigationSelectHandler());
      ((DiscreteScrollView) this.findCachedView(R.id.discreteScrollView)).setItemTransitionTimeMillis(150);
      ((DiscreteScrollView) this.findCachedView(R.id.discreteScrollView)).setSlideOnFling(true);
      RecyclerView scrollView = (DiscreteScrollView) this.findCachedView(R.id.discreteScrollView);
      CompleteShowActivity.NavigationAdapter navigationAdapter = this.navigationAdapter;
      if (navigationAdapter == null) {
         Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      scrollView.setAdapter(navigationAdapter);
      RecyclerView.LayoutManager layoutManager = ((DiscreteScrollView) this.findCachedView(R.id.discreteScrollView)).getLayoutManager();
      if (layoutManager != null) {
         CompleteShowHolder holder1 = CompleteShowHolder.INSTANCE;
         // Places the strip at the same starting index as the pager.
         layoutManager.scrollToPosition(CompleteShowHolder.selectedIndex);
      }

      DiscreteScrollView discreteScrollView = (DiscreteScrollView) this.findCachedView(R.id.discreteScrollView);
      DiscreteScrollView.OnItemChangedListener listener = (viewHolder, position) -> onItemSelected(this, viewHolder, position);
      // Registering this listener makes each item change in the strip call onItemSelected.
      discreteScrollView.U.add(listener);
      ((TextView) this.findCachedView(R.id.bottomButton)).setOnClickListener(v -> onDeleteClick(this, v));
   }

   // Stores the selected index and refreshes the toolbar counter and size label.
   public final void updateSelection(int index) {
      CompleteShowHolder holder = CompleteShowHolder.INSTANCE;
      CompleteShowHolder.selectedIndex = index;
      Toolbar toolbar = (Toolbar) this.findCachedView(R.id.toolbar);
      CompleteShowHolder holder1 = CompleteShowHolder.INSTANCE;
      // The counter is 1-based. Index 0 of 5 items shows "1/5".
      int position = CompleteShowHolder.selectedIndex + 1;
      toolbar.setTitle(position + "/" + CompleteShowHolder.getItemCount());
      TextView sizeView = (TextView) this.findCachedView(R.id.photoSizeTitleView);
      FileSizeFormatter formatter = FileSizeFormatter.INSTANCE;
      // The size label shows the selected item's byte size passed through FileSizeFormatter.
      sizeView.setText(formatter.format(CompleteShowHolder.getSelectedItem().size, true));
   }

   /**
    * Page-change entry point. It only delegates to updateSelection.
    */
   public static final void onPageChanged(CompleteShowActivity activity, int position) {
      activity.updateSelection(position);
   }

   /**
    * Cancel button handler. It closes the dialog and leaves the items unchanged.
    */
   public static final void onCancelClick(CompleteShowActivity activity, View view) {
      Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      activity.dismissDialog();
   }

   // Looks up a view by id and caches it for later calls.
   public View findCachedView(int id) {
      Map<Integer, View> viewCache = this.viewCache;
      View view = viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         if (view == null) {
            view = null;
         } else {
            viewCache.put(id, view);
         }
      }

      return view;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   /**
    * Each page's key object is the view itself, and isViewFromObject matches them by identity.
    */
   public final class PhotoPagerAdapter extends PagerAdapterBase {
      @Override
      public Object instantiateItem(ViewGroup container, int position) {
         Preconditions.requireNotNullParameter(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
         FrameLayout frameLayout;
         // An index outside 0..count-1, or an item with an empty path, gets an empty FrameLayout.
         // The pager still receives a view that was added to the container.
         if (position >= 0) {
            CompleteShowHolder holder = CompleteShowHolder.INSTANCE;
            if (position < CompleteShowHolder.getItemCount()) {
               CompleteShowHolder holder1 = CompleteShowHolder.INSTANCE;
               // Copies the holder's items into a new list on every call just to read one index by
               // position.
               String path = ((MediaItem) new ArrayList<>(CompleteShowHolder.items).get(position)).path;
               if (TextUtils.isEmpty(path)) {
                  frameLayout = new FrameLayout(container.getContext());
                  container.addView(frameLayout);
                  return frameLayout;
               }

               PhotoView photoView = new PhotoView(container.getContext());
               // Images load as a square with each side the screen width, and they go through
               // Glide's automatic disk cache.
               int screenWidth = DisplayUtils.getScreenWidth() / 1;
               ((RequestBuilder) ((RequestBuilder) Glide.with(container.getContext()).load(path).override(screenWidth, screenWidth))
                       .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(photoView);
               container.addView(photoView);
               return photoView;
            }
         }

         frameLayout = new FrameLayout(container.getContext());
         container.addView(frameLayout);
         return frameLayout;
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
         Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.requireNotNullParameter(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
         return Preconditions.areEqual(view, object);
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
         Preconditions.requireNotNullParameter(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.requireNotNullParameter(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Removes the same view that instantiateItem added.
         container.removeView((View) object);
      }

      @Override
      public int getCount() {
         CompleteShowHolder holder = CompleteShowHolder.INSTANCE;
         // The page count comes straight from the holder, so it follows any change to the holder's
         // items once notifyDataSetChanged is called.
         return CompleteShowHolder.getItemCount();
      }

      @Override
      public int getItemPosition(Object object) {
         Preconditions.requireNotNullParameter(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // -2 is PagerAdapter.POSITION_NONE. On notifyDataSetChanged every page is destroyed and
         // rebuilt, not kept at its old position.
         return -2;
      }
   }

   /**
    * Adapter for the thumbnail strip. Its count and paths come from CompleteShowHolder, and clicks
    * are forwarded to the transform passed in.
    */
   public final class NavigationAdapter extends RecyclerView.Adapter {
      public final ValueTransform<Integer, Unit> transform;

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         Preconditions.requireNotNullParameter(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
         View view = LayoutInflater.from(parent.getContext())
                 .inflate(R.layout.item_complete_show_navigation, parent, false);
         Preconditions.requireNotNullMessage(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
         return new NavigationHolder(view);
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         NavigationHolder navigationHolder = (NavigationHolder) holder;
         Preconditions.requireNotNullParameter(navigationHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Thumbnails are squares a quarter of the screen width wide, so a 1080 px screen gives
         // 270 px.
         int size = DisplayUtils.getScreenWidth() / 4;
         // Glide is tied to the application context, so thumbnail requests are not bound to this
         // activity's lifecycle.
         RequestManager requestManager = Glide.with(BaseApplication.appContext);
         ((RequestBuilder) ((RequestBuilder) requestManager.load(((MediaItem) new ArrayList<>(CompleteShowHolder.items).get(position)).path)
                 .override(size, size)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                 .into(navigationHolder.imageView);
         // The listener captures the position at bind time, and a tap forwards that index to
         // onItemClick.
         navigationHolder.imageView.setOnClickListener(v -> onItemClick(this, position, v));
      }

      public NavigationAdapter(ValueTransform<? super Integer, Unit> transform) {
         Preconditions.requireNotNullParameter(transform, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // An unchecked cast that narrows the transform to take only Integer arguments.
         this.transform = (ValueTransform<Integer, Unit>) transform;
      }

      public static final void onItemClick(CompleteShowActivity.NavigationAdapter adapter, int position, View view) {
         Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // The transform's returned Unit is ignored, so the call matters only for its side
         // effects.
         adapter.transform.transform(position);
      }

      @Override
      public int getItemCount() {
         CompleteShowHolder holder = CompleteShowHolder.INSTANCE;
         // The same holder count as the pager, which keeps the strip and the pages the same
         // length.
         return CompleteShowHolder.getItemCount();
      }

      /**
       * Looks up the thumbnail ImageView once at creation so that binding can reuse it.
       */
      public final class NavigationHolder extends RecyclerView.ViewHolder {
         public final ImageView imageView;

         public NavigationHolder(View view) {
            super(view);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ImageView navigationImageView = view.findViewById(R.id.navigationImageView);
            Preconditions.requireNotNullMessage(navigationImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView = navigationImageView;
         }
      }
   }
}
