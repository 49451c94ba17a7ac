package nc.renaelcrepus.appcache;

import android.view.ViewGroup;

@Deprecated
public class PercentLayoutHelper {
    public final ViewGroup host;

    /**
     * Percentage-based size for width, height, or margins of a View.
     */
    @Deprecated
    public static class PercentLayoutInfo {
        /**
         * Width as a fraction of the parent width; negative when unset.
         */
        public float widthPercent = -1f;

        /**
         * Height as a fraction of the parent height; negative when unset.
         */
        public float heightPercent = -1f;

        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;

        public float startMarginPercent = -1f;
        public float endMarginPercent = -1f;

        public float aspectRatio;

        public final PercentMarginLayoutParams marginParams = new PercentMarginLayoutParams(0, 0);

        public void applyPercentSize(ViewGroup.LayoutParams params, int parentWidth, int parentHeight) {
            marginParams.width = params.width;
            marginParams.height = params.height;

            boolean shouldSetWidth = (marginParams.widthFromAspect || marginParams.width == 0) && (widthPercent < 0);
            boolean shouldSetHeight = (marginParams.heightFromAspect || marginParams.height == 0) && (heightPercent < 0);

            if (widthPercent >= 0) {
                params.width = Math.round(parentWidth * widthPercent);
            }
            if (heightPercent >= 0) {
                params.height = Math.round(parentHeight * heightPercent);
            }
            if (aspectRatio >= 0) {
                if (shouldSetWidth) {
                    // Width follows from height and aspect ratio.
                    params.width = Math.round(params.height * aspectRatio);
                    marginParams.widthFromAspect = true;
                }
                if (shouldSetHeight) {
                    // Height follows from width and aspect ratio.
                    params.height = Math.round(params.width / aspectRatio);
                    marginParams.heightFromAspect = true;
                }
            }
        }

        /**
         * Restores the dimensions saved by {@link #applyPercentSize} that were not derived from the aspect ratio.
         */
        public void restoreOriginalSize(ViewGroup.LayoutParams params) {
            if (!marginParams.widthFromAspect) {
                params.width = marginParams.width;
            }
            if (!marginParams.heightFromAspect) {
                params.height = marginParams.height;
            }

            marginParams.widthFromAspect = false;
            marginParams.heightFromAspect = false;
        }

        @Override
        public String toString() {
            return String.format("PercentLayoutInformation width: %f height %f, margins (%f, %f,  %f, %f, %f, %f)",
                    widthPercent, heightPercent,
                    leftMarginPercent, topMarginPercent,
                    rightMarginPercent, bottomMarginPercent,
                    startMarginPercent, endMarginPercent);
        }

    }

    /**
     * MarginLayoutParams that also records whether width or height came from the aspect ratio.
     */
    public static class PercentMarginLayoutParams extends ViewGroup.MarginLayoutParams {
        public boolean heightFromAspect;
        public boolean widthFromAspect;

        public PercentMarginLayoutParams(int w, int h) {
            super(w, h);
        }

    }

    /**
     * Implemented by LayoutParams that support percent-based dimensions.
     */
    @Deprecated
    public interface PercentLayoutInfoProvider {
        /**
         * Returns the {@code PercentLayoutInfo} associated with this {@code LayoutParams} instance.
         *
         * @return the {@code PercentLayoutInfo} associated with this LayoutParams instance.
         */
        PercentLayoutInfo getPercentLayoutInfo();
    }

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }
}
