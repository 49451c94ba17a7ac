/*
 * Finds the vertical position and height of one ConstraintWidget in a node graph: top (start),
 * bottom (end), baseline and a dimension node, each linked to target nodes on other runs. apply()
 * picks the links from the widget's measured state, its vertical dimension behaviour and which of
 * anchor slots 2, 3 and 4 have targets. update() is called when a node it listens to changes, and
 * computes match-constraint heights, biased centering and the matching end position.
 * applyToWidget() copies the resolved top into mY, and clear() and reset() drop resolution state.
 */
package nc.renaelcrepus.appcache;

public class VerticalRun extends WidgetRun {
    /**
     * Set to the BASELINE type in the constructor; apply() ties it to start at an offset of
     * mBaselineDistance whenever the widget has a baseline.
     */
    public DependencyNode baseline = new DependencyNode(this);
    /**
     * Created in apply() only when the height is not yet resolved and the widget has a baseline;
     * in every other case it stays null and the addTarget calls that take it receive null.
     */
    public DimensionDependency baselineDimension = null;

    public VerticalRun(ConstraintWidget widget) {
        super(widget);
        this.start.type = DependencyNode.Type.TOP;
        this.end.type = DependencyNode.Type.BOTTOM;
        this.baseline.type = DependencyNode.Type.BASELINE;
        // The same orientation value 1 is what update() passes to updateRunCenter.
        this.orientation = 1;
    }

