/*
 * Paints a colour behind the status bar of one Activity. A static initializer looks up a dimension
 * resource through the application context once per class load and stores its pixel size in
 * statusBarHeight. Both overlay methods use that value as their view height. Instances come from
 * FACTORY.create. setStatusBarTint and applyDimmedTint each add at most one tagged, full-width
 * View to the content frame and only recolour it on later calls. makeStatusBarTransparent lets the
 * layout extend under a transparent status bar. Each method returns this so calls can be chained.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class StatusBarTint {

	/**
	 * Plain Object tags compare by identity, so findViewWithTag matches only overlay views created
	 * by this class.
	 */
	public static final Object DIM_TAG = new Object();
	public static final Object TINT_TAG = new Object();
	public static final Factory FACTORY = new Factory(null);
	public static int statusBarHeight = 0;
	public final Activity activity;
	static {
		Context appContext = BaseApplication.appContext;

		// BaseApplication.appContext must be set before this class is first used; otherwise the
		// precondition fails during class initialization.
		Preconditions.requireNotNullMessage(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Resources activityRes = appContext.getResources();
		int resourceId = activityRes.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		// getIdentifier returns 0 when the resource is not found, which leaves the height at 0 so
		// the overlays take no space.
		statusBarHeight = resourceId > 0
			? activityRes.getDimensionPixelOffset(resourceId)
			: 0;
	}

	/**
	 * Its constructor argument is ignored; create is the entry point for new instances.
	 */
	static public final class Factory {
		public Factory(ShapeConstants defConstructorMarker) {
		}
		public final int getStatusBarHeight() {
			return statusBarHeight;
		}
		public final StatusBarTint create(Activity activity) {
			// A null activity fails the precondition before any instance is built.
			Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
			return new StatusBarTint(activity, null);
		}
	}
	public StatusBarTint(Activity activity, ShapeConstants defConstructorMarker) {
		this.activity = activity;
	}
	public final StatusBarTint setStatusBarTint(int color) {
		ViewGroup viewGroup = (ViewGroup)activity.findViewById(android.R.id.content);
		if (viewGroup != null) {
			View statusBarTintView = viewGroup.findViewWithTag(TINT_TAG);
			// Reusing the tagged view keeps repeated calls from stacking overlays; only the colour
			// changes.
			if (statusBarTintView == null) {
				View view = new View(viewGroup.getContext());
				// -1 is MATCH_PARENT, so the overlay spans the full width at status-bar height.
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, statusBarHeight);
				view.setLayoutParams(layoutParams);
				view.setTag(TINT_TAG);
				viewGroup.addView(view);
				statusBarTintView = view;
			}
			statusBarTintView.setBackgroundColor(color);
		}
		return this;
	}
	public final StatusBarTint makeStatusBarTransparent() {
		Window window = activity.getWindow();

		Preconditions.requireNotNullMessage(window, StringDecoder.decode(new byte[]{}, new byte[]{}));
		View decor = window.getDecorView();

		Preconditions.requireNotNullMessage(decor, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// These flags let content lay out under the status bar, and colour 0 is fully transparent.
		int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		decor.setSystemUiVisibility(visibility);
		window.setStatusBarColor(0);
		return this;
	}
	public final StatusBarTint applyDimmedTint() {
		ViewGroup viewGroup = (ViewGroup)activity.findViewById(android.R.id.content);
		if (viewGroup != null) {
			View darkTintView = viewGroup.findViewWithTag(DIM_TAG);
			if (darkTintView == null) {
				View view = new View(viewGroup.getContext());
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, statusBarHeight);
				view.setLayoutParams(layoutParams);
				view.setTag(DIM_TAG);
				viewGroup.addView(view);
				darkTintView = view;
			}
			// An alpha of 44 out of 255 gives roughly 17 percent black.
			darkTintView.setBackgroundColor(Color.argb(44, 0, 0, 0));
		}
		return this;
	}
}
