/*
 * Receives telephony call-state changes through a listener registered once in the static
 * initializer and turns them into actions. On ringing it may end the call, or start a background
 * lookup, depending on black-list preferences. On return to idle it schedules a call report. The
 * shared static fields hold the last state and number seen and the start times of the current
 * ringing and off-hook phases, and those start times are cleared at idle.
 */
package nc.renaelcrepus.appcache;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.oh.app.modules.callassistant.data.BlackListData;

import java.util.Iterator;

/*
 * 电话状态监听
 */
public final class CallStateMonitor {
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final CallStateMonitor INSTANCE;

    /**
     * Starts at 0, equal to CALL_STATE_IDLE, so an initial idle event with an empty number matches
     * lastNumber and is dropped as a repeat.
     */
    public static int lastState;
    public static String lastNumber = "";
    /**
     * Epoch milliseconds; 0 means that phase has not happened in the current call.
     */
    public static long ringStartTime = 0L;
    public static long offhookStartTime = 0L;

    public final void onStateChanged(final int state, final String number) {
        Preconditions.requireNotNullParameter(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        // The system names no number when a call ends: the call's end is recorded under the number it had
        if (number.length() == 0 && state != TelephonyManager.CALL_STATE_IDLE) {
            return;
        }
        // Repeated reports of the same state for the same number are ignored, so the start times
        // are not reset and no second record is scheduled.
        boolean sameState = (lastState == state) && Preconditions.areEqual(lastNumber, number);
        if (sameState) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE -> {
                boolean handled = false;
                // A ring seen in this call wins over off-hook. For example, ring at 1000, then
                // off-hook at 3000, then idle records (lastNumber, true, 1000). Only an off-hook
                // with no ring records with false and the off-hook time.
                if (ringStartTime != 0L) {
                    scheduleRecord(lastNumber, true, ringStartTime);
                    handled = true;
                }
                if (!handled && offhookStartTime != 0L) {
                    scheduleRecord(lastNumber, false, offhookStartTime);
                }
                // Both times are cleared so the next call starts with no phase recorded.
                ringStartTime = 0L;
                offhookStartTime = 0L;
            }
            case TelephonyManager.CALL_STATE_RINGING -> {
                ringStartTime = System.currentTimeMillis();
                Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), number);
                if (BlackListStore.INSTANCE.isEnabled()) {
                    // Either every call is blocked, or only numbers on the black list
                    boolean shouldBlock = ContentObservers.factory.openSingleProcess(BlackListStore.PREFS_NAME)
                            .getBoolean(BlockStrategyFragment.KEY_BLOCK_ALL, false);
                    // Without block-all, the incoming number must exactly equal a stored item's
                    // number to be blocked.
                    if (!shouldBlock) {
                        Iterator<BlackListData.Item> iterator = BlackListStore.INSTANCE.getItems().iterator();
                        while (iterator.hasNext()) {
                            if (TextUtils.equals(iterator.next().number, number)) {
                                shouldBlock = true;
                                break;
                            }
                        }
                    }
                    // A matched or block-all call is ended at once. Otherwise, the lookup runs on
                    // a new thread so the listener callback does not wait. This needs unlisted
                    // lookup enabled (default false) and a permission check returning 0,
                    // PERMISSION_GRANTED.
                    if (shouldBlock) {
                        CallReportNotifier.INSTANCE.endCall2(number);
                    } else if (ContentObservers.factory.openSingleProcess(BlackListStore.PREFS_NAME)
                            .getBoolean(BlockStrategyFragment.KEY_UNLISTED_LOOKUP, false)
                            && ContextCompat.checkSelfPermission(BaseApplication.appContext,
                            StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
                        new Thread(() -> CallReportNotifier.blockIfUnknown(number)).start();
                    }
                }
            }
            case TelephonyManager.CALL_STATE_OFFHOOK -> offhookStartTime = System.currentTimeMillis();
            default -> {
                // ignore
            }
        }
        // Stored after every handled event, including a ring that was ended, so the following idle
        // event reports under this number.
        lastState = state;
        lastNumber = number;
    }

    public final void scheduleRecord(final String number, final boolean inNotify, final long start) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        // Reports are on unless the preference is stored as false; posting runs on its own thread.
        if (ContentObservers.factory.openSingleProcess(BlackListStore.PREFS_NAME)
                .getBoolean(BlackListStore.KEY_CALL_REPORT_ENABLED, true)) {
            Thread postThread = new Thread(() -> CallReportNotifier.postReportAsync(number, inNotify, start));
            postThread.start();
        }
    }

    static {
        INSTANCE = new CallStateMonitor();
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // In debuggable builds with Kotlin assertions enabled, loading this class in a process
        // whose name differs from the expected one throws an AssertionError.
        if (DebugCheck.isDebuggable()) {
            boolean equals = TextUtils.equals(BaseApplication.getProcessName(), Preconditions.concatMessage(BaseApplication.appContext.getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (kotlin._Assertions.ENABLED && !equals) {
                String message = StringDecoder.decode(new byte[]{},
                        new byte[]{});
                throw new AssertionError(message);
            }
        }

        // Any exception here is swallowed, leaving INSTANCE usable but with no listener attached.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                telephonyManager.listen(new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String phoneNumber) {
                        // onStateChanged rejects a null number, so null becomes an empty string,
                        // which the early return then skips unless the state is idle.
                        String safeNumber = phoneNumber == null ? "" : phoneNumber;
                        INSTANCE.onStateChanged(state, safeNumber);
                    }
                }, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception ignore) {
            // ignore
        }
    }
}
