package nc.renaelcrepus.appcache;

/**
 * Which home screen widgets are placed: WidgetRefresher records them here and keeps its screen receiver
 * registered while any is placed.
 */
public final class WidgetSettings {

    public static final WidgetSettings INSTANCE = new WidgetSettings();

    public static final String STORE_NAME = "widget_settings";
    public static final String KEY_VIEW_WIDGET = "view_widget_added";
    public static final String KEY_BANNER_WIDGET = "banner_widget_added";

    public final boolean hasAnyWidget() {
        ContentObservers store = ContentObservers.factory.openSingleProcess(STORE_NAME);
        return store.getBoolean(KEY_VIEW_WIDGET, false) || store.getBoolean(KEY_BANNER_WIDGET, false);
    }

    public final void setViewWidgetAdded(boolean added) {
        ContentObservers.factory.openSingleProcess(STORE_NAME).putBoolean(KEY_VIEW_WIDGET, added);
    }

    public final void setBannerWidgetAdded(boolean added) {
        ContentObservers.factory.openSingleProcess(STORE_NAME).putBoolean(KEY_BANNER_WIDGET, added);
    }
}
