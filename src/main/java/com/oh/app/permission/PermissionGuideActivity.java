/*
 * Shows a full-screen guide for a permission step: a description text and a Lottie animation
 * chosen by the PermissionRequester.Info passed in the launching intent, with the app's label
 * substituted into its texts. onCreate requires that info under EXTRA_PERMISSION_INFO. It fills
 * the title, picks the animation's aspect ratio and file from the image name, sets text overrides
 * and playback direction, and then starts playback. Touches on touchView go to
 * PermissionGuideTouchListener. finishOnTouch closes the screen without a transition, and
 * onDestroy stops the animation.
 */
package com.oh.app.permission;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.TextDelegate;
import com.oh.app.common.R;

import java.io.Serializable;
import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.AppFontDelegate;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.PermissionGuideTouchListener;
import nc.renaelcrepus.appcache.PermissionRequester;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;

public final class PermissionGuideActivity extends BaseDialogActivity {
    /**
     * Intent extra key under which onCreate reads the Info object.
     */
    public static final String EXTRA_PERMISSION_INFO = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public View touchView;
    public LottieAnimationView lottieView;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_permission_guide);
        // Draw behind the status bar; on API 23+ also request dark status bar icons
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().getDecorView().setSystemUiVisibility(9472);
        } else this.getWindow().getDecorView().setSystemUiVisibility(1280);
        // A transparent color lets the layout, drawn behind the status bar, show through it.
        this.getWindow().setStatusBarColor(0x00000000);

        final View touchView = this.findViewById(R.id.touch_view);
        this.touchView = touchView;
        final View lottieView = this.findViewById(R.id.lottie_view);
        this.lottieView = (LottieAnimationView) lottieView;

        final PackageManager pm = this.getPackageManager();
        final ApplicationInfo applicationInfo = this.getApplicationInfo();
        final String appName = pm.getApplicationLabel(applicationInfo).toString();
        // The cast assumes the extra is a PermissionRequester.Info. A fixed marker in the title is
        // replaced with appName before the title is shown.
        final Serializable serializableExtra = this.getIntent().getSerializableExtra(PermissionGuideActivity.EXTRA_PERMISSION_INFO);
        PermissionRequester.Info info = (PermissionRequester.Info) serializableExtra;
        String title = info.getTitle();
        info.setTitle(title == null ? null :
            StringUtils.replace(title, StringDecoder.decode(new byte[]{}, new byte[]{}), appName, false, 4));
        final TextView titleTV = this.findViewById(R.id.tv_desc);
        titleTV.setText(info.getTitle());
        String imageName = info.getImageName();
        // imageName must be non-null because it selects both the dimension ratio and the animation
        // file.
        Preconditions.checkNotNull(imageName);
        ConstraintLayout.LayoutParams titleLP;
        String constraintSet;
        // Both branches change only the ratio string applied to lottieView's ConstraintLayout
        // params. Which string is used depends on whether imageName contains a fixed substring.
        if (StringUtils.contains(imageName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            titleLP = (ConstraintLayout.LayoutParams) this.lottieView.getLayoutParams();
            constraintSet = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            titleLP = (ConstraintLayout.LayoutParams) this.lottieView.getLayoutParams();
            constraintSet = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        titleLP.dimensionRatio = constraintSet;
        this.lottieView.setImageAssetsFolder(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // The animation asset path is a fixed prefix, then the image name, then a fixed suffix.
        this.lottieView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}) + info.getImageName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        LottieAnimationView lottieAnimationView = this.lottieView;
        // Once the composition has loaded, rendering switches to software mode.
        lottieAnimationView.addLottieOnCompositionLoadedListener(composition -> useSoftwareRendering(this, composition));
        this.lottieView.enableMergePathsForKitKatAndAbove(true);
        this.lottieView.setFontAssetDelegate(new AppFontDelegate());
        // Text layers are overridden only when a secondary title exists. One layer gets the
        // secondary title, after its own marker replacement with appName, and another layer gets
        // appName itself.
        if (info.getSecondaryTitle() != null) {
            title = info.getSecondaryTitle();
            info.setSecondaryTitle(title == null ? null
                    : StringUtils.replace(title,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), appName, false, 4));
            lottieAnimationView = this.lottieView;
            TextDelegate lottieTextOverrides = new TextDelegate(lottieAnimationView);
            this.lottieView.setTextDelegate(lottieTextOverrides);
            lottieTextOverrides.setText(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSecondaryTitle());
            lottieTextOverrides.setText(StringDecoder.decode(new byte[]{}, new byte[]{}), appName);
        }

        // For one specific permission key, the animation plays backwards at normal speed.
        if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPermissionKey())) {
            lottieAnimationView = this.lottieView;
            lottieAnimationView.setSpeed(-1.0F);
        }

        lottieAnimationView = this.lottieView;
        lottieAnimationView.playAnimation();
        this.touchView.setOnTouchListener(new PermissionGuideTouchListener(this));
    }

    public PermissionGuideActivity() {
        new LinkedHashMap<>();
    }

    /**
     * Clicks touchView, finishes the activity and suppresses the exit animation by passing 0 for
     * both transitions. Returning true marks the touch event as consumed.
     */
    public static final boolean finishOnTouch(PermissionGuideActivity activity, View view, MotionEvent event) {
        View touchView = activity.touchView;
        touchView.performClick();
        activity.finish();
        activity.overridePendingTransition(0, 0);
        return true;
    }

    /**
     * Target of the composition-loaded listener; the composition argument is not used.
     */
    public static final void useSoftwareRendering(final PermissionGuideActivity activity, final LottieComposition composition) {

        LottieAnimationView lottieAnimationView = activity.lottieView;
        lottieAnimationView.setRenderMode(RenderMode.SOFTWARE);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        final LottieAnimationView lottieAnimationView = this.lottieView;
        // Stops the animation so it does not keep running after the activity is destroyed.
        lottieAnimationView.cancelAnimation();
    }
}
