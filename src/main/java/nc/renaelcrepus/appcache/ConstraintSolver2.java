/*
 * Spreads final positions through the widgets' anchor dependency graph. Each solve method starts
 * from a widget whose anchors already hold final values and visits the anchors that depend on
 * them. Every dependent owner is then placed in one of three ways: at a fixed offset from one
 * resolved side, centred by its bias between two resolved targets, or sized as a match constraint
 * and then placed. Each newly placed widget is solved again recursively, so resolution runs
 * depth-first. The shared state is the anchors' final values and their mHasFinalValue flags. The
 * caller must set these on the starting widget first, or its dependent loops do not run.
 */
package nc.renaelcrepus.appcache;

import java.util.HashSet;

public class ConstraintSolver2 {
    /**
     * A shared Measure instance. The methods shown here create a new Measure for each measure call
     * instead of reusing this one.
     */
    public static BasicMeasure.Measure defaultAnchor = new BasicMeasure.Measure();

    /**
     * Sizes and places a vertically match-constrained widget between the final values of its top
     * and bottom targets, then propagates from it. Layout is the widget whose anchor led here. For
     * example, a top target of 100 with margin 10 gives margin = 110. A bottom target of 400 with
     * margin 20 gives value = 380. With default height 0 the height is 270, and with bias 0.5 the
     * widget spans 110..380.
     */
    public static void centerWidget(ConstraintWidget layout, BasicMeasure.Measurer linearSystem, ConstraintWidget ConstraintWidget2) {
        float verticalBias = ConstraintWidget2.mVerticalBiasPercent;
        int value = ConstraintWidget2.mTop.mTarget.getFinalValue();
        int margin = ConstraintWidget2.mTop.getMargin() + value;
        value = ConstraintWidget2.mBottom.mTarget.getFinalValue() - ConstraintWidget2.mBottom.getMargin();
        // If the bottom edge lies above the top edge, the widget is left as it is and nothing is
        // propagated from it.
        if (value >= margin) {
            int height = ConstraintWidget2.getHeight();
            // When mVisibility is 8, the current height is kept and the min/max clamps are
            // skipped.
            if (ConstraintWidget2.mVisibility != 8) {
                int defaultHeight = ConstraintWidget2.mMatchConstraintDefaultHeight;
                // Default height 2 takes the height from the vertical bias times half the height
                // of layout, if layout is a container, or else of layout's parent. For example,
                // bias 0.5 and a height of 800 give 200.
                if (defaultHeight == 2) {
                    height = (int) (verticalBias * 0.5F * (!(layout instanceof ConstraintWidgetContainer) ? layout.mParent : layout).getHeight());
                } else if (defaultHeight == 0) {
                    height = value - margin;
                }
                // The minimum is applied first and the maximum only when it is positive. So with
                // min 50 and max 40 the result is 40.
                height = Math.max(ConstraintWidget2.mMatchConstraintMinHeight, height);
                int maxHeight = ConstraintWidget2.mMatchConstraintMaxHeight;
                if (maxHeight > 0) {
                    height = Math.min(maxHeight, height);
                }
            }
            // The + 0.5 rounds the biased offset. The cast truncates toward zero, so a negative
            // slack rounds differently: span 270 with min height 300 and bias 0.5 gives
            // (int)(-14.5) = -14, and the widget spans 96..396.
            int i = margin + (int) (verticalBias * (value - margin - height) + 0.5F);
            ConstraintWidget2.setFinalVertical(i, height + i);
            solveVertical(ConstraintWidget2, linearSystem);
        }
    }

