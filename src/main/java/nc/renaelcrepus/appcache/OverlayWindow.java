/*
 * Shows and removes a single progress overlay through the WindowManager. show adds an
 * AcquireProgressLayout only when none is attached and the permission check returns 0. It wires
 * the layout's close action to hide, and sets its complete action to hide the overlay one second
 * later on the main thread. hide runs the dismiss callback, removes the view and clears the
 * reference, so repeated calls do nothing. A SecurityException during show leads straight to hide.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

public final class OverlayWindow {
    /**
     * Non-null only while the overlay is in use; show and hide test it so the view is never added
     * or removed twice.
     */
    public AcquireProgressLayout overlayView;
    /**
     * Optional hook that hide runs before the view is removed.
     */
    public Supplier<Unit> dismissCallback;
    public final WindowManager windowManager;

    public OverlayWindow() {
        Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing system service makes construction fail with NullPointerException rather than
        // leave windowManager unset.
        if (systemService != null) {
            this.windowManager = (WindowManager) systemService;
            return;
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public final void hide() {
        if (this.overlayView != null) {
            Supplier<Unit> dismiss = this.dismissCallback;
            if (dismiss != null) {
                // The callback runs before removal, so it still sees overlayView set.
                dismiss.get();
            }

            try {
                // Failures in removeView are printed and ignored, so the reference is still
                // cleared below.
                this.windowManager.removeView(this.overlayView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.overlayView = null;
        }
    }

    public final void show() {
        if (this.overlayView == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // 2038 is TYPE_APPLICATION_OVERLAY, which overlays need from API 26; older releases
            // get 2002, TYPE_PHONE.
            params.type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2002;
            params.format = 1;
            params.flags |= 0x1000000;
            params.flags |= 0x100;
            params.flags |= 0x400;
            params.flags |= 0x80;
            params.flags |= 8;
            params.flags |= 0x20;
            params.screenOrientation = 1;
            boolean showWindow = true;

            try {
                // Any nonzero result from the permission check skips adding the window.
                if (UsageAccessChecker.checkPermissionState(StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
                    showWindow = false;
                }
                if (showWindow) {
                    final Context context = BaseApplication.appContext;
                    Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The layout's close action calls hide, which removes the overlay at once.
                    final class CloseAction extends LambdaBase implements Supplier<Unit> {
                        @Override
                        public Unit get() {
                            OverlayWindow.this.hide();
                            return Unit.INSTANCE;
                        }

                        CloseAction() {
                            super(0);
                        }
                    }
                    AcquireProgressLayout progressLayout = new AcquireProgressLayout(context);
                    this.overlayView = progressLayout;
                    progressLayout.setCloseAction(new CloseAction());
                    // addView can throw SecurityException; the catch below then calls hide, which
                    // catches and prints the failed removal of the unattached view.
                    windowManager.addView(this.overlayView, params);
                    AcquireProgressLayout layout = this.overlayView;
                    if (layout != null) {
                        final class HideAfterDelay extends LambdaBase implements Supplier<Unit> {
                            public static final void hideOverlay(OverlayWindow overlay) {
                                Preconditions.requireNotNullParameter(overlay, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                overlay.hide();
                            }

                            @Override
                            public Unit get() {
                                // hide runs on the main looper one second after completion; if the
                                // overlay is already gone by then, hide does nothing.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> hideOverlay(OverlayWindow.this), 1000L);
                                return Unit.INSTANCE;
                            }

                            HideAfterDelay() {
                                super(0);
                            }
                        }
                        HideAfterDelay hideAfterDelay = new HideAfterDelay();
                        Preconditions.requireNotNullParameter(hideAfterDelay, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        layout.completeAction = hideAfterDelay;
                    }
                }
            } catch (SecurityException e) {
                // Resets the state, since overlayView may already be assigned when addView fails.
                this.hide();
            }
        }
    }
}
