/*
 * Shows a two-column grid of photo albums built from the lists that MediaConstants provides.
 * onCreate sets up the toolbar and a transparent, dimmed status bar, then calls loadAlbums.
 * onStart calls loadAlbums again, so each time the activity becomes visible the grid gets a new
 * adapter over freshly read data. Every view lookup goes through findCachedView, which stores the
 * views it finds in viewCache.
 */
package com.oh.app.modules.photovideoclean;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import nc.renaelcrepus.appcache.AlbumItem;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.MediaConstants;
import nc.renaelcrepus.appcache.MediaFolders;
import nc.renaelcrepus.appcache.MediaItem;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;

public final class AlbumActivity extends BaseDialogActivity {
   /**
    * Maps layout ids to views already found. Only non-null lookups are stored, so a missing view
    * is searched for again on each call.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   // Builds the album grid: all photos, screenshots, then one album per remaining folder.
   public final void loadAlbums() {
      ArrayList<MediaItem> allItems = MediaConstants.INSTANCE.getAllPhotos();
      // With no photos at all, the method returns without touching the RecyclerView, so any
      // adapter set by an earlier call stays in place.
      if (!allItems.isEmpty()) {
         ArrayList albums = new ArrayList<>();
         String allTitle = this.getString(R.string.album_item_all_photo);
         Preconditions.requireNotNullMessage(allTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
         albums.add(new AlbumItem(allTitle, "", allItems));
         ArrayList<MediaItem> screenshots = MediaConstants.INSTANCE.getScreenshots();
         if (!screenshots.isEmpty()) {
            String screenshotTitle = this.getString(R.string.album_item_screenshot);
            Preconditions.requireNotNullMessage(screenshotTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            MediaFolders comparators = MediaFolders.INSTANCE;
            // The screenshot album takes MediaFolders.primaryMarker as its path. The loop below
            // skips the folder entry with that same key, so screenshots are not listed twice.
            String screenshotDir = MediaFolders.primaryMarker;
            albums.add(new AlbumItem(screenshotTitle, screenshotDir, screenshots));
         }

         // The cast means getAlbums must return a LinkedHashMap, or this line throws
         // ClassCastException. Its insertion order sets the order of the folder albums in the
         // grid.
         for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) MediaConstants.INSTANCE.getAlbums()).entrySet()) {
            Object key = entry.getKey();
            MediaFolders comparators = MediaFolders.INSTANCE;
            if (!Preconditions.areEqual(key, MediaFolders.primaryMarker)) {
               String folderPath = (String) entry.getKey();
               // The album title is the last path segment, so "/sdcard/DCIM/Camera" becomes
               // "Camera".
               String name = new File(folderPath).getName();
               Preconditions.requireNotNullMessage(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
               String albumPath = (String) entry.getKey();
               Collection value = (Collection) entry.getValue();
               // Copies the folder's collection into a new list for this album.
               ArrayList items = new ArrayList<>(value);
               albums.add(new AlbumItem(name, albumPath, items));
            }
         }

         // A new adapter replaces the previous one on every call, and the grid uses two columns.
         ItemAdapter adapter = new ItemAdapter<>(albums, null);
         ((RecyclerView) this.findCachedView(R.id.albumRecyclerView)).setLayoutManager(new GridLayoutManager(this, 2));
         ((RecyclerView) this.findCachedView(R.id.albumRecyclerView)).setAdapter(adapter);
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_album);
      this.setSupportActionBar((Toolbar) this.findCachedView(R.id.toolbar));
      StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
      statusBarTint.makeStatusBarTransparent();
      statusBarTint.applyDimmedTint();
      ViewGroup rootView = (ConstraintLayout) this.findCachedView(R.id.rootView);
      // Top padding equal to the status bar height keeps the content below the now transparent
      // status bar.
      rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
      this.loadAlbums();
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
      // The toolbar's home/up button closes the activity. The item is still passed on to super in
      // every case.
      if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onStart() {
      super.onStart();
      this.loadAlbums();
   }
}