    @Override
    public void update(Dependency dependency) {
        ConstraintWidget.DimensionBehaviour dimensionBehaviour = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        // For the run type at ordinal 3, all work is handed to updateRunCenter between the top and
        // bottom anchors, and nothing else in this method runs.
        if (this.mRunType.ordinal() == 3) {
            this.updateRunCenter(this.widget.mTop, this.widget.mBottom, 1);
            return;
        }
        // Handles an unresolved match-constraint height that is ready to solve. Mode 2 takes a
        // share of the parent's resolved height: parent 400 with percent 0.25 gives (int)(100 +
        // 0.5) = 100. Mode 3 works from this widget's resolved width and ratio: width 300 with
        // ratio 1.5 gives 200 for side -1 or 1, and 450 for side 0.
        if (this.dimension.readyToSolve && !this.dimension.resolved && this.dimensionBehavior == dimensionBehaviour) {
            ConstraintWidget constraintWidget = this.widget;
            int matchMode = constraintWidget.mMatchConstraintDefaultHeight;
            if (matchMode == 2) {
                // percent of the parent's height
                ConstraintWidget parent = constraintWidget.mParent;
                if (parent != null) {
                    DependencyNode parentDimension = parent.verticalRun.dimension;
                    if (parentDimension.resolved) {
                        // If the parent height is not resolved yet, this height stays unresolved
                        // for this call.
                        this.dimension.resolve((int) (parentDimension.value * constraintWidget.mMatchConstraintPercentHeight + 0.5f));
                    }
                }
            } else if (matchMode == 3) {
                // ratio of the widget's own width
                DependencyNode horizontalDimension = constraintWidget.horizontalRun.dimension;
                if (horizontalDimension.resolved) {
                    int side = constraintWidget.mDimensionRatioSide;
                    int size;
                    if (side == -1) {
                        size = (int) (horizontalDimension.value / constraintWidget.mDimensionRatio + 0.5f);
                    } else if (side == 0) {
                        size = (int) (horizontalDimension.value * constraintWidget.mDimensionRatio + 0.5f);
                    } else if (side == 1) {
                        size = (int) (horizontalDimension.value / constraintWidget.mDimensionRatio + 0.5f);
                    } else {
                        // Any ratio side other than -1, 0 or 1 sets the height to 0.
                        size = 0;
                    }
                    this.dimension.resolve(size);
                }
            }
        }
        // Positions cannot be worked out until both the top and bottom nodes are ready; if all
        // three nodes are already resolved, there is nothing left to do.
        if (!this.start.readyToSolve || !this.end.readyToSolve) {
            return;
        }
        if (this.start.resolved && this.end.resolved && this.dimension.resolved) {
            return;
        }
        // This test reads the width default, not the height one. When it passes, top and bottom
        // take their first targets plus margins, and the height is the gap between them: targets
        // 10 and 210 with margins 8 and -8 give top 18, bottom 202 and height 184.
        if (!this.dimension.resolved && this.dimensionBehavior == dimensionBehaviour
                && this.widget.mMatchConstraintDefaultWidth == 0 && !this.widget.isInVerticalChain()) {
            DependencyNode startTarget = this.start.targets.get(0);
            DependencyNode endTarget = this.end.targets.get(0);
            int startValue = startTarget.value + this.start.margin;
            int endValue = endTarget.value + this.end.margin;
            this.start.resolve(startValue);
            this.end.resolve(endValue);
            this.dimension.resolve(endValue - startValue);
            return;
        }
        // For match-constraint type 1, the height is the smaller of the available span and
        // wrapValue: a span of 150 with wrap 120 gives 120, and a span of 100 gives 100.
        if (!this.dimension.resolved && this.dimensionBehavior == dimensionBehaviour && this.matchConstraintsType == 1
                && this.start.targets.size() > 0 && this.end.targets.size() > 0) {
            DependencyNode startTarget = this.start.targets.get(0);
            DependencyNode endTarget = this.end.targets.get(0);
            int startValue = startTarget.value + this.start.margin;
            int available = endTarget.value + this.end.margin - startValue;
            int wrapValue = this.dimension.wrapValue;
            if (available < wrapValue) {
                this.dimension.resolve(available);
            } else {
                this.dimension.resolve(wrapValue);
            }
        }
        // Placing the top below needs a known height, so an unresolved one stops here.
        if (!this.dimension.resolved) {
            return;
        }
        if (this.start.targets.size() > 0 && this.end.targets.size() > 0) {
            DependencyNode startTarget = this.start.targets.get(0);
            DependencyNode endTarget = this.end.targets.get(0);
            int startPosition = startTarget.value;
            int startWithMargin = this.start.margin + startPosition;
            int endPosition = endTarget.value;
            int endWithMargin = this.end.margin + endPosition;
            float bias = this.widget.mVerticalBiasPercent;
            // When both anchors point at one node, the bias is forced to 0.5 and the margins are
            // ignored. Otherwise the margins count: targets 0 and 500, margins 10 and -10, height
            // 100 and bias 0.3 give distance 380, top (int)(114 + 10.5) = 124 and bottom 224.
            if (startTarget == endTarget) {
                bias = 0.5f;
            } else {
                startPosition = startWithMargin;
                endPosition = endWithMargin;
            }
            int distance = endPosition - startPosition - this.dimension.value;
            this.start.resolve((int) (distance * bias + (startPosition + 0.5f)));
            this.end.resolve(this.start.value + this.dimension.value);
        }
    }