    /**
     * Returns true when both axes have a known size: fixed, wrap content, resolved already, or a
     * plain match constraint (default 0, no ratio) with a dangling dimension. With a positive
     * dimension ratio, one such axis is enough.
     */
    public static boolean isDimensionDetermined(ConstraintWidget ConstraintWidget2) {
        ConstraintWidget.DimensionBehaviour horizontalBehaviour = ConstraintWidget2.getHorizontalDimensionBehaviour();
        ConstraintWidget.DimensionBehaviour verticalBehaviour = ConstraintWidget2.getVerticalDimensionBehaviour();
        ConstraintWidget parent;
        if (ConstraintWidget2.mParent != null) {
            parent = (ConstraintWidgetContainer) ConstraintWidget2.mParent;
        } else {
            parent = null;
        }
        if (parent != null) {
            parent.getHorizontalDimensionBehaviour();
        }
        if (parent != null) {
            parent.getVerticalDimensionBehaviour();
        }
        boolean z2 = horizontalBehaviour == ConstraintWidget.DimensionBehaviour.FIXED || horizontalBehaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT || (horizontalBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && ConstraintWidget2.mMatchConstraintDefaultWidth == 0 && ConstraintWidget2.mDimensionRatio == 0.0f && ConstraintWidget2.hasDanglingDimension(0)) || ConstraintWidget2.isResolvedHorizontally();
        boolean z3 = verticalBehaviour == ConstraintWidget.DimensionBehaviour.FIXED || verticalBehaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT || (verticalBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && ConstraintWidget2.mMatchConstraintDefaultHeight == 0 && ConstraintWidget2.mDimensionRatio == 0.0f && ConstraintWidget2.hasDanglingDimension(1)) || ConstraintWidget2.isResolvedVertically();
        if (ConstraintWidget2.mDimensionRatio > 0.0f && (z2 || z3)) {
            return true;
        }
        return z2 && z3;
    }

