/*
 * Listener for a bottom-app-bar animation that, once the animation ends without being cancelled,
 * calls BottomAppBar.throws_ with the bar, menu view, FAB translation and visibility captured at
 * construction.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarAnimationListener extends AnimatorListenerAdapter
{
	public final ActionMenuView	menuView;
	public final BottomAppBar		bar;
	public final int				fabTranslation;
	public final boolean			visible;

	/**
	 * Set on cancel; Animator still calls onAnimationEnd after a cancel, so this flag is what
	 * stops the end action in that case.
	 */
	public boolean canceled;

	public BottomAppBarAnimationListener (BottomAppBar bar, ActionMenuView menuView, int fabTranslation, boolean visible)
	{
		this.bar			= bar;
		this.menuView		= menuView;
		this.fabTranslation	= fabTranslation;
		this.visible		= visible;
	}

	@Override
	public void onAnimationCancel (Animator animation)
	{
		this.canceled = true;
	}

	@Override
	public void onAnimationEnd (Animator animation)
	{
		if (!this.canceled) BottomAppBar.throws_(this.bar, this.menuView, this.fabTranslation, this.visible);
	}
}
