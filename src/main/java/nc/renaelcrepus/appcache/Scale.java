/*
 * Mutable pair of horizontal and vertical scale factors; the no-argument constructor starts both
 * at 1, meaning no scaling.
 */
package nc.renaelcrepus.appcache;

public class Scale {
    public float scaleX;
    public float scaleY;

    @Override
    public String toString() {
        return this.scaleX + "" + this.scaleY;
    }

    public Scale() {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
    }

    public Scale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