    /**
     * Propagates vertically from a widget in three passes: over dependents of its top anchor, then
     * its bottom anchor, then its baseline. Each dependent that gets a final position is solved
     * again recursively. A container widget is never measured here, only its children.
     */
    public static void solveVertical(ConstraintWidget ConstraintWidget2, BasicMeasure.Measurer linearSystem) {
        ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        // The widget is measured first, so the top and bottom values read below reflect its
        // measured size.
        if (!(ConstraintWidget2 instanceof ConstraintWidgetContainer) && ConstraintWidget2.isMeasureRequested() && isDimensionDetermined(ConstraintWidget2)) {
            ConstraintWidgetContainer.measure(ConstraintWidget2, linearSystem, new BasicMeasure.Measure(), 0);
        }
        ConstraintAnchor anchor = ConstraintWidget2.getAnchor(ConstraintAnchor.Type.TOP);
        ConstraintAnchor anchor2 = ConstraintWidget2.getAnchor(ConstraintAnchor.Type.BOTTOM);
        int value = anchor.getFinalValue();
        int value2 = anchor2.getFinalValue();
        // This pass runs only once the top anchor has a final value, because every placement below
        // offsets from it.
        HashSet<ConstraintAnchor> topDependents = anchor.mDependents;
        if (topDependents != null && anchor.mHasFinalValue) {
            for (ConstraintAnchor constraintAnchor : topDependents) {
                ConstraintWidget constraintWidget = constraintAnchor.mOwner;
                boolean isDimensionDetermined = isDimensionDetermined(constraintWidget);
                // Each dependent is measured before placement so that getHeight returns its
                // measured height.
                if (constraintWidget.isMeasureRequested() && isDimensionDetermined) {
                    ConstraintWidgetContainer.measure(constraintWidget, linearSystem, new BasicMeasure.Measure(), 0);
                }
                // An unresolved match-constrained dependent never takes the fixed-offset path
                // below. It is either sized by centerWidget or skipped.
                if (constraintWidget.getVerticalDimensionBehaviour() == matchConstraint && !isDimensionDetermined) {
                    // It qualifies only with non-negative min/max heights, when it is gone or has
                    // default 0 and no ratio, and when it is outside vertical chains and virtual
                    // layouts.
                    if (constraintWidget.getVerticalDimensionBehaviour() == matchConstraint && constraintWidget.mMatchConstraintMaxHeight >= 0 && constraintWidget.mMatchConstraintMinHeight >= 0
                            && (constraintWidget.mVisibility == 8 || constraintWidget.mMatchConstraintDefaultHeight == 0 && constraintWidget.mDimensionRatio == 0.0f)
                            && !constraintWidget.isInVerticalChain() && !constraintWidget.mInVirtuaLayout) {
                        boolean z;
                        // z holds when the dependent's opposite side also points at a target with
                        // a final value, so both of its edges are known.
                        if (constraintAnchor == constraintWidget.mTop && constraintWidget.mBottom.mTarget != null && constraintWidget.mBottom.mTarget.mHasFinalValue) {
                            z = true;
                        } else {
                            z = constraintAnchor == constraintWidget.mBottom && constraintWidget.mTop.mTarget != null && constraintWidget.mTop.mTarget.mHasFinalValue;
                        }
                        if (z && !constraintWidget.isInVerticalChain()) {
                            centerWidget(ConstraintWidget2, linearSystem, constraintWidget);
                        }
                    }
                    continue;
                }
                // Dependents that still need measurement are skipped, because their height is not
                // yet reliable.
                if (constraintWidget.isMeasureRequested()) {
                    continue;
                }
                ConstraintAnchor top = constraintWidget.mTop;
                // A dependent with only its top connected is pinned below this top. For example,
                // value 200 and margin 8 put its top at 208 and its bottom at 208 plus its height.
                if (constraintAnchor == top && constraintWidget.mBottom.mTarget == null) {
                    int start = top.getMargin() + value;
                    constraintWidget.setFinalVertical(start, constraintWidget.getHeight() + start);
                } else {
                    ConstraintAnchor bottom = constraintWidget.mBottom;
                    // A dependent connected on both sides is centred by bias only when reached
                    // through its top with a bottom target already final. The continue is there
                    // because centerVerticalBias recurses on its own.
                    if (constraintAnchor != bottom || constraintWidget.mTop.mTarget != null) {
                        if (constraintAnchor == constraintWidget.mTop) {
                            ConstraintAnchor target = constraintWidget.mBottom.mTarget;
                            if (target != null && target.mHasFinalValue) {
                                centerVerticalBias(linearSystem, constraintWidget);
                            }
                        }
                        continue;
                    }
                    // A dependent with only its bottom connected ends at this top minus its bottom
                    // margin.
                    int end = value - bottom.getMargin();
                    constraintWidget.setFinalVertical(end - constraintWidget.getHeight(), end);
                }
                solveVertical(constraintWidget, linearSystem);
            }
        }
        // For a Guideline the pass stops after the top dependents, so its bottom and baseline
        // dependents are not visited here.
        if (ConstraintWidget2 instanceof Guideline) {
            return;
        }
        // This mirrors the top pass, but offsets come from the bottom's final value.
        HashSet<ConstraintAnchor> bottomDependents = anchor2.mDependents;
        if (bottomDependents != null && anchor2.mHasFinalValue) {
            for (ConstraintAnchor anchor3 : bottomDependents) {
                ConstraintWidget constraintWidget2 = anchor3.mOwner;
                boolean isDimensionDetermined2 = isDimensionDetermined(constraintWidget2);
                if (constraintWidget2.isMeasureRequested() && isDimensionDetermined2) {
                    ConstraintWidgetContainer.measure(constraintWidget2, linearSystem, new BasicMeasure.Measure(), 0);
                }
                // z3 computes up front the same both-edges-known test as z in the top pass.
                boolean z3 = (anchor3 != constraintWidget2.mTop || constraintWidget2.mBottom.mTarget == null || !constraintWidget2.mBottom.mTarget.mHasFinalValue) ? anchor3 == constraintWidget2.mBottom && constraintWidget2.mTop.mTarget != null && constraintWidget2.mTop.mTarget.mHasFinalValue : true;
                if (constraintWidget2.getVerticalDimensionBehaviour() == matchConstraint && !isDimensionDetermined2) {
                    if (constraintWidget2.getVerticalDimensionBehaviour() == matchConstraint && constraintWidget2.mMatchConstraintMaxHeight >= 0 && constraintWidget2.mMatchConstraintMinHeight >= 0
                            && (constraintWidget2.mVisibility == 8 || constraintWidget2.mMatchConstraintDefaultHeight == 0 && constraintWidget2.mDimensionRatio == 0.0f)
                            && !constraintWidget2.isInVerticalChain() && !constraintWidget2.mInVirtuaLayout
                            && z3 && !constraintWidget2.isInVerticalChain()) {
                        centerWidget(ConstraintWidget2, linearSystem, constraintWidget2);
                    }
                    continue;
                }
                if (constraintWidget2.isMeasureRequested()) {
                    continue;
                }
                ConstraintAnchor top = constraintWidget2.mTop;
                if (anchor3 == top && constraintWidget2.mBottom.mTarget == null) {
                    int start = top.getMargin() + value2;
                    constraintWidget2.setFinalVertical(start, constraintWidget2.getHeight() + start);
                } else {
                    ConstraintAnchor bottom = constraintWidget2.mBottom;
                    // Unlike the top pass, centring happens here whichever side the dependent was
                    // reached through, as long as both targets are final and it is not in a
                    // vertical chain.
                    if (anchor3 != bottom || constraintWidget2.mTop.mTarget != null) {
                        if (z3 && !constraintWidget2.isInVerticalChain()) {
                            centerVerticalBias(linearSystem, constraintWidget2);
                        }
                        continue;
                    }
                    int end = value2 - bottom.getMargin();
                    constraintWidget2.setFinalVertical(end - constraintWidget2.getHeight(), end);
                }
                solveVertical(constraintWidget2, linearSystem);
            }
        }
        // The baseline pass handles only dependents attached by their own baseline anchor.
        ConstraintAnchor anchor4 = ConstraintWidget2.getAnchor(ConstraintAnchor.Type.BASELINE);
        if (anchor4.mDependents != null && anchor4.mHasFinalValue) {
            int value3 = anchor4.getFinalValue();
            for (ConstraintAnchor anchor5 : anchor4.mDependents) {
                ConstraintWidget constraintWidget3 = anchor5.mOwner;
                boolean isDimensionDetermined3 = isDimensionDetermined(constraintWidget3);
                if (constraintWidget3.isMeasureRequested() && isDimensionDetermined3) {
                    ConstraintWidgetContainer.measure(constraintWidget3, linearSystem, new BasicMeasure.Measure(), 0);
                }
                // This skips dependents with an unresolved match constraint, those awaiting
                // measurement, and those attached by any other anchor.
                if (constraintWidget3.getVerticalDimensionBehaviour() == matchConstraint && !isDimensionDetermined3 || constraintWidget3.isMeasureRequested() || anchor5 != constraintWidget3.mBaseline) {
                    continue;
                }
                // The widget's top is set so its baseline lines up. For example, baseline 300,
                // distance 20 and height 50 give a top of 280 and a bottom of 330. A widget
                // without hasBaseline is not moved but is still solved below.
                if (constraintWidget3.hasBaseline) {
                    int top = value3 - constraintWidget3.mBaselineDistance;
                    int bottom = constraintWidget3.mHeight + top;
                    constraintWidget3.mY = top;
                    constraintWidget3.mTop.setFinalValue(top);
                    constraintWidget3.mBottom.setFinalValue(bottom);
                    ConstraintAnchor baseline = constraintWidget3.mBaseline;
                    baseline.mFinalValue = value3;
                    baseline.mHasFinalValue = true;
                    constraintWidget3.resolvedVertical = true;
                }
                try {
                    solveVertical(constraintWidget3, linearSystem);
                } catch (Throwable th3) {
                    throw th3;
                }
            }
        }
    }