    @Override
    public void apply() {
        ConstraintWidget.DimensionBehaviour matchParent = ConstraintWidget.DimensionBehaviour.MATCH_PARENT;
        ConstraintWidget.DimensionBehaviour fixed = ConstraintWidget.DimensionBehaviour.FIXED;
        ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        // A widget that is already measured fixes its height from getHeight() before any other
        // decision is made.
        if (this.widget.measured) {
            this.dimension.resolve(this.widget.getHeight());
        }
        if (!this.dimension.resolved) {
            this.dimensionBehavior = this.widget.getVerticalDimensionBehaviour();
            if (this.widget.hasBaseline) {
                this.baselineDimension = new BaselineDimensionDependency(this);
            }
            if (this.dimensionBehavior != matchConstraint) {
                // MATCH_PARENT inside a parent of FIXED height links top and bottom to the
                // parent's nodes and subtracts both margins, so 600 - 16 - 24 gives 560. It then
                // returns and skips all the anchor handling below.
                if (this.dimensionBehavior == matchParent) {
                    ConstraintWidget parent = this.widget.mParent;
                    if (parent != null && parent.getVerticalDimensionBehaviour() == fixed) {
                        int resolvedDimension = parent.getHeight() - this.widget.mTop.getMargin() - this.widget.mBottom.getMargin();
                        this.addTarget(this.start, parent.verticalRun.start, this.widget.mTop.getMargin());
                        this.addTarget(this.end, parent.verticalRun.end, -this.widget.mBottom.getMargin());
                        this.dimension.resolve(resolvedDimension);
                        return;
                    }
                }
                if (this.dimensionBehavior == fixed) {
                    this.dimension.resolve(this.widget.getHeight());
                }
            }
        } else if (this.dimensionBehavior == matchParent) {
            ConstraintWidget parent = this.widget.mParent;
            if (parent != null && parent.getVerticalDimensionBehaviour() == fixed) {
                this.addTarget(this.start, parent.verticalRun.start, this.widget.mTop.getMargin());
                this.addTarget(this.end, parent.verticalRun.end, -this.widget.mBottom.getMargin());
                return;
            }
        }
        // A measured widget with a known height is linked with plain integer offsets and then
        // returns. The cases are tried in order: top and bottom both set, top only, bottom only,
        // baseline only, and finally no anchors, which places the widget getY() below the parent's
        // top.
        if (this.dimension.resolved && this.widget.measured) {
            // anchor slots 2, 3 and 4 link to the top, bottom and baseline nodes
            ConstraintAnchor[] anchors = this.widget.mListAnchors;
            if (anchors[2].mTarget != null && anchors[3].mTarget != null) {
                // Inside a vertical chain only the margins are stored here; the bottom margin is
                // negated, as it is everywhere else in this run.
                if (this.widget.isInVerticalChain()) {
                    this.start.margin = this.widget.mListAnchors[2].getMargin();
                    this.end.margin = -this.widget.mListAnchors[3].getMargin();
                } else {
                    DependencyNode startTarget = this.getTarget(this.widget.mListAnchors[2]);
                    if (startTarget != null) {
                        int margin = this.widget.mListAnchors[2].getMargin();
                        this.start.targets.add(startTarget);
                        this.start.margin = margin;
                        startTarget.dependencies.add(this.start);
                    }
                    DependencyNode endTarget = this.getTarget(this.widget.mListAnchors[3]);
                    if (endTarget != null) {
                        int margin = -this.widget.mListAnchors[3].getMargin();
                        this.end.targets.add(endTarget);
                        this.end.margin = margin;
                        endTarget.dependencies.add(this.end);
                    }
                    this.start.delegateToWidgetRun = true;
                    this.end.delegateToWidgetRun = true;
                }
                if (this.widget.hasBaseline) {
                    this.addTarget(this.baseline, this.start, this.widget.mBaselineDistance);
                }
            } else if (anchors[2].mTarget != null) {
                DependencyNode target = this.getTarget(anchors[2]);
                if (target == null) {
                    return;
                }
                int margin = this.widget.mListAnchors[2].getMargin();
                this.start.targets.add(target);
                this.start.margin = margin;
                target.dependencies.add(this.start);
                // The bottom follows the top at the already resolved height.
                this.addTarget(this.end, this.start, this.dimension.value);
                if (this.widget.hasBaseline) {
                    this.addTarget(this.baseline, this.start, this.widget.mBaselineDistance);
                }
            } else if (anchors[3].mTarget != null) {
                DependencyNode target = this.getTarget(anchors[3]);
                if (target != null) {
                    int margin = -this.widget.mListAnchors[3].getMargin();
                    this.end.targets.add(target);
                    this.end.margin = margin;
                    target.dependencies.add(this.end);
                    // The top is placed the resolved height above the bottom.
                    this.addTarget(this.start, this.end, -this.dimension.value);
                }
                if (this.widget.hasBaseline) {
                    this.addTarget(this.baseline, this.start, this.widget.mBaselineDistance);
                }
            } else if (anchors[4].mTarget != null) {
                DependencyNode target = this.getTarget(anchors[4]);
                if (target != null) {
                    this.baseline.targets.add(target);
                    // Margin 0 puts the baseline exactly on its target. The top then sits
                    // mBaselineDistance above it, and the bottom one height below the top.
                    this.baseline.margin = 0;
                    target.dependencies.add(this.baseline);
                    this.addTarget(this.start, this.baseline, -this.widget.mBaselineDistance);
                    this.addTarget(this.end, this.start, this.dimension.value);
                }
            } else if (!(this.widget instanceof Helper) && this.widget.mParent != null
                    && this.widget.getAnchor(ConstraintAnchor.Type.CENTER).mTarget == null) {
                DependencyNode parentStart = this.widget.mParent.verticalRun.start;
                this.addTarget(this.start, parentStart, this.widget.getY());
                this.addTarget(this.end, this.start, this.dimension.value);
                if (this.widget.hasBaseline) {
                    this.addTarget(this.baseline, this.start, this.widget.mBaselineDistance);
                }
            }
            return;
        }
        // A height that is unresolved and match-constraint waits on another dimension node: mode 2
        // on the parent's height, and mode 3 on this widget's width, unless the widget is in a
        // vertical chain or its width also uses mode 3. Start and end are added as dependents of
        // the dimension.
        if (!this.dimension.resolved && this.dimensionBehavior == matchConstraint) {
            ConstraintWidget constraintWidget = this.widget;
            if (constraintWidget.mMatchConstraintDefaultHeight == 2) {
                ConstraintWidget parent = constraintWidget.mParent;
                if (parent != null) {
                    DependencyNode parentDimension = parent.verticalRun.dimension;
                    this.dimension.targets.add(parentDimension);
                    parentDimension.dependencies.add(this.dimension);
                    this.dimension.delegateToWidgetRun = true;
                    this.dimension.dependencies.add(this.start);
                    this.dimension.dependencies.add(this.end);
                }
            } else if (constraintWidget.mMatchConstraintDefaultHeight == 3 && !constraintWidget.isInVerticalChain()
                    && constraintWidget.mMatchConstraintDefaultWidth != 3) {
                DependencyNode horizontalDimension = constraintWidget.horizontalRun.dimension;
                this.dimension.targets.add(horizontalDimension);
                horizontalDimension.dependencies.add(this.dimension);
                this.dimension.delegateToWidgetRun = true;
                this.dimension.dependencies.add(this.start);
                this.dimension.dependencies.add(this.end);
            }
        } else {
            // In every other case the run listens to its own dimension node, and calls update() at
            // once if the height is already known.
            this.dimension.dependencies.add(this);
            if (this.dimension.resolved) {
                this.update(this);
            }
        }
        ConstraintAnchor[] anchors = this.widget.mListAnchors;
        // This pass passes a sign and a dimension node to addTarget instead of a fixed offset,
        // because the height may not be resolved yet.
        if (anchors[2].mTarget != null && anchors[3].mTarget != null) {
            if (this.widget.isInVerticalChain()) {
                this.start.margin = this.widget.mListAnchors[2].getMargin();
                this.end.margin = -this.widget.mListAnchors[3].getMargin();
            } else {
                DependencyNode startTarget = this.getTarget(this.widget.mListAnchors[2]);
                DependencyNode endTarget = this.getTarget(this.widget.mListAnchors[3]);
                // Outside a chain, the run listens to both target nodes, runs update() for each
                // one that is already resolved, and switches to the CENTER run type.
                startTarget.dependencies.add(this);
                if (startTarget.resolved) {
                    this.update(this);
                }
                endTarget.dependencies.add(this);
                if (endTarget.resolved) {
                    this.update(this);
                }
                this.mRunType = WidgetRun.RunType.CENTER;
            }
            if (this.widget.hasBaseline) {
                this.addTarget(this.baseline, this.start, 1, this.baselineDimension);
            }
        } else if (anchors[2].mTarget != null) {
            DependencyNode target = this.getTarget(anchors[2]);
            if (target != null) {
                int margin = this.widget.mListAnchors[2].getMargin();
                this.start.targets.add(target);
                this.start.margin = margin;
                target.dependencies.add(this.start);
                this.addTarget(this.end, this.start, 1, this.dimension);
                if (this.widget.hasBaseline) {
                    this.addTarget(this.baseline, this.start, 1, this.baselineDimension);
                }
                // When a top-anchored widget has a positive ratio and both axes are
                // match-constraint, the height also depends on the width node, with this run as
                // its update delegate.
                if (this.dimensionBehavior == matchConstraint && this.widget.mDimensionRatio > 0.0f) {
                    WidgetRun horizontalRun = this.widget.horizontalRun;
                    if (horizontalRun.dimensionBehavior == matchConstraint) {
                        horizontalRun.dimension.dependencies.add(this.dimension);
                        this.dimension.targets.add(this.widget.horizontalRun.dimension);
                        this.dimension.updateDelegate = this;
                    }
                }
            }
        } else if (anchors[3].mTarget != null) {
            DependencyNode target = this.getTarget(anchors[3]);
            if (target != null) {
                int margin = -this.widget.mListAnchors[3].getMargin();
                this.end.targets.add(target);
                this.end.margin = margin;
                target.dependencies.add(this.end);
                this.addTarget(this.start, this.end, -1, this.dimension);
                if (this.widget.hasBaseline) {
                    this.addTarget(this.baseline, this.start, 1, this.baselineDimension);
                }
            }
        } else if (anchors[4].mTarget != null) {
            DependencyNode target = this.getTarget(anchors[4]);
            if (target != null) {
                this.baseline.targets.add(target);
                this.baseline.margin = 0;
                target.dependencies.add(this.baseline);
                this.addTarget(this.start, this.baseline, -1, this.baselineDimension);
                this.addTarget(this.end, this.start, 1, this.dimension);
            }
        } else if (!(this.widget instanceof Helper) && this.widget.mParent != null) {
            DependencyNode parentStart = this.widget.mParent.verticalRun.start;
            this.addTarget(this.start, parentStart, this.widget.getY());
            this.addTarget(this.end, this.start, 1, this.dimension);
            if (this.widget.hasBaseline) {
                this.addTarget(this.baseline, this.start, 1, this.baselineDimension);
            }
            if (this.dimensionBehavior == matchConstraint && this.widget.mDimensionRatio > 0.0f) {
                WidgetRun horizontalRun = this.widget.horizontalRun;
                if (horizontalRun.dimensionBehavior == matchConstraint) {
                    horizontalRun.dimension.dependencies.add(this.dimension);
                    this.dimension.targets.add(this.widget.horizontalRun.dimension);
                    this.dimension.updateDelegate = this;
                }
            }
        }
        // With no target feeding it, nothing else will mark the dimension ready, so it is marked
        // here so that update() can act on it.
        if (this.dimension.targets.size() == 0) {
            this.dimension.readyToSolve = true;
        }
    }

