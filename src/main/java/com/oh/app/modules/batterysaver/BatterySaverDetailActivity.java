/*
 * Lists the running apps that have a launcher entry in two expandable sections, lets the user pick
 * apps, then either starts BatterySaverOptimizeActivity with the picked package names or shows a
 * permission dialog when one of two checks fails. onCreate fills the sections and the adapter,
 * then posts animateContentIn. The shared refreshCallback is handed to both sections and to every
 * item; it redraws the list and turns the save button on or off. Cancelling the dialog collapses
 * the list, hides the button and schedules animateAppRowsOut, which slides the rows away and then
 * opens the done page and finishes this activity.
 */
package com.oh.app.modules.batterysaver;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.FlexibleItemAnimator;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.appcache.AdviceAppItem;
import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.BackgroundAppKiller;
import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BezierInterpolator;
import nc.renaelcrepus.appcache.CollectionJoiner;
import nc.renaelcrepus.appcache.ContentRecord;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.DisplayUtils;
import nc.renaelcrepus.appcache.ExpandableHeaderItem;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.ItemRecord;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.PermissionCallback;
import nc.renaelcrepus.appcache.UsageAccessChecker;
import nc.renaelcrepus.appcache.PermissionRequester;
import nc.renaelcrepus.appcache.RandomSource;
import nc.renaelcrepus.appcache.RemoteConfig;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Supplier;
import nc.renaelcrepus.appcache.Switchable;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.TimeTracker;
import nc.renaelcrepus.appcache.Unit;

/**
 * The Switchable contract is met only by storing and returning isInAnimating; nothing in this
 * class reads that flag.
 */