    /**
     * Positions a widget horizontally between the final values of its left and right targets by
     * its horizontal bias, keeping its width. For example, targets 0 and 360 with margins of 16,
     * width 100 and bias 0.3 give start = 16 + (int)(68.9) = 84 and end = 184.
     */
    public static void centerVertically(BasicMeasure.Measurer linearSystem, ConstraintWidget ConstraintWidget2, boolean LayoutParams2) {
        float horizontalBias = ConstraintWidget2.mHorizontalBiasPercent;
        int value = ConstraintWidget2.mLeft.mTarget.getFinalValue();
        int value2 = ConstraintWidget2.mRight.mTarget.getFinalValue();
        int margin = ConstraintWidget2.mLeft.getMargin() + value;
        int end = value2 - ConstraintWidget2.mRight.getMargin();
        // When both targets share one final value, the margins are ignored and the bias is forced
        // to 0.5. A width of 40 at 100 then spans 81..121.
        if (value == value2) {
            horizontalBias = 0.5f;
        } else {
            value = margin;
            value2 = end;
        }
        int width = ConstraintWidget2.getWidth();
        int start = (int) (horizontalBias * (value > value2 ? value - value2 - width : value2 - value - width) + 0.5f) + value;
        // If the start edge lies past the end edge, the width is laid out leftward from start.
        ConstraintWidget2.setFinalHorizontal(start, value > value2 ? start - width : start + width);
        solveHorizontal(ConstraintWidget2, linearSystem, LayoutParams2);
    }

