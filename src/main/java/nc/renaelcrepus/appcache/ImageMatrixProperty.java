/*
 * Exposes an ImageView's image matrix as a Property. get copies into one reused Matrix, so the
 * next get overwrites the returned object. set applies the value directly.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property<ImageView, Matrix> {
    public final Matrix matrix;

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
        this.matrix = new Matrix();
    }

    @Override // android.util.Property
    public Matrix get(ImageView imageView) {
        this.matrix.set(imageView.getImageMatrix());
        return this.matrix;
    }

    @Override // android.util.Property
    public void set(ImageView imageView, Matrix value) {
        imageView.setImageMatrix(value);
    }
}
