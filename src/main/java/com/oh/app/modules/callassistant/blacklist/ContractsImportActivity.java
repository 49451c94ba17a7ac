/*
 * Lets the user pick phone numbers from the device contacts and add them to the blacklist store.
 * onCreate sets up the list and the confirm button, then either requests a permission or calls
 * startContactLoading. startContactLoading takes a snapshot of the already-blocked numbers and
 * hands it to loadContacts on a new thread. loadContacts reads each contact's phone numbers, keeps
 * those not already blocked, and posts them back through the handler to updateContactList, which
 * fills the shared contacts list the adapter shows. Tapping a row toggles its selected flag and
 * refreshes the confirm button, and confirming saves every selected row before closing the screen.
 */
package com.oh.app.modules.callassistant.blacklist;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;

import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BlackListStore;
import nc.renaelcrepus.appcache.ContactLookup;
import nc.renaelcrepus.appcache.ImportNumbersItem;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;

public final class ContractsImportActivity extends BaseDialogActivity {
   /**
    * Assigned in onCreate, and every method here that reads it throws if it is still null, so none
    * of them may run before onCreate has set it.
    */
   public ItemAdapter<ImportNumbersItem> adapter;
   public Button confirmButton;
   /**
    * Backing list shared with the adapter: onCreate passes it to the adapter, updateContactList
    * appends loaded rows to it, and the click listener toggles selection on its elements by
    * adapter position.
    */
   public final ArrayList<ImportNumbersItem> contacts;
   /**
    * Created on the thread that constructs the activity, so loadContacts uses it to hand its
    * results back to that thread for UI updates.
    */
   public final Handler handler;

   public ContractsImportActivity() {
      ArrayList<ImportNumbersItem> list = StringBuilders.newArrayList();
      this.contacts = list;
      this.handler = new Handler();
   }

   /**
    * Builds one blacklist entry per selected row from the adapter's current items, with the row
    * subtitle as the number and the title as the name. Example: with three rows and only the
    * second selected, one entry is saved and the screen finishes.
    */
   public static final void saveSelectedContacts(final ContractsImportActivity activity, View view) {
      Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ArrayList<BlackListData.Item> selectedItems = new ArrayList<>();
      ItemAdapter<ImportNumbersItem> adapter = activity.adapter;
      if(adapter == null) {
         Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      } else {
         Iterator<ImportNumbersItem> iterator = adapter.getCurrentItems().iterator();

         while(iterator.hasNext()) {
            ImportNumbersItem item = iterator.next();
            if(item.selected) {
               String number = item.subtitle;
               String name = item.title;
               selectedItems.add(new BlackListData.Item(number, name));
            }
         }

         // Saves and closes only when at least one row was picked; with none selected nothing is
         // stored and the screen stays open, and updateConfirmButtonState keeps the button
         // disabled in that state.
         if(selectedItems.isEmpty() ^ true) {
            BlackListStore.INSTANCE.save(selectedItems);
            activity.finish();
         }

      }
   }

   // Runs on a worker thread: collects every contact phone number that is not yet blacklisted.
   public static final void loadContacts(final ContractsImportActivity activity, ArrayList blockedNumbers, ArrayList result) {
      Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.requireNotNullParameter(blockedNumbers, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.requireNotNullParameter(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
      if(ContactLookup.INSTANCE == null) {
         throw null;
      }
      StringDecoder.decode(new byte[]{}, new byte[]{});
      // The outer cursor walks the contacts, reading column 0 as a long id and column 1 as the
      // name, so the column order of this query must match those reads.
      Cursor contactCursor = BaseApplication.appContext.getContentResolver()
              .query(ContactsContract.Contacts.CONTENT_URI, new String[]{}, null, null, null);
      if(contactCursor != null) {
         // One flag is shared by both loops, so a finishing activity stops the scan after the
         // current number instead of reading every remaining contact.
         boolean keepGoing = true;

         while(keepGoing && contactCursor.moveToNext()) {
            long contactId = contactCursor.getLong(0);
            String name = contactCursor.getString(1);
            // A null name becomes empty so the item can still be built and the later null checks
            // pass.
            if(name == null) {
               name = "";
            }

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // One phone query per contact, whose selection is a fixed string with the contact id
            // appended; each phone cursor is closed before the outer loop moves on.
            Cursor phoneCursor = BaseApplication.appContext.getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{},
                    Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(contactId)), null, null);
            if(phoneCursor != null) {
               while(keepGoing && phoneCursor.moveToNext()) {
                  String number = phoneCursor.getString(0);
                  if(number == null) {
                     number = "";
                  }

                  Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), number);
                  Preconditions.requireNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                  Preconditions.requireNotNullParameter(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
                  // The blocked-number check and the subtitle shown in the row both use this
                  // replaced form, not the raw cursor value.
                  String normalizedNumber = StringUtils.replaceAll(number, " ", "", false, 4);
                  ImportNumbersItem item = new ImportNumbersItem(name, normalizedNumber);
                  // Numbers already in the blocked snapshot are skipped. A number listed under two
                  // contacts is still added once per contact, because only the blocked list is
                  // checked.
                  if(blockedNumbers.contains(normalizedNumber) ^ true) {
                     result.add(item);
                  }

                  // Rechecked after each number, so a closing screen ends both loops quickly; the
                  // cursors are still closed below.
                  keepGoing = activity.isFinishing() ^ true;
               }

               phoneCursor.close();
            }
         }

         contactCursor.close();
      }

