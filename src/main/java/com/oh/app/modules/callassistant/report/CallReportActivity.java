/*
 * Shows a post-call report dialog over an otherwise bare activity, built from the name, number,
 * time, direction and block state passed in the launch intent. onCreate reads those extras into
 * fields and may show the window over the lock screen; the first onWindowFocusChanged then builds
 * the dialog once and wires its buttons to the static handlers. The handlers add a contact, dial
 * the number, add or remove the number in BlackListStore, or turn the report off through a popup
 * menu. Dismissing the dialog, by its close button or any other way, finishes the activity.
 */
package com.oh.app.modules.callassistant.report;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BlackListStore;
import nc.renaelcrepus.appcache.CallReportNotifier;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.KeyguardCallback;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.RomDetector;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;

public final class CallReportActivity extends BaseDialogActivity {

    /**
     * Intent extra keys that onCreate reads; a caller launching this screen must put its values
     * under these same keys.
     */
    public static final String extraNameKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String extraNumberKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String extraTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String extraIncomingKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String extraBlockedKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Set from the intent in onCreate, with null replaced by an empty string, so the dialog and
     * handlers treat a missing name like an empty one.
     */
    public String name;
    public boolean isIncoming;
    public boolean isBlocked;
    public long callTime;
    public String phoneNumber;
    /**
     * Guards onWindowFocusChanged so the dialog is built only on the first focus change, not on
     * every later gain or loss of focus.
     */
    public boolean dialogShown;

    /**
     * Created lazily by showMenu and reused on later taps; it stays null until the menu has been
     * opened once.
     */
    public PopupWindow menuWindow;

    public CallReportActivity() {
        new LinkedHashMap<>();
    }

