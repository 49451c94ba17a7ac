/*
 * Lets the user type a single phone number and add it to the blacklist. onCreate sets up the
 * themed header and attaches a text watcher that switches the confirm button between enabled green
 * and disabled gray as the field becomes non-empty or empty. It also makes the button call
 * saveInputNumber. saveInputNumber stores the typed text as one entry, using it as both the number
 * and the name, and then closes the screen.
 */
package com.oh.app.modules.callassistant.blacklist;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BlackListStore;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;

public final class InputNumbersActivity extends BaseDialogActivity {
   /**
    * Set in onCreate after the text watcher is attached; the watcher reads it only when the text
    * changes.
    */
   public Button confirmButton;
   public EditText numberInput;

   public InputNumbersActivity() {
      new LinkedHashMap<>();
   }

   /**
    * Reads the field's text as it is, with no trimming or reformatting. Empty text saves nothing
    * but still finishes, so confirming with an empty field just closes the screen.
    */
   public static final void saveInputNumber(InputNumbersActivity activity, View view) {
      Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      EditText input = activity.numberInput;
      String number;
      if(input != null) {
         number = input.getText().toString();
      } else {
         Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      if(!TextUtils.isEmpty(number)) {
         // The same string serves as both number and name, because no contact name is known on
         // this screen.
         BlackListData.Item item = new BlackListData.Item(number, number);
         // The store's save takes a list, so the single item is wrapped in a one-element list.
         BlackListStore.INSTANCE.save(DensityUtils.toList(new BlackListData.Item[]{item}));
      }

      activity.finish();
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_call_assistant_input_numbers);
      StatusBarTint tint = StatusBarTint.FACTORY.create(this);
      tint.makeStatusBarTransparent();
      // Unlike the import screen, this one also sets a green status bar tint before applying the
      // dimmed tint.
      tint.setStatusBarTint(ContextCompat.getColor(this, R.color.primary_green));
      tint.applyDimmedTint();
      View view = this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3);
      view.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
      this.setSupportActionBar((Toolbar)this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3p));
      ActionBar actionBar = this.getSupportActionBar();
      if(actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      view = this.findViewById(R.id.edit_text);
      Preconditions.requireNotNullMessage(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      EditText input = (EditText)view;
      this.numberInput = input;
      if(input != null) {
         // Enables the confirm button only while some text has been entered.
         input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
               InputNumbersActivity activity = InputNumbersActivity.this;
               EditText numberInput = activity.numberInput;
               // Any character counts as text here, a space included, because only the length is
               // tested.
               boolean hasText = false;
               if(numberInput != null) {
                  CharSequence text = numberInput.getText();
                  Preconditions.requireNotNullMessage(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
                  if(text.length() > 0) {
                     hasText = true;
                  }

                  Button button;
                  int textColor;
                  if(hasText) {
                     button = activity.confirmButton;
                     if(button == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                     }

                     // Returns early when the button is already enabled, so typing more characters
                     // does not reset the background and color on every keystroke.
                     if(button.isEnabled()) {
                        return;
                     }

                     button = activity.confirmButton;
                     if(button == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                     }

                     button.setEnabled(true);
                     button = activity.confirmButton;
                     if(button == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                     }

                     button.setBackgroundResource(R.drawable.primary_button_green);
                     button = activity.confirmButton;
                     if(button != null) {
                        textColor = R.color.white_color;
                     } else {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                     }
                  } else {
                     button = activity.confirmButton;
                     if(button == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                     }

                     // The same early exit for the disabled state, so only a change from some text
                     // to empty alters the button.
                     if(!button.isEnabled()) {
                        return;
                     }

                     button = activity.confirmButton;
                     if(button == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                     }

                     button.setEnabled(false);
                     button = activity.confirmButton;
                     if(button == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                     }

                     button.setBackgroundResource(R.drawable.primary_button_gray);
                     button = activity.confirmButton;
                     if(button != null) {
                        textColor = R.color.black_36_transparent;
                     } else {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                     }
                  }

                  // Reached only on a change of state; it applies the text color chosen in the
                  // branch above.
                  button.setTextColor(ContextCompat.getColor(activity, textColor));
               } else {
                  Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
         });
         // The button is looked up after the watcher is added. Its enabled state is not set here,
         // so it keeps its initial state until the first text change.
         View buttonView = this.findViewById(R.id.ok_button);
         Preconditions.requireNotNullMessage(buttonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Button button = (Button)buttonView;
         this.confirmButton = button;
         if(button != null) {
            button.setOnClickListener(clicked -> saveInputNumber(this, clicked));
         } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
      } else {
         Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The up arrow closes the screen, and every item still falls through to the super call.
      if(StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }
}
