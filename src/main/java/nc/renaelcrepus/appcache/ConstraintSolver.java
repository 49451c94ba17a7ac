/*
 * Static helpers for a layout solver: a bit-mask test, and a pass that pins a match-parent child's
 * edges inside its parent. applyDimensionConstraints first marks both axes unresolved. Then, for
 * each axis where the parent does not wrap content and the child matches the parent, it creates
 * solver variables for the two edges, adds equalities fixing them and records position and size on
 * the widget.
 */
package nc.renaelcrepus.appcache;

public class ConstraintSolver
{
    public static boolean[]	flags	= new boolean[3];

    /* ---------------------------------------------------------------------------- */

    public static final boolean hasFlag	(int value, int flag)
    {
        // True only when every bit of flag is set in value: value 6 with flag 2 gives true, with
        // flag 1 gives false, and flag 0 always gives true.
        return ((value & flag) == flag);
    }

    /* ---------------------------------------------------------------------------- */

    public static void applyDimensionConstraints (SelectionEvent currentWidget, LinearSystem system, ConstraintWidget widget)
    {
        final ConstraintWidget.DimensionBehaviour	matchParent	= ConstraintWidget.DimensionBehaviour.MATCH_PARENT;
        final ConstraintWidget.DimensionBehaviour	wrapContent	= ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;

        widget.horizontalResolution   = -1;
        widget.verticalResolution     = -1;

        // A match-parent dimension is fixed directly against the parent's size,
        // unless the parent wraps its content in that direction.

        if (currentWidget.dimensionBehaviours[0] != wrapContent)
        {
            if (widget.dimensionBehaviours[0] == matchParent)
            {
                final int	left     = widget.left.margin;
                // The right edge is measured from the parent's left, so a parent width of 100 with
                // margins 10 and 20 gives left 10, right 80 and width 70.
                final int	right    = currentWidget.getWidth() - widget.right.margin;

                widget.left.solverVariable	= system.createObjectVariable(widget.left);
                widget.right.solverVariable	= system.createObjectVariable(widget.right);
                system.addEquality(widget.left.solverVariable ,left);
                system.addEquality(widget.right.solverVariable,right);

                widget.horizontalResolution = 2;
                widget.x	= left;
                
                widget.width	= right - left;

                // The minimum clamp changes only the stored width; the equalities above still pin
                // the edges at left and right.
                if (widget.width < widget.minWidth) widget.width = widget.minWidth;
            }
        }

        if (currentWidget.dimensionBehaviours[1] != wrapContent)
        {
            if (widget.dimensionBehaviours[1] == matchParent)
            {
                final int	top		= widget.top.margin;
                final int	bottom	= currentWidget.getHeight() - widget.bottom.margin;

                widget.top.solverVariable	= system.createObjectVariable(widget.top);
                widget.bottom.solverVariable= system.createObjectVariable(widget.bottom);
                system.addEquality(widget.top.solverVariable,   top);
                system.addEquality(widget.bottom.solverVariable,bottom);

                // The baseline is pinned at top plus baselineDistance when that distance is
                // positive or when visibility equals 8.
                if (widget.baselineDistance > 0 || widget.visibility == 8)
                {
                    widget.baseline.solverVariable	= system.createObjectVariable(widget.baseline);
                    system.addEquality(widget.baseline.solverVariable, top + widget.baselineDistance);
                }

                widget.verticalResolution	= 2;
                widget.y	= top;
                
                widget.height	= bottom - top;

                if (widget.height < widget.minHeight) widget.height = widget.minHeight;
            }
        }
    }
}
