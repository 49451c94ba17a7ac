/*
 * Builds a stand-alone ImageView that looks like a view and sits at that view's bounds inside a
 * target group. mergeAnimators combines two animators, either of which may be null, into one.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewSnapshot
{
	public static final boolean usePicture;
	
	public static View captureViewAsImage(final ViewGroup viewGroup, final View view, final View view2) {
		final Matrix matrix = new Matrix();
		// Maps the view's local space through global coordinates into the group's space, offset by
		// the third view's scroll. Mapping the view's rectangle then gives its bounds in the
		// group.
		matrix.setTranslate((float)(-view2.getScrollX()), (float)(-view2.getScrollY()));
		view.transformMatrixToGlobal(matrix);
		viewGroup.transformMatrixToLocal(matrix);
		final RectF rectF = new RectF((float)0, (float)0, (float)view.getWidth(), (float)view.getHeight());
		matrix.mapRect(rectF);
		final int round = Math.round(rectF.left);
		final int round2 = Math.round(rectF.top);
		final int round3 = Math.round(rectF.right);
		final int round4 = Math.round(rectF.bottom);
		final ImageView imageView = new ImageView(view.getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// b means the view is detached, and b2 means the group is attached. Drawing happens when
		// the view is attached, or when the group is attached and the view can borrow its overlay.
		final boolean b = !view.isAttachedToWindow();
		final boolean b2 = viewGroup != null && viewGroup.isAttachedToWindow();
		Bitmap bitmap = null;
		// A detached view can only be drawn while it is temporarily moved into the group's overlay
		if (!b || b2) {
			ViewGroup viewGroup2;
			int indexOfChild;
			if (b) {
				viewGroup2 = (ViewGroup)view.getParent();
				// Adding to the overlay takes the view from its parent, so the parent and index
				// are saved to put it back in place afterwards.
				indexOfChild = viewGroup2.indexOfChild(view);
				viewGroup.getOverlay().add(view);
			}
			else {
				viewGroup2 = null;
				indexOfChild = 0;
			}
			final int round5 = Math.round(rectF.width());
			final int round6 = Math.round(rectF.height());
			if (round5 > 0 && round6 > 0) {
				// Scales down so the bitmap holds at most 1,048,576 pixels. Example: 2048×1024 is
				// 2,097,152 pixels, so the scale is 0.5 and the bitmap is 1024×512.
				final float min = Math.min(1.0f, 1048576.0f / (round5 * round6));
				final int round7 = Math.round(min * round5);
				final int round8 = Math.round(min * round6);
				// Moves the rectangle's top-left to the origin before scaling, so the drawing
				// lands inside the bitmap.
				matrix.postTranslate(-rectF.left, -rectF.top);
				matrix.postScale(min, min);
				// On API 28 and later the view is recorded into a Picture and converted with
				// Bitmap.createBitmap(Picture), which those versions provide. Earlier versions
				// draw into an ARGB_8888 bitmap.
				if (ViewSnapshot.usePicture) {
					final Picture picture = new Picture();
					final Canvas beginRecording = picture.beginRecording(round7, round8);
					beginRecording.concat(matrix);
					view.draw(beginRecording);
					picture.endRecording();
					bitmap = Bitmap.createBitmap(picture);
				}
				else {
					bitmap = Bitmap.createBitmap(round7, round8, Bitmap.Config.ARGB_8888);
					final Canvas canvas = new Canvas(bitmap);
					canvas.concat(matrix);
					view.draw(canvas);
				}
			}
			if (b) {
				viewGroup.getOverlay().remove(view);
				viewGroup2.addView(view, indexOfChild);
			}
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		// The image is measured and laid out at the unscaled rectangle size, so a downscaled
		// bitmap is stretched back over the original bounds. With no bitmap, the ImageView is
		// still placed there but empty.
		imageView.measure(View.MeasureSpec.makeMeasureSpec(round3 - round, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(round4 - round2, View.MeasureSpec.EXACTLY));
		imageView.layout(round, round2, round3, round4);
		return (View)imageView;
	}
	
	public static Animator mergeAnimators(final Animator animator, final Animator animator2) {
		// With either animator null, the other is returned unchanged, so two nulls give null. Only
		// two real animators become an AnimatorSet that plays them together.
		if (animator == null) {
			return animator2;
		}
		if (animator2 == null) {
			return animator;
		}
		final AnimatorSet set = new AnimatorSet();
		set.playTogether(new Animator[] { animator, animator2 });
		return (Animator)set;
	}
	
	static {
		usePicture = (Build.VERSION.SDK_INT >= 28);
	}
}
