/*
 * Checks that placing a banner widget and a ring widget through Robolectric's widget manager
 * shadow makes the widget settings report a widget. It then switches the refresher's screen
 * receiver on with that same hasAnyWidget value and reads both widgets' views: the banner's title
 * should carry the used-memory percent and the ring's image view should hold a drawable. The
 * widgets are created before the receiver call, so hasAnyWidget is already true when it is passed
 * in.
 */
package com.oh.app.modules.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.appwidget.provider.BannerWidgetProvider;
import com.oh.app.modules.appwidget.provider.ViewWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import nc.renaelcrepus.appcache.MemoryStats;
import nc.renaelcrepus.appcache.WidgetRefresher;
import nc.renaelcrepus.appcache.WidgetSettings;

/** The home-screen widgets: placing one records it, and the refresher then shows the memory in use on each. */
@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {

    @Test
    public void placedWidgetsShowTheMemoryInUse() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget gives the provider a new widget id with the given layout; that id is what
        // getViewFor uses below to fetch this widget's view.
        int banner = widgets.createWidget(BannerWidgetProvider.class, R.layout.app_widget_home_banner);
        int ring = widgets.createWidget(ViewWidgetProvider.class, R.layout.app_widget_home_view);
        assertTrue(WidgetSettings.INSTANCE.hasAnyWidget());

        // the store observer that switches the refresher on listens under hidden names: do what it does
        WidgetRefresher.setScreenReceiverEnabled(WidgetRefresher.INSTANCE, WidgetSettings.INSTANCE.hasAnyWidget());
        TextView title = widgets.getViewFor(banner).findViewById(R.id.title_label);
        // The expected text is built from the same format resource and the current MemoryStats
        // percent, so the check does not depend on the emulated device's memory figures.
        assertEquals(app.getString(R.string.app_widget_banner_title, MemoryStats.getUsedPercent()),
                title.getText().toString());
        assertNotNull(((ImageView) widgets.getViewFor(ring).findViewById(R.id.content_image_view)).getDrawable());
    }
}
