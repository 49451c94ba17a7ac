/*
 * Turns touches into a pattern of picked dots and draws it. onSizeChanged lays the nine cell
 * centres on a 3 x 3 grid. onTouchEvent clears the pattern on a down event and picks dots through
 * pickCellAt while the finger moves; on an up event finishGesture reports the count and the digit
 * string. The drawing colour follows displayMode through patternColor, and setDisplayMode posts a
 * clear 600 ms later for a wrong or too short pattern. startPointAnimation moves only the picked
 * dots' drawn positions, while cellX and cellY stay fixed, and clearPattern snaps the dots back.
 */
package com.oh.app.modules.applock.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import nc.renaelcrepus.appcache.DotAnimatorUpdateListener;
import nc.renaelcrepus.appcache.PatternAnimatorListener;
import nc.renaelcrepus.appcache.PatternClearTask;

/**
 * The app lock's pattern pad: nine dots in a 3 x 3 grid. A finger drawn across them picks dots (numbered 0 to 8, row
 * by row); when it lifts, the listener gets the number of dots and the pattern as the string of their numbers. The
 * screens then show the pattern as correct, wrong or too short (setDisplayMode); a wrong or too short pattern
 * shrinks into the middle and clears itself.
 */
public class LockPatternView extends View {
    public static final int MODE_CORRECT = 2;
    public static final int MODE_WRONG = 3;
    public static final int MODE_NORMAL = 4;
    public static final int MODE_TOO_SHORT = 6;

    public interface OnGestureFinishListener {
        void onGestureFinished(int count, String password);
    }

    public interface AnimationListener {
        void onAnimationEnd();
    }

    /** Where a picked dot is drawn; it moves while a pattern shrinks away. */
    public static final class DotState {
        public float x;
        public float y;
    }

    /** A dot of the grid: its size while it grows and settles on being picked. */
    public static final class CellState {
        public float scale = 1f;
        public ValueAnimator animator;
    }

