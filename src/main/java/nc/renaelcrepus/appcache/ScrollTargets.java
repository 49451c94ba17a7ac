package nc.renaelcrepus.appcache;

/**
 * Class names of the scrolling views whose scroll event lets AccessibilityWatcher deliver a pending window change
 * at once.
 */
public final class ScrollTargets {

    public static final String[] CLASS_NAMES = {
            "android.widget.ListView",
            "android.widget.GridView",
            "android.widget.ScrollView",
            "android.widget.HorizontalScrollView",
            "androidx.recyclerview.widget.RecyclerView",
            "androidx.core.widget.NestedScrollView",
            "androidx.viewpager.widget.ViewPager",
    };

    private ScrollTargets() {
    }
}
