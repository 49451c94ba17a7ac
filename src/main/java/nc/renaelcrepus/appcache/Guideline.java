/*
 * Models a guideline as a zero-thickness constraint widget with a single anchor that is placed by
 * a begin offset, an end offset or a percentage of the parent. addToSolver turns whichever
 * placement is set into relations between the guide's anchor and the parent's start and end edges
 * in the LinearSystem. applyToSolver reads the solved anchor value back and stretches the guide
 * across the parent. setOrientation and the constructor point every anchor slot at the one active
 * anchor, so any anchor lookup reaches it.
 */
package nc.renaelcrepus.appcache;

public class Guideline extends ConstraintWidget {
    /**
     * The field initializer runs before the constructor body, so the anchor starts as
     * verticalAnchor to match the initial orientation 0.
     */
    public ConstraintAnchor anchor = this.verticalAnchor;
    public boolean dirty;
    /**
     * -1 marks an unset placement; addToSolver checks begin, then end, then percent, and the first
     * one set wins.
     */
    public int guideBegin = -1;
    public int guideEnd = -1;
    public float guidePercent = -1.0f;
    public int orientation;

    @Override
    public void addToSolver(LinearSystem linearSystem, boolean optimize) {
        ConstraintWidget.DimensionBehaviour wrapContent = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        ConstraintWidget parent = (SelectionEvent) this.parent;
        if (parent == null) {
            return;
        }
        ConstraintAnchor leftAnchor = parent.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor rightAnchor = parent.getAnchor(ConstraintAnchor.Type.RIGHT);
        ConstraintWidget parentWidget = this.parent;
        // For orientation 0 the left and right variables actually hold the parent's top and bottom
        // anchors, and the wrap-content test switches to the parent's second dimension behaviour.
        boolean isParentWidthWrapContent = parentWidget != null && parentWidget.dimensionBehaviours[0] == wrapContent;
        if (this.orientation == 0) {
            leftAnchor = parent.getAnchor(ConstraintAnchor.Type.TOP);
            rightAnchor = parent.getAnchor(ConstraintAnchor.Type.BOTTOM);
            ConstraintWidget parentWidget2 = this.parent;
            isParentWidthWrapContent = parentWidget2 != null && parentWidget2.dimensionBehaviours[1] == wrapContent;
        }
        // This is the path taken after setGuideBegin, which marks the anchor resolved and the
        // guide dirty. It pins the anchor to its resolved margin as an equality and then clears
        // dirty, so later passes fall through to the offset branches.
        if (this.dirty && this.anchor.resolved) {
            SolverVariable solverVariable = linearSystem.createVariable(this.anchor);
            linearSystem.addEquality(solverVariable, this.anchor.getResolvedMargin());
            if (this.guideBegin != -1) {
                if (isParentWidthWrapContent) {
                    // Only for a wrap-content parent: ties the parent's end edge to the guide with
                    // a 0 margin, so the parent's size depends on where the guide sits.
                    linearSystem.addLowerThan(linearSystem.createVariable(rightAnchor), solverVariable, 0, 5);
                }
            } else if (this.guideEnd != -1 && isParentWidthWrapContent) {
                SolverVariable rightVariable = linearSystem.createVariable(rightAnchor);
                linearSystem.addLowerThan(solverVariable, linearSystem.createVariable(leftAnchor), 0, 5);
                linearSystem.addLowerThan(rightVariable, solverVariable, 0, 5);
            }
            this.dirty = false;
        } else if (this.guideBegin != -1) {
            SolverVariable guideVariable = linearSystem.createVariable(this.anchor);
            // Relates the guide to the start edge with guideBegin as the offset; for example,
            // guideBegin 48 measures 48 from the start edge.
            linearSystem.addGreaterThan(guideVariable, linearSystem.createVariable(leftAnchor), this.guideBegin, 8);
            if (isParentWidthWrapContent) {
                linearSystem.addLowerThan(linearSystem.createVariable(rightAnchor), guideVariable, 0, 5);
            }
        } else if (this.guideEnd != -1) {
            SolverVariable guideVariable = linearSystem.createVariable(this.anchor);
            SolverVariable rightVariable = linearSystem.createVariable(rightAnchor);
            // The end offset is negated because it is measured back from the end edge; for
            // example, guideEnd 32 becomes an offset of -32 from the end edge.
            linearSystem.addGreaterThan(guideVariable, rightVariable, -this.guideEnd, 8);
            if (isParentWidthWrapContent) {
                // With a wrap-content parent the guide is also bounded against the start edge, and
                // the end edge against the guide, both with 0 margin.
                linearSystem.addLowerThan(guideVariable, linearSystem.createVariable(leftAnchor), 0, 5);
                linearSystem.addLowerThan(rightVariable, guideVariable, 0, 5);
            }
        } else if (this.guidePercent != -1.0f) {
            SolverVariable guideVariable = linearSystem.createVariable(this.anchor);
            SolverVariable rightVariable = linearSystem.createVariable(rightAnchor);
            float percent = this.guidePercent;
            ArrayRow row = linearSystem.createRow();
            // The row holds -1 for the guide and percent for the end edge and nothing for the
            // start edge. Held at zero, it gives guide = percent × end: with percent 0.25 and an
            // end edge at 400, the guide lands at 100.
            row.variables.put(guideVariable, -1.0f);
            row.variables.put(rightVariable, percent);
            linearSystem.addRow(row);
        }
    }

