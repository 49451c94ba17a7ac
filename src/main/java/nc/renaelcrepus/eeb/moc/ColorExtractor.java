/*
 * Static helpers for device checks, dp conversion, bitmap color extraction, alias lookups, package
 * exemption and opening the app-lock screens. The alias and exemption checks read two static
 * collections built once at class load, while buildAliasMap builds a fresh ordered map from remote
 * config on each call. hasAutoStartPage and dpToPx dereference BaseApplication.appContext, so that
 * context must be set before either is called.
 */
package nc.renaelcrepus.eeb.moc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.palette.graphics.Palette;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import nc.renaelcrepus.appcache.AppList;
import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.DisplayUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.RemoteConfig;
import nc.renaelcrepus.appcache.StringDecoder;

public final class ColorExtractor {
    /**
     * Built from an empty array, so it starts empty; isExempt only tests membership in it.
     */
    public static final ArrayList<String> exemptList = DensityUtils.toArrayList(new String[] {  });

    /**
     * Fixed at class load from three decoded key/value pairs; hasAlias and isAliasMatch read it
     * and never change it.
     */
    public static final HashMap<String, String> aliasMap = MapsKt.hashMapOf(new Pair<>(StringDecoder.decode(new byte[] {  }, new byte[] {  }), StringDecoder.decode(new byte[] {  }, new byte[] {  })), new Pair<>(StringDecoder.decode(new byte[] {  }, new byte[] {  }), StringDecoder.decode(new byte[] {  }, new byte[] {  })), new Pair<>(StringDecoder.decode(new byte[] {  }, new byte[] {  }), StringDecoder.decode(new byte[] {  }, new byte[] {  })));

