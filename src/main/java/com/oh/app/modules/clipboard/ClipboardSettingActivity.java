/*
 * Shows a settings screen whose switch shows and changes the enabled flag held by Notifier.
 * onCreate inflates the layout, installs the toolbar and pads the root view by the status bar
 * height so content sits below the now transparent bar. It then sets the switch from
 * Notifier.INSTANCE.isEnabled() before attaching the listener. The static listener writes each
 * toggle to Notifier.prefs under KEY_ENABLED. Views are fetched through findCachedView, which
 * keeps successful findViewById results in a map.
 */
package com.oh.app.modules.clipboard;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Notifier;
import nc.renaelcrepus.appcache.StatusBarTint;

/**
 * Settings screen with a switch that turns the clipboard feature on and off.
 **/
public final class ClipboardSettingActivity extends BaseDialogActivity {

  /**
   * Views by id, filled by findCachedView; ids whose lookup returned null are never stored.
   */
  public Map<Integer, View> views = new LinkedHashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_clipboard_setting);
    setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
    // The bar is made transparent, so the root view's top padding below is what keeps content from
    // drawing under it.
    StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
    statusBarTint.makeStatusBarTransparent();
    statusBarTint.applyDimmedTint();
    ((ConstraintLayout)findCachedView(R.id.rootView)).setPadding(
        0, StatusBarTint.statusBarHeight, 0, 0
    );
    ((Switch)findCachedView(R.id.clipboardSwitch)).setChecked(Notifier.INSTANCE.isEnabled());
    ((Switch)findCachedView(R.id.clipboardSwitch)).setOnCheckedChangeListener(
        ClipboardSettingActivity::onClipboardSwitchChanged
    );
  }

  /**
   * Static so it can be passed as a method reference; ignores the button and stores only the
   * checked state, and because it is attached after setChecked, setting the initial state writes
   * nothing.
   */
  public static final void onClipboardSwitchChanged(CompoundButton b, boolean checked) {
    Notifier.prefs.putBoolean(Notifier.KEY_ENABLED, checked);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item)) {
      case android.R.id.home: {
        // Closes the screen on the toolbar's home button, then still passes the item to the base
        // class.
        finish();
      }
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Returns the stored view for id, or looks it up and stores it; a null lookup is not stored, so
   * later calls look it up again.
   */
  public View findCachedView(int id) {
    View result = this.views.get(id);
    if (result == null) {
      result = findViewById(id);
      if (result == null) {
        return null;
      }
      this.views.put(id, result);
    }
    return result;
  }
}
