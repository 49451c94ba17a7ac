/*
 * Static helpers shared by the app lock tests. installLaunchableApp registers an app as a launcher
 * activity and adds it to the label cache. waitFor runs the main looper and sleeps in turns until
 * a condition holds, or fails after 10 seconds. The other helpers find rows and PIN keys by their
 * text with a depth-first view search, and draw a pattern from touch events at the lock view's
 * cell centres.
 */
package com.oh.app.modules.applock;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import nc.renaelcrepus.appcache.AppLabelProvider;

/** What the app lock tests share: installed apps, waiting for background loads, the PIN pad and the pattern. */
public final class AppLockTesting {

    /**
     * The app is installed with an activity named packageName + ".Main" that has a MAIN/LAUNCHER
     * filter. A query for launcher activities then returns it.
     */
    public static void installLaunchableApp(String packageName, String label) {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.nonLocalizedLabel = label;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = info;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        // What the app's package-change receiver does for an app installed while it runs
        AppLabelProvider.updateInstalledCache(AppLabelProvider.instance, info);
    }

    /** Runs the main looper until the condition holds (background loads post their results to it). */
    public static void waitFor(BooleanSupplier condition) {
        // The time limit is 10 seconds of wall-clock time. Each round runs 50 ms of looper time,
        // then sleeps 20 ms so background threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // After the condition holds, 100 ms more of looper time runs the work it started, such as
        // list updates.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /** The row of a list that shows the text, or null. */
    public static View rowWithText(ViewGroup list, String text) {
        // Only the direct children are taken as rows. Each row is searched to any depth, and the
        // first matching row is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findText(row, text)) {
                return row;
            }
        }
        return null;
    }

    private static boolean findText(View view, String text) {
        // contentEquals compares characters, so a styled CharSequence with the same text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Presses the digit keys of the PIN pad (1 to 9). */
    public static void typePin(PINKeyboardView keyboard, String digits) {
        // Each character is looked up as a key label. A character with no key fails the test at
        // once, before any later key is pressed.
        for (char digit : digits.toCharArray()) {
            View key = keyOf(keyboard, String.valueOf(digit));
            if (key == null) {
                throw new AssertionError("no key " + digit);
            }
            key.performClick();
        }
    }

    private static View keyOf(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only DigitKeyView children count, so some other TextView with the same digit text is
            // passed over.
            if (child instanceof PINKeyboardView.DigitKeyView && label.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View key = keyOf((ViewGroup) child, label);
                if (key != null) {
                    return key;
                }
            }
        }
        return null;
    }

    /** Draws a pattern through the given dots (0 to 8, row by row) with touches. */
    public static void drawPattern(LockPatternView view, int... dots) {
        // Every event carries the same timestamp. The gesture is a DOWN at the first dot, a MOVE
        // through each later dot, then an UP at the last one. For example, 0, 1, 2, 5 runs along
        // the top row and then down to the middle-right dot. At least one dot is needed.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, view.cellX[dots[i]], view.cellY[dots[i]], 0));
        }
        int last = dots[dots.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, view.cellX[last], view.cellY[last], 0));
    }
}
