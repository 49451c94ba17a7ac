/*
 * Builds the home screen's top card, a RecyclerView item with five fixed module entries and a
 * fifth module whose content varies. createViewHolder makes a TopCardViewHolder, which looks up
 * every badge and module view and attaches the fixed click handlers once per holder.
 * onBindViewHolder then reads global state on each bind to set each red badge's visibility and
 * text. It also chooses the fifth module's label, icon and action from the set of installed
 * package names. All handlers share the adapter's activity, which they use to start screens, so
 * badges only refresh when the item is rebound.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.modules.phoneboost.PhoneBoostEmitActivity;
import com.oh.app.modules.wifisecurity.WifiSecurityScanActivity;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 功能描述：首页顶部功能模块卡片的实现
 * 绑定各模块的小红点，并根据已安装应用的PackageName，决定第五个模块的文字、drawable资源ID以及点击事件
 */
public final class MainTopCardAdapter extends AbstractRecyclerItem {

    /**
     * 用于读取字符串资源以及启动各功能页面
     * */
    public final Activity activity;

    /**
     * 构造函数，属性activity的赋值
     * */
    public MainTopCardAdapter(Activity activity) {
        // Rejects a null activity at construction, since every badge text lookup and every click
        // handler later dereferences this field.
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
    }

    /**
     * getLayoutId()返回"item_main_top"的资源id
     *
     * createViewHolder(...)创建TopCardViewHolder对象
     *
     * @param view FlexibleAppAdapter的itemView
     * @param adapter FlexibleAppAdapter对象
     * @return TopCardViewHolder对象
     * */
    @Override
    public int getLayoutId() { return R.layout.item_main_top; }
    /**
     * createViewHolder runs once for each created holder, so the fixed listeners are wired a
     * single time there; onBindViewHolder only updates badge state and the fifth module.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new TopCardViewHolder(view, adapter);
    }

    /**
     * 第五个模块的点击事件：打开微信清理
     * */
    public static final void openWechatClean(MainTopCardAdapter adapter, View view) {
        // Static helper so the lambda set in onBindViewHolder can pass the adapter in; the View
        // argument is unused and the activity is handed to SpecialCleanLauncher.
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity activity = adapter.activity;
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpecialCleanLauncher.INSTANCE.launchSpecialClean(activity);
    }

