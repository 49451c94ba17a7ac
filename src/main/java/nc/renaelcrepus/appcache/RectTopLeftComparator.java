/*
 * Orders objects by rectangles that a provider fills in: top first, then left, then bottom, then
 * right. The reverseOrder flag flips only the horizontal comparisons. Rows therefore still run top
 * to bottom, while items within a row can run right to left.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Rect;

import java.util.Comparator;

public class RectTopLeftComparator<T> implements Comparator<T> {
    public final boolean reverseOrder;
    public final BoundsProvider<T> boundsProvider;

    /**
     * Scratch rectangles are reused by every compare, so one instance must not be used by two
     * threads at once.
     */
    public final Rect firstRect;
    public final Rect secondRect;

    public RectTopLeftComparator(boolean reverseOrder, BoundsProvider<T> boundsProvider) {
        this.reverseOrder = reverseOrder;
        this.boundsProvider = boundsProvider;
        this.firstRect = new Rect();
        this.secondRect = new Rect();
    }


    @Override
    public int compare(T key1, T key2) {
        Rect left = this.firstRect;
        Rect right = this.secondRect;

        this.boundsProvider.getBounds(key1, left);
        this.boundsProvider.getBounds(key2, right);

        /* -- top -- */

        if (left.top < right.top) {
            return -1;
        }
        if (left.top > right.top) {
            return 1;
        }

        /* -- left -- */

        if (left.left < right.left) {
            // With lefts 10 and 20 this returns -1 normally and 1 when reversed.
            return this.reverseOrder ? 1 : -1;
        }
        if (left.left > right.left) {
            return this.reverseOrder ? -1 : 1;
        }

        /* -- bottom -- */

        if (left.bottom < right.bottom) {
            return -1;
        }
        if (left.bottom > right.bottom) {
            return 1;
        }

        /* -- right -- */

        if (left.right < right.right) {
            return this.reverseOrder ? 1 : -1;
        }
        if (left.right > right.right) {
            return this.reverseOrder ? -1 : 1;
        }

        /* -- == -- */

        return 0;
    }

}
