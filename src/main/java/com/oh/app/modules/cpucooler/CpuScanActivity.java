/*
 * Runs the CPU scan screen's animation sequence. After layout, onStart posts startScanAnimation,
 * which reads measured view heights and plays slideAnimator: it moves the top layout and scan line
 * from the ground height to zero and back, and hands a second, thermometer-driving animator to
 * CpuScanGroundSlideEndListener. The static update helpers receive the activity and an animator
 * and write translation, scale or alpha onto views fetched through findCachedView.
 * updateCircuitNodes and updateNodeAlpha turn an integer tick count into staggered alpha pulses
 * for nine circuit nodes.
 */
package com.oh.app.modules.cpucooler;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.CpuScanGroundSlideEndListener;
import nc.renaelcrepus.appcache.CircuitItem;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StateOwner;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;

public final class CpuScanActivity extends StateOwner {

    /**
     * Slide of the top layout; it is started in startScanAnimation and ended in onStop.
     */
    public ValueAnimator slideAnimator;
    public ValueAnimator idleAnimator;

    /**
     * minAlpha and maxAlpha bound the circuit node pulse, and circuitPeriod is the length of one
     * pulse phase in animator ticks.
     */
    public final float minAlpha = 0.4f;
    public final float maxAlpha = 1.0f;
    public final int circuitPeriod = 280;
    public final ArrayList<CircuitItem> circuitItems = new ArrayList<>();