    //水平解决
    public static void solveHorizontal(ConstraintWidget ConstraintWidget2, BasicMeasure.Measurer linearSystem, boolean LayoutParams2) {
        // This is the horizontal mirror of solveVertical, with no baseline pass. LayoutParams2 is
        // passed unchanged through every recursive call and into the placement helpers.
        ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        if (!(ConstraintWidget2 instanceof ConstraintWidgetContainer) && ConstraintWidget2.isMeasureRequested() && isDimensionDetermined(ConstraintWidget2)) {
            ConstraintWidgetContainer.measure(ConstraintWidget2, linearSystem, new BasicMeasure.Measure(), 0);
        }
        ConstraintAnchor anchor = ConstraintWidget2.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor anchor2 = ConstraintWidget2.getAnchor(ConstraintAnchor.Type.RIGHT);
        int value = anchor.getFinalValue();
        int value2 = anchor2.getFinalValue();
        HashSet<ConstraintAnchor> leftDependents = anchor.mDependents;
        // This pass runs only when the left anchor has a final value, because every offset below
        // starts from it.
        if (leftDependents != null && anchor.mHasFinalValue) {
            for (ConstraintAnchor constraintAnchor2 : leftDependents) {
                ConstraintWidget constraintWidget = constraintAnchor2.mOwner;
                boolean isDimensionDetermined = isDimensionDetermined(constraintWidget);
                if (constraintWidget.isMeasureRequested() && isDimensionDetermined) {
                    ConstraintWidgetContainer.measure(constraintWidget, linearSystem, new BasicMeasure.Measure(), 0);
                }
                // An unresolved match-constrained dependent is only sized by resolveHorizontalSize
                // when both of its edges are known. Otherwise it is skipped.
                if (constraintWidget.getHorizontalDimensionBehaviour() == matchConstraint && !isDimensionDetermined) {
                    if (constraintWidget.getHorizontalDimensionBehaviour() == matchConstraint && constraintWidget.mMatchConstraintMaxWidth >= 0 && constraintWidget.mMatchConstraintMinWidth >= 0
                            && (constraintWidget.mVisibility == 8 || constraintWidget.mMatchConstraintDefaultWidth == 0 && constraintWidget.mDimensionRatio == 0.0f)
                            && !constraintWidget.isInHorizontalChain() && !constraintWidget.mInVirtuaLayout) {
                        boolean z;
                        if (constraintAnchor2 == constraintWidget.mLeft && constraintWidget.mRight.mTarget != null && constraintWidget.mRight.mTarget.mHasFinalValue) {
                            z = true;
                        } else {
                            z = constraintAnchor2 == constraintWidget.mRight && constraintWidget.mLeft.mTarget != null && constraintWidget.mLeft.mTarget.mHasFinalValue;
                        }
                        if (z && !constraintWidget.isInHorizontalChain()) {
                            resolveHorizontalSize(ConstraintWidget2, linearSystem, constraintWidget, LayoutParams2);
                        }
                    }
                    continue;
                }
                if (constraintWidget.isMeasureRequested()) {
                    continue;
                }
                ConstraintAnchor left = constraintWidget.mLeft;
                // A dependent with only its left connected starts at this left plus its margin.
                if (constraintAnchor2 == left && constraintWidget.mRight.mTarget == null) {
                    int margin = left.getMargin() + value;
                    constraintWidget.setFinalHorizontal(margin, constraintWidget.getWidth() + margin);
                } else {
                    ConstraintAnchor right = constraintWidget.mRight;
                    // A dependent connected on both sides is centred when reached through its left
                    // with a final right target and when it is outside a horizontal chain.
                    if (constraintAnchor2 != right || constraintWidget.mLeft.mTarget != null) {
                        if (constraintAnchor2 == constraintWidget.mLeft) {
                            ConstraintAnchor target = constraintWidget.mRight.mTarget;
                            if (target != null && target.mHasFinalValue && !constraintWidget.isInHorizontalChain()) {
                                centerVertically(linearSystem, constraintWidget, LayoutParams2);
                            }
                        }
                        continue;
                    }
                    // A dependent with only its right connected ends at this left minus its right
                    // margin.
                    int margin = value - right.getMargin();
                    constraintWidget.setFinalHorizontal(margin - constraintWidget.getWidth(), margin);
                }
                solveHorizontal(constraintWidget, linearSystem, LayoutParams2);
            }
        }
        // For a Guideline, the dependents of its right anchor are not visited.
        if (ConstraintWidget2 instanceof Guideline) {
            return;
        }
        HashSet<ConstraintAnchor> rightDependents = anchor2.mDependents;
        if (rightDependents != null && anchor2.mHasFinalValue) {
            for (ConstraintAnchor anchor3 : rightDependents) {
                ConstraintWidget constraintWidget2 = anchor3.mOwner;
                boolean isDimensionDetermined2 = isDimensionDetermined(constraintWidget2);
                if (constraintWidget2.isMeasureRequested() && isDimensionDetermined2) {
                    ConstraintWidgetContainer.measure(constraintWidget2, linearSystem, new BasicMeasure.Measure(), 0);
                }
                // z3 holds when the dependent's opposite side has a target with a final value,
                // whichever side it was reached through.
                boolean z3 = (anchor3 != constraintWidget2.mLeft || constraintWidget2.mRight.mTarget == null || !constraintWidget2.mRight.mTarget.mHasFinalValue) ? anchor3 == constraintWidget2.mRight && constraintWidget2.mLeft.mTarget != null && constraintWidget2.mLeft.mTarget.mHasFinalValue : true;
                if (constraintWidget2.getHorizontalDimensionBehaviour() == matchConstraint && !isDimensionDetermined2) {
                    if (constraintWidget2.getHorizontalDimensionBehaviour() == matchConstraint && constraintWidget2.mMatchConstraintMaxWidth >= 0 && constraintWidget2.mMatchConstraintMinWidth >= 0
                            && (constraintWidget2.mVisibility == 8 || constraintWidget2.mMatchConstraintDefaultWidth == 0 && constraintWidget2.mDimensionRatio == 0.0f)
                            && !constraintWidget2.isInHorizontalChain() && !constraintWidget2.mInVirtuaLayout
                            && z3 && !constraintWidget2.isInHorizontalChain()) {
                        resolveHorizontalSize(ConstraintWidget2, linearSystem, constraintWidget2, LayoutParams2);
                    }
                    continue;
                }
                if (constraintWidget2.isMeasureRequested()) {
                    continue;
                }
                ConstraintAnchor left = constraintWidget2.mLeft;
                if (anchor3 == left && constraintWidget2.mRight.mTarget == null) {
                    int start = left.getMargin() + value2;
                    constraintWidget2.setFinalHorizontal(start, constraintWidget2.getWidth() + start);
                } else {
                    ConstraintAnchor right = constraintWidget2.mRight;
                    if (anchor3 != right || constraintWidget2.mLeft.mTarget != null) {
                        if (z3 && !constraintWidget2.isInHorizontalChain()) {
                            centerVertically(linearSystem, constraintWidget2, LayoutParams2);
                        }
                        continue;
                    }
                    // A right-only dependent ends at this right edge minus its right margin.
                    int end = value2 - right.getMargin();
                    constraintWidget2.setFinalHorizontal(end - constraintWidget2.getWidth(), end);
                }
                solveHorizontal(constraintWidget2, linearSystem, LayoutParams2);
            }
        }
    }

