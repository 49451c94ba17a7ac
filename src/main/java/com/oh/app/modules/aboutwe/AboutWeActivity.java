/*
 * Shows the about screen: it lays out below a transparent status bar, uses the toolbar as the
 * action bar and fills in the app version. It also wires three rows to a review chooser and two
 * document screens. Views are looked up through getCachedView, which memoizes findViewById results
 * in viewCache. The toolbar's home item finishes the activity.
 */
package com.oh.app.modules.aboutwe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.LaunchRecorder;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;

public final class AboutWeActivity extends BaseDialogActivity {
    /**
     * An instance field, so each activity instance starts with an empty cache and holds only its
     * own views.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_we);
        StatusBarTint create = StatusBarTint.FACTORY.create(this);
        create.makeStatusBarTransparent();
        create.applyDimmedTint();
        ViewGroup rootView = (ConstraintLayout) getCachedView(R.id.rootView);
        // Padding the root by the status bar height keeps content out from under the transparent
        // bar. The height is read after the tint calls above.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) getCachedView(R.id.toolbar));
        TextView textView = (TextView) getCachedView(R.id.versionNameTextView);
        String stringRes = DensityUtils.getStringRes(R.string.about_we_app_version);
        Object[] objArr = new Object[1];
        // LaunchRecorder.start() runs before versionName is read into the single format argument.
        LaunchRecorder.start();
        objArr[0] = LaunchRecorder.versionName;
        // Arrays.copyOf with length 1 gives a one-element copy of objArr, so the format string
        // receives exactly the version name.
        String versionText = String.format(stringRes, Arrays.copyOf(objArr, 1));
        Preconditions.checkExpressionNotNull(versionText,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        textView.setText(versionText);
        ((LinearLayout) getCachedView(R.id.reviewLinear)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // The handlers are static and take the activity explicitly, so each listener
                // passes AboutWeActivity.this.
                AboutWeActivity.onReviewClicked(AboutWeActivity.this, view);
            }
        });
        ((LinearLayout) getCachedView(R.id.privacyLinear)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AboutWeActivity.onPrivacyClicked(AboutWeActivity.this, view);
            }
        });
        ((LinearLayout) getCachedView(R.id.termsOfServiceLinear)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AboutWeActivity.onTermsOfServiceClicked(AboutWeActivity.this, view);
            }
        });
    }

    public static final void onReviewClicked(AboutWeActivity aboutWeActivity, View view) {
        Preconditions.checkParameterNotNull(aboutWeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The intent's data is a fixed prefix joined with this app's package name by
        // Preconditions.concat. Intent.createChooser with an empty title lets the user pick the
        // app that handles it.
        aboutWeActivity.startActivity(Intent.createChooser(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})).setData(Uri.parse(Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), aboutWeActivity.getPackageName()))), ""));
    }

    public static final void onPrivacyClicked(AboutWeActivity aboutWeActivity, View view) {
        Preconditions.checkParameterNotNull(aboutWeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both document rows open a separate activity by explicit intent, and this screen stays
        // beneath it.
        aboutWeActivity.startActivity(new Intent(aboutWeActivity, PrivacyAgreementActivity.class));
    }

    public static final void onTermsOfServiceClicked(AboutWeActivity aboutWeActivity, View view) {
        Preconditions.checkParameterNotNull(aboutWeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        aboutWeActivity.startActivity(new Intent(aboutWeActivity, TermsOfServiceActivity.class));
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        // itemIdOf supplies the item's id, and android.R.id.home is the toolbar's Up item.
        // finish() is followed by the super call, whose result is returned in every case.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A hit comes from viewCache. A miss runs findViewById and stores any non-null result, while a
     * null result is returned without being cached.
     */
    public View getCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            View view2 = findViewById;
            map.put(i, findViewById);
            return view2;
        }
        return view;
    }
}