    /**
     * Set true in onStart and false in onStop.
     */
    public boolean isStarted = false;
    
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Looks up a view by id once and keeps it in viewCache for later calls. A null result is not
     * cached, so a missing id is searched again on every call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View viewById = map.get(id);
        if (viewById == null) {
            View findViewById = findViewById(id);
            if (findViewById == null) {
                return null;
            }
            map.put(id, findViewById);
            viewById = findViewById;
        }
        return viewById;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A missing extra is treated as the empty string before the comparison.
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stringExtra == null) {
            stringExtra = "";
        }
        if (Preconditions.areEqual(stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {

            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String stringExtra2 = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (stringExtra2 == null) {
                stringExtra2 = "";
            }
            if (Preconditions.areEqual(stringExtra2, StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
                
            } else if (Preconditions.areEqual(stringExtra2, StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
                
            }
        }



        // The layout must be set before any findCachedView call, or the lookups return null and
        // the casts below fail.
        setContentView(R.layout.activity_cpu_scan);


        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();




        
        ConstraintLayout root_view = (ConstraintLayout) findCachedView(R.id.root_view);
        // Pads the root by the status bar height because the bar was just made transparent, so
        // content would otherwise draw beneath it.
        root_view.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        

        
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        
        setSupportActionBar(toolbar);
        
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        
        
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; super is still called for every item.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {



        super.onStart();
        isStarted = true;
        
        ((ConstraintLayout) findCachedView(R.id.root_view)).post(new Runnable() {
            @Override
            public void run() {
                startScanAnimation(CpuScanActivity.this);
            }
        });
    }

    public static final void startScanAnimation(CpuScanActivity activity) {
        float groundHeight = ((ConstraintLayout) activity.findCachedView(R.id.ground_layout)).getHeight();
        // The fade band is 10% of the scan line's height, for example 20 px for a 200 px line.
        float sacnLineY = ((ImageView) activity.findCachedView(R.id.scan_line)).getHeight() * 0.1f;
        float pillarHeight = ((AppCompatImageView) activity.findCachedView(R.id.thermometer_pillar)).getHeight();
        
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);
        // The cubic Bezier with control points (0.5, 0) and (0.19, 1) starts slowly, speeds up and
        // eases into the end.
        alphaAnimator.setInterpolator(new PathInterpolator(0.5f, 0, 0.19f, 1));
        // This animator is not started here; it goes to the slide listener together with
        // groundHeight.
        alphaAnimator.setDuration(3500);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animateThermometer(activity, pillarHeight, animation);
            }
        });
        
        // Values run from groundHeight down to 0, then REVERSE with repeat count 1 plays them back
        // up, so one run lasts 2000 + 2000 ms.
        activity.slideAnimator = ValueAnimator.ofFloat(groundHeight, 0);
        if (activity.slideAnimator != null) {
            activity.slideAnimator.setInterpolator(new PathInterpolator(0.5f, 0, 0.19f, 1));
        }
        if (activity.slideAnimator != null) {
            activity.slideAnimator.setDuration(2000);
        }
        if (activity.slideAnimator != null) {
            activity.slideAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        if (activity.slideAnimator != null) {
            activity.slideAnimator.setRepeatCount(1);
        }
        if (activity.slideAnimator != null) {
            activity.slideAnimator.addListener(new CpuScanGroundSlideEndListener(activity, groundHeight, alphaAnimator));
        }
        if (activity.slideAnimator != null) {
            activity.slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animateTopLayout(activity, groundHeight, sacnLineY, animation);
                }
            });
        }
        if (activity.slideAnimator != null) {
            activity.slideAnimator.start();
        }
        
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * end() jumps the slide to its final value and notifies its end listeners, so the scan stops
     * when the screen is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
        if (slideAnimator != null) {
            slideAnimator.end();
        }
    }

    // Pulses the node between minAlpha and maxAlpha in phases of circuitPeriod.
    public final void updateNodeAlpha(int times, View node) {
        float alpha;
        // Integer division picks the phase, and the remainder is turned into progress from 0 to 1
        // within it.
        int nodeNState = times / circuitPeriod;
        switch (nodeNState % 2) {
            case 0:
                float progress = (((float) times) * 1.0f) % ((float) circuitPeriod) / ((float) circuitPeriod);
                if (nodeNState % 4 == 0) {
                    alpha = ((maxAlpha - minAlpha) * progress) + minAlpha;
                } else {
                    alpha = maxAlpha - ((maxAlpha - minAlpha) * progress);
                }
                node.setAlpha(alpha);
                break;
            case 1:
                if (nodeNState % 4 == 1) {
                    alpha = maxAlpha;
                } else {
                    alpha = minAlpha;
                }
                node.setAlpha(alpha);
                break;
        }
    }

    /**
     * The animated value is cast to Integer, so the driving animator must produce ints; a float
     * animator would throw ClassCastException here.
     */
    public static final void updateCircuitNodes(CpuScanActivity activity, ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int times = (Integer) animatedValue;
        // Each node starts pulsing at its own tick offset, and the offset is subtracted so that
        // every node begins with a ramp up from minAlpha. Before its offset a node's alpha is left
        // untouched. Nodes 1 and 7 share offset 780 and nodes 2 and 5 share 420, so those pairs
        // pulse together.
        if (times >= 780) {
            ImageView iv_circuit_node_1 = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_1);
            Preconditions.requireNotNullMessage(iv_circuit_node_1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.updateNodeAlpha(times - 780, iv_circuit_node_1);
        }
        if (times >= 420) {
            ImageView iv_circuit_node_2 = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_2);
            Preconditions.requireNotNullMessage(iv_circuit_node_2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.updateNodeAlpha(times - 420, iv_circuit_node_2);
        }
        if (times >= 300) {
            ImageView iv_circuit_node_3 = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_3);
            Preconditions.requireNotNullMessage(iv_circuit_node_3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.updateNodeAlpha(times - 300, iv_circuit_node_3);
        }
        if (times >= 640) {
            ImageView iv_circuit_node_4 = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_4);
            Preconditions.requireNotNullMessage(iv_circuit_node_4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.updateNodeAlpha(times - 640, iv_circuit_node_4);
        }
        if (times >= 420) {
            ImageView iv_circuit_node_5 = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_5);
            Preconditions.requireNotNullMessage(iv_circuit_node_5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.updateNodeAlpha(times - 420, iv_circuit_node_5);
        }
        if (times >= 280) {
            ImageView iv_circuit_node_6 = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_6);
            Preconditions.requireNotNullMessage(iv_circuit_node_6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.updateNodeAlpha(times - 280, iv_circuit_node_6);
        }
        if (times >= 780) {
            ImageView iv_circuit_node_7 = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_7);
            Preconditions.requireNotNullMessage(iv_circuit_node_7, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.updateNodeAlpha(times - 780, iv_circuit_node_7);
        }
        if (times >= 340) {
            ImageView iv_circuit_node_8 = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_8);
            Preconditions.requireNotNullMessage(iv_circuit_node_8, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.updateNodeAlpha(times - 340, iv_circuit_node_8);
        }
        if (times >= 760) {
            ImageView iv_circuit_node_9 = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_9);
            Preconditions.requireNotNullMessage(iv_circuit_node_9, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.updateNodeAlpha(times - 760, iv_circuit_node_9);
        }
    }

    /**
     * Applies the same float value, read from the animator, as alpha to the scan animation group
     * and the bottom description group.
     */
    public static final void fadeInScanViews(CpuScanActivity activity, ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        float alpha = (Float) animatedValue;
        ((ConstraintLayout) activity.findCachedView(R.id.scan_animation_layout)).setAlpha(alpha);
        ((ConstraintLayout) activity.findCachedView(R.id.cpu_scan_bottom_desc_view_group)).setAlpha(alpha);
    }

    /**
     * Moves the top layout and scan line by the animated translation and moves top_content_layout
     * the opposite way by the same amount.
     */
    public static final void animateTopLayout(CpuScanActivity activity, float groundHeight, float sacnLineY2, ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        float translation = (Float) animatedValue;
        ((ConstraintLayout) activity.findCachedView(R.id.top_layout)).setTranslationY(translation);
        ((ImageView) activity.findCachedView(R.id.scan_line)).setTranslationY(translation);
        ((ConstraintLayout) activity.findCachedView(R.id.top_content_layout)).setTranslationY(-translation);
        // diff is the distance travelled from the start. The scan line fades only while diff is
        // within the band: with groundHeight 1000 and a band of 20, a translation of 990 gives
        // diff 10 and alpha 0.5, and the start gives alpha 0. Outside the band the alpha keeps its
        // last value.
        float diff = groundHeight - translation;
        if (diff <= sacnLineY2) {
            ((ImageView) activity.findCachedView(R.id.scan_line)).setAlpha(diff / sacnLineY2);
        }
    }

    /**
     * Uses the animated fraction f, not the value. The pillar's scaleY goes from 1 to 3.6, so with
     * the default centre pivot it grows by 2.6 pillar heights, 1.3 on each side. Shifting it up by
     * 1.3 heights keeps its bottom edge fixed, and the top circle moves up by 2.6 heights to
     * follow the top edge. At f = 0.5 the scale is 2.3, the pillar shifts by -0.65 heights and the
     * circle by -1.3.
     */
    public static final void animateThermometer(CpuScanActivity activity, float pillarHeight, ValueAnimator animation) {
        float alp = animation.getAnimatedFraction();
        ((AppCompatImageView) activity.findCachedView(R.id.thermometer_pillar)).setScaleY(((alp * 1.0f) * 2.6f) + 1.0f);
        ((AppCompatImageView) activity.findCachedView(R.id.thermometer_pillar)).setTranslationY(((-alp) * 1.3f) * pillarHeight);
        ((AppCompatImageView) activity.findCachedView(R.id.thermometer_top_circle)).setTranslationY((-alp) * 2.6f * pillarHeight);
    }
}
