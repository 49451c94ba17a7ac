package nc.renaelcrepus.appcache;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

/** ViewUtilsImpl for the oldest API levels; newer levels override with the platform's own calls. */
public class ViewUtilsBase implements ViewUtilsImpl {

    private static final int VISIBILITY_MASK = 0x0C;

    private static Field viewFlagsField;
    private static boolean viewFlagsFieldFetched;

    @Override
    public void setAlpha(View view, float alpha) {
        setTransitionAlpha(view, alpha);
    }

    @Override
    public float getAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    /** The transition alpha is kept apart from the view's own alpha from API 19 on: nothing to save. */
    @Override
    public void saveNonTransitionAlpha(View view) {
    }

    /** See saveNonTransitionAlpha: nothing was saved. */
    @Override
    public void clearNonTransitionAlpha(View view) {
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFieldFetched = true;
        }
        if (viewFlagsField != null) {
            try {
                int flags = viewFlagsField.getInt(view);
                viewFlagsField.setInt(view, (flags & ~VISIBILITY_MASK) | visibility);
            } catch (IllegalAccessException e) {
                // the field was made accessible above
            }
        }
    }

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
