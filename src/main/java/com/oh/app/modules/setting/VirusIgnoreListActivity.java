/*
 * Lists the entries from CleanPrefs.getItems() as VirusIgnoreItem rows in a RecyclerView. Each row
 * gets a callback that removes it from the adapter, from the items list and from CleanPrefs, and
 * that shows emptyText once the list becomes empty. When there are no entries at start, onCreate
 * shows emptyText and returns early, so the RecyclerView gets no layout manager or adapter. In
 * that case the adapter field stays null.
 */
package com.oh.app.modules.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.CleanPrefs;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.SeparatorItemDecoration;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Unit;
import nc.renaelcrepus.appcache.VirusIgnoreItem;

public final class VirusIgnoreListActivity extends BaseDialogActivity {

  public Map<Integer, View> viewCache = new LinkedHashMap<>();
  /**
   * Null until onCreate builds it, and it stays null when there are no entries; the row callback
   * checks it before use.
   */
  public ItemAdapter<AbstractRecyclerItem<?>> adapter;

  /**
   * Backing list handed to the ItemAdapter; the callback removes from it separately and uses it
   * for the emptiness check.
   */
  public final List<AbstractRecyclerItem<?>> items = new ArrayList<>();

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_virus_ignore_list);

    StatusBarTint sbt = StatusBarTint.FACTORY.create(this);
    sbt.makeStatusBarTransparent();
    sbt.applyDimmedTint();
    LinearLayout rootView = (LinearLayout) findViewCached(R.id.rootView);
    // Keep the content below the transparent status bar
    rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

    setSupportActionBar((Toolbar) findViewCached(R.id.toolbar));

    // One row per stored entry, in the order getItems returns them.
    for (final String str : CleanPrefs.getItems()) {
      items.add(new VirusIgnoreItem(this, str, new Function2<VirusIgnoreItem, String, Unit>() {

        // Removes the entry from the list and from the stored ignore list
        @Override
        public Unit invoke(VirusIgnoreItem virusIgnoreItem, String str) {
          VirusIgnoreItem it = virusIgnoreItem;
          String path = str;
          Preconditions.requireNotNullParameter(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
          Preconditions.requireNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
          // The position is read before removal; removeItem then drops that row from the adapter.
          ItemAdapter adapter = VirusIgnoreListActivity.this.adapter;
          if (adapter != null) {
            adapter.removeItem(adapter.getGlobalPositionOf(it));
            VirusIgnoreListActivity.this.items.remove(it);
            // The entry is removed from storage by the same string the row was built with.
            CleanPrefs.removeItem(path);

            // For example, with one entry left, removing it empties items and reveals emptyText.
            if (VirusIgnoreListActivity.this.items.isEmpty()) {
              ((TextView) VirusIgnoreListActivity.this.findViewCached(R.id.emptyText)).setVisibility(View.VISIBLE);
            }
            return Unit.INSTANCE;
          }
          // With a null adapter, neither the list nor CleanPrefs is changed; the throw null ends
          // the method if throwUninitializedProperty returns.
          Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
          throw null;
        }
      }));
    }


    // With no entries, the adapter is never created and the RecyclerView stays without an adapter.
    if (items.size() == 0) {
      ((TextView) findViewCached(R.id.emptyText)).setVisibility(View.VISIBLE);
      return;
    }
    adapter = new ItemAdapter<>(items, null);
    ((RecyclerView) findViewCached(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
    RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
    // The field is copied to a local before the null check; a null value ends in
    // throwUninitializedProperty followed by throw null.
    ItemAdapter adapter2 = adapter;
    if (adapter2 != null) {
      recyclerView.setAdapter(adapter2);
      ((RecyclerView) findViewCached(R.id.recyclerView)).addItemDecoration(new SeparatorItemDecoration());
      return;
    }
    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
    throw null;

  }

  // Looks up a view by id and caches it after the first lookup
  public View findViewCached(int i) {
    Map<Integer, View> map = this.viewCache;
    Integer valueOf = Integer.valueOf(i);
    View view = map.get(valueOf);
    if (view == null) {
      // A miss returns null and is not stored, so a later call searches the hierarchy again.
      View findViewById = findViewById(i);
      if (findViewById == null) {
        return null;
      }
      map.put(valueOf, findViewById);
      return findViewById;
    }
    return view;
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // finish runs on home, and super still decides the return value.
    if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(menuItem);
  }

}