    public int viewWidth;
    public int viewHeight;
    /**
     * The fixed centre of each cell, at index row * 3 + column; only onSizeChanged sets them.
     */
    public final float[] cellX = new float[9];
    public final float[] cellY = new float[9];
    public final CellState[] cells = new CellState[9];
    /**
     * The drawn position of each dot. It starts at its cell centre and only startPointAnimation
     * moves it; clearPattern and onSizeChanged put it back.
     */
    public final DotState[] dots = new DotState[9];
    /** The picked dots, in order. */
    public final ArrayList<Integer> pattern = new ArrayList<>();
    public float touchX;
    public float touchY;
    /**
     * True from a down event until the finger lifts; while it is true, onDraw adds a line from the
     * last picked dot to the finger.
     */
    public boolean drawing;
    /**
     * Kept apart from View.isEnabled; onTouchEvent takes touches only when both allow it.
     */
    public boolean inputEnabled = true;
    /**
     * Takes effect only in MODE_NORMAL; in any other mode onDraw shows the path anyway.
     */
    public boolean pathHide;
    public int displayMode = MODE_NORMAL;
    public int lineColor = Color.WHITE;
    public OnGestureFinishListener gestureFinishListener;
    public PatternClearTask clearTask;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 9; i++) {
            cells[i] = new CellState();
            dots[i] = new DotState();
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public final void setGestureFinishListener(OnGestureFinishListener listener) {
        gestureFinishListener = listener;
    }

    public final void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    /** Hides the picked dots and the lines while a pattern is drawn. */
    public final void setPathHide(boolean hide) {
        pathHide = hide;
        invalidate();
    }

    public final void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    /** Shows the pattern as MODE_CORRECT, MODE_WRONG, MODE_TOO_SHORT or MODE_NORMAL. */
    public final void setDisplayMode(int mode) {
        displayMode = mode;
        // Drops a clear posted by an earlier call, so it can't wipe out a pattern shown since.
        removeCallbacks(clearTask);
        if (mode == MODE_WRONG || mode == MODE_TOO_SHORT) {
            // Wrong and too short patterns clear themselves after 600 ms; correct and normal ones
            // stay until something else clears them.
            clearTask = new PatternClearTask(this, this::clearPattern);
            postDelayed(clearTask, 600L);
        }
        invalidate();
    }

    public final void clearPattern() {
        // Also drops a pending delayed clear, so it can't fire later on a new pattern.
        removeCallbacks(clearTask);
        pattern.clear();
        drawing = false;
        displayMode = MODE_NORMAL;
        // Puts back any dots that startPointAnimation moved off their cells.
        for (int i = 0; i < 9; i++) {
            dots[i].x = cellX[i];
            dots[i].y = cellY[i];
        }
        invalidate();
    }

    /** Moves the picked dots to (toX, toY) in the given time, then tells the listener and runs endAction. */
    public final void startPointAnimation(float toX, float toY, long duration, TimeInterpolator interpolator,
                                          final AnimationListener listener, final Runnable endAction) {
        ArrayList<Animator> animators = new ArrayList<>();
        // Only picked dots move. Each animator runs from the dot's current position, taken now, to
        // the target, so a dot that has already been moved starts from where it is.
        for (int index : pattern) {
            DotState dot = dots[index];
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new DotAnimatorUpdateListener(this, dot, dot.x, toX, dot.y, toY));
            animators.add(animator);
        }
        AnimatorSet set = new AnimatorSet();
        // Played together with one duration, so all the dots arrive at once and the end listener
        // fires once, for the whole set.
        set.playTogether(animators);
        set.setDuration(duration);
        // With no interpolator given, the set keeps its default one.
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener runs first and then endAction; either may be null.
                if (listener != null) {
                    listener.onAnimationEnd();
                }
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        set.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        float cellWidth = w / 3f;
        float cellHeight = h / 3f;
        for (int i = 0; i < 9; i++) {
            // Each centre sits in the middle of its third: in a 300 x 300 view, cell 5 (row 1,
            // column 2) is at x = 100 * 2.5 = 250, y = 100 * 1.5 = 150.
            cellX[i] = cellWidth * (i % 3 + 0.5f);
            cellY[i] = cellHeight * (i / 3 + 0.5f);
            dots[i].x = cellX[i];
            dots[i].y = cellY[i];
        }
    }

    public final float dotRadius() {
        // 10 px for a 300 x 300 view. Picked dots are drawn at 1.4 times this (times their bounce
        // scale), and lines at 0.6 times.
        return Math.min(viewWidth, viewHeight) / 30f;
    }

    public final int patternColor() {
        if (displayMode == MODE_CORRECT) {
            return 0xFF4CAF50;
        }
        if (displayMode == MODE_WRONG || displayMode == MODE_TOO_SHORT) {
            return 0xFFF44336;
        }
        return lineColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = dotRadius();
        // The path shows unless hiding is on and the mode is normal, so a hidden pattern still
        // appears once it is marked correct, wrong or too short.
        boolean showPath = !pathHide || displayMode != MODE_NORMAL;
        int color = patternColor();
        if (showPath && !pattern.isEmpty()) {
            linePaint.setColor(color);
            linePaint.setStrokeWidth(radius * 0.6f);
            // Lines join the picked dots in pick order, at their drawn positions, so they follow
            // dots that are moving.
            for (int i = 1; i < pattern.size(); i++) {
                DotState from = dots[pattern.get(i - 1)];
                DotState to = dots[pattern.get(i)];
                canvas.drawLine(from.x, from.y, to.x, to.y, linePaint);
            }
            // The open line to the finger is drawn only while the gesture is in progress.
            if (drawing) {
                DotState last = dots[pattern.get(pattern.size() - 1)];
                canvas.drawLine(last.x, last.y, touchX, touchY, linePaint);
            }
        }
        for (int i = 0; i < 9; i++) {
            if (showPath && pattern.contains(i)) {
                dotPaint.setColor(color);
                canvas.drawCircle(dots[i].x, dots[i].y, radius * 1.4f * cells[i].scale, dotPaint);
            } else {
                dotPaint.setColor(lineColor);
                canvas.drawCircle(cellX[i], cellY[i], radius, dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on a down event means this view gets none of that gesture's later
        // events.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always starts a fresh pattern, dropping any shown result and its
                // pending clear.
                clearPattern();
                drawing = true;
                // The first dot counts only if the finger lands within the hit radius of one.
                pickCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    pickCellAt(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture that began here is reported; after a cancel, drawing is false and
                // the up event is ignored.
                if (drawing) {
                    drawing = false;
                    finishGesture();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel clears the pattern without reporting it.
                clearPattern();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** Picks the dot under (x, y) if it is not picked yet. */
    public final void pickCellAt(float x, float y) {
        // An eighth of the smaller side, e.g. 37.5 px in a 300 px view, where cells are 100 px
        // apart, so the hit circles never overlap.
        float hitRadius = Math.min(viewWidth, viewHeight) / 8f;
        for (int i = 0; i < 9; i++) {
            float dx = x - cellX[i];
            float dy = y - cellY[i];
            // A dot already picked can't be picked again, so a pattern holds at most nine dots.
            if (dx * dx + dy * dy <= hitRadius * hitRadius && !pattern.contains(i)) {
                pattern.add(i);
                final CellState cell = cells[i];
                // A picked dot starts at 1.5 times its size and settles back to normal in 100 ms.
                ValueAnimator animator = ValueAnimator.ofFloat(1.5f, 1f);
                animator.setDuration(100L);
                animator.addUpdateListener(animation -> {
                    cell.scale = (Float) animation.getAnimatedValue();
                    invalidate();
                });
                animator.addListener(new PatternAnimatorListener(this, cell));
                cell.animator = animator;
                animator.start();
                // Only the current touch point is tested, so a fast move that jumps past a dot
                // between two events leaves that dot unpicked.
                return;
            }
        }
    }

    public final void finishGesture() {
        // A touch that picked no dot reports nothing.
        if (pattern.isEmpty()) {
            return;
        }
        StringBuilder password = new StringBuilder();
        // The digits are cell numbers in pick order: the top row left to right and then the centre
        // gives "0124", with a count of 4.
        for (int index : pattern) {
            password.append(index);
        }
        if (gestureFinishListener != null) {
            gestureFinishListener.onGestureFinished(pattern.size(), password.toString());
        }
    }
}
