/*
 * Nothing is shown; the work is done by a one-shot pre-draw listener that onCreate puts on the
 * window's decor view. On its first call the listener detaches itself and asks the keyguard
 * service whether the keyguard is secure. It then posts finishActivity on the activity's own
 * handler, with a one second delay if the keyguard is secure and none otherwise.
 */
package com.oh.app.common;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ShapeConstants;
import nc.renaelcrepus.appcache.StateOwner;
import nc.renaelcrepus.appcache.StringDecoder;

/**
 * Shows no content and finishes itself after the first frame is drawn, waiting one second
 * first when the keyguard is secure.
 */
public final class KeyguardDismissActivity extends StateOwner {
    public static final Companion companion = new Companion(null);
    /**
     * Created while the activity is built, so it posts to that thread's looper, and the delayed
     * finish runs on the same thread as the rest of the activity.
     */
    public final Handler handler = new Handler();

    public KeyguardDismissActivity() {
        new LinkedHashMap();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        // FLAG_DISMISS_KEYGUARD | FLAG_FULLSCREEN
        getWindow().addFlags(4195328);
        getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // onPreDraw fires before every frame, so removing the listener first makes the
                // keyguard check and the posted finish happen only once.
                getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                KeyguardDismissActivity keyguardDismissActivity = KeyguardDismissActivity.this;
                Context context = KeyguardDismissActivity.this;
                boolean keyguardSecure = false;
                try {
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (keyguardManager != null) {
                        keyguardSecure = keyguardManager.isKeyguardSecure();
                    }
                } catch (Exception e) {
                    // If the lookup throws, keyguardSecure stays false and the finish is posted
                    // with no delay.
                    e.printStackTrace();
                }
                keyguardDismissActivity.handler.postDelayed(() -> finishActivity(keyguardDismissActivity), keyguardSecure ? 1000L : 0L);
                // Returning true lets this first frame go ahead and draw.
                return true;
            }

            // Called from the posted runnable; it rejects a null activity before finishing it.
            public static final void finishActivity(KeyguardDismissActivity keyguardDismissActivity) {
                Preconditions.requireNotNullParameter(keyguardDismissActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                keyguardDismissActivity.finish();
            }
        });
    }

    public static final class Companion {
        public Companion(ShapeConstants shapeConstants) {
        }
    }
}
