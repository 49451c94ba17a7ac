package nc.renaelcrepus.appcache;

import android.view.View;

/** The view operations transitions need, per API level (see ViewUtils.IMPL). */
public interface ViewUtilsImpl {

    void setAlpha(View view, float alpha);

    float getAlpha(View view);

    void setTransitionAlpha(View view, float alpha);

    void saveNonTransitionAlpha(View view);

    void clearNonTransitionAlpha(View view);

    void setTransitionVisibility(View view, int visibility);

    void setLeftTopRightBottom(View view, int left, int top, int right, int bottom);
}
