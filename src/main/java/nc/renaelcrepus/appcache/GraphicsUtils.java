/*
 * Static drawing and I/O helpers. They trim a path to an animated start, end and offset window,
 * read display density and the animator scale, classify network errors, close resources, and scale
 * bitmaps and matrices. Scratch PathMeasure, Path and float-array objects are kept per thread, so
 * trimming and matrix scaling allocate nothing per call and threads never share buffers.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.provider.Settings;

import java.io.Closeable;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class GraphicsUtils {

    /**
     * processTrimPath rebinds this with setPath on every call, so no state carries over between
     * paths.
     */
    public static final ThreadLocal<PathMeasure> pathMeasureLocal = new ThreadLocal<PathMeasure>() {
        @Override
        public PathMeasure initialValue() {
            return new PathMeasure();
        }
    };

    public static final ThreadLocal<Path> pathLocal = new ThreadLocal<Path>() {
        @Override
        public Path initialValue() {
            return new Path();
        }
    };

    public static final ThreadLocal<Path> tempPathLocal = new ThreadLocal<Path>() {
        @Override
        public Path initialValue() {
            return new Path();
        }
    };

    public static final ThreadLocal<float[]> floatArrayLocal = new ThreadLocal<float[]>() {
        @Override
        public float[] initialValue() {
            return new float[4];
        }
    };

    /**
     * With this value the test vector from (0,0) to (h,h) has length exactly 1, so its mapped
     * length equals the matrix scale.
     */
    public static final float HALF_SQRT_TWO = (float) (Math.sqrt(2) / 2);

    /**
     * -1 marks the value as not yet read, and the first getDensity call replaces it.
     */
    public static float sDensity = -1;

    public static void applyTrimPath(Path path, AnimationGroup trimAnimator) {
        // A missing or reversed animator leaves the path alone. Percentages and degrees become
        // fractions of the path, so 25, 75 and 90 become 0.25, 0.75 and 0.25.
        if (trimAnimator != null && !trimAnimator.reversed) {
            processTrimPath(
                    path,
                    ((FloatKeyframeEvaluator) trimAnimator.firstAnimator).getCurrentValue2() / 100f,
                    ((FloatKeyframeEvaluator) trimAnimator.secondAnimator).getCurrentValue2() / 100f,
                    ((FloatKeyframeEvaluator) trimAnimator.thirdAnimator).getCurrentValue2() / 360f
            );
        }
    }

    public static void processTrimPath(
            Path path,
            float startFraction,
            float endFraction,
            float offsetFraction
    ) {
        PathMeasure pathMeasure = pathMeasureLocal.get();
        Path cropTempPath = pathLocal.get();
        Path cropWorkingTempPath = tempPathLocal.get();
        pathMeasure.setPath(path, false);
        float pathLength = pathMeasure.getLength();
        // A start of 1 with an end of 0 counts as no trim, and the path is left unchanged.
        if (startFraction == 1f && endFraction == 0f) {
            RetryCounter.tryConsume("applyTrimPathIfNeeded");
            return;
        }
        // A path shorter than one unit, or a window where end minus start is within 0.01 of 1, is
        // left untouched.
        if (pathLength < 1f || Math.abs(endFraction - startFraction - 1f) < 0.01) {
            RetryCounter.tryConsume("applyTrimPathIfNeeded");
            return;
        }
        float start = startFraction * pathLength;
        float end = endFraction * pathLength;
        // Start and end are ordered so that a reversed window trims the same span.
        float newStart = Math.min(start, end);
        float newEnd = Math.max(start, end);
        float offset = offsetFraction * pathLength;
        newStart += offset;
        newEnd += offset;
        // If the trim path has rotated around the path, we need to shift it to the position in the
        // path that is in the 0..pathLength range.
        if (newStart >= pathLength && newEnd >= pathLength) {
            newStart = MathUtils.floorMod(newStart, pathLength);
            newEnd = MathUtils.floorMod(newEnd, pathLength);
        }
        if (newStart < 0) {
            newStart = MathUtils.floorMod(newStart, pathLength);
        }
        if (newEnd < 0) {
            newEnd = MathUtils.floorMod(newEnd, pathLength);
        }
        // Equal ends mean a zero-length window, so the path is emptied rather than kept.
        if (newStart == newEnd) {
            path.reset();
            RetryCounter.tryConsume("applyTrimPathIfNeeded");
            return;
        }
        // When wrapping has left the start at or after the end, the start is made negative. For
        // example, with length 100, the window 90..10 becomes -10..10.
        if (newStart >= newEnd) {
            newStart -= pathLength;
        }
        cropTempPath.reset();
        // getSegment clamps to 0..length, so only the in-range part is taken here; any part past
        // either end is added from the other end below.
        pathMeasure.getSegment(newStart, newEnd, cropTempPath, true);
        // Example: with length 100, the window 95..105 gives 95..100 above plus 0..5 here.
        if (newEnd > pathLength) {
            cropWorkingTempPath.reset();
            pathMeasure.getSegment(0, newEnd % pathLength, cropWorkingTempPath, true);
            cropTempPath.addPath(cropWorkingTempPath);
        } else if (newStart < 0) {
            // Example: with length 100, the window -10..10 gives 0..10 above plus 90..100 here.
            cropWorkingTempPath.reset();
            pathMeasure.getSegment(newStart + pathLength, pathLength, cropWorkingTempPath, true);
            cropTempPath.addPath(cropWorkingTempPath);
        }
        path.set(cropTempPath);
        RetryCounter.tryConsume("applyTrimPathIfNeeded");
    }

    public static float getDensity() {
        // The value comes from the system resources rather than from a context and is cached after
        // the first read.
        if (sDensity == -1) {
            sDensity = Resources.getSystem().getDisplayMetrics().density;
        }
        return sDensity;
    }

    public static float getAnimatorDurationScale(Context context) {
        // Returns 1 when the global setting is absent.
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1);
    }

    public static boolean isTransientNetworkError(Throwable throwable) {
        // Returns true for socket, closed-channel, interrupted, protocol, TLS, unknown-host and
        // unknown-service failures. Any other throwable, null included, gives false.
        return throwable instanceof SocketException
                || throwable instanceof ClosedChannelException
                || throwable instanceof InterruptedIOException
                || throwable instanceof ProtocolException
                || throwable instanceof SSLException
                || throwable instanceof UnknownHostException
                || throwable instanceof UnknownServiceException;
    }

    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignore) {
        }
    }

    public static int hashFloats(float first, float second, float third, float fourth) {
        // Zero components are skipped so they don't zero the product, and each step multiplies and
        // then truncates to an int. For example, (2,0,0,0) gives 31*17*2 = 1054.
        int code = 17;
        if (first != 0) {
            code = (int) (31 * code * first);
        }
        if (second != 0) {
            code = (int) (31 * code * second);
        }
        if (third != 0) {
            code = (int) (31 * code * third);
        }
        if (fourth != 0) {
            code = (int) (31 * code * fourth);
        }
        return code;
    }

    public static float getMatrixScale(Matrix matrix) {
        float[] floatArray = floatArrayLocal.get();
        floatArray[0] = 0;
        floatArray[1] = 0;
        floatArray[2] = HALF_SQRT_TWO;
        floatArray[3] = HALF_SQRT_TWO;
        // Both points are mapped in place, and their distance is the scale the matrix applies to a
        // unit length, for example 2 for a uniform 2x scale.
        matrix.mapPoints(floatArray);
        return (float) Math.hypot(floatArray[2] - floatArray[0], floatArray[3] - floatArray[1]);
    }

    public static void saveLayerCompat(Canvas canvas, RectF bounds, Paint paint, int flags) {
        // Below Android M the flags are passed, while from M on the overload without flags is used
        // and the flags have no effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            canvas.saveLayer(bounds, paint, flags);
        } else {
            canvas.saveLayer(bounds, paint);
        }
        RetryCounter.tryConsume("");
    }

    public static Path createBezierPath(PointF sP, PointF eP, PointF sCP, PointF eCP) {
        Path path = new Path();
        path.moveTo(sP.x, sP.y);
        // Control points are offsets from the start and end points. A curve is drawn only when
        // both exist and at least one is nonzero; otherwise the path is a straight line.
        if (sCP != null && eCP != null && (sCP.length() != 0 || eCP.length() != 0)) {
            path.cubicTo(sP.x + sCP.x, sP.y + sCP.y, eP.x + eCP.x, eP.y + eCP.y, eP.x, eP.y);
        } else {
            path.lineTo(eP.x, eP.y);
        }

        return path;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int widthPixels, int heightPixels) {
        // When the size differs, the input bitmap is recycled and callers must use only the
        // returned one. A matching size returns the input unchanged.
        if (bitmap.getWidth() != widthPixels || bitmap.getHeight() != heightPixels) {
            final Bitmap rescaledBitmap = Bitmap.createScaledBitmap(bitmap, widthPixels, heightPixels, true);
            bitmap.recycle();
            return rescaledBitmap;
        }
        return bitmap;
    }
}