    @Override
    public void applyToWidget() {
        // Only the top is written back; the height and bottom stay in the nodes.
        if (this.start.resolved) {
            this.widget.mY = this.start.value;
        }
    }

    @Override
    public void clear() {
        this.runGroup = null;
        this.start.clear();
        this.end.clear();
        this.baseline.clear();
        this.dimension.clear();
        this.resolved = false;
    }

    /**
     * Unlike clear(), this keeps runGroup and only marks the dimension unresolved instead of
     * clearing it, while top, bottom and baseline are each cleared and marked unresolved.
     */
    public void reset() {
        this.resolved = false;
        this.start.clear();
        this.start.resolved = false;
        this.end.clear();
        this.end.resolved = false;
        this.baseline.clear();
        this.baseline.resolved = false;
        this.dimension.resolved = false;
    }

    @Override
    public boolean supportsWrapComputation() {
        // Returns false only for a match-constraint height whose default height mode is not 0, for
        // example percent mode 2.
        ConstraintWidget.DimensionBehaviour dimensionBehaviour = this.dimensionBehavior;
        if (dimensionBehaviour != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            return true;
        }
        if (this.widget.mMatchConstraintDefaultHeight == 0) return true;
        return false;
    }

    @Override
    public String toString() {
        return "VerticalRun " + this.widget.mDebugName;
    }
}