    //水平方向上的大小决定策略
    public static void resolveHorizontalSize(ConstraintWidget ConstraintWidget2, BasicMeasure.Measurer linearSystem, ConstraintWidget ConstraintWidget3, boolean LayoutParams2) {
        // Sizes and places ConstraintWidget3, a horizontally match-constrained widget, between its
        // left and right targets, then solves horizontally from it. ConstraintWidget2 is the
        // widget whose anchor led here. For example, with targets 0 and 360, margins of 16 and
        // default width 0, the width is 328 and it spans 16..344.
        float horizontalBias = ConstraintWidget3.mHorizontalBiasPercent;
        int value = ConstraintWidget3.mLeft.mTarget.getFinalValue();
        int margin = ConstraintWidget3.mLeft.getMargin() + value;
        int value2 = ConstraintWidget3.mRight.mTarget.getFinalValue() - ConstraintWidget3.mRight.getMargin();
        if (value2 >= margin) {
            int width = ConstraintWidget3.getWidth();
            if (ConstraintWidget3.mVisibility != 8) {
                int defaultWidth = ConstraintWidget3.mMatchConstraintDefaultWidth;
                // Default width 2 takes the width from the horizontal bias times half the width of
                // the container or parent. For example, bias 0.5 and 1080 give 270.
                if (defaultWidth == 2) {
                    int parentWidth = (!(ConstraintWidget2 instanceof ConstraintWidgetContainer) ? ConstraintWidget2.mParent : ConstraintWidget2).getWidth();
                    width = (int) (ConstraintWidget3.mHorizontalBiasPercent * 0.5F * parentWidth);
                } else if (defaultWidth == 0) {
                    width = value2 - margin;
                }
                // Min is applied first and max only when positive, as in centerWidget.
                width = Math.max(ConstraintWidget3.mMatchConstraintMinWidth, width);
                int maxWidth = ConstraintWidget3.mMatchConstraintMaxWidth;
                if (maxWidth > 0) {
                    width = Math.min(maxWidth, width);
                }
            }
            int i2 = margin + (int) (horizontalBias * (value2 - margin - width) + 0.5f);
            ConstraintWidget3.setFinalHorizontal(i2, width + i2);
            solveHorizontal(ConstraintWidget3, linearSystem, LayoutParams2);
        }
    }

