/*
 * Reads theme attributes once, at construction: whether elevation overlays are on (default false),
 * the overlay and surface colors (default 0), and the display density. All four are final, so
 * later theme changes are not seen.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;

import com.google.android.material.R;

public class ElevationOverlayProvider {

  public final boolean elevationOverlayEnabled;
  public final int elevationOverlayColor;
  public final int surfaceColor;
  public final float displayDensity;

  public ElevationOverlayProvider(Context context) {
    this.elevationOverlayEnabled =
        DensityUtils.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
    this.elevationOverlayColor =
        DensityUtils.resolveColor(context, R.attr.elevationOverlayColor, 0);
    this.surfaceColor = DensityUtils.resolveColor(context, R.attr.colorSurface, 0);
    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }
}
