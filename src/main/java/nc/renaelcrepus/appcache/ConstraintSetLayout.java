/*
 * Turns a ViewGroup's children into a ConstraintSet snapshot. Children inflated from XML get this
 * class's LayoutParams, which add transform values (alpha, elevation, rotation, scale, pivot,
 * translation) read from ConstraintSet attributes. getConstraintSet reuses one lazily created
 * ConstraintSet. On each call it clears it, then loads one Constraint per child id from that
 * child's LayoutParams, and it copies type, referenced ids and margin for Barrier children.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;

public class ConstraintSetLayout extends ViewGroup {
    /**
     * Created on the first getConstraintSet call and reused afterwards; each later call clears and
     * refills this same instance.
     */
    public ConstraintSet constraintSet;

    protected ConstraintSetLayout() {
        super(null);
    }

    /**
     * Does no positioning, so children keep whatever bounds they already have.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * Defaults are the identity transform: alpha and both scales are 1, and every rotation, pivot,
     * translation and elevation is 0.
     */
    public static class LayoutParams extends ConstraintLayout.LayoutParams {
        public float alpha = 1.0f;
        /**
         * Lets an explicit elevation of 0 be told apart from an elevation that was never set,
         * since both leave elevation at 0.
         */
        public boolean hasElevation = false;
        public float elevation = 0.0f;
        public float rotation = 0.0f;
        public float rotationX = 0.0f;
        public float rotationY = 0.0f;
        public float scaleX = 1.0f;
        public float scaleY = 1.0f;
        public float transformPivotX = 0.0f;
        public float transformPivotY = 0.0f;
        public float translationX = 0.0f;
        public float translationY = 0.0f;
        public float translationZ = 0.0f;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ConstraintSet);

            // Only the attributes actually present are indexed, and each getFloat default is the
            // current field value, so an attribute that is not in the set keeps its default.
            int N = array.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = array.getIndex(i);

                if (attr == R.styleable.ConstraintSet_android_alpha) {
                    this.alpha = array.getFloat(attr, this.alpha);
                } else if (attr == R.styleable.ConstraintSet_android_elevation) {
                    this.elevation = array.getFloat(attr, this.elevation);
                    this.hasElevation = true;
                } else if (attr == R.styleable.ConstraintSet_android_rotationX) {
                    this.rotationX = array.getFloat(attr, this.rotationX);
                } else if (attr == R.styleable.ConstraintSet_android_rotationY) {
                    this.rotationY = array.getFloat(attr, this.rotationY);
                } else if (attr == R.styleable.ConstraintSet_android_rotation) {
                    this.rotation = array.getFloat(attr, this.rotation);
                } else if (attr == R.styleable.ConstraintSet_android_scaleX) {
                    this.scaleX = array.getFloat(attr, this.scaleX);
                } else if (attr == R.styleable.ConstraintSet_android_scaleY) {
                    this.scaleY = array.getFloat(attr, this.scaleY);
                } else if (attr == R.styleable.ConstraintSet_android_transformPivotX) {
                    this.transformPivotX = array.getFloat(attr, this.transformPivotX);
                } else if (attr == R.styleable.ConstraintSet_android_transformPivotY) {
                    this.transformPivotY = array.getFloat(attr, this.transformPivotY);
                } else if (attr == R.styleable.ConstraintSet_android_translationX) {
                    this.translationX = array.getFloat(attr, this.translationX);
                } else if (attr == R.styleable.ConstraintSet_android_translationY) {
                    this.translationY = array.getFloat(attr, this.translationY);
                } else if (attr == R.styleable.ConstraintSet_android_translationZ) {
                    this.translationZ = array.getFloat(attr, this.translationZ);
                }
            }
            // The TypedArray is recycled only after the loop finishes, so an exception inside the
            // loop skips the recycle.
            array.recycle();
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives XML-inflated children this class's LayoutParams, which getConstraintSet later
        // casts to.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Both dimensions default to WRAP_CONTENT, with the identity transform defaults above.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Converted params are plain ConstraintLayout.LayoutParams rather than this class's
        // subclass, so they lack the transform fields.
        return new ConstraintLayout.LayoutParams(layoutParams);
    }

    /**
     * The result is the shared field instance, not a copy, so a caller holding it sees it cleared
     * and rebuilt by the next call.
     */
    public ConstraintSet getConstraintSet() {
        ConstraintSet constraints;
        final int count = this.getChildCount();
        if (constraintSet == null) {
            constraintSet = new ConstraintSet();
        }
        constraints = constraintSet;
        // Clearing first drops entries for children removed since the last call.
        constraints.constraints.clear();
        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            // Every child must carry this class's LayoutParams, or this cast throws
            // ClassCastException.
            final LayoutParams param = (LayoutParams) child.getLayoutParams();
            final int id = child.getId();
            // -1 means the child has no id.
            if (constraints.forceId && id == -1) {
                throw new RuntimeException("All children of ConstraintLayout must have ids to use ConstraintSet");
            }
            // Children that share an id, including id-less children when forceId is off, share one
            // Constraint entry, and each loads into it in child order.
            if (!constraints.constraints.containsKey(id)) {
                constraints.constraints.put(id, new ConstraintSet.Constraint());
            }
            ConstraintSet.Constraint constraint = constraints.constraints.get(id);
            if (child instanceof ConstraintHelper) {
                ConstraintHelper helper = (ConstraintHelper) child;
                // Helper children are loaded before their barrier fields are copied, and every
                // child is loaded again after this block.
                constraint.load(id, param);
                if (helper instanceof Barrier) {
                    constraint.layout.helperMode = 1;
                    Barrier barrier = (Barrier) helper;
                    constraint.layout.type = barrier.getType();
                    // The barrier's type, referenced ids and margin are read at snapshot time, so
                    // later changes to the barrier are not reflected until getConstraintSet runs
                    // again.
                    constraint.layout.referencedIds = barrier.getReferencedIds();
                    constraint.layout.margin = barrier.getMargin();
                }
            }
            constraint.load(id, param);
        }
        return constraintSet;
    }
}
