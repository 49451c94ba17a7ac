/*
 * Shows seven notification switches and keeps each one in step with a boolean key in
 * NotifySettingsStore. onCreate first sets each switch from its stored value, which defaults to
 * true when the key is absent, and then attaches the matching static handler. Each handler writes
 * the new state back under the same key, and only the off direction also passes a decoded message
 * to TaskExecutor.log. Because setChecked runs before the listener is attached, loading the screen
 * does not write or log anything. Views come through findViewCached, which remembers each one it
 * finds in viewCache.
 */
package com.oh.app.modules.setting;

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
import nc.renaelcrepus.appcache.NotifySettingsStore;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;

public final class NotifySettingActivity extends BaseDialogActivity {

  /**
   * Insertion-ordered map from view id to view, filled lazily by findViewCached; ids that
   * findViewById cannot resolve are never stored.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  /**
   * The button argument is unused; the (CompoundButton, boolean) shape lets the method serve as an
   * OnCheckedChangeListener method reference. The six handlers below follow the same
   * store-then-log-on-off pattern, each with its own key.
   */
  public static final void onBoostNotifyChanged(CompoundButton button, boolean isChecked) {
    NotifySettingsStore.store.putBoolean(NotifySettingsStore.KEY_BOOST_NOTIFY, isChecked);
    // Switching on only stores true; switching off stores false and also logs.
    if (!isChecked) {
      TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  /**
   * Same pattern as the boost handler, writing KEY_CLEAN_NOTIFY.
   */
  public static final void onCleanNotifyChanged(CompoundButton button, boolean isChecked) {
    NotifySettingsStore.store.putBoolean(NotifySettingsStore.KEY_CLEAN_NOTIFY, isChecked);
    if (!isChecked) {
      TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  public static final void onCpuCoolerNotifyChanged(CompoundButton button, boolean isChecked) {
    NotifySettingsStore.store.putBoolean(NotifySettingsStore.KEY_CPU_COOLER_NOTIFY, isChecked);
    if (!isChecked) {
      TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  public static final void onBatteryStateNotifyChanged(CompoundButton button, boolean isChecked) {
    NotifySettingsStore.store.putBoolean(NotifySettingsStore.KEY_BATTERY_STATE_NOTIFY, isChecked);
    if (!isChecked) {
      TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  public static final void onSecurityNotifyChanged(CompoundButton button, boolean isChecked) {
    NotifySettingsStore.store.putBoolean(NotifySettingsStore.KEY_SECURITY_NOTIFY, isChecked);
    if (!isChecked) {
      TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  public static final void onWebPageNotifyChanged(CompoundButton button, boolean isChecked) {
    NotifySettingsStore.store.putBoolean(NotifySettingsStore.KEY_WEB_PAGE_NOTIFY, isChecked);
    if (!isChecked) {
      TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  /**
   * Last of the seven handlers, writing KEY_CLIPBOARD_NOTIFY.
   */
  public static final void onClipboardNotifyChanged(CompoundButton button, boolean isChecked) {
    NotifySettingsStore.store.putBoolean(NotifySettingsStore.KEY_CLIPBOARD_NOTIFY, isChecked);
    if (!isChecked) {
      TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_setting_notify);

    // The status bar is made transparent and given a dimmed tint, so content would otherwise draw
    // underneath it.
    StatusBarTint sbt = StatusBarTint.FACTORY.create(this);
    sbt.makeStatusBarTransparent();
    sbt.applyDimmedTint();
    // The cast must match the root type in activity_setting_notify; if the id is missing,
    // findViewCached returns null and setPadding throws a NullPointerException.
    ConstraintLayout rootView = (ConstraintLayout) findViewCached(R.id.rootView);
    // Keep the content below the transparent status bar
    rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

    // Installing the toolbar as the action bar is what routes the home/up item into
    // onOptionsItemSelected.
    setSupportActionBar((Toolbar) findViewCached(R.id.toolbar));

    ((Switch) findViewCached(R.id.boostNotifySwitch)).setChecked(NotifySettingsStore.store.getBoolean(NotifySettingsStore.KEY_BOOST_NOTIFY, true));
    ((Switch) findViewCached(R.id.boostNotifySwitch)).setOnCheckedChangeListener(NotifySettingActivity::onBoostNotifyChanged);
    ((Switch) findViewCached(R.id.cleanNotifySwitch)).setChecked(NotifySettingsStore.store.getBoolean(NotifySettingsStore.KEY_CLEAN_NOTIFY, true));
    ((Switch) findViewCached(R.id.cleanNotifySwitch)).setOnCheckedChangeListener(NotifySettingActivity::onCleanNotifyChanged);
    ((Switch) findViewCached(R.id.cpuCoolerNotifySwitch)).setChecked(NotifySettingsStore.store.getBoolean(NotifySettingsStore.KEY_CPU_COOLER_NOTIFY, true));
    ((Switch) findViewCached(R.id.cpuCoolerNotifySwitch)).setOnCheckedChangeListener(NotifySettingActivity::onCpuCoolerNotifyChanged);
    ((Switch) findViewCached(R.id.batteryStateNotifySwitch)).setChecked(NotifySettingsStore.store.getBoolean(NotifySettingsStore.KEY_BATTERY_STATE_NOTIFY, true));
    ((Switch) findViewCached(R.id.batteryStateNotifySwitch)).setOnCheckedChangeListener(NotifySettingActivity::onBatteryStateNotifyChanged);
    ((Switch) findViewCached(R.id.securityNotifySwitch)).setChecked(NotifySettingsStore.store.getBoolean(NotifySettingsStore.KEY_SECURITY_NOTIFY, true));
    ((Switch) findViewCached(R.id.securityNotifySwitch)).setOnCheckedChangeListener(NotifySettingActivity::onSecurityNotifyChanged);
    ((Switch) findViewCached(R.id.webPageNotifySwitch)).setChecked(NotifySettingsStore.store.getBoolean(NotifySettingsStore.KEY_WEB_PAGE_NOTIFY, true));
    ((Switch) findViewCached(R.id.webPageNotifySwitch)).setOnCheckedChangeListener(NotifySettingActivity::onWebPageNotifyChanged);
    ((Switch) findViewCached(R.id.clipboardNotifySwitch)).setChecked(NotifySettingsStore.store.getBoolean(NotifySettingsStore.KEY_CLIPBOARD_NOTIFY, true));
    ((Switch) findViewCached(R.id.clipboardNotifySwitch)).setOnCheckedChangeListener(NotifySettingActivity::onClipboardNotifyChanged);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // On a match with android.R.id.home the activity finishes, but super is still called and its
    // result returned, so this method never reports the item as handled itself.
    if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  // Looks up a view by id and caches it after the first lookup
  public View findViewCached(int i) {
    Map<Integer, View> map = this.viewCache;
    // Integer.valueOf boxes the id so it can serve as the map key; for example, a second lookup of
    // R.id.toolbar returns the cached view without searching the hierarchy.
    View view = map.get(Integer.valueOf(i));
    if (view == null) {
      view = findViewById(i);
      if (view == null) {
        // A miss is not cached, so a later call with the same id searches again.
        return null;
      }
      map.put(Integer.valueOf(i), view);
    }
    return view;
  }

}
