/*
 * Converts a pixel rectangle within a source image into edges expressed as fractions of the image
 * width and height, and keeps its size in pixels.
 */
package nc.renaelcrepus.appcache;

public class CellRect {

    public float b;

    public float l;

    public float r;

    public SourceImage source;

    public int pixelWidth;

    public int pixelHeight;

    public float t;

    public CellRect(SourceImage sourceImage, int x, int y, int w, int h) {
        this.source = sourceImage;
        // With a 100x50 image, x=10, y=5, w=20 and h=10 give l=0.1, t=0.1, r=0.3 and b=0.3.
        float width = 1.0f / sourceImage.getWidth();
        float height = 1.0f / this.source.getHeight();
        float left = x * width;
        float top = y * height;
        float right = (x + w) * width;
        float bottom = (y + h) * height;
        int widthVal = this.source.getWidth();
        int heightVal = this.source.getHeight();
        // The rounded sizes only decide whether the inset applies, because both fields are
        // overwritten with abs(w) and abs(h) at the end.
        int round = Math.round(Math.abs(right - left) * widthVal);
        this.pixelWidth = round;
        int round2 = Math.round(Math.abs(bottom - top) * heightVal);
        this.pixelHeight = round2;
        // A single-pixel region is inset by a quarter pixel on each side.
        if (round == 1 && round2 == 1) {
            // For a 4-pixel-wide image with x=1 and w=1, left 0.25 and right 0.5 become 0.3125 and
            // 0.4375.
            float f = 0.25f / widthVal;
            float f2 = left + f;
            float f3 = right - f;
            float f4 = 0.25f / heightVal;
            top += f4;
            bottom -= f4;
            left = f2;
            right = f3;
        }
        this.l = left;
        this.t = top;
        this.r = right;
        this.b = bottom;
        this.pixelWidth = Math.abs(w);
        this.pixelHeight = Math.abs(h);
    }
}
