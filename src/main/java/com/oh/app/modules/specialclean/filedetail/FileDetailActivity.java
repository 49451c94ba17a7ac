/*
 * Shows a list of junk files taken from DetailDataHolder, groups them by how long ago each was
 * last accessed, and lets the user delete the checked ones. onCreate reads the title, path and
 * mode extras, takes over DetailDataHolder.junkInfos, builds one JunkSection per age bucket and
 * binds them to an ItemAdapter. Selection changes come back through onDataChanged, which rebinds
 * the adapter and refreshes the delete button through updateButtons. deleteSelected removes
 * checked items from the sections and from the pending list, updates the views, and hands the
 * collected paths to deleteFiles on a new thread. sections, detailAdapter and bottomButtonLayout
 * are shared by all of these and are filled in onCreate.
 */
package com.oh.app.modules.specialclean.filedetail;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.DataChangeListener;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.DetailDataHolder;
import nc.renaelcrepus.appcache.FadeItemAnimator;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import nc.renaelcrepus.appcache.FileUtils;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.JunkFileAdapter;
import nc.renaelcrepus.appcache.JunkSection;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;

public final class FileDetailActivity extends BaseDialogActivity implements DataChangeListener {
   /**
    * Age-bucket sections, in the order their first file was met in onCreate. The adapter,
    * updateButtons, deleteSelected and onDestroy all walk this same list.
    */
   public final ArrayList<JunkSection> sections = new ArrayList<>();
   public BottomButtonLayout bottomButtonLayout;
   /**
    * Views found by findViewCached, keyed by view id.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();
   /**
    * Path extra from the launching intent, or empty when it is missing. Its only use is as the
    * start of the log message on exit.
    */
   public String path = "";
   public ItemAdapter<JunkSection> detailAdapter;
   /**
    * Intent extra keys read in onCreate. The launcher must put an int mode, the toolbar title and
    * the path under these keys.
    */
   public static final String EXTRA_MODE = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final String EXTRA_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final String EXTRA_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});

   /**
    * Orders two entries by ascending accessTime, so the least recently accessed file comes first.
    * Long.compare avoids the overflow that subtracting the two longs could cause.
    */
   public static final int compareByTime(AppJunkInfo o1, AppJunkInfo o2) {
      return Long.compare(o1.accessTime, o2.accessTime);
   }

   /**
    * Click handler for the delete button. toDeletes is the same list onCreate built the sections
    * from, so removing each checked file from it leaves only what is still shown. When it becomes
    * empty, the list and button are hidden and the empty image and label are shown. Views are
    * updated before the files are removed from disk, which happens on a separate thread.
    */
   public static final void deleteSelected(FileDetailActivity activity, List<AppJunkInfo> toDeletes, View it) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(toDeletes, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ArrayList<String> filePaths = new ArrayList<>();

      // Checked items are gathered first and removed in a second loop. Removing from sec.items
      // while a for-each walks it would throw ConcurrentModificationException.
      for (JunkSection sec : activity.sections) {
         ArrayList<JunkFileAdapter> checkedList = new ArrayList<>();

         // check state 0 marks a selected item
         for (JunkFileAdapter item : sec.items) {
            if (item.checkState == 0) {
               checkedList.add(item);
               toDeletes.remove(item.junkInfo);
            }
         }

         for (JunkFileAdapter item : checkedList) {
            filePaths.add(item.junkInfo.filePath);
            DetailDataHolder.recordRemoval(item.junkInfo);
            Preconditions.checkNotNullExpressionValue(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Marks the item as released before it leaves its section.
            item.released = true;
            // The size is subtracted only when the item really was in the list, so a missing or
            // already removed item does not lower totalSize. Example: a 30 MB section holding a
            // checked 10 MB file ends at 20 MB.
            if (sec.items.remove(item)) {
               sec.totalSize -= item.junkInfo.fileSize;
            }
         }
      }

      // detailAdapter is assigned only when onCreate found files. The button listener is set after
      // that, so reaching here without an adapter fails loudly.
      ItemAdapter adapter = activity.detailAdapter;
      if (adapter == null) {
         Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // Rebinds the changed sections, then recomputes the button, whose total is now zero because
      // every checked item is gone.
      adapter.updateDataSet(activity.sections, false);
      activity.updateButtons();
      if (toDeletes.isEmpty()) {
         ((RecyclerView) activity.findViewCached(R.id.recyclerView)).setVisibility(View.GONE);
         BottomButtonLayout buttonLayout = activity.bottomButtonLayout;
         if (buttonLayout == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         buttonLayout.setVisibility(View.GONE);
         ((AppCompatImageView) activity.findViewCached(R.id.emptyImageView)).setVisibility(View.VISIBLE);
         ((TextView) activity.findViewCached(R.id.emptyLabel)).setVisibility(View.VISIBLE);
      }

      // File deletion runs off the main thread. filePaths was filled above and is not touched
      // again on this thread, so the new thread alone uses it.
      new Thread(() -> deleteFiles(filePaths)).start();
   }

   /**
    * Sums fileSize over every checked item in every section. The button is made positive only for
    * a total above zero, and its label shows the formatted total. Example: checked files of 1 MB
    * and 2 MB give a 3 MB label and an enabled button, while no checked files give zero and a
    * non-positive button.
    */
   public final void updateButtons() {
      Iterator<JunkSection> iterator = this.sections.iterator();
      long selectedSize = 0L;
      while (iterator.hasNext()) {
         long sectionSize = 0L;
         for (JunkFileAdapter item : iterator.next().items) {
            if (item.checkState == 0) {
               sectionSize += item.junkInfo.fileSize;
            }
         }
         selectedSize += sectionSize;
      }

      BottomButtonLayout buttonLayout = this.bottomButtonLayout;
      if (buttonLayout == null) {
         Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      buttonLayout.setPositive(selectedSize > 0L);
      buttonLayout = this.bottomButtonLayout;
      if (buttonLayout == null) {
         Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      buttonLayout.getFlashButton().setText(this.getString(R.string.wx_clean_detail_delete_size_button_title,
            FileSizeFormatter.INSTANCE.format(selectedSize, true)));
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // After the default back handling, logs the path joined with a fixed suffix.
      TaskExecutor.log(Preconditions.concatMessage(this.path, StringDecoder.decode(new byte[]{}, new byte[]{})));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_special_clean_file_detail);
      // Makes the status bar transparent and tinted green, then pads the top view by the status
      // bar height so the content starts below it.
      StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
      statusBarTint.makeStatusBarTransparent();
      statusBarTint.setStatusBarTint(ContextCompat.getColor(this, R.color.primary_green));
      statusBarTint.applyDimmedTint();
      View statusBarSpace = this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3);
      statusBarSpace.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
      View toolbarView = this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3p);
      Preconditions.checkNotNullExpressionValue(toolbarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Toolbar toolbar = (Toolbar) toolbarView;
      this.setSupportActionBar(toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      Intent intent = this.getIntent();
      toolbar.setTitle(intent == null ? null : intent.getStringExtra(EXTRA_TITLE));
      View buttonView = this.findViewById(R.id.bottom_button_layout);
      Preconditions.checkNotNullExpressionValue(buttonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.bottomButtonLayout = (BottomButtonLayout) buttonView;

      Intent pathIntent = this.getIntent();
      String pathExtra;
      // A missing intent and a missing extra both leave path empty rather than null.
      if (pathIntent == null || (pathExtra = pathIntent.getStringExtra(EXTRA_PATH)) == null) {
         pathExtra = "";
      }
      this.path = pathExtra;

      Intent modeIntent = this.getIntent();
      int mode;
      if (modeIntent == null) {
         mode = -1;
      } else {
         mode = modeIntent.getIntExtra(EXTRA_MODE, -1);
      }

      // Without a mode extra there is nothing valid to show, so the screen closes at once.
      if (mode == -1) {
         this.finish();
         return;
      }

      // The shared holder list is copied and then cleared, so this screen owns its entries and a
      // later open does not see them again.
      ArrayList<AppJunkInfo> pendingCopy = new ArrayList<>(DetailDataHolder.junkInfos);
      DetailDataHolder.junkInfos.clear();
      ArrayList<AppJunkInfo> infos = new ArrayList<>(pendingCopy);
      List<AppJunkInfo> toDeletes = infos;
      // Only mode 2 sorts by access time; other modes keep the holder's order. Sections are
      // created when their first file appears, so sorting also sets the section order.
      if (mode == 2) {
         DensityUtils.sort(infos, FileDetailActivity::compareByTime);
      }

      // With no files, the list and button are hidden and no adapter is created, so detailAdapter
      // stays unset.
      if (infos.isEmpty()) {
         ((RecyclerView) this.findViewCached(R.id.recyclerView)).setVisibility(View.GONE);
         BottomButtonLayout buttonLayout = this.bottomButtonLayout;
         if (buttonLayout == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         buttonLayout.setVisibility(View.GONE);
         ((AppCompatImageView) this.findViewCached(R.id.emptyImageView)).setVisibility(View.VISIBLE);
         ((TextView) this.findViewCached(R.id.emptyLabel)).setVisibility(View.VISIBLE);
         return;
      }

      this.detailAdapter = new ItemAdapter<>(this.sections, null);
      ((RecyclerView) this.findViewCached(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
      RecyclerView recyclerView = (RecyclerView) this.findViewCached(R.id.recyclerView);
      ItemAdapter adapter = this.detailAdapter;
      if (adapter == null) {
         Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      recyclerView.setAdapter(adapter);
      ((RecyclerView) this.findViewCached(R.id.recyclerView)).setItemAnimator(new FadeItemAnimator());
      // DetailDataHolder.detailList is emptied before the sections are built.
      DetailDataHolder.detailList.clear();

      JunkSection halfYearSection = null;
      JunkSection weekSection = null;
      JunkSection olderSection = null;
      JunkSection monthSection = null;
      for (AppJunkInfo info : infos) {
         // age of the file in seconds
         long interval = (System.currentTimeMillis() - info.accessTime) / 1000;
         // Bucket limits in seconds: 604800 is 7 days, 2592000 is 30 days and 15724800 is 182
         // days. Example: a file last accessed 10 days ago gives 864000, which is over 604800 but
         // within 2592000, so it goes to the month section. Each section is created lazily, so a
         // bucket with no files never appears.
         if (interval <= 604800L) {
            if (weekSection == null) {
               String title = this.getString(R.string.wx_clean_detail_within_a_week);
               Preconditions.checkNotNullExpressionValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
               weekSection = new JunkSection(this, title);
               weekSection.header = true;
               weekSection.activity = this;
               this.sections.add(weekSection);
            }

            weekSection.addItem(new JunkFileAdapter(this, mode, info));
         } else if (interval <= 2592000L) {
            if (monthSection == null) {
               String title = this.getString(R.string.wx_clean_detail_within_a_month);
               Preconditions.checkNotNullExpressionValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
               monthSection = new JunkSection(this, title);
               monthSection.header = true;
               monthSection.activity = this;
               this.sections.add(monthSection);
            }

            monthSection.addItem(new JunkFileAdapter(this, mode, info));
         } else if (interval <= 15724800L) {
            if (halfYearSection == null) {
               String title = this.getString(R.string.wx_clean_detail_within_half_a_year);
               Preconditions.checkNotNullExpressionValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
               halfYearSection = new JunkSection(this, title);
               halfYearSection.header = true;
               halfYearSection.activity = this;
               this.sections.add(halfYearSection);
            }

            halfYearSection.addItem(new JunkFileAdapter(this, mode, info));
         } else {
            if (olderSection == null) {
               String title = this.getString(R.string.wx_clean_detail_half_a_year_ago);
               Preconditions.checkNotNullExpressionValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
               olderSection = new JunkSection(this, title);
               olderSection.header = true;
               olderSection.activity = this;
               this.sections.add(olderSection);
            }

            olderSection.addItem(new JunkFileAdapter(this, mode, info));
         }
      }

      // Headers are refreshed only after all items have been added, so each one reflects its
      // section's full contents.
      if (halfYearSection != null) {
         halfYearSection.updateHeader();
      }

      if (olderSection != null) {
         olderSection.updateHeader();
      }

      if (monthSection != null) {
         monthSection.updateHeader();
      }

      if (weekSection != null) {
         weekSection.updateHeader();
      }

      adapter = this.detailAdapter;
      if (adapter == null) {
         Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // Binds the built sections, sets the first button state, then wires the delete action to the
      // list of files still shown.
      adapter.updateDataSet(this.sections, false);
      this.updateButtons();
      BottomButtonLayout buttonLayout = this.bottomButtonLayout;
      if (buttonLayout == null) {
         Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      buttonLayout.getFlashButton().setOnClickListener(it -> deleteSelected(this, toDeletes, it));
   }

   /**
    * Deletes each path through FileUtils, skipping empty strings so no File is built from an empty
    * path.
    */
   public static final void deleteFiles(ArrayList<String> filePaths) {
      Preconditions.checkNotNullParameter(filePaths, StringDecoder.decode(new byte[]{}, new byte[]{}));

      for (String p : filePaths) {
         Preconditions.checkNotNullExpressionValue(p, StringDecoder.decode(new byte[]{}, new byte[]{}));
         if (p.length() == 0) {
            continue;
         }

         FileUtils.INSTANCE.delete(new File(p));
      }
   }

   /**
    * Returns the view for id, looking it up once and caching it. A null result is not cached, so a
    * later call looks it up again.
    */
   public View findViewCached(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         if (view == null) {
            return null;
         }

         cache.put(id, view);
      }

      return view;
   }

   /**
    * Releases every section when the screen is destroyed.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();

      for (JunkSection section : this.sections) {
         section.release();
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar up arrow closes the screen and logs in the same way as back.
      if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
         TaskExecutor.log(Preconditions.concatMessage(this.path, StringDecoder.decode(new byte[]{}, new byte[]{})));
      }

      return super.onOptionsItemSelected(item);
   }

   /**
    * Called when an item's selection changes. Rebinds the sections and recomputes the button
    * total.
    */
   @Override
   public void onDataChanged() {
      ItemAdapter adapter = this.detailAdapter;
      if (adapter == null) {
         Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      adapter.updateDataSet(this.sections, false);
      this.updateButtons();
   }
}
