package nc.renaelcrepus.appcache;

/** The home page's one-time hints: whether the list has bounced once to show it scrolls up. */
public final class AnimationPrefs {
    public static final String KEY_UP_ARROW_HINT = "up_arrow_hint_shown";
    public static final ContentObservers prefs = ContentObservers.factory.openSingleProcess("home_animation");
}
