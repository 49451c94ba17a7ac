/*
 * Constraint helper that passes its own visibility and elevation on to the views it references.
 * init notes which of the two attributes the layout XML declared, and only those are applied in
 * onAttachedToWindow. There, each referenced view found in the parent ConstraintLayout gets the
 * helper's visibility and has the helper's positive elevation added to its translationZ. Both
 * property setters call updatePreLayout after the superclass update.
 */
package nc.renaelcrepus.appcache;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;

public abstract class VisibilityElevationHelper extends ConstraintHelper
{
	public boolean visibilityFlag;						// Apply visibility?
	public boolean elevationFlag;						// Apply elevation?

	/* ---------------------------------------------------------------------------- */

	@Override
	public void init	(AttributeSet attrs)
	{
		super.init(attrs);

		if (attrs != null)
		{
			    final TypedArray	ids		= getContext().obtainStyledAttributes(attrs,R.styleable.ConstraintLayout_Layout);
			    final int			count	= ids.getIndexCount();

			    for (int i = 0; i < count; i++)
			{
				final int	index	= ids.getIndex (i);

				if      (index == R.styleable.ConstraintLayout_Layout_android_visibility)
				{
					this.visibilityFlag	= true;
				}
				else if (index == R.styleable.ConstraintLayout_Layout_android_elevation)
				{
					this.elevationFlag	= true;
				}
			}

			// Recycling returns the TypedArray to the framework pool, so it must not be read after
			// this call.
			ids.recycle ();
		}
	}

	  public void onFlagsChanged ()
	{
		// Nothing by default
	}

	/* ---------------------------------------------------------------------------- */

	@Override
	public void onAttachedToWindow ()
	{
		super.onAttachedToWindow ();

		// Apply Visibility and/or Elevation if required

		if (this.visibilityFlag || this.elevationFlag)
		{
			final ViewParent		parent	= getParent ();

			// Referenced ids are looked up in the parent, so nothing is applied when the helper is
			// not a direct child of a ConstraintLayout.
			if      (parent == null || !(parent instanceof ConstraintLayout)) return;

			final ConstraintLayout	host	= (ConstraintLayout) parent;
			final int				visible	= getVisibility ();
			final float				elev	= getElevation ();

			for (int i = 0; i < this.referencedIdCount; i++)
			{
				final View		view	= host.getViewById (this.referencedIds[i]);

				if (view != null)
				{
					// Apply the new visibility to each of the referenced views

					if (this.visibilityFlag) view.setVisibility (visible);

					// Raise each referenced view by the helper's elevation, if positive

					if ((this.elevationFlag) && (elev > 0.0F))
					{
						final float	current	= view.getTranslationZ ();

						// Elevation is added rather than assigned: translationZ 2 with elevation 4
						// becomes 6.
						view.setTranslationZ (current + elev);
					}
				}
			}
		}
	}

	@Override
	public void setElevation (float elevation)
	{
		super.setElevation (elevation);

		updatePreLayout ();
	}

	@Override
	public void setVisibility (int visibility)
	{
		super.setVisibility (visibility);

		updatePreLayout ();
	}

	protected VisibilityElevationHelper ()
	{
		super (null);
	}
}
