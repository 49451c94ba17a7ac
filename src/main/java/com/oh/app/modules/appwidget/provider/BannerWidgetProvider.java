/*
 * Keeps the banner-widget flag in WidgetSettings in step with the home screen. The flag is set
 * when the first instance is added and on every update, and cleared when the last instance is
 * removed. Enabling also calls TaskExecutor.prepare.
 */
package com.oh.app.modules.appwidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.WidgetSettings;

public final class BannerWidgetProvider extends AppWidgetProvider {


    public static final String TAG = StringDecoder.decode(new byte[] {}, new byte[] {});

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        StringDecoder.decode(new byte[] {}, new byte[] {});
        // onEnabled runs only when the first instance of this widget is placed.
        WidgetSettings.INSTANCE.setBannerWidgetAdded(true);

        {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            TaskExecutor.prepare();
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    @Override
    public void onDisabled(Context context) {
        // onDisabled runs after the last instance is removed, which is the only place the flag is
        // cleared.
        super.onDisabled(context);
        StringDecoder.decode(new byte[] {}, new byte[] {});
        WidgetSettings.INSTANCE.setBannerWidgetAdded(false);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        StringDecoder.decode(new byte[] {}, new byte[] {});
        // Setting the flag here too means any update, not only the first placement, marks the
        // widget as present.
        WidgetSettings.INSTANCE.setBannerWidgetAdded(true);
    }
}
