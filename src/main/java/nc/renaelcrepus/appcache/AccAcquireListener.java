/*
 * Receives scan callbacks and moves the work that touches the acquire screen onto the activity's
 * uiHandler. A progress update posts refreshAcquire, which shows the activity's state. A size
 * change posts restartActivity, which schedules or flags the overlay's advance, brings the
 * activity to the front and then calls its proceed method. The start, finish and item-found
 * callbacks leave the activity untouched.
 */
package nc.renaelcrepus.appcache;

import android.content.Intent;

import com.oh.app.modules.accacquire.AccAcquireActivity;

public final class AccAcquireListener implements JunkScanManager.ScanCallback {
    /**
     * Target of every action this listener posts; it is fixed at construction.
     */
    public final AccAcquireActivity activity;

    public AccAcquireListener(AccAcquireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onFinish() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onProgress(int progress) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), progress);
        AccAcquireActivity accAcquireActivity = activity;
        // The activity is captured in a local so the posted lambda keeps the same reference. The
        // refresh runs later on the handler's thread, not on the thread that reported progress.
        accAcquireActivity.uiHandler.post(() -> AccAcquireListener.refreshAcquire(accAcquireActivity));
    }

    @Override
    public void onSizeChanged(int newSize, int oldSize) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        AccAcquireActivity accAcquireActivity = activity;
        // The restart is posted on every size change, whatever newSize and oldSize are; the sizes
        // only gate the branch below.
        accAcquireActivity.uiHandler.post(() -> AccAcquireListener.restartActivity(accAcquireActivity));
        AppLog.instance.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (newSize > 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    @Override
    public void onItemFound(int itemsFound, boolean matched, String type) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void refreshAcquire(AccAcquireActivity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.state.show();
    }

    public static final void restartActivity(AccAcquireActivity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AcquireProgressLayout layout = activity.state.overlayView;
        if (layout != null) {
            // On the overlay's last item, the advance runs 500 ms later; on any earlier item only
            // autoAdvancePending is set. Example: with 3 items and currentIndex 2, advanceNow runs
            // after 500 ms, while currentIndex 1 only sets the flag.
            if (layout.currentIndex == layout.items.size() - 1) {
                layout.postDelayed(() -> AcquireProgressLayout.advanceNow(layout), 500L);
            } else {
                layout.autoAdvancePending = true;
            }
        }
        // With CLEAR_TOP and SINGLE_TOP together, an AccAcquireActivity already in the task has
        // the activities above it closed and receives this intent instead of a new instance being
        // stacked on top.
        Intent intent = new Intent(activity, AccAcquireActivity.class);
        // NEW_TASK | CLEAR_TOP | SINGLE_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.proceed();
    }
}
