/*
 * Immutable holder that pairs a name with a measured width and height.
 */
package nc.renaelcrepus.appcache;

public class MeasuredItem {

    public final float height;
    public final float width;
    public final String name;
    
    public MeasuredItem(String name, float width, float height) {
        this.name = name;
        this.height = height;
        this.width = width;
    }
    
}