    @Override
    public void applyToSolver(LinearSystem linearSystem, boolean optimize) {
        if (this.parent == null) {
            return;
        }
        // Orientation 1 uses the solved value as x and spans the parent's full height with zero
        // width; any other orientation uses it as y and spans the full width with zero height.
        int value = linearSystem.getAnchorValue(this.anchor);
        if (this.orientation == 1) {
            this.x = value;
            this.y = 0;
            setHeight(this.parent.getHeight());
            setWidth(0);
            return;
        }
        this.x = 0;
        this.y = value;
        setWidth(this.parent.getWidth());
        setHeight(0);
    }

    @Override
    public boolean isDirty() {
        return this.dirty;
    }

    @Override
    public boolean isGuide() {
        return true;
    }

    @Override
    public boolean isResolved() {
        return this.dirty;
    }

    /**
     * Points the anchor list and every anchor-array slot at the single active anchor, so lookups
     * by any slot return it.
     */
    public Guideline() {
        this.orientation = 0;
        this.anchorList.clear();
        this.anchorList.add(this.anchor);
        int length = this.anchorArray.length;
        for (int i = 0; i < length; i++) {
            this.anchorArray[i] = this.anchor;
        }
    }

    public void setOrientation(int orientation) {
        // An unchanged orientation returns early and keeps the current anchor and its state.
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        this.anchorList.clear();
        // The new anchor does not inherit the old one's margin or resolved flag, so setOrientation
        // must be called before setGuideBegin.
        this.anchor = (this.orientation == 1) ? this.horizontalAnchor : this.verticalAnchor;
        this.anchorList.add(this.anchor);
        int length = this.anchorArray.length;
        for (int i = 0; i < length; i++) {
            this.anchorArray[i] = this.anchor;
        }
    }

    public void setGuideBegin(int value) {
        // Writes to the anchor that is current at call time and leaves the guideBegin field
        // unchanged; the dirty flag routes addToSolver to its resolved-margin branch.
        this.anchor.margin = value;
        this.anchor.resolved = true;
        this.dirty = true;
    }

    @Override
    public ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
        // Switches on the enum's declaration position, so reordering ConstraintAnchor.Type changes
        // this mapping. Positions 1 and 3 return the anchor only in orientation 1, positions 2 and
        // 4 only in orientation 0, and any other position or orientation mismatch ends in an
        // AssertionError naming the type.
        switch (type.ordinal()) {
            // These anchor types have no counterpart on a guideline.
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            case 1:
            case 3:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                break;
            case 2:
            case 4:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                break;
            default:
                break;
        }
        throw new AssertionError(type.name());
    }
}