      // Skips posting when the screen is closing. updateContactList checks again, because the
      // activity may start finishing while the post is queued.
      if(!activity.isFinishing()) {
         activity.handler.post(() -> updateContactList(activity, result));
      }
   }

   /**
    * Runs on the handler's thread: it appends the loaded rows to contacts and resets the adapter's
    * data set to that list. Each call appends, so the list grows with every finished load.
    */
   public static final void updateContactList(ContractsImportActivity activity, ArrayList list) {
      Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.requireNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
      if(!activity.isFinishing()) {
         activity.contacts.addAll(list);
         ItemAdapter<ImportNumbersItem> adapter = activity.adapter;
         if(adapter != null) {
            adapter.updateDataSet(activity.contacts, false);
         } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
      }
   }

   /**
    * Copies the blocked numbers on the calling thread before starting the worker, so loadContacts
    * compares against a fixed snapshot rather than the live store.
    */
   public final void startContactLoading() {
      ArrayList result = new ArrayList<>();
      ArrayList blockedNumbers = new ArrayList<>();
      Iterator<BlackListData.Item> iterator = BlackListStore.INSTANCE.getItems().iterator();

      while(iterator.hasNext()) {
         blockedNumbers.add(iterator.next().number);
      }

      (new Thread(() -> loadContacts(this, blockedNumbers, result))).start();
   }

   // The confirm button is only enabled while at least one contact is selected.
   public final void updateConfirmButtonState() {
      ItemAdapter<ImportNumbersItem> adapter = this.adapter;
      if(adapter == null) {
         Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // anySelected becomes true at the first selected item and false if the loop runs out of
      // items; with no items loaded yet it is false.
      Iterator<ImportNumbersItem> iterator = adapter.getCurrentItems().iterator();
      boolean anySelected;
      while(true) {
         if(!iterator.hasNext()) {
            anySelected = false;
            break;
         }

         if(iterator.next().selected) {
            anySelected = true;
            break;
         }
      }

      Button button;
      int textColor;
      // The enabled state uses the green background with white text, and the disabled state uses
      // gray with translucent black text. The text color is applied after the branch.
      if(anySelected) {
         button = this.confirmButton;
         if(button == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         button.setEnabled(true);
         button = this.confirmButton;
         if(button == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         button.setBackgroundResource(R.drawable.primary_button_green);
         button = this.confirmButton;
         if(button == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         textColor = R.color.white_color;
      } else {
         button = this.confirmButton;
         if(button == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         button.setEnabled(false);
         button = this.confirmButton;
         if(button == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         button.setBackgroundResource(R.drawable.primary_button_gray);
         button = this.confirmButton;
         if(button == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         textColor = R.color.black_36_transparent;
      }

      button.setTextColor(ContextCompat.getColor(this, textColor));
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_call_assistant_contracts_import);
      StatusBarTint tint = StatusBarTint.FACTORY.create(this);
      tint.makeStatusBarTransparent();
      tint.applyDimmedTint();
      // The header is padded by the status bar height because the status bar above it is made
      // transparent.
      View header = this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3);
      header.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
      this.setSupportActionBar((Toolbar)this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3p));
      ActionBar actionBar = this.getSupportActionBar();
      if(actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      View view = this.findViewById(R.id.recycler_view);
      Preconditions.requireNotNullMessage(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      RecyclerView recyclerView = (RecyclerView)view;
      view = this.findViewById(R.id.ok_button);
      Preconditions.requireNotNullMessage(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // confirmButton and adapter are both set before the listener and updateConfirmButtonState
      // run, since those throw when either is still null.
      this.confirmButton = (Button)view;
      recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
      this.adapter = new ItemAdapter<>(this.contacts, null);
      ItemAdapter<ImportNumbersItem> adapter = this.adapter;
      if(adapter == null) {
         Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      } else {
         // Tapping a row toggles the selection of that contact, redraws only that row, and
         // re-checks the confirm button.
         adapter.addListener(new ItemAdapter.ItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
               ContractsImportActivity activity = ContractsImportActivity.this;
               // Indexes contacts by adapter position, which holds only while the adapter shows
               // this same list in the same order.
               activity.contacts.get(position).selected = !activity.contacts.get(position).selected;
               RecyclerView.Adapter recyclerAdapter = activity.adapter;
               if(recyclerAdapter != null) {
                  recyclerAdapter.notifyItemRangeChanged(position, 1, null);
                  activity.updateConfirmButtonState();
                  return true;
               } else {
                  Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               }
            }
         });
         adapter = this.adapter;
         if(adapter != null) {
            recyclerView.setAdapter(adapter);
            Button button = this.confirmButton;
            if(button != null) {
               button.setOnClickListener(clicked -> saveSelectedContacts(this, clicked));
               // Loading starts at once when the permission check passes or on devices below API
               // 23; otherwise it waits for onRequestPermissionsResult.
               if(ContextCompat.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0
                       && Build.VERSION.SDK_INT >= 23) {
                  this.requestPermissions(new String[]{}, 0);
               } else {
                  this.startContactLoading();
               }

               // Runs before any contacts have arrived, so the button starts out disabled.
               this.updateConfirmButtonState();
            } else {
               Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }
         } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // When the item maps to the up arrow, the screen closes, and the super call still runs
      // either way.
      if(StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Preconditions.requireNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.requireNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      int length = permissions.length;

      // Starts loading at most once per result: the first matching permission that was granted
      // triggers the load, and the loop then breaks.
      for(int index = 0; index < length; ++index) {
         String permission = permissions[index];
         if(Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)
                 && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
            this.startContactLoading();
            break;
         }
      }
   }
}