    //垂直方向上的偏移规定
    public static void centerVerticalBias(BasicMeasure.Measurer linearSystem, ConstraintWidget ConstraintWidget2) {
        // This is the vertical counterpart of centerVertically. When both targets share one value,
        // margins are ignored and the bias is 0.5, so a height of 60 at 500 gives offset
        // (int)(-29.5) = -29 and a span of 471..531.
        float verticalBias = ConstraintWidget2.mVerticalBiasPercent;
        int value = ConstraintWidget2.mTop.mTarget.getFinalValue();
        int value2 = ConstraintWidget2.mBottom.mTarget.getFinalValue();
        int margin = ConstraintWidget2.mTop.getMargin() + value;
        int end = value2 - ConstraintWidget2.mBottom.getMargin();
        if (value == value2) {
            verticalBias = 0.5f;
        } else {
            value = margin;
            value2 = end;
        }
        int height = ConstraintWidget2.getHeight();
        int offset = (int) (verticalBias * (value > value2 ? value - value2 - height : value2 - value - height) + 0.5f);
        int start = value + offset;
        int finish = start + height;
        // When the top target lies below the bottom target, the offset is subtracted and the
        // height extends upward from start.
        if (value > value2) {
            start = value - offset;
            finish = start - height;
        }
        ConstraintWidget2.setFinalVertical(start, finish);
        solveVertical(ConstraintWidget2, linearSystem);
    }
}
