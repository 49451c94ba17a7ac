/*
 * Describes a shape as four corner treatments, four corner sizes and four edges, and builds that
 * description from ShapeAppearance styles. fromAttributes reads the shape style and overlay ids
 * from a view's attributes and passes them to fromStyle. fromStyle resolves each corner's family
 * and size, with per-corner values falling back to shared ones, and returns a Builder.
 * withCornerSize copies a model with new sizes, and isRoundRect tells whether the shape is a plain
 * rounded rectangle with one common radius.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ShapeAppearanceModel {
  /**
   * The no-argument constructor gives all four corners a RoundedCornerTreatment, and isRoundRect
   * requires that type, or a subclass, at every corner.
   */
  public CurveSegment topLeftCorner;
  public CurveSegment topRightCorner;
  public CurveSegment bottomRightCorner;
  public CurveSegment bottomLeftCorner;
  /**
   * Each size is turned into pixels by measure(bounds), as isRoundRect does, so the result can
   * depend on the bounds passed in.
   */
  public RectFMeasurer topLeftCornerSize;
  public RectFMeasurer topRightCornerSize;
  public RectFMeasurer bottomRightCornerSize;
  public RectFMeasurer bottomLeftCornerSize;
  /**
   * Edges default to plain PointCalculator instances, and isRoundRect accepts only that exact
   * class.
   */
  public PointCalculator topEdge;
  public PointCalculator rightEdge;
  public PointCalculator bottomEdge;
  public PointCalculator leftEdge;
  
  public ShapeAppearanceModel() {
    topLeftCorner = new RoundedCornerTreatment();
    topRightCorner = new RoundedCornerTreatment();
    bottomRightCorner = new RoundedCornerTreatment();
    bottomLeftCorner = new RoundedCornerTreatment();
    topLeftCornerSize = new FixedCornerSize(0.0f);
    topRightCornerSize = new FixedCornerSize(0.0f);
    bottomRightCornerSize = new FixedCornerSize(0.0f);
    bottomLeftCornerSize = new FixedCornerSize(0.0f);
    topEdge = new PointCalculator();
    rightEdge = new PointCalculator();
    bottomEdge = new PointCalculator();
    leftEdge = new PointCalculator();
  }
  
  /**
   * Copies the builder's field references, so later assignments to the builder do not reach this
   * model, though the treatment, size and edge objects themselves are shared.
   */
  ShapeAppearanceModel(Builder builder) {
    this.topLeftCorner = builder.topLeftCorner;
    this.topRightCorner = builder.topRightCorner;
    this.bottomRightCorner = builder.bottomRightCorner;
    this.bottomLeftCorner = builder.bottomLeftCorner;
    this.topLeftCornerSize = builder.topLeftCornerSize;
    this.topRightCornerSize = builder.topRightCornerSize;
    this.bottomRightCornerSize = builder.bottomRightCornerSize;
    this.bottomLeftCornerSize = builder.bottomLeftCornerSize;
    this.topEdge = builder.topEdge;
    this.rightEdge = builder.rightEdge;
    this.bottomEdge = builder.bottomEdge;
    this.leftEdge = builder.leftEdge;
  }
  
  public static Builder fromStyle(Context context, int styleResId, int overlayResId, RectFMeasurer defaultCornerSize) {
    // With an overlay, the base style becomes the theme of a wrapped context and the overlay is
    // the style that is read, so the overlay's attributes resolve with the base style as theme.
    // Without one, styleResId is read directly.
    if (overlayResId != 0) {
      context = new ContextThemeWrapper(context, styleResId);
      styleResId = overlayResId;
    }

    TypedArray a = context.obtainStyledAttributes(styleResId, R.styleable.ShapeAppearance);
    Builder builder;
    try {
      // Each corner family falls back to cornerFamily, which falls back to 0, and each corner size
      // falls back to cornerSize, which falls back to defaultCornerSize. For example, cornerSize
      // 8dp with cornerSizeTopLeft 50% gives the top-left a RelativeCornerSize of 0.5 and the
      // other three the pixel size of 8dp.
      int cornerFamily = a.getInt(R.styleable.ShapeAppearance_cornerFamily, 0);
      int cornerFamilyTopLeft = a.getInt(R.styleable.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
      int cornerFamilyTopRight = a.getInt(R.styleable.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
      int cornerFamilyBottomRight = a.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
      int cornerFamilyBottomLeft = a.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);
      RectFMeasurer cornerSize = getCornerSize(a, R.styleable.ShapeAppearance_cornerSize, defaultCornerSize);
      RectFMeasurer cornerSizeTopLeft = getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeTopLeft, cornerSize);
      RectFMeasurer cornerSizeTopRight = getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeTopRight, cornerSize);
      RectFMeasurer cornerSizeBottomRight = getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeBottomRight, cornerSize);
      RectFMeasurer cornerSizeBottomLeft = getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeBottomLeft, cornerSize);

      // A treatment with a known size seeds the corner size; the size read from the style then replaces it.
      builder = new Builder();
      // UiUtils.createCornerTreatment turns the family int into a CurveSegment;
      // getCornerTreatmentSize returns the sentinel -1 for an unknown type, and that value skips
      // the seeding.
      float topLeftSize = Builder.getCornerTreatmentSize(builder.topLeftCorner = UiUtils.createCornerTreatment(cornerFamilyTopLeft));
      if (topLeftSize != -1.0f) {
        builder.setTopLeftCornerSize(topLeftSize);
      }
      builder.topLeftCornerSize = cornerSizeTopLeft;
      float topRightSize = Builder.getCornerTreatmentSize(builder.topRightCorner = UiUtils.createCornerTreatment(cornerFamilyTopRight));
      if (topRightSize != -1.0f) {
        builder.setTopRightCornerSize(topRightSize);
      }
      builder.topRightCornerSize = cornerSizeTopRight;
      float bottomRightSize = Builder.getCornerTreatmentSize(builder.bottomRightCorner = UiUtils.createCornerTreatment(cornerFamilyBottomRight));
      if (bottomRightSize != -1.0f) {
        builder.setBottomRightCornerSize(bottomRightSize);
      }
      builder.bottomRightCornerSize = cornerSizeBottomRight;
      float bottomLeftSize = Builder.getCornerTreatmentSize(builder.bottomLeftCorner = UiUtils.createCornerTreatment(cornerFamilyBottomLeft));
      if (bottomLeftSize != -1.0f) {
        builder.setBottomLeftCornerSize(bottomLeftSize);
      }
      builder.bottomLeftCornerSize = cornerSizeBottomLeft;
    } finally {
      // Recycled in finally so the TypedArray is released even if reading throws; builder is
      // declared outside the try so it can be returned afterwards.
      a.recycle();
    }
    return builder;
  }

  public static Builder fromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    FixedCornerSize defaultCornerSize = new FixedCornerSize(0);
    // Only the two resource ids are read here, each 0 when absent, and this array is recycled
    // before fromStyle obtains its own.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialShape, defStyleAttr, defStyleRes);
    int shapeAppearanceResId = a.getResourceId(R.styleable.MaterialShape_shapeAppearance, 0);
    int shapeAppearanceOverlayResId = a.getResourceId(R.styleable.MaterialShape_shapeAppearanceOverlay, 0);
    a.recycle();
    return fromStyle(context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize);
  }

  public ShapeAppearanceModel withCornerSize(float size) {
    // Shares every treatment and edge with this model and replaces only the four sizes, returning
    // a new model and leaving this one unchanged.
    Builder builder = new Builder(this);
    builder.topLeftCornerSize = new FixedCornerSize(size);
    builder.topRightCornerSize = new FixedCornerSize(size);
    builder.bottomRightCornerSize = new FixedCornerSize(size);
    builder.bottomLeftCornerSize = new FixedCornerSize(size);
    return builder.build();
  }

  public static RectFMeasurer getCornerSize(TypedArray a, int index, RectFMeasurer defaultSize) {
    // peekValue gives null when the attribute is absent, and the caller's default is then kept.
    TypedValue value = a.peekValue(index);
    if (value == null) {
      return defaultSize;
    }
    
    if (value.type == TypedValue.TYPE_DIMENSION) {
      // A dimension becomes a fixed pixel size; for example, 8dp at a display density of 2.0 gives
      // 16 px.
      return new FixedCornerSize(TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
    } else if (value.type == TypedValue.TYPE_FRACTION) {
      // A fraction is read with base 1, so 50% becomes 0.5; any other value type falls back to the
      // default.
      return new RelativeCornerSize(value.getFraction(1.0f, 1.0f));
    }
    return defaultSize;
  }

  public boolean isRoundRect(RectF bounds) {
    // Edges are compared by exact class, so a PointCalculator subclass fails, while the corners
    // below use instanceof and accept subclasses.
    boolean edgesOk = leftEdge.getClass().equals(PointCalculator.class)
        && rightEdge.getClass().equals(PointCalculator.class)
        && topEdge.getClass().equals(PointCalculator.class)
        && bottomEdge.getClass().equals(PointCalculator.class);

    // All four sizes are measured against the same bounds and compared with exact float equality
    // to the top-left size, so sizes that differ only by rounding make the result false.
    float topLeftCornerSizePx = topLeftCornerSize.measure(bounds);
    boolean cornerSizesAreEqual =
        topRightCornerSize.measure(bounds) == topLeftCornerSizePx
            && bottomLeftCornerSize.measure(bounds) == topLeftCornerSizePx
            && bottomRightCornerSize.measure(bounds) == topLeftCornerSizePx;

    boolean cornersOk =
        (topRightCorner instanceof RoundedCornerTreatment)
            && (topLeftCorner instanceof RoundedCornerTreatment)
            && (bottomRightCorner instanceof RoundedCornerTreatment)
            && (bottomLeftCorner instanceof RoundedCornerTreatment);
    return edgesOk && cornerSizesAreEqual && cornersOk;
  }

  /**
   * Mutable holder whose public fields fromStyle and withCornerSize assign directly; each setter
   * wraps a float in a FixedCornerSize and returns this for chaining.
   */
  public static final class Builder {
    public CurveSegment topLeftCorner;
    public CurveSegment topRightCorner;
    public CurveSegment bottomRightCorner;
    public CurveSegment bottomLeftCorner;
    public RectFMeasurer topLeftCornerSize;
    public RectFMeasurer topRightCornerSize;
    public RectFMeasurer bottomRightCornerSize;
    public RectFMeasurer bottomLeftCornerSize;
    public PointCalculator topEdge;
    public PointCalculator rightEdge;
    public PointCalculator bottomEdge;
    public PointCalculator leftEdge;

    public Builder() {
      topLeftCorner = new RoundedCornerTreatment();
      topRightCorner = new RoundedCornerTreatment();
      bottomRightCorner = new RoundedCornerTreatment();
      bottomLeftCorner = new RoundedCornerTreatment();
      topLeftCornerSize = new FixedCornerSize(0.0f);
      topRightCornerSize = new FixedCornerSize(0.0f);
      bottomRightCornerSize = new FixedCornerSize(0.0f);
      bottomLeftCornerSize = new FixedCornerSize(0.0f);
      topEdge = new PointCalculator();
      rightEdge = new PointCalculator();
      bottomEdge = new PointCalculator();
      leftEdge = new PointCalculator();
    }

    public Builder(ShapeAppearanceModel other) {
      topLeftCorner = other.topLeftCorner;
      topRightCorner = other.topRightCorner;
      bottomRightCorner = other.bottomRightCorner;
      bottomLeftCorner = other.bottomLeftCorner;
      topLeftCornerSize = other.topLeftCornerSize;
      topRightCornerSize = other.topRightCornerSize;
      bottomRightCornerSize = other.bottomRightCornerSize;
      bottomLeftCornerSize = other.bottomLeftCornerSize;
      topEdge = other.topEdge;
      rightEdge = other.rightEdge;
      bottomEdge = other.bottomEdge;
      leftEdge = other.leftEdge;
    }

    /**
     * Returns the size of a RoundedCornerTreatment or the startAngle field of an ArcPathShape. Any
     * other treatment, including null, gives -1, which fromStyle reads as no known size.
     */
    public static float getCornerTreatmentSize(CurveSegment cornerTreatment) {
      if (cornerTreatment instanceof RoundedCornerTreatment) {
        return ((RoundedCornerTreatment) cornerTreatment).size;
      } else if (cornerTreatment instanceof ArcPathShape) {
        return ((ArcPathShape) cornerTreatment).startAngle;
      }
      
      return -1;
    }

    public Builder setTopLeftCornerSize(float topLeftCornerSize) {
      this.topLeftCornerSize = new FixedCornerSize(topLeftCornerSize);
      return this;
    }

    public Builder setTopRightCornerSize(float topRightCornerSize) {
      this.topRightCornerSize = new FixedCornerSize(topRightCornerSize);
      return this;
    }

    public Builder setBottomRightCornerSize(float bottomRightCornerSize) {
      this.bottomRightCornerSize = new FixedCornerSize(bottomRightCornerSize);
      return this;
    }

    public Builder setBottomLeftCornerSize(float bottomLeftCornerSize) {
      this.bottomLeftCornerSize = new FixedCornerSize(bottomLeftCornerSize);
      return this;
    }

    /**
     * Each call makes a new model from the builder's current references, so one builder can
     * produce several models.
     */
    public ShapeAppearanceModel build() {
      return new ShapeAppearanceModel(this);
    }
  }
}
