/*
 * Draws a burst of hexagon sprites that fly outward from the view's centre and fade as they go,
 * then reports when all of them have died out. The constructor renders one filled hexagon into a
 * 160x160 bitmap, fills a fixed pool of particles and starts an endlessly repeating animator.
 * Every frame of that animator runs updateParticles, which ages each particle and requests a
 * redraw. Once running is false and no particle is alive, it also cancels the animator and posts
 * notifyFinished. onDraw places sprites using the offsets and radius from onSizeChanged, so
 * positions are only meaningful after a size has been set.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.BezierInterpolator;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ScanPoleAnimatorListener;
import nc.renaelcrepus.appcache.StringDecoder;

public final class ScanPoleView extends View {
    public final Paint paint;
    public Bitmap bitmap;
    /**
     * Half the view's diagonal, so a particle at full interpolated distance reaches the farthest
     * corner; set in onSizeChanged.
     */
    public float maxRadius;
    /**
     * Together with offsetY, the top-left at which the 160x160 bitmap sits centred in the view;
     * particle displacements are added to it.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Set by start(); while it is false, updateParticles ends the animation as soon as no particle
     * is alive.
     */
    public boolean running;
    /**
     * Fixed pool filled in the constructor; entries are aged in place and never removed.
     */
    public final ArrayList<Particle> particles;
    public final ValueAnimator animator;
    public final BezierInterpolator interpolator;
    public OnFinishListener finishListener;
    
    public interface OnFinishListener {
        void onFinished();
    }
    
    public ScanPoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinkedHashMap();
        this.paint = new Paint();
        this.particles = new ArrayList();
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.interpolator = new BezierInterpolator(0.2f, 1.0f, 0.4f, 0.0f);
        this.paint.setAntiAlias(true);
        this.paint.setColor(-1);
        this.paint.setStyle(android.graphics.Paint.Style.FILL);
        // Hexagon outline, scaled down to fit the 160x160 particle bitmap
        Path path = new Path();
        path.moveTo(213.097f, 1.862f);
        path.lineTo(405.584f, 112.994f);
        path.cubicTo(409.666f, 115.351f, 412.181f, 119.707f, 412.181f, 124.421f);
        path.lineTo(412.181f, 346.685f);
        path.cubicTo(412.181f, 351.399f, 409.666f, 355.755f, 405.584f, 358.112f);
        path.lineTo(213.097f, 469.244f);
        path.cubicTo(209.015f, 471.601f, 203.985f, 471.601f, 199.903f, 469.244f);
        path.lineTo(7.416f, 358.112f);
        path.cubicTo(3.334f, 355.755f, 0.819f, 351.399f, 0.819f, 346.685f);
        path.lineTo(0.819f, 124.421f);
        path.cubicTo(0.819f, 119.707f, 3.334f, 115.351f, 7.416f, 112.994f);
        path.lineTo(199.903f, 1.862f);
        path.cubicTo(203.985f, -0.495f, 209.015f, -0.495f, 213.097f, 1.862f);
        path.close();
        Matrix matrix = new Matrix();
        // 0.33970276 shrinks the outline's height of about 471 units to about 160 pixels, so the
        // hexagon fills the bitmap vertically, and its narrower width of about 140 pixels fits
        // inside.
        matrix.setScale(0.33970276f, 0.33970276f);
        path.transform(matrix);
        Bitmap createdBitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        Preconditions.requireNotNullMessage(createdBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bitmap = createdBitmap;
        Bitmap hexagonBitmap = this.bitmap;
        if(hexagonBitmap == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        else {
            new Canvas(hexagonBitmap).drawPath(path, this.paint);
            // index is incremented before the test, so the loop adds particles for index 1 through
            // 40: 40 particles, all starting dead.
            int index = 0;
            while(true) {
                ++index;
                if(index >= 41) {
                    break;
                }
                Particle particle = new Particle();
                particle.alive = false;
                this.particles.add(particle);
            }
            // -1 is ValueAnimator.INFINITE, so the 95 ms cycle repeats until cancelled. Update
            // callbacks therefore keep arriving every frame, and the per-frame aging in
            // updateParticles drives the effect rather than the animated value.
            this.animator.setRepeatCount(-1);
            this.animator.setDuration(((long)95));
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    ScanPoleView.updateParticles(ScanPoleView.this, animation);
                }
            });
            ValueAnimator scanAnimator = this.animator;
            Preconditions.requireNotNullMessage(scanAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Animator.AnimatorListener listener = new ScanPoleAnimatorListener(this);
            ((Animator)scanAnimator).addListener(listener);
            // The animator starts as soon as the view is built; start() only sets running and
            // calls start on it again.
            this.animator.start();
            return;
        }
        
        throw null;
    }
    
    public final void start() {
        this.running = true;
        this.animator.start();
    }
    
    /**
     * Runs on every animation frame. Each call takes 0.04 off every particle's progress, so a
     * particle starting at 1.0 is marked dead after 25 frames. Progress keeps falling below zero
     * afterwards, but onDraw skips dead particles.
     */
    public static final void updateParticles(ScanPoleView view, ValueAnimator animation) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterator<Particle> iterator = view.particles.iterator();
        while(iterator.hasNext()) {
            Particle particle = iterator.next();
            particle.progress = particle.progress - 0.04f;
            if(particle.progress <= 0f) {
                particle.alive = false;
            }
        }
        
        // The stop check runs only while running is false. The listener call is posted, not made
        // directly, so it runs after this update callback has returned.
        if(!view.running) {
            boolean alive = false;
            for (Particle particle : view.particles) {
                alive = alive || particle.alive;
            }
            if (!alive) {
                view.animator.cancel();
                view.post(new Runnable() {
                    @Override
                    public final void run() {
                        ScanPoleView.notifyFinished(view);
                    }
                });
            }
        }
        
        // postInvalidate, unlike invalidate, may also be called off the UI thread.
        view.postInvalidate();
    }
    
    /**
     * Does nothing when no listener is set.
     */
    public static final void notifyFinished(ScanPoleView view) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        OnFinishListener onFinishListener = view.finishListener;
        if(onFinishListener != null) {
            onFinishListener.onFinished();
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator so it no longer drives updates and redraws for a detached
        // view.
        this.animator.cancel();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Subtracting 80, half the bitmap size, centres the bitmap. For a 1080x1920 view, offsetX
        // = 460, offsetY = 880 and maxRadius = sqrt(1080*1080 + 1920*1920) / 2 ≈ 1101.4.
        this.offsetX = (((float)w)) / 2f - 80f;
        this.offsetY = (((float)h)) / 2f - 80f;
        this.maxRadius = (float) (Math.sqrt(h * h + w * w) / 2f);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // A null canvas simply draws nothing.
        if(canvas == null) {
            return;
        }
        
        Iterator<Particle> iterator = this.particles.iterator();
        while(true) {
            if(!iterator.hasNext()) {
                return;
            }
            
            Particle particle = iterator.next();
            if(!particle.alive) {
                continue;
            }
            
            // Distance grows with the eased progress, and the angle is measured from the downward
            // y axis: sin gives the x share and cos the y share. Angle 0 moves the particle
            // straight down by distance.
            float distance = this.maxRadius * this.interpolator.getInterpolation(particle.progress);
            float sin = ((float)Math.sin(((double)particle.angle)));
            float originX = this.offsetX;
            float left = originX + sin * distance;
            float dy = distance * ((float)Math.cos(((double)particle.angle)));
            float originY = this.offsetY;
            // Alpha and size both shrink linearly with progress; alpha 255 at progress 0.5 draws
            // at 127.
            this.paint.setAlpha(((int)(particle.alpha * particle.progress)));
            float particleScale = particle.progress * particle.scale;
            canvas.save();
            // Scaling around the view centre also pulls the drawn position toward the centre by
            // the same factor, on top of the distance above.
            canvas.scale(particleScale, particleScale, (((float)this.getWidth())) / 2f, (((float)this.getHeight())) / 2f);
            Bitmap particleBitmap = this.bitmap;
            if(particleBitmap == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            
            canvas.drawBitmap(particleBitmap, left, dy + originY, this.paint);
            canvas.restore();
        }
    }
    
    /**
     * Per-particle state that updateParticles ages and onDraw reads. angle, in radians, sets the
     * direction, while progress counts down by 0.04 per frame. alpha (0-255) and scale are each
     * multiplied by progress when drawn, and scale starts at 1.
     */
    public static final class Particle {
        public float angle;
        public float progress;
        public boolean alive;
        public int alpha;
        public float scale;
        public Particle() {
            super();
            this.scale = 1f;
        }
    }
    
}
