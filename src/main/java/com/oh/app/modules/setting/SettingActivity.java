/*
 * Main settings screen. It has three buttons that open the notification, virus-ignore and
 * boost-ignore screens, and two switches. The notify switch writes a flag through ContentObservers
 * and reads it back from ToggleConfig. The call-assistant switch drives a permission flow: turning
 * it on while resumed asks BlackListStore for missing permissions and requests them with code 0.
 * onRequestPermissionsResult then either confirms the feature with a toast, or unchecks the
 * switch, opens the app settings and clears the flag. onResume re-reads BlackListStore.isEnabled,
 * so changes made elsewhere show up when the user returns.
 */
package com.oh.app.modules.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.oh.app.R;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BlackListStore;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.UsageAccessChecker;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.ToggleConfig;

public final class SettingActivity extends BaseDialogActivity {

  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  /**
   * Writes to the store opened by name through openSingleProcess, while the initial switch state
   * in onCreate comes from ToggleConfig.INSTANCE.isEnabled().
   */
  public static final void onNotifySettingToggled(CompoundButton button, boolean isChecked) {
    ContentObservers.factory.openSingleProcess(ToggleConfig.STORE_NAME).putBoolean(ToggleConfig.KEY_NOTIFY_ENABLED, isChecked);
    // Each direction logs its own decoded message.
    TaskExecutor.log(!isChecked ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  /**
   * The method is static and takes the activity explicitly, so the lambda in onCreate passes
   * SettingActivity.this.
   */
  public static final void onCallAssistantToggled(SettingActivity settingActivity, final CompoundButton button, final boolean isChecked) {
    Preconditions.requireNotNullParameter(settingActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Check changes that arrive while the lifecycle is in any state other than RESUMED are
    // ignored, so neither permissions nor the flag change then.
    if (settingActivity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
      if (isChecked) {
        // Called with false here and with true in onRequestPermissionsResult. An empty list marks
        // the feature as granted without prompting.
        List<String> list = BlackListStore.INSTANCE.getRequiredPermissions(settingActivity, false);
        if (list.isEmpty()) {
          BlackListStore.INSTANCE.setPermissionRequested(true);
        } else {
          Collection<String> collection = list;
          // toArray with a zero-length String array returns a new array sized to the list, which
          // requestPermissions needs.
          Object[] array = collection.toArray(new String[0]);
          if (array != null) {
            // Request code 0; the result comes back through onRequestPermissionsResult, which does
            // not inspect the code.
            settingActivity.requestPermissions((String[]) array, 0);
          } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
          }
        }
      } else {
        // Switching off clears the requested flag and logs, with no permission change.
        BlackListStore.INSTANCE.setPermissionRequested(false);
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
    }
  }


  @Override
  @SuppressLint("NewApi")
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_setting);

    StatusBarTint sbt = StatusBarTint.FACTORY.create(this);
    sbt.makeStatusBarTransparent();
    sbt.applyDimmedTint();
    // The cast must match the root type in activity_setting; a missing id gives null and
    // setPadding would throw.
    ConstraintLayout rootView = (ConstraintLayout) findViewCached(R.id.rootView);
    // Keep the content below the transparent status bar
    rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

    setSupportActionBar((Toolbar) findViewCached(R.id.toolbar));

    ((Button) findViewCached(R.id.notifySettingButton)).setOnClickListener(view -> openNotifySettings(SettingActivity.this, view));

    ((Button) findViewCached(R.id.virusIgnoreListButton)).setOnClickListener(view -> openVirusIgnoreList(SettingActivity.this, view));

    ((Button) findViewCached(R.id.phoneBoostIgnoreButton)).setOnClickListener(view -> openBoostIgnoreList(SettingActivity.this, view));

    ((Switch) findViewCached(R.id.notifySettingSwitch)).setChecked(ToggleConfig.INSTANCE.isEnabled());
    ((Switch) findViewCached(R.id.notifySettingSwitch)).setOnCheckedChangeListener(SettingActivity::onNotifySettingToggled);
    ((Switch) findViewCached(R.id.callAssistantSwitch)).setChecked(BlackListStore.INSTANCE.isEnabled());
    ((Switch) findViewCached(R.id.callAssistantSwitch)).setOnCheckedChangeListener((button, isChecked) -> onCallAssistantToggled(SettingActivity.this, button, isChecked));
    // Logs once per onCreate, so again on every recreation.
    TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  public static final void openBoostIgnoreList(SettingActivity settingActivity, View view) {
    // Fails fast if the activity is null before building the explicit Intent.
    Preconditions.requireNotNullParameter(settingActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
    settingActivity.startActivity(new Intent(settingActivity, BoostIgnoreListActivity.class));
  }

  public static final void openVirusIgnoreList(SettingActivity settingActivity, View view) {
    Preconditions.requireNotNullParameter(settingActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
    settingActivity.startActivity(new Intent(settingActivity, VirusIgnoreListActivity.class));
  }

  public static final void openNotifySettings(SettingActivity settingActivity, View view) {
    Preconditions.requireNotNullParameter(settingActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
    settingActivity.startActivity(new Intent(settingActivity, NotifySettingActivity.class));
    // Only this opener also logs, after starting the screen.
    TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  // Looks up a view by id and caches it after the first lookup
  public View findViewCached(int i) {
    // Same caching as the other settings screens: hits come from viewCache, and misses return null
    // without being stored.
    Map<Integer, View> map = this.viewCache;
    Integer valueOf = Integer.valueOf(i);
    View view = map.get(valueOf);
    if (view == null) {
      View viewById = findViewById(i);
      if (viewById == null) {
        view = null;
      } else {
        map.put(valueOf, viewById);
        view = viewById;
      }
    }
    return view;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // super is still called after finish, and its result is returned.
    if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
    // Both arrays are checked for null before super receives them.
    Preconditions.requireNotNullParameter(strArr, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(iArr, StringDecoder.decode(new byte[]{}, new byte[]{}));
    super.onRequestPermissionsResult(i, strArr, iArr);
    // Rechecks with true; an empty list means nothing is still missing, so the feature is marked
    // requested, a short toast is shown, and the return skips the rollback below.
    if (BlackListStore.INSTANCE.getRequiredPermissions(this, true).isEmpty()) {
      BlackListStore.INSTANCE.setPermissionRequested(true);
      Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
      return;
    }
    ((Switch) findViewCached(R.id.callAssistantSwitch)).setChecked(false);
    // When permissions are still missing, the switch is unchecked, the app's settings page is
    // opened for manual granting, and the flag is cleared.
    UsageAccessChecker.openAppSettings(this);
    BlackListStore.INSTANCE.setPermissionRequested(false);
  }

  @Override
  public void onResume() {
    // super runs first, then the switch is re-synced from BlackListStore, covering permissions
    // changed in the app settings page opened above.
    super.onResume();
    ((Switch) findViewCached(R.id.callAssistantSwitch)).setChecked(BlackListStore.INSTANCE.isEnabled());
  }
}
