/*
 * Runs the entry screen. On creation it reads a stored boolean that defaults to true. When the
 * value is true it shows a consent dialog. When it is false it calls TaskExecutor.release and
 * AdLoader.instance.load right away and defers navigation to the first window focus. The agree
 * button and the focus path both store false and call navigateNext. navigateNext holds the screen
 * for at least 800 ms after creation, then forwards to a passed-in intent or opens MainActivity.
 * Declining once shows a second dialog, and declining that one finishes the activity.
 */
package com.oh.app.enter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;


import com.oh.app.R;
import com.oh.app.main.MainActivity;

import nc.renaelcrepus.appcache.AdLoader;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.IntentActionHandler;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.PrivacyLinkSpan;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.TermsClickableSpan;

public class EnterActivity extends BaseDialogActivity {

    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Extra key under which a caller may pass a Parcelable Intent to forward to; it is read once
     * in onCreate and left null when absent.
     */
    public static final String EXTRA_TARGET_INTENT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String EXTRA_TARGET_CLASS = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String PREF_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Key of the boolean that decides whether the consent dialog appears: a missing or true value
     * shows it, and every agree path writes false so later launches skip it.
     */
    public static final String PREF_KEY_GUIDE_ACCEPTED = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final Handler cleanupHandler = new Handler();
    /**
     * Holds at most one pending navigateNext retry, because each retry clears this handler before
     * posting.
     */
    public final Handler retryHandler = new Handler();   // 用于重试跳转
    /**
     * Used only for the delayed finish after MainActivity has been started.
     */
    public final Handler finishHandler = new Handler();  // 用于延迟关闭
    public SplashAdLayout splashAdContainer; // 启动广告容器引用
    public Intent targetIntent; // 目标跳转Intent
    public Runnable pendingFocusAction; // 待处理的焦点变化任务
    public Runnable pendingResumeAction; // 待处理的恢复任务
    public View bottomContainerView; // 底部容器视图
    /**
     * Set in onCreate; navigateNext measures its 800 ms minimum display time from this value.
     */
    public long startTimeMillis; // 页面启动时间戳（用于计算延迟）

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);

        StringDecoder.decode(new byte[]{}, new byte[]{});

        startTimeMillis = System.currentTimeMillis(); // 记录启动时间

        // 初始化目标Intent（从外部传递）
        targetIntent = getIntent().getParcelableExtra(EXTRA_TARGET_INTENT);
        String targetClassName = getIntent().getStringExtra(EXTRA_TARGET_CLASS);
        if (targetClassName == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        splashAdContainer = findViewById(R.id.splash_ad_container); // 获取启动广告容器

        // 初始化底部容器（默认隐藏）
        bottomContainerView = findViewById(R.id.bottom_container_view);
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        bottomContainerView.setVisibility(View.INVISIBLE);

        // 检查用户协议同意状态
        boolean shouldShowGuide = ContentObservers.factory.openSingleProcess(PREF_NAME).getBoolean(PREF_KEY_GUIDE_ACCEPTED, true);

        // True on first launch, because the default applies when no value is stored, and stays
        // true until an agree button writes false.
        if (shouldShowGuide) { // 需要显示用户协议弹窗
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.enter_guide_dialog, null);

            // 设置标题
            TextView titleLabel = dialogView.findViewById(R.id.title_label);
            String appName = getString(R.string.app_name);
            titleLabel.setText(getString(R.string.enter_guide_title, appName));

            // 设置正文中的可点击链接
            TextView bodyLabel = dialogView.findViewById(R.id.body_label);
            String privacyLink = getString(R.string.enter_guide_privacy_policy);
            String termsLink = getString(R.string.enter_guide_terms_of_service);
            String fullBody = getString(R.string.enter_guide_body, privacyLink, termsLink);

            SpannableString spannableString = new SpannableString(fullBody);
            int linkFlag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

            // 设置隐私政策链接样式和行为
            int privacyStart = StringUtils.indexOf(fullBody, privacyLink, 0, false, 6);
            // privacyEnd only matters when privacyStart is non-negative; the check below skips all
            // styling when the link text is not found.
            int privacyEnd = privacyStart + privacyLink.length();
            if (privacyStart >= 0 && privacyEnd <= fullBody.length()) {
                // The underline and click spans cover the match minus its first and last
                // character, while the colour covers the whole match. For example, a 6-character
                // link found at index 10 is underlined and clickable over 11..15 and coloured over
                // 10..16.
                spannableString.setSpan(new UnderlineSpan(), privacyStart + 1, privacyEnd - 1, linkFlag);
                spannableString.setSpan(new PrivacyLinkSpan(this), privacyStart + 1, privacyEnd - 1, linkFlag);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_color)), privacyStart, privacyEnd, linkFlag);
            }

            // 设置用户协议链接样式和行为
            int termsStart = StringUtils.indexOf(fullBody, termsLink, 0, false, 6);
            // Same offsets and span layering as the privacy link, applied to the terms text.
            int termsEnd = termsStart + termsLink.length();
            if (termsStart >= 0 && termsEnd <= fullBody.length()) {
                spannableString.setSpan(new UnderlineSpan(), termsStart + 1, termsEnd - 1, linkFlag);
                spannableString.setSpan(new TermsClickableSpan(this), termsStart + 1, termsEnd - 1, linkFlag);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_color)), termsStart, termsEnd, linkFlag);
            }

            bodyLabel.setText(spannableString);
            // Without LinkMovementMethod, the clickable spans would not receive taps.
            bodyLabel.setMovementMethod(LinkMovementMethod.getInstance());

            // 同意按钮点击事件
            View agreeButton = dialogView.findViewById(R.id.agree_button);
            // Order matters: release and ad loading start before the dialog closes, and the flag
            // is stored before navigating, so the next launch takes the focus path.
            agreeButton.setOnClickListener(v -> {
                TaskExecutor.release();
                AdLoader.instance.load();
                dismissDialog();

                // 更新用户同意状态
                ContentObservers.factory.openSingleProcess(PREF_NAME).putBoolean(PREF_KEY_GUIDE_ACCEPTED, false);
                navigateNext(); // 执行跳转逻辑
            });

            // 不同意按钮点击事件
            View disagreeButton = dialogView.findViewById(R.id.disagree_button);
            // Declining the first dialog does not close the app; it replaces the prompt with the
            // second dialog.
            disagreeButton.setOnClickListener(v -> showGuideAgain());

            // 配置对话框参数
            builder.setView(dialogView);
            // Non-cancelable, so back and outside touches cannot dismiss it without a choice.
            builder.setCancelable(false);

            showDialog(builder.create());
        } else {
            // 已同意协议：直接执行初始化并准备跳转
            TaskExecutor.release();
            AdLoader.instance.load();
            // Not run here; onWindowFocusChanged runs it once the window first gains focus.
            pendingFocusAction = () -> {
                saveAcceptedAndNavigate(); // 窗口获得焦点后跳转
            };
        }
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void navigateNext() {
        // Stops a second navigation, such as a queued retry that fires after finish has been
        // called.
        if (isFinishing()) return;

        // 计算最小展示时间（0.8秒）
        long delay = 800 - (System.currentTimeMillis() - startTimeMillis);
        // If called 300 ms after onCreate, delay is 500, so the method reposts itself for 500 ms
        // and returns. Clearing earlier callbacks keeps only one retry queued.
        if (delay > 0) {
            retryHandler.removeCallbacksAndMessages(null);
            retryHandler.postDelayed(() -> navigateNext(), delay);
            return;
        }

        // 处理跳转逻辑：优先使用外部传递的Intent
        if (targetIntent != null) {
            // 使用外部传递的Intent进行跳转
            Intent intent = targetIntent;
            // The forwarded intent goes to IntentActionHandler, and this activity finishes
            // immediately with the fade transition.
            IntentActionHandler.handle(this, intent);
            finish();
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
        } else {
            // 没有外部Intent时，跳转到主页面
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            DensityUtils.setAction(mainIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // MainActivity starts first with a fixed boolean extra and an action set through
            // DensityUtils; this activity closes 300 ms later rather than at once.
            startActivity(mainIntent);
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
            // 延迟关闭当前页面
            finishHandler.postDelayed(() -> finish(), 300);
        }
    }

    /**
     * Focus-path counterpart of the agree button: it writes the same false value, then runs the
     * same navigation.
     */
    public final void saveAcceptedAndNavigate() {
        // 更新用户同意状态
        ContentObservers.factory.openSingleProcess(PREF_NAME).putBoolean(PREF_KEY_GUIDE_ACCEPTED, false);
        navigateNext();
    }

    /**
     * Builds the second consent dialog from the same layout, with plain text and no link spans.
     * Its agree button behaves exactly like the first dialog's.
     */
    private void showGuideAgain() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.enter_guide_dialog, null);

        // 设置标题和正文
        TextView titleLabel = dialogView.findViewById(R.id.title_label);
        String appName = getString(R.string.app_name);
        titleLabel.setText(getString(R.string.enter_guide_again_title, appName));

        TextView bodyLabel = dialogView.findViewById(R.id.body_label);
        bodyLabel.setText(getString(R.string.enter_guide_again_body, appName, appName));

        // 同意按钮点击事件
        View agreeButton = dialogView.findViewById(R.id.agree_button);
        agreeButton.setOnClickListener(v -> {
            TaskExecutor.release();
            AdLoader.instance.load();
            dismissDialog();

            // 更新用户同意状态
            ContentObservers.factory.openSingleProcess(PREF_NAME).putBoolean(PREF_KEY_GUIDE_ACCEPTED, false);
            navigateNext(); // 执行跳转逻辑
        });

        // 不同意按钮点击事件（退出应用）
        View disagreeButton = dialogView.findViewById(R.id.disagree_button);
        // Declining here ends the flow by finishing the activity instead of showing another
        // prompt.
        disagreeButton.setOnClickListener(v -> finish());

        // 配置对话框参数
        builder.setView(dialogView);
        builder.setCancelable(false);

        showDialog(builder.create());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除所有回调，防止内存泄漏
        cleanupHandler.removeCallbacksAndMessages(null);
        retryHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // 窗口获得焦点时执行待处理任务
        if (hasFocus) {
            // Runs at most once, because the field is cleared afterwards and later focus gains do
            // nothing. It stays null when the consent dialog was shown.
            if (pendingFocusAction != null) {
                pendingFocusAction.run();
            }
            pendingFocusAction = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onResume() {
        super.onResume();
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // 执行待处理的恢复任务
        if (pendingResumeAction != null) {
            pendingResumeAction.run();
        }
        pendingResumeAction = null;
    }
}
