/*
 * Default drawing for a dragged RecyclerView item. It always moves the view by the given x and y
 * offsets, and on the first active frame it lifts the view above all of its siblings.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.R;
import androidx.recyclerview.widget.RecyclerView;

public class DefaultTouchUi implements ItemTouchUi {
    public static final ItemTouchUi INSTANCE = new DefaultTouchUi();

    public void onDraw(Canvas c, RecyclerView recyclerView, View view, float f, float f2, int i, boolean z) {
        // Elevation is raised only when the flag is set and no previous elevation is stored in the
        // tag yet. Storing the old value in the tag also stops later frames from repeating the
        // sibling scan.
        if (z && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            Float elevation = ViewCompat.getElevation(view);
            int childCount = recyclerView.getChildCount();
            float max = 0.0f;
            for (int i2 = 0; i2 < childCount; i2++) {
                View childAt = recyclerView.getChildAt(i2);
                if (childAt != view) {
                    float elevation2 = ViewCompat.getElevation(childAt);
                    if (elevation2 > max) {
                        max = elevation2;
                    }
                }
            }
            // Sets the view one unit above its highest sibling: with siblings at 2 and 6, the view
            // gets 7.
            view.setElevation(max + 1.0f);
            view.setTag(R.id.item_touch_helper_previous_elevation, elevation);
        }
        view.setTranslationX(f);
        view.setTranslationY(f2);
    }
}