    /**
     * 第五个模块的点击事件：打开应用管理页面
     * */
    public static final void openAppManager(MainTopCardAdapter adapter, View view) {
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity activity = adapter.activity;
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // CLEAR_TOP with SINGLE_TOP reuses an AppManagerActivity already in the task: screens
        // above it are cleared and the running instance receives the intent instead of a new copy
        // being created, so repeated taps do not stack duplicates.
        Intent intent = new Intent(activity, AppManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Preconditions.requireNotNullMessage(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(intent);
    }

    /**
     * 覆写onBindViewHolder() {};
     *
     * 1.设置"手机加速"模块的小红点
     * 2.设置"CPU冷却器"模块的小红点，这个文本取决于资源文件和随机数
     * 3.设置"电池节电"模块的小红点
     * 4.设置"Wifi安全"模块的小红点
     * 5.设置"安全模块"的小红点，这个文本取决于资源文件和待处理项的数量
     * 6.设置第五个模块的文字、图标和点击事件
     *
     * @param flexibleAppAdapter FlexibleAppAdapter对象
     *
     * @param holder TopCardViewHolder对象
     *
     * @param j 在flexibleAppAdapter里的序号
     *
     * @param list payloads
     * */
    @Override
    public void onBindViewHolder(ItemAdapter flexibleAppAdapter, RecyclerView.ViewHolder holder, int j, List list) {
        // The cast assumes the holder came from createViewHolder; a holder of any other type fails
        // here with ClassCastException before any badge is touched.
        TopCardViewHolder cardHolder = (TopCardViewHolder) holder;

        Preconditions.requireNotNullParameter(cardHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));

/**
 * "手机加速"上的小红点
 * */
        cardHolder.phoneBoostBadge.setVisibility(!BoostState.INSTANCE.isBoosting() ? View.VISIBLE : View.GONE);
/**
 * "CPU冷却器"上的小红点
 * */
        if (BlockedRegistry.isSyncDisabled()) {
            // The CPU badge is filled and shown only while BlockedRegistry.isSyncDisabled()
            // returns true; otherwise it is hidden.
            TextView textViewA = cardHolder.cpuCoolerBadge;
            String cpuCoolerBadgeText = activity.getString(R.string.main_module_cpu_cooler_badge_text);
            Preconditions.requireNotNullMessage(cpuCoolerBadgeText, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Kotlin's nextInt(from, until) excludes the upper bound, so the figure lies in 50..69
            // and changes on every bind; for example 63 is placed into the resource's format
            // placeholder.
            Object objB = Integer.valueOf(kotlin.random.Random.Default.nextInt(50, 70));
            // Arrays.copyOf with length 1 gives a one-element array used as String.format's
            // varargs; the resource's placeholder must accept an Integer, since a floating-point
            // conversion would throw IllegalFormatConversionException.
            CharSequence fillInStackTrace = String.format(cpuCoolerBadgeText, Arrays.copyOf(new Object[]{objB}, 1));
            Preconditions.requireNotNullMessage(fillInStackTrace, StringDecoder.decode(new byte[]{}, new byte[]{}));
            textViewA.setText(fillInStackTrace);
            cardHolder.cpuCoolerBadge.setVisibility(View.VISIBLE);
        } else {
            // Hiding leaves the text from any earlier bind in place; it is overwritten the next
            // time the badge is shown.
            cardHolder.cpuCoolerBadge.setVisibility(View.GONE);
        }

/**
 * "电池节电"上的小红点
 * */
        boolean b = MonitorServiceHelper.INSTANCE.getVersion() < RemoteConfig.getInt(0, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (CacheTimer.isExpired() && b) {
            cardHolder.batterySaverBadge.setVisibility(View.VISIBLE);
        } else {
            cardHolder.batterySaverBadge.setVisibility(View.GONE);
        }

/**
 * "Wifi安全"上的小红点：记录的时间不是今天时显示
 * */
        if (PrefsEditor.instance == null) {
            throw null;
        }
        // Reads a timestamp from the single-process preference store. A missing key falls back to
        // 0L, the epoch, which DateUtils.isToday never matches, so the Wi-Fi badge shows until a
        // time from today is stored.
        if (!DateUtils.isToday(ContentObservers.factory.openSingleProcess(PrefsEditor.prefsName).getLong(PrefsEditor.prefKey, 0L))) {
            cardHolder.wifiSecurityBadge.setVisibility(View.VISIBLE);
        } else {
            cardHolder.wifiSecurityBadge.setVisibility(View.GONE);
        }
/**
 * "安全模块"上的小红点：显示未满足的项目数量
 * */
        boolean showSecurityBadge;
        // Unmet items are counted only while CleanPrefs.isCleanupDue() is true; otherwise the
        // security badge stays hidden whatever the other flags say.
        if (CleanPrefs.isCleanupDue()) {
            // Adds one point each for silent mode off, auto clean off, CleanPrefs disabled,
            // AppList without a valid state and the blacklist store disabled, so the count ranges
            // 0..5; only silent mode off plus blacklist disabled gives 2.
            int i = !CleanPrefs.isSilentModeEnabled() ? 1 : 0;
            if (!CleanPrefs.isAutoCleanEnabled()) {
                i++;
            }
            if (!CleanPrefs.isEnabled()) {
                i++;
            }
            if (!AppList.hasValidState()) {
                i++;
            }
            // The badge shows only for a nonzero count, so with all five conditions met it is
            // hidden even when cleanup is due.
            showSecurityBadge = (!BlackListStore.INSTANCE.isEnabled() ? i + 1 : i) != 0;
        } else {
            showSecurityBadge = false;
        }
        if (!showSecurityBadge) {
            cardHolder.securityBadge.setVisibility(View.GONE);
        } else {
            TextView textViewA = cardHolder.securityBadge;
            String securityBadgeText = activity.getString(R.string.main_module_security_badge_text);
            Preconditions.requireNotNullMessage(securityBadgeText, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The same five checks run again here to produce the number written into the badge
            // text; with the example above the badge reads its resource text formatted with 2.
            int i = !CleanPrefs.isSilentModeEnabled() ? 1 : 0;
            if (!CleanPrefs.isAutoCleanEnabled()) {
                i++;
            }
            if (!CleanPrefs.isEnabled()) {
                i++;
            }
            if (!AppList.hasValidState()) {
                i++;
            }
            Object objB = Integer.valueOf(!BlackListStore.INSTANCE.isEnabled() ? i + 1 : i);
            CharSequence fillInStackTrace = String.format(securityBadgeText, Arrays.copyOf(new Object[]{objB}, 1));
            Preconditions.requireNotNullMessage(fillInStackTrace, StringDecoder.decode(new byte[]{}, new byte[]{}));
            textViewA.setText(fillInStackTrace);
            cardHolder.securityBadge.setVisibility(View.VISIBLE);
        }

        /**
         * 顶部模块五对象的设置
         * */
        AppLabelProvider appCache = AppLabelProvider.instance;

        // Collects installed package names; only membership is tested, so the set's order does not
        // matter.
        Set<CharSequence> injectedInterfaces = new HashSet<>();
        // Once the latch has counted down to zero, the provider's installedApps map is treated as
        // loaded and its keys are copied. Before that, installed apps are queried directly, so the
        // set is filled even while loading is still running.
        if (AppLabelProvider.loadLatch.getCount() == 0L) {
            injectedInterfaces.addAll(((AbstractMap) AppLabelProvider.installedApps).keySet());
        } else {
            Iterator<ApplicationInfo> it = appCache.queryInstalledApps().iterator();
            while (it.hasNext()) {
                injectedInterfaces.add(it.next().packageName);
            }
        }

        // If the package name produced by StringDecoder is installed, the fifth module becomes the
        // wx clean entry; otherwise it falls back to the app manager entry.
        if (injectedInterfaces.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            CharSequence fillInStackTrace = activity.getString(R.string.main_header_module_wx_clean);
            cardHolder.moduleText.setText(fillInStackTrace);
            cardHolder.moduleImage.setImageResource(R.drawable.svg_module_wechat_clean);
            ConstraintLayout constraintLayout2 = cardHolder.moduleLayout;
            // setOnClickListener replaces any earlier listener, so a rebind after the installed
            // set changes switches the module's action together with its text and icon.
            constraintLayout2.setOnClickListener(clickedView -> MainTopCardAdapter.openWechatClean(MainTopCardAdapter.this, clickedView));
        } else {
            CharSequence fillInStackTrace = activity.getString(R.string.main_header_module_app_manager);
            cardHolder.moduleText.setText(fillInStackTrace);
            cardHolder.moduleImage.setImageResource(R.drawable.svg_module_app_manager);
            ConstraintLayout constraintLayout2 = cardHolder.moduleLayout;
            constraintLayout2.setOnClickListener(clickedView -> MainTopCardAdapter.openAppManager(MainTopCardAdapter.this, clickedView));
        }
    }

    /**
     * 覆写equals(...)，只有同一个对象才相等
     * */
    @Override
    public boolean equals(Object obj) { return this == obj; }

    /**
     * TopCardViewHolder定义
     *
     * 构造函数，各模块小红点以及第五个模块控件的赋值，并设置各模块的点击事件
     * */
    public final class TopCardViewHolder extends BaseViewHolder {

        /**
         * One badge per fixed module; onBindViewHolder resets the visibility of every one on each
         * bind.
         */
        public final TextView phoneBoostBadge;
        public final TextView cpuCoolerBadge;
        public final TextView batterySaverBadge;
        public final TextView wifiSecurityBadge;
        public final TextView securityBadge;

        /**
         * Views of the fifth module, whose label, icon and click action are set in
         * onBindViewHolder rather than here.
         */
        public final ConstraintLayout moduleLayout;
        public final AppCompatImageView moduleImage;
        public final TextView moduleText;
        public TopCardViewHolder(View view, ItemAdapter<?> flexibleAppAdapter) {
            super(view, flexibleAppAdapter, true);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(flexibleAppAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each findViewById result is checked with Preconditions before being stored in its
            // final field, so all eight views are resolved once when the holder is created.
            TextView coinText = view.findViewById(R.id.phoneBoostRedBadge);
            Preconditions.requireNotNullMessage(coinText, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.phoneBoostBadge = coinText;
            TextView coinText2 = view.findViewById(R.id.cpuCoolerRedBadge);
            Preconditions.requireNotNullMessage(coinText2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.cpuCoolerBadge = coinText2;
            TextView coinText3 = view.findViewById(R.id.batterySaverRedBadge);
            Preconditions.requireNotNullMessage(coinText3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.batterySaverBadge = coinText3;
            TextView coinText4 = view.findViewById(R.id.wifiSecurityRedBadge);
            Preconditions.requireNotNullMessage(coinText4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.wifiSecurityBadge = coinText4;
            TextView coinText5 = view.findViewById(R.id.securityRedBadge);
            Preconditions.requireNotNullMessage(coinText5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.securityBadge = coinText5;
            ConstraintLayout coinText6 = view.findViewById(R.id.module5Layout);
            Preconditions.requireNotNullMessage(coinText6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.moduleLayout=coinText6;
            AppCompatImageView coinText7 = view.findViewById(R.id.module5Image);
            Preconditions.requireNotNullMessage(coinText7, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.moduleImage = coinText7;
            TextView coinText8 = view.findViewById(R.id.module5Text);
            Preconditions.requireNotNullMessage(coinText8, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.moduleText = coinText8;

/**
 * 为phoneBoostLayout布局文件配置点击事件的具体表现：
 * 根据BoostState的状态，进入结果页或打开手机加速页面
 * */
            ConstraintLayout constraintLayout = view.findViewById(R.id.phoneBoostLayout);
            // Each fixed area forwards the outer adapter to a static handler, which reaches the
            // activity through it; none of the handlers uses the clicked View.
            constraintLayout.setOnClickListener(clickedView -> onPhoneBoostClick(MainTopCardAdapter.this, clickedView));

/**
 * 为cpuCoolerLayout布局文件配置点击事件的具体表现：
 * 打开CPU冷却器页面
 * */
            ConstraintLayout constraintLayout2 = view.findViewById(R.id.cpuCoolerLayout);
            constraintLayout2.setOnClickListener(clickedView -> openCpuCooler(MainTopCardAdapter.this, clickedView));

/**
 * 为batterySaverLayout布局文件配置点击事件的具体表现：
 * 打开电池节电页面
 * */
            ConstraintLayout constraintLayout3 = view.findViewById(R.id.batterySaverLayout);
            constraintLayout3.setOnClickListener(clickedView -> openBatterySaver(MainTopCardAdapter.this, clickedView));

/**
 * 为wifiSecurityLayout布局文件配置点击事件的具体表现：
 * 打开wifi安全页面
 * */
            ConstraintLayout constraintLayout4 = view.findViewById(R.id.wifiSecurityLayout);
            constraintLayout4.setOnClickListener(clickedView -> openWifiSecurity(MainTopCardAdapter.this, clickedView));

/**
 * 为securityLayout布局文件配置点击事件的具体表现：
 * 打开AntiVirus扫描界面
 * */
            ConstraintLayout constraintLayout5 = view.findViewById(R.id.securityLayout);
            constraintLayout5.setOnClickListener(clickedView -> openAntiVirusScan(MainTopCardAdapter.this, clickedView));
        }

        /**
         * BoostState is read at click time, not bind time, so the target follows the current boost
         * state even if the badge was drawn earlier.
         */
        public static final void onPhoneBoostClick(MainTopCardAdapter adapter, View view) {
            Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Activity activity = adapter.activity;
            Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (BoostState.INSTANCE.isBoosting()) {
                // While a boost is running, a BoostResult built with 0L and its enabled flag set
                // goes to Navigator instead of starting another boost.
                NamedValue cleanArgs = new BoostResult(0L);
                cleanArgs.enabled = true;
                Navigator.navigate(activity, cleanArgs);
            } else {
                Intent intent = new Intent(activity, PhoneBoostEmitActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Preconditions.requireNotNullMessage(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.startActivity(intent);
                // Passing 0 for both animations suppresses the window transition for this launch
                // only.
                activity.overridePendingTransition(0, 0);
            }
        }

        public static final void openCpuCooler(MainTopCardAdapter adapter, View view) {
            Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Which page opens is decided by ResultPageNavigator from the adapter's activity.
            ResultPageNavigator.INSTANCE.openCpuCoolerPage(adapter.activity);
        }

        public static final void openBatterySaver(MainTopCardAdapter adapter, View view) {
            Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ResultPageNavigator.INSTANCE.openBatterySaverPage(adapter.activity);
        }

        public static final void openWifiSecurity(MainTopCardAdapter adapter, View view) {
            Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Activity activity = adapter.activity;
            Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Uses the same CLEAR_TOP and SINGLE_TOP flags as the app manager launch, so an
            // existing scan screen in the task is brought forward rather than duplicated.
            Intent intent = new Intent(activity, WifiSecurityScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Preconditions.requireNotNullMessage(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.startActivity(intent);
        }

        public static final void openAntiVirusScan(MainTopCardAdapter adapter, View view) {
            Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Activity activity = adapter.activity;
            Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Starts the antivirus scan with the same reuse flags; unlike the boost launch, no
            // transition override follows, so the default animation plays.
            activity.startActivity(new Intent(activity, AntiVirusScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }
}