public final class BatterySaverDetailActivity extends BaseDialogActivity
		implements Switchable {

	public ViewGroup rootView;
	public Toolbar toolbar;
	public RecyclerView recyclerView;
	public ItemAdapter<ExpandableHeaderItem> adapter;
	/**
	 * Backing list for the adapter, holding only the non-empty sections, restricted first and
	 * unrestricted second; onSaveBatteryClick and RefreshStateAction walk it in that order.
	 */
	public final List<ExpandableHeaderItem> sections = StringBuilders.newArrayList();
	/**
	 * One animator instance shared by animateContentIn and animateAppRowsOut; update listeners
	 * added by either are never removed, so a later start also drives every listener added before
	 * it.
	 */
	public final ValueAnimator colorAnimator = ValueAnimator.ofFloat(0f, 1f);
	public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

	public FlashButton saveBatteryButton;
	public View saveButtonShadow;

	public boolean isInAnimating;

	/**
	 * Built while the activity is constructed on the main thread, so its delayed runnables run on
	 * the UI thread.
	 */
	public final Handler handler = new Handler();

	public final Supplier<Unit> refreshCallback = new RefreshStateAction();

	/**
	 * Receives the running apps not in the remote list; each is added with its flag set to true
	 * and is also recorded in flaggedPackageNames.
	 */
	public final ExpandableHeaderItem restrictedSection = new ExpandableHeaderItem(this,
					StringDecoder.decode(new byte[]{}, new byte[]{}),
			refreshCallback);
	/**
	 * Receives the running apps whose names are in the remote list; each is added with its flag
	 * set to false.
	 */
	public final ExpandableHeaderItem unrestrictedSection = new ExpandableHeaderItem(this,
					StringDecoder.decode(new byte[]{}, new byte[]{}),
			refreshCallback);

	/**
	 * Package names placed in restrictedSection; its size sets both the description count and
	 * delayMinutes.
	 */
	public final ArrayList<String> flaggedPackageNames = new ArrayList<>();

	/**
	 * Random figure of 3 to 5 per flagged app, for example 4 flagged apps with nextInt returning 1
	 * gives (1+3)*4 = 16; openDonePage turns it into milliseconds.
	 */
	public int delayMinutes;

	/**
	 * Restarts this activity through restartActivity when invoked; nothing in this class calls it.
	 */
	public final Supplier<Unit> restartCallback = new RestartAction();
	public AppBarLayout appBarLayout;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery_saver_detail);

		rootView = findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3);
		final StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
		statusBarTint.makeStatusBarTransparent();
		statusBarTint.applyDimmedTint();
		// The status bar is made transparent above, so the root is padded by the bar height to
		// keep content from drawing under it.
		rootView.setPadding(0, StatusBarTint.FACTORY.getStatusBarHeight(), 0, 0);

		toolbar = findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3p);
		setSupportActionBar(toolbar);

		// Keeps only the running entries whose name is a key of the launchable app map, so
		// background-only processes never reach the list.
		final Iterable<ItemRecord> processes = BackgroundAppKiller.getRunningAppList();
		final ArrayList<ItemRecord> launchableProcessList = new ArrayList<>();
		for (final ItemRecord entry : processes) {
			if (AppLabelProvider.instance.getLaunchableAppMap().keySet().contains(entry.getName())) {
				launchableProcessList.add(entry);
			}
		}

		// Remote list of package names; an empty ArrayList is passed in as the first argument and
		// the result is cast back to a String list.
		final List<String> whiteList = (List<String>) RemoteConfig.getList(new ArrayList<>(),
						StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}));

		for (final ItemRecord processItem : launchableProcessList) {
			// This app's own package is skipped, so it can never be offered for optimizing.
			if (BaseApplication.getAppContext().getPackageName().equals(processItem.getName())) {
				continue;
			}

			if (CollectionJoiner.contains(whiteList, processItem.getName())) {
				unrestrictedSection.addItem(new AdviceAppItem(1, this, processItem.getName(),
								false, refreshCallback));
			} else {
				flaggedPackageNames.add(processItem.getName());
				restrictedSection.addItem(new AdviceAppItem(0, this, processItem.getName(),
								true, refreshCallback));
			}
		}

		final int flaggedCount = flaggedPackageNames.size();
		// nextInt(3) returns 0, 1 or 2, so the per-app factor is 3 to 5; with no flagged apps the
		// result is 0.
		final int duration = (kotlin.random.Random.Default.nextInt(3) + 3) * flaggedCount;
		delayMinutes = duration;

		final TextView titleView = findViewById(R.id.desc_label);
		// Wraps the count in a one-element array, which serves as the varargs for String.format.
		final Object[] copyOf = Arrays.copyOf(new Object[]{flaggedCount},
						1);
		titleView.setText(String.format(DensityUtils.getResString(R.string.battery_saver_have_d_fast_power_consumption_app),
						copyOf));

		// Both sections start expanded; empty ones are not added below, so no header is shown
		// without rows.
		restrictedSection.setExpanded(true);
		unrestrictedSection.setExpanded(true);
		if (!restrictedSection.getItems().isEmpty()) {
			sections.add(restrictedSection);
		}
		if (!unrestrictedSection.getItems().isEmpty()) {
			sections.add(unrestrictedSection);
		}

		adapter = new ItemAdapter<>(sections);
		adapter.expandItemsAtStartUp();

		recyclerView = findViewById(R.id.recycler_view);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
		recyclerView.setItemAnimator(new FlexibleItemAnimator());

		saveBatteryButton = findViewById(R.id.save_battery_button);
		saveBatteryButton.setOnClickListener(view -> onSaveBatteryClick(this, view));
		saveButtonShadow = findViewById(R.id.save_battery_button_shadow);
		appBarLayout = findViewById(R.id.appbar_layout);
		// Posted so the entry animation starts only after the first layout pass has sized the
		// views.
		rootView.post(() -> animateContentIn(this));

		StringDecoder.decode(new byte[]{}, new byte[]{});
		StringDecoder.decode(new byte[]{}, new byte[]{});
		DensityUtils.logCount(flaggedPackageNames.size());
		TaskExecutor.prepare();
	}

	@Override
	public void onStart() {

		super.onStart();
		// Runs on every start, also when the user returns from a system permission screen.
		PermissionRequester.INSTANCE.refresh();
	}

	@Override
	public void setEnabled(boolean switched) {
		this.isInAnimating = switched;
	}

	@Override
	public boolean isEnabled() {
		return isInAnimating;
	}

	/**
	 * Takes the next permission from the iterator, so the caller must be sure one remains, or
	 * next() throws NoSuchElementException; the same iterator goes to PermissionCallback.
	 */
	public static final void requestNextPermission(final BatterySaverDetailActivity activity,
	                                               final Iterator iterator) {
		PermissionRequester.INSTANCE.request(activity,
						(PermissionRequester.Holder) iterator.next(), new PermissionCallback(iterator, activity));
	}

	/**
	 * Collects the failed checks in a fixed order, first ACCESSIBILITY and then
	 * SYSTEM_ALERT_WINDOW, requests the first one and gives the rest of the iterator to
	 * PermissionCallback; if neither is missing, nothing is requested.
	 */
	public static final void onPermissionOkClick(final BatterySaverDetailActivity activity,
	                                             final boolean isAccessibilityEnable,
	                                             final boolean canDrawOverLay,
	                                             final View okView) {

		activity.dismissDialog();

		final ArrayList<PermissionRequester.Holder> missingPermissions = new ArrayList<>();
		if (!isAccessibilityEnable) {
			missingPermissions.add(PermissionRequester.Holder.ACCESSIBILITY);
		}
		if (!canDrawOverLay) {
			missingPermissions.add(PermissionRequester.Holder.SYSTEM_ALERT_WINDOW);
		}

		Iterator<PermissionRequester.Holder> it = missingPermissions.iterator();
		if (it.hasNext()) {
			PermissionRequester.INSTANCE.request(activity,
							it.next(), new PermissionCallback(it, activity));
		}
		TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	/**
	 * Slides the list back to translationY 0 and fades the bars from the green colour to the red
	 * one, both over 160 ms; the green value is passed as the start colour.
	 */
	public static final void animateContentIn(final BatterySaverDetailActivity activity) {

		activity.saveBatteryButton.startAnimation();

		final ViewPropertyAnimator moveToY = activity.recyclerView.animate().translationY(0);
		moveToY.setDuration(160);
		moveToY.start();
		final int redTopColor = ContextCompat.getColor(activity, R.color.primary_red_top);
		final int greenTopColor = ContextCompat.getColor(activity, R.color.primary_green_top);
		activity.colorAnimator.setDuration(160);
		StringBuilders.setLinearInterpolator(activity.colorAnimator);
		activity.colorAnimator.addUpdateListener(valueAnimator -> applyGradientColor(activity, greenTopColor, redTopColor, valueAnimator));
		activity.colorAnimator.start();
	}

	/**
	 * Blends the two colours with the animator's current value (0 to 1) and paints the app bar,
	 * root and toolbar with the same result.
	 */
	public static final void applyGradientColor(final BatterySaverDetailActivity activity,
	                                            final int startColorValue,
	                                            final int toColor,
	                                            final ValueAnimator valueAnimator) {

		Object evaluate = activity.argbEvaluator.evaluate((Float) valueAnimator.getAnimatedValue(), startColorValue, toColor);
		activity.appBarLayout.setBackgroundColor((Integer) evaluate);
		activity.rootView.setBackgroundColor(((Number) evaluate).intValue());
		activity.toolbar.setBackgroundColor(((Number) evaluate).intValue());
	}

	/**
	 * Fades the bars from red to green over 1000 ms and slides each laid-out row off to the left,
	 * one after another; the done page opens 760 ms after this call.
	 */
	public static final void animateAppRowsOut(final BatterySaverDetailActivity activity,
	                                           final ViewGroup parentView) {

		final int startColorValue = ContextCompat.getColor(activity, R.color.primary_red_top);
		final int toColor = ContextCompat.getColor(activity, R.color.primary_green_top);
		activity.colorAnimator.setDuration(1000);
		activity.colorAnimator.addUpdateListener(valueAnimator -> applyAnimatedColor(activity, startColorValue, toColor, valueAnimator));
		activity.colorAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {

				// After the fade, the list and the button container are set to the final green so
				// no earlier colour shows through.
				activity.recyclerView.setBackgroundColor(toColor);
				parentView.setBackgroundColor(toColor);
			}
		});
		activity.colorAnimator.start();

		RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
		if (layoutManager != null) {

			int i = 0;
			// Walks positions from 0 and stops at the first one with no view, so only rows laid
			// out in an unbroken run from the top are animated.
			while (true) {
				final View childAt = layoutManager.findViewByPosition(i);
				if (childAt == null) {
					break;
				}
				long l = (long) i;
				// Later rows move faster and start later: i=0 takes 600 ms with no delay, i=1
				// takes 460 ms after 220 ms, i=3 takes 180 ms after 660 ms, and i=4 would take 40
				// ms, so it is raised to the 100 ms floor after 880 ms.
				long duration = 600L - 140L * l;
				ViewPropertyAnimatorCompat animate = ViewCompat.animate(childAt);
				animate.translationX(-(float) childAt.getWidth());
				animate.setDuration(duration > ((long) 100) ? duration : 100L);
				animate.setStartDelay(l * 220);
				animate.setInterpolator(new BezierInterpolator(0.4f, 0f, 0.2f, 1f));
				animate.start();
				i++;
			}
		}

		// 760 ms is shorter than the later row animations, so the done page can open while some
		// rows are still sliding.
		activity.handler.postDelayed(() -> openDonePage(activity), 760);
	}

	public static final void applyAnimatedColor(final BatterySaverDetailActivity activity,
	                                            final int startColorValue,
	                                            final int toColor,
	                                            final ValueAnimator animator) {

		// For this 0 to 1 float animator the interpolated fraction equals the animated value, so
		// it blends the same way as applyGradientColor.
		Object evaluate = activity.argbEvaluator.evaluate(animator.getAnimatedFraction(), startColorValue, toColor);
		activity.rootView.setBackgroundColor(((Number) evaluate).intValue());
		activity.toolbar.setBackgroundColor(((Number) evaluate).intValue());
		activity.appBarLayout.setBackgroundColor(((Number) evaluate).intValue());
	}

	public static final void openDonePage(final BatterySaverDetailActivity activity) {

		// The delayed runnable can fire after the activity has begun finishing; returning here
		// avoids opening the done page a second time.
		if (activity.isFinishing()) {
			return;
		}

		TimeTracker.record(System.currentTimeMillis());

		DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
		final String title = activity.getString(R.string.battery_saver_title);
		param.setTitle(title);

		final String desc = activity.getString(R.string.battery_saver_done_desc_title);
		param.setDescription(desc);

		// Converts delayMinutes to milliseconds, for example 16 minutes gives 16 * 60 * 1000 =
		// 960000.
		param.fileSize = activity.delayMinutes * 60 * 1000L;
		DonePageUtils.INSTANCE.startPreActivity(activity, param,
						StringDecoder.decode(new byte[]{}, new byte[]{}));
		activity.finish();
	}

	/**
	 * Gathers the children of every shown section and counts the checked ones; it does nothing
	 * when none are checked. Every child is cast to AdviceAppItem, so any other item type would
	 * throw ClassCastException.
	 */
	public static final void onSaveBatteryClick(final BatterySaverDetailActivity activity, final View view) {

		final ArrayList<Object> items = new ArrayList<>();
		for (ExpandableHeaderItem section : activity.sections) {
			items.addAll(section.children);
		}

		final ArrayList<AdviceAppItem> selectedItems = new ArrayList<>();
		for (final Object item : items) {
			if (((AdviceAppItem) item).checked) {
				selectedItems.add((AdviceAppItem) item);
			}
		}

		int selectedSize = selectedItems.size();
		if (selectedSize == 0) {
			return;
		}

		StringDecoder.decode(new byte[]{}, new byte[]{});
		StringDecoder.decode(new byte[]{}, new byte[]{});
		DensityUtils.logCount(selectedSize);
		TaskExecutor.prepare();
		activity.optimizeOrRequestPermission();
	}

	/**
	 * Reads an integer from the secure settings; if that setting is missing, the exception is
	 * printed and the value stays 0. Only when it is 1 is a secure settings string read and
	 * checked, case-insensitively, for this app's package name. The overlay check comes from
	 * UsageAccessChecker. When both pass, the selected packages go to
	 * BatterySaverOptimizeActivity; otherwise the permission dialog is shown.
	 */
	public final void optimizeOrRequestPermission() {
		boolean isEnabled = false;
		int accessibilityState = 0;
		try {
			accessibilityState = Settings.Secure.getInt(BaseApplication.appContext.getContentResolver(),
					StringDecoder.decode(new byte[]{}, new byte[]{}));
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		if (accessibilityState == 1) {
			String enabledServiceSetting = Settings.Secure.getString(BaseApplication.appContext.getContentResolver(),
					StringDecoder.decode(new byte[]{}, new byte[]{}));
			if (enabledServiceSetting != null) {
				isEnabled = enabledServiceSetting.toLowerCase().contains(BaseApplication.appContext.getPackageName().toLowerCase());
			}
		}

		boolean canDrawoverLay = !UsageAccessChecker.needsOverlayPermission();
		if (isEnabled && canDrawoverLay) {
			final Intent intent = new Intent(this, BatterySaverOptimizeActivity.class);
			final String extraKey = StringDecoder.decode(new byte[]{}, new byte[]{});
			final ArrayList<String> selectedPackages = new ArrayList<>();
			// The selected packages are added restricted first and unrestricted second, and the
			// same order reaches the optimize screen.
			selectedPackages.addAll(restrictedSection.getSelectedItems());
			selectedPackages.addAll(unrestrictedSection.getSelectedItems());
			intent.putExtra(extraKey, selectedPackages);
			startActivity(intent);
			// Finishing here keeps this list from staying under the optimize screen in the back
			// stack.
			finish();
		} else {
			final View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_battery_saver_request_premission, null);
			inflate.findViewById(R.id.cancel_button).setOnClickListener(v -> onCancelRequestClick(this, v));
			// Copied to an effectively final local so the click lambda can capture it.
			final boolean accessibilityEnabled = isEnabled;
			inflate.findViewById(R.id.ok_button).setOnClickListener(view1 -> onPermissionOkClick(this, accessibilityEnabled, canDrawoverLay, view1));

			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.custom_dialog);
			dialogBuilder.setView(inflate);
			dialogBuilder.setCancelable(true);
			final Dialog build = dialogBuilder.create();
			// The dialog is shown through the base class, and its window is widened to the screen
			// width, top-aligned with wrapped height, only after the window exists.
			showDialog(build);
			final Window win = build.getWindow();
			if (win != null) {
				StringBuilders.setWindowWidth(Gravity.TOP, DisplayUtils.getScreenWidth(), win,
								WindowManager.LayoutParams.WRAP_CONTENT);
			}

			TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * Dismisses the dialog, scrolls to the top and expands the app bar at once so the first rows
	 * are laid out. It then collapses both sections through their field, rebinds the adapter,
	 * hides the button and flattens its container. After 500 ms it runs animateAppRowsOut on that
	 * container.
	 */
	public static final void onCancelRequestClick(final BatterySaverDetailActivity activity, final View view) {
		activity.dismissDialog();

		RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
		if (layoutManager != null) {
			layoutManager.scrollToPosition(0);
		}
		activity.appBarLayout.setExpanded(true, false);

		// The expanded field is set directly and not through setExpanded, so updateDataSet is what
		// makes the adapter show the collapsed state.
		activity.restrictedSection.expanded = false;
		activity.unrestrictedSection.expanded = false;

		activity.adapter.updateDataSet(activity.sections, false);
		activity.saveButtonShadow.setVisibility(View.GONE);
		activity.saveBatteryButton.setVisibility(View.GONE);
		final ViewGroup container = activity.findViewById(R.id.save_battery_button_container);
		container.setElevation(0f);
		container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));

		activity.handler.postDelayed(() -> animateAppRowsOut(activity, container), 500);
		TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; it always goes through the exit confirmation.
		showExitConfirm();
	}

	public final void showExitConfirm() {

		// The confirm action runs the optimize or permission flow only while the save button is
		// enabled, that is, while RefreshStateAction last found a checked app.
		class EnabledOptimizeAction extends LambdaBase implements Supplier<Unit> {

			EnabledOptimizeAction() {
				super(0);
			}

			@Override
			public Unit get() {

				if (saveBatteryButton.isEnabled()) {
					optimizeOrRequestPermission();
				}
				return Unit.INSTANCE;
			}
		}

		DensityUtils.showDialog(this, this,
				new ContentRecord(
						StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}),
						new EnabledOptimizeAction()
				)
		);
	}

	@Override
	public void onStop() {

		super.onStop();
		// The confirmation dialog is closed whenever the activity stops, so it does not outlive
		// the visible screen.
		DensityUtils.dismissDialog(this, this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The menu item is compared with the home id, so the toolbar's up arrow shows the same
		// confirmation as Back.
		if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
			showExitConfirm();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * SINGLE_TOP together with CLEAR_TOP reuses the running instance and sends it onNewIntent, so
	 * no second copy is created.
	 */
	public static final void restartActivity(BatterySaverDetailActivity activity) {

		activity.startActivity(new Intent(activity,
						BatterySaverDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/**
	 * Refreshes the list and updates the save button to whether any app is selected.
	 */
	private final class RefreshStateAction extends LambdaBase implements Supplier<Unit> {

		RefreshStateAction() {
			super(0);
		}

		@Override
		public Unit get() {
			// The adapter is redrawn first, and then the selection state is worked out again from
			// every child of every shown section.
			adapter.notifyDataSetChanged();
			final ArrayList<Object> items = new ArrayList<>();
			for (ExpandableHeaderItem section : sections) {
				items.addAll(section.children);
			}

			final boolean isItemsEmpty = items.isEmpty();
			boolean hasSelectedItem = false;
			if (!isItemsEmpty) {
				for (final Object item : items) {
					if (((AdviceAppItem) item).checked) {
						hasSelectedItem = true;
						break;
					}
				}
			}

			// When an app is checked the button animation is started; otherwise it is stopped by
			// clearing the animating flag. The button is enabled in the primary colour, or
			// disabled in gray with its shadow hidden.
			if (hasSelectedItem) {
				saveBatteryButton.startAnimation();
			} else {
				saveBatteryButton.animating = false;
			}
			saveBatteryButton.setEnabled(hasSelectedItem);
			saveBatteryButton.setBackgroundColor(hasSelectedItem ?
					ContextCompat.getColor(BatterySaverDetailActivity.this, R.color.primary_color) : Color.GRAY);
			saveButtonShadow.setVisibility(!hasSelectedItem ? View.GONE : View.VISIBLE);
			return Unit.INSTANCE;
		}
	}

	/**
	 * Restarts this activity through restartActivity when invoked.
	 */
	private final class RestartAction extends LambdaBase implements Supplier<Unit> {

		RestartAction() {
			super(0);
		}

		@Override
		public Unit get() {

			restartActivity(BatterySaverDetailActivity.this);
			return Unit.INSTANCE;
		}
	}
}
