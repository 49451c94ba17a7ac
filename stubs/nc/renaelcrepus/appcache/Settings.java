package nc.renaelcrepus.appcache;

/**
 * Stand-in for libGDX's Android resolution strategy: the size, in pixels, the animation's view asks for; 0 lets
 * the layout decide (libGDX's FillResolutionStrategy).
 */
public final class Settings {
    public int width;
    public int height;
}