    /**
     * When no name is known, the first extra carries the number so the contact editor still gets a
     * value; the last extra always carries the number, falling back to an empty string when it is
     * null.
     */
    public static final void addContact(CallReportActivity activity, View view) {
        String contactName = activity.name;
        String phone = activity.phoneNumber;
        if (phone == null) {
            phone = "";
        }
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                Uri.withAppendedPath(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})),
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
        intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(contactName)) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), phone);
        } else {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), contactName);
        }
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), phone);
        activity.startActivity(intent);
    }

    /**
     * Hands the number to CallReportNotifier.dialNumber, passing an empty string rather than null.
     */
    public static final void reportCall(CallReportActivity activity, View view) {

        CallReportNotifier dialer = CallReportNotifier.INSTANCE;
        String phone = activity.phoneNumber;

        dialer.dialNumber(activity, phone == null ? "" : phone);
    }

    public static final void blockAndClose(CallReportActivity activity, View view) {

        // Stores the flag as false, then closes the menu and the screen
        ContentObservers.factory.openSingleProcess(BlackListStore.PREFS_NAME).putBoolean(BlackListStore.KEY_CALL_REPORT_ENABLED, false);
        // The menu may not exist yet if this runs before showMenu, so it is dismissed only when
        // present.
        PopupWindow popupWindow = activity.menuWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        activity.finish();
    }

    /**
     * Builds the popup once: width and height of -2 are WRAP_CONTENT, and a non-null background
     * lets outside taps close it. It then shows it under the tapped view when it is not already
     * showing. The x offset is -25 dp in pixels, e.g. density 3.0 gives -75, shifting it left of
     * the anchor.
     */
    public static final void showMenu(CallReportActivity activity, View view) {

        if (activity.menuWindow == null) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.call_assistant_call_report_menu, null);
            inflate.findViewById(com.fig.clean.iandroidh.scts.b.R.id.h0).setOnClickListener(clicked -> blockAndClose(activity, clicked));
            PopupWindow popupWindow = new PopupWindow(inflate);
            activity.menuWindow = popupWindow;
            popupWindow.setWidth(-2);
            PopupWindow popupWindow2 = activity.menuWindow;
            popupWindow2.setHeight(-2);
            PopupWindow popupWindow3 = activity.menuWindow;
            popupWindow3.setFocusable(true);
            PopupWindow popupWindow4 = activity.menuWindow;
            popupWindow4.setOutsideTouchable(true);
            PopupWindow popupWindow5 = activity.menuWindow;
            popupWindow5.setBackgroundDrawable(new BitmapDrawable());
            PopupWindow popupWindow6 = activity.menuWindow;
            popupWindow6.update();
        }
        PopupWindow popupWindow7 = activity.menuWindow;
        if (!popupWindow7.isShowing()) {
            PopupWindow popupWindow8 = activity.menuWindow;
            popupWindow8.showAsDropDown(view, (int) (-activity.getResources().getDisplayMetrics().density * 25.0F), 0);
        }
    }

    /**
     * Acts on the block state read at launch: a number passed as blocked is removed from
     * BlackListStore, otherwise it is saved as a one-item list with the name, or an empty name. A
     * null number does nothing, though onCreate already replaces null with "".
     */
    public static final void toggleBlock(CallReportActivity activity, View view) {

        String phone = activity.phoneNumber;
        if (phone != null) {
            if (activity.isBlocked) {
                BlackListStore.INSTANCE.removeNumbers(DensityUtils.toList(new String[]{phone}));
            } else {
                String contactName = activity.name;
                if (contactName == null) {
                    contactName = "";
                }
                BlackListStore.INSTANCE.save(DensityUtils.toList(new BlackListData.Item[]{new BlackListData.Item(phone, contactName)}));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lock-screen and status-bar handling runs only when RomDetector reports the device as
        // neither EMUI nor Flyme.
        if (!RomDetector.INSTANCE.isEmui() && !RomDetector.INSTANCE.isFlyme()) {
            KeyguardManager systemService = (KeyguardManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Stays false if the service is missing or the query throws, which lets the code below
            // try to dismiss the keyguard.
            boolean isKeyguardSecure = false;

            if (systemService != null) {
                try {
                    isKeyguardSecure = systemService.isKeyguardSecure();
                } catch (Throwable ignored) {
                    // treated as not secure
                }
            }
            // API 27 and up use setShowWhenLocked; older versions use the window flag 524288,
            // which is FLAG_SHOW_WHEN_LOCKED.
            if (Build.VERSION.SDK_INT >= 27) {
                setShowWhenLocked(true);
            } else {
                getWindow().addFlags(524288);
            }
            // The keyguard is dismissed only when it is not secure. On API 26 and up this is
            // requestDismissKeyguard; before that it is FLAG_DISMISS_KEYGUARD (4194304).
            if (!isKeyguardSecure) {
                if (Build.VERSION.SDK_INT >= 26) {
                    if (systemService != null) {
                        systemService.requestDismissKeyguard(this, new KeyguardCallback());
                    }
                } else {
                    getWindow().addFlags(4194304);
                }
            }
            // 1280 is SYSTEM_UI_FLAG_LAYOUT_STABLE (256) plus SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // (1024), so content lays out behind the status bar, which color 0 makes transparent.
            getWindow().getDecorView().setSystemUiVisibility(1280);
            getWindow().setStatusBarColor(0);
        }
        String stringExtra = getIntent().getStringExtra(extraNameKey);
        this.name = stringExtra == null ? "" : stringExtra;
        String numberExtra = getIntent().getStringExtra(extraNumberKey);
        this.phoneNumber = numberExtra == null ? "" : numberExtra;
        // A missing time defaults to 0, which the subtitle then formats as the epoch instant.
        this.callTime = getIntent().getLongExtra(extraTimeKey, 0L);
        this.isIncoming = getIntent().getBooleanExtra(extraIncomingKey, false);
        this.isBlocked = getIntent().getBooleanExtra(extraBlockedKey, false);
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the closing transition, so the screen disappears
        // with the dialog.
        overridePendingTransition(0, 0);
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The dialog is built here rather than in onCreate, on the first focus change, and the
        // flag keeps a later focus change from stacking a second dialog.
        if (!this.dialogShown) {
            this.dialogShown = true;
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.call_assistant_block_report_dialog, null);
            view.findViewById(com.fig.clean.iandroidh.scts.b.R.id.h0).setOnClickListener(clicked -> closeDialog(this, clicked));
            view.findViewById(R.id.setting_view).setOnClickListener(clicked -> showMenu(this, clicked));
            View titleView = view.findViewById(R.id.title_label);
            ((TextView) titleView).setText(!TextUtils.isEmpty(this.name) ? this.name : this.phoneNumber);
            View iconTextContainer = view.findViewById(R.id.icon_text_view);
            TextView iconTextView = (TextView) iconTextContainer;
            View iconImageContainer = view.findViewById(R.id.icon_image_view);
            ImageView iconImageView = (ImageView) iconImageContainer;
            String contactName = this.name;
            // The avatar shows the name's first character only when the name is non-empty and
            // BlackListStore accepts that character as an initial; in every other case it shows
            // the image. For example "Anna" would show "A" if 'A' passes isValidInitial.
            if (contactName == null || contactName.length() <= 0) {
                iconTextView.setVisibility(View.INVISIBLE);
                iconImageView.setVisibility(View.VISIBLE);
            } else {
                BlackListStore callAssistantState = BlackListStore.INSTANCE;
                String initialSource = this.name;
                if (callAssistantState.isValidInitial(initialSource.charAt(0))) {
                    iconTextView.setVisibility(View.VISIBLE);
                    iconImageView.setVisibility(View.INVISIBLE);
                    StringBuilder sb = new StringBuilder();
                    String textSource = this.name;
                    char charAt = textSource.charAt(0);
                    sb.append(charAt);
                    iconTextView.setText(sb.toString());
                } else {
                    iconTextView.setVisibility(View.INVISIBLE);
                    iconImageView.setVisibility(View.VISIBLE);
                }
            }
            View subtitleView = view.findViewById(R.id.subtitle_label);
            TextView subtitleLabel = (TextView) subtitleView;
            // The call time is formatted with a fixed pattern in the default locale and time zone,
            // then placed into the incoming or outgoing string depending on isIncoming.
            String time = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date(this.callTime));
            subtitleLabel.setText(this.isIncoming ? getString(R.string.call_assistant_report_incoming_time, new Object[]{time}) : getString(R.string.call_assistant_report_call_time,
                    new Object[]{time}));
            View addImage = view.findViewById(R.id.add_image_view);
            ImageView addImageView = (ImageView) addImage;
            // Only a call with no name gets a click handler on the add area; a named caller sees
            // the other icon and the area does nothing.
            if (TextUtils.isEmpty(this.name)) {
                addImageView.setImageResource(R.drawable.svg_call_assistant_add_contacts_1);
                view.findViewById(R.id.add_container).setOnClickListener(clicked -> addContact(this, clicked));
            } else {
                addImageView.setImageResource(R.drawable.svg_call_assistant_add_contacts_2);
            }
            View blockTitle = view.findViewById(R.id.block_title);
            ((TextView) blockTitle).setText(getString(this.isBlocked ? R.string.cancel_block_incoming_call : R.string.block_incoming_call));
            view.findViewById(R.id.call_container).setOnClickListener(clicked -> reportCall(this, clicked));
            view.findViewById(R.id.block_container).setOnClickListener(clicked -> toggleBlock(this, clicked));
            dialogBuilder.setView(view);
            // With cancel turned off, back and outside taps do not close the dialog, so it goes
            // away through its close button or the dismiss listener set below.
            dialogBuilder.setCancelable(false);
            // Any dismissal finishes the activity, so the dialog and the screen always close
            // together.
            DialogInterface.OnDismissListener onDismissListener = dialog -> onDialogDismissed(this, dialog);
            dialogBuilder.setOnDismissListener(onDismissListener);
            showDialog(dialogBuilder.create());
        }
    }

    /**
     * Dismissing the dialog fires the listener set in onWindowFocusChanged, which in turn calls
     * finish through onDialogDismissed.
     */
    public static final void closeDialog(CallReportActivity activity, View view) {
        activity.dismissDialog();
    }

    public static final void onDialogDismissed(CallReportActivity activity, DialogInterface dialog) {
        activity.finish();
    }
}