    public static final boolean hasAutoStartPage() {

        int i = Build.VERSION.SDK_INT;
        // SDK 28 (Android 9) or newer always reports no page; below that, one brand, matched
        // case-insensitively, needs a resolvable activity, and every other brand gets true.
        if (28 <= i) {

            return false;
        } else if (StringsKt.equals(StringDecoder.decode(new byte[] {  }, new byte[] {  }), Build.BRAND, true)) {

            // Only this brand needs its settings activity to be present
            Intent intent = new Intent().putExtra(StringDecoder.decode(new byte[] {  }, new byte[] {  }), BaseApplication.appContext.getPackageName()).setComponent(ComponentName.unflattenFromString(StringDecoder.decode(new byte[] {  }, new byte[] {  })));

            if (null == intent) {

                return false;

            }

            // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, so an
            // empty result means startActivity could not open this component.
            Collection collection = BaseApplication.appContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            Preconditions.requireNotNullMessage(collection, StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            return !collection.isEmpty();

        } else {

            return true;

        }

    }

    public static final int dpToPx(int i) {

        // Scales dp by display density and rounds half to even, e.g. density 2.75 and 10 dp give
        // 27.5, which rint turns into 28.
        float f = BaseApplication.appContext.getResources().getDisplayMetrics().density * i;
        double rint = Math.rint(f);
        return (int) ((float) rint);

    }

    public static final int getDominantColor(Bitmap searchRes) {

        int i = 0;
        // A null or recycled bitmap returns 0 without reaching Palette, which cannot read a
        // recycled bitmap.
        if (null == searchRes || searchRes.isRecycled()) {

            return i;

        }

        try {

            Palette.Builder maximumColorCount = new Palette.Builder(searchRes);
            // Limiting the quantizer to one color makes the first swatch the dominant color.
            maximumColorCount.maximumColorCount(1);
            List swatches = Collections.unmodifiableList(maximumColorCount.generate().getSwatches());
            Preconditions.requireNotNullMessage(swatches, StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            // No swatch yields 0; otherwise the swatch is masked with 0xFFFFFF and OR-ed with
            // 0xFF000000 (-16777216), e.g. 0x80336699 becomes 0xFF336699.
            if (swatches.isEmpty()) {

                return 0;

            }

            // Keep the swatch's RGB and force full opacity
            return -16777216 | (16777215 & ((Palette.Swatch) swatches.get(0)).getRgb());
        } catch (Exception e) {

            // Any Palette failure is logged and returns 0, so callers cannot tell it apart from an
            // empty result.
            e.printStackTrace();
            return i;
        }

    }

    public static final boolean isTallScreen() {

        int screenWidth = DisplayUtils.getScreenWidth();

        // Compares the width reported by DisplayUtils, e.g. 1080 gives true and 719 gives false.
        return screenWidth >= 720;

    }

    public static final boolean isAliasMatch(String aliasPrefix, String alias) {

        String str = aliasPrefix;
        Preconditions.requireNotNullParameter(str, StringDecoder.decode(new byte[] {  }, new byte[] {  }));
        String str2 = alias;
        Preconditions.requireNotNullParameter(str2, StringDecoder.decode(new byte[] {  }, new byte[] {  }));
        String str3 = aliasMap.get(aliasPrefix);
        // An unknown prefix maps to null, and TextUtils.equals of a non-empty alias with null is
        // false; an empty alias is rejected before any lookup.
        return (alias.length() > 0 ? 1 : 0) != 0 && TextUtils.equals(alias, str3);

    }

    public static final boolean hasAlias(String aliasPrefix) {

        Preconditions.requireNotNullParameter(aliasPrefix, StringDecoder.decode(new byte[] {  }, new byte[] {  }));
        // Tests key presence only; the mapped value is not examined.
        return aliasMap.containsKey(aliasPrefix);

    }

    public static final LinkedHashMap<String, String> buildAliasMap() {

        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        // An empty ArrayList is passed as the default together with four decoded strings.
        List addHolidayList = RemoteConfig.getList(new ArrayList(), StringDecoder.decode(new byte[] {  }, new byte[] {  }), StringDecoder.decode(new byte[] {  }, new byte[] {  }), StringDecoder.decode(new byte[] {  }, new byte[] {  }), StringDecoder.decode(new byte[] {  }, new byte[] {  }));
        if (addHolidayList == null) {

            throw new NullPointerException(StringDecoder.decode(new byte[] {  }, new byte[] {  }));

        }

        // The result must be an ArrayList of Maps or a ClassCastException is thrown; a missing
        // entry becomes the text "null" through String.valueOf, and a repeated key replaces the
        // value but keeps its first insertion position.
        for (Map map : (ArrayList<Map>) addHolidayList) {

            linkedHashMap.put(String.valueOf(map.get(StringDecoder.decode(new byte[] {  }, new byte[] {  }))), String.valueOf(map.get(StringDecoder.decode(new byte[] {  }, new byte[] {  }))));

        }

        return linkedHashMap;

    }

    public static final boolean isExempt(String packageName) {

        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[] {  }, new byte[] {  }));

        // Exact, case-sensitive match against the list.
        return exemptList.contains(packageName);

    }

    public static final void openAppLock(Activity currentActivity) {

        Activity activity = currentActivity;
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[] {  }, new byte[] {  }));

        // AppList.hasValidState decides between the home screen and the guide screen.
        Intent intent = AppList.hasValidState() ? new Intent(currentActivity, AppLockHomeActivity.class) : new Intent(currentActivity, GuideAppLockActivity.class);

        Activity activity2 = currentActivity;
        // If the target activity is already in the task, the activities above it are finished and
        // the existing instance receives the intent through onNewIntent instead of being
        // recreated.
        activity2.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

    }

    public static final boolean isUnsupportedManufacturer() {

        String str = Build.MANUFACTURER;
        Preconditions.requireNotNullMessage(str, StringDecoder.decode(new byte[] {  }, new byte[] {  }));
        String str2 = str;
        String lowerCase = str2.toLowerCase();
        Preconditions.requireNotNullMessage(lowerCase, StringDecoder.decode(new byte[] {  }, new byte[] {  }));
        // The nested ternaries return false when the lowercased manufacturer equals any one of
        // four decoded names, and true for every other value.
        return !TextUtils.equals(lowerCase, StringDecoder.decode(new byte[] {  }, new byte[] {  })) ? !TextUtils.equals(lowerCase, StringDecoder.decode(new byte[] {  }, new byte[] {  })) ? !TextUtils.equals(lowerCase, StringDecoder.decode(new byte[] {  }, new byte[] {  })) ? TextUtils.equals(lowerCase, StringDecoder.decode(new byte[] {  }, new byte[] {  })) ? false : true : false : false : false;

    }

}
