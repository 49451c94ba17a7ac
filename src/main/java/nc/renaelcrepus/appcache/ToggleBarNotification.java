/*
 * Builds the remote views for a notification toggle bar: a percentage label and icon, four tinted
 * feature icons, six click targets that open MainActivity, and five divider images.
 * createRemoteViews picks a dark or light palette, stores the muted color in inactiveColor, and
 * colors each item from ToggleState. It renders the percent view and the SVG icons into bitmaps,
 * which RemoteViews accepts through setImageViewBitmap. createIconBitmap does the tinting, and the
 * two tiny divider bitmaps are built once in the constructor and shared by every call.
 */
package nc.renaelcrepus.appcache;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

public final class ToggleBarNotification implements ToggleBar {

    /**
     * Solid 2x2 tiles reused as divider images; ARGB_4444 is enough to hold one opaque color.
     */
    public final Bitmap blackBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_4444);
    public final Bitmap whiteBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_4444);
    /**
     * Muted color for items that are off; every createRemoteViews call overwrites it from the
     * detected theme.
     */
    public int inactiveColor;
    
    /**
     * The divider bitmaps are painted once here, so each rebuild of the views reuses them.
     */
    public ToggleBarNotification() {
        new Canvas(blackBitmap).drawColor(Color.BLACK);
        new Canvas(whiteBitmap).drawColor(Color.WHITE);
    }

    @Override
    public RemoteViews createRemoteViews() {
        RemoteViews remoteViews = new RemoteViews(BaseApplication.appContext.getPackageName(),
                R.layout.notification_toggle_bar);
        Context context = BaseApplication.appContext;
        boolean isDarkMode;
        // From Q on, night mode comes straight from the night bits of the configuration's uiMode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int nightMode = context.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            isDarkMode = nightMode == Configuration.UI_MODE_NIGHT_YES;
        } else {
            // Before Q, treat the theme as dark when the notification title color is far from black
            try {
                // OR-ing in 0xFF000000 forces full alpha, so only RGB is compared against black
                // (0,0,0). White text gives sqrt(3*255²)≈441.7, which is at least 180, so the
                // theme is dark; 0x212121 text gives sqrt(3*33²)≈57.2, below 180, so it is light.
                final int titleTextColor = 0xFF000000 | NotificationTextColor.getTitleTextColor(context);
                final int rDiff = Color.red(Color.BLACK) - Color.red(titleTextColor);
                final int gDiff = Color.green(Color.BLACK) - Color.green(titleTextColor);
                final int bDiff = Color.blue(Color.BLACK) - Color.blue(titleTextColor);
                isDarkMode = !(Math.sqrt(rDiff * rDiff + gDiff * gDiff + bDiff * bDiff) < 180.0D);
            } catch (Exception exception) {
                // Any failure while reading the title color falls back to the light palette.
                isDarkMode = false;
            }
        }
        
        this.inactiveColor = ContextCompat.getColor(context,
                isDarkMode ? R.color.white_60_transparent : R.color.black_60_transparent);

        int activeColor = ContextCompat.getColor(BaseApplication.appContext,
                R.color.toggle_positive_color);
        // The label and the percent icon use the active color only above 50: a value of 51 is
        // active, while 50 is inactive.
        remoteViews.setTextColor(R.id.percent_label,
                ToggleState.percent > 50 ? activeColor : inactiveColor);
        remoteViews.setTextViewText(R.id.percent_label, context.getString(
                R.string.toggle_percent, ToggleState.percent));
        
        int percentValue = ToggleState.percent;
        int iconSize = BaseApplication.appContext.getResources().getDimensionPixelSize(R.dimen.toggle_icon_size);
        PercentIconView percentIconView = new PercentIconView(BaseApplication.appContext);
        // The view is never attached to a window, so it is measured and laid out by hand at
        // iconSize by iconSize; without this it would have zero size and nothing to capture.
        percentIconView.measure(iconSize, iconSize);
        percentIconView.layout(0, 0, iconSize, iconSize);
        percentIconView.setDrawingCacheEnabled(true);
        percentIconView.setPrimaryColor(ToggleState.percent > 50 ? activeColor : inactiveColor);
        percentIconView.setPercent(percentValue);
        // Color and percent are set before the cache is read, so the captured bitmap shows them.
        Bitmap percentIconBitmap = percentIconView.getDrawingCache();

        remoteViews.setImageViewBitmap(R.id.image_view_1, percentIconBitmap);
        // Each feature icon is tinted active or inactive according to its own ToggleState flag.
        remoteViews.setImageViewBitmap(R.id.image_view_2, createIconBitmap(R.drawable.svg_toggle_cpu,
                ToggleState.cpuEnabled ? activeColor : inactiveColor));
        remoteViews.setImageViewBitmap(R.id.image_view_3, createIconBitmap(R.drawable.svg_toggle_clean,
                ToggleState.cleanEnabled ? activeColor : inactiveColor));
        remoteViews.setImageViewBitmap(R.id.image_view_4, createIconBitmap(R.drawable.svg_toggle_security,
                ToggleState.securityEnabled ? activeColor : inactiveColor));
        remoteViews.setImageViewBitmap(R.id.image_view_5, createIconBitmap(R.drawable.svg_toggle_battery,
                ToggleState.batteryEnabled ? activeColor : inactiveColor));


        // Each click target gets its own MainActivity intent. CLEAR_TOP with SINGLE_TOP reuses an
        // existing MainActivity instance instead of stacking a new one, and NEW_TASK is needed to
        // start an activity from a non-activity context.
        Intent intent = new Intent(BaseApplication.appContext, MainActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentExtras.addSource(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Request codes 101 to 106 differ per target because the intents all name MainActivity and
        // extras are ignored when PendingIntents are matched. A shared code would return one
        // PendingIntent, and FLAG_UPDATE_CURRENT would keep overwriting its extras.
        PendingIntent percent_intent = PendingIntent.getActivity(BaseApplication.appContext,
                101, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        remoteViews.setOnClickPendingIntent(R.id.layout_item_home, percent_intent);
        Intent cpu_intent = new Intent(BaseApplication.appContext, MainActivity.class);
        cpu_intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        cpu_intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentExtras.addSource(cpu_intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PendingIntent pendingIntent2 = PendingIntent.getActivity(BaseApplication.appContext,
                102, cpu_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        remoteViews.setOnClickPendingIntent(R.id.layout_item_1, pendingIntent2);
        Intent clean_intent = new Intent(BaseApplication.appContext, MainActivity.class);
        clean_intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        clean_intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentExtras.addSource(clean_intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PendingIntent pendingIntent3 = PendingIntent.getActivity(BaseApplication.appContext,
                103, clean_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        remoteViews.setOnClickPendingIntent(R.id.layout_item_2, pendingIntent3);
        Intent master_intent = new Intent(BaseApplication.appContext, MainActivity.class);
        master_intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        master_intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentExtras.addSource(master_intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PendingIntent pendingIntent4 = PendingIntent.getActivity(BaseApplication.appContext,
                104, master_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        remoteViews.setOnClickPendingIntent(R.id.layout_item_3, pendingIntent4);
        Intent battery_intent = new Intent(BaseApplication.appContext, MainActivity.class);
        battery_intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        battery_intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentExtras.addSource(battery_intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PendingIntent pendingIntent5 = PendingIntent.getActivity(BaseApplication.appContext,
                105, battery_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        remoteViews.setOnClickPendingIntent(R.id.layout_item_4, pendingIntent5);
        Intent security_intent = new Intent(BaseApplication.appContext, MainActivity.class);
        security_intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        security_intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentExtras.addSource(security_intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PendingIntent pendingIntent6 = PendingIntent.getActivity(BaseApplication.appContext,
                106, security_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        remoteViews.setOnClickPendingIntent(R.id.layout_item_5, pendingIntent6);
        // Dividers are white on the dark palette and black on the light one.
        if (isDarkMode) {
            remoteViews.setImageViewBitmap(R.id.line_view_1, whiteBitmap);
            remoteViews.setImageViewBitmap(R.id.line_view_2, whiteBitmap);
            remoteViews.setImageViewBitmap(R.id.line_view_3, whiteBitmap);
            remoteViews.setImageViewBitmap(R.id.line_view_4, whiteBitmap);
            remoteViews.setImageViewBitmap(R.id.line_view_5, whiteBitmap);
        } else {
            remoteViews.setImageViewBitmap(R.id.line_view_1, blackBitmap);
            remoteViews.setImageViewBitmap(R.id.line_view_2, blackBitmap);
            remoteViews.setImageViewBitmap(R.id.line_view_3, blackBitmap);
            remoteViews.setImageViewBitmap(R.id.line_view_4, blackBitmap);
            remoteViews.setImageViewBitmap(R.id.line_view_5, blackBitmap);
        }



        return remoteViews;
    }

    /**
     * Returns the drawable as a bitmap recolored to iconColor, or null when the conversion yields
     * no bitmap or the tinting throws.
     */
    public final Bitmap createIconBitmap(int svgResId, int iconColor) {
        Drawable drawable = ContextCompat.getDrawable(BaseApplication.appContext, svgResId);

        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable, Bitmap.Config.ARGB_8888);
        Bitmap coloredBitmap = null;
        if (bitmap == null) {
            return null;
        }
        // Tint the icon by drawing it through an SRC_IN color filter
        try {
            // A new bitmap with the same size and config receives the tinted copy, leaving the
            // converted source bitmap untouched.
            Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(tinted);
            Paint paint = new Paint();
            // SRC_IN keeps each pixel's alpha and replaces its color with iconColor, so the icon's
            // shape survives in a single color. With an opaque iconColor, a half-transparent edge
            // pixel stays about half transparent in the new color.
            paint.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
            coloredBitmap = tinted;
        } catch (Exception exception) {
        }
        return coloredBitmap;
    }
}
