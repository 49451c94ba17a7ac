/*
 * Tests the app lock's own lock screen and its recovery path. A pattern set through
 * PasswordSetActivity is what LockSelfActivity later accepts. A security answer saved by
 * SecurityQuestionSetActivity is checked by SecurityQuestionVerifyActivity. A right answer starts
 * PasswordSetActivity, and there a new PIN is set. Each step waits on the main looper so that
 * delayed finishes and starts can run.
 */
package com.oh.app.modules.applock.lockscreen;

import static com.oh.app.modules.applock.AppLockTesting.drawPattern;
import static com.oh.app.modules.applock.AppLockTesting.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.oh.app.R;
import com.oh.app.modules.applock.main.PasswordSetActivity;
import com.oh.app.modules.applock.view.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.appcache.AppList;

@RunWith(RobolectricTestRunner.class)
public class LockSelfActivityTest {

    /**
     * Lets delayed main-thread work run, such as a finish or an activity start posted after a
     * short pause.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void opensOnlyForThePatternThatWasSet() {
        PasswordSetActivity set = Robolectric.buildActivity(PasswordSetActivity.class).setup().get();
        // The same pattern is drawn twice, once to set it and once to confirm it.
        drawPattern(set.lockPatternView, 0, 1, 2, 5);
        drawPattern(set.lockPatternView, 0, 1, 2, 5);
        idle(600);
        assertTrue(set.isFinishing());

        LockSelfActivity lock = Robolectric.buildActivity(LockSelfActivity.class).setup().get();
        // Two wrong tries are checked: a two-dot pattern and a four-dot one that differs from the
        // one set. Both show the wrong mode and leave the screen open.
        drawPattern(lock.lockPatternView, 0, 1);
        assertEquals(LockPatternView.MODE_WRONG, lock.lockPatternView.displayMode);
        drawPattern(lock.lockPatternView, 0, 3, 6, 7);
        assertEquals(LockPatternView.MODE_WRONG, lock.lockPatternView.displayMode);
        assertFalse(lock.isFinishing());

        drawPattern(lock.lockPatternView, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        // The right pattern ends the screen with RESULT_OK, so the screen that opened it can go
        // on.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void theSecurityQuestionLeadsToANewPassword() {
        SecurityQuestionSetActivity set = Robolectric.buildActivity(SecurityQuestionSetActivity.class).setup().get();
        ((EditText) set.findViewById(R.id.editTextView)).setText("Rex");
        set.findViewById(R.id.bottomButton).performClick();
        // 1100 ms of looper time lets the page finish after the answer is saved.
        idle(1100);
        assertTrue(set.isFinishing());

        SecurityQuestionVerifyActivity verify = Robolectric.buildActivity(SecurityQuestionVerifyActivity.class).setup().get();
        EditText answer = verify.findViewById(R.id.editTextView);
        answer.setText("Tom");
        verify.findViewById(R.id.bottomButton).performClick();
        idle(600);
        // A wrong answer starts nothing.
        assertNull(shadowOf(verify).getNextStartedActivity());

        answer.setText("Rex");
        verify.findViewById(R.id.bottomButton).performClick();
        idle(600);
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(PasswordSetActivity.class.getName(), next.getComponent().getClassName());

        // The reset page is built from the intent that the verify page started.
        PasswordSetActivity reset = Robolectric.buildActivity(PasswordSetActivity.class, next).setup().get();
        reset.findViewById(R.id.password_set_option_area).performClick();
        typePin(reset.pinKeyboardView, "2468");
        typePin(reset.pinKeyboardView, "2468");
        idle(600);
        assertTrue(reset.isFinishing());
        // The stored value read back is the new PIN, as typed both times.
        assertEquals("2468", AppList.getCachedData());
    }
}
