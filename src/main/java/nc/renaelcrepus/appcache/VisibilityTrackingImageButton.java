package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageButton;

/**
 * An {@link ImageButton} that keeps track of the visibility set by the user.
 */
@SuppressLint("AppCompatCustomView")
public class VisibilityTrackingImageButton extends ImageButton {

    public int userSetVisibility;

    protected VisibilityTrackingImageButton(Context context) {
        super(context);
    }

    /**
     * Sets the button's visibility, but also saves it as the visibility that the user explicitly set.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        userSetVisibility = visibility;
    }

    /**
     * Sets the button's visibility, optionally saving it as the visibility that the user explicitly
     * set.
     */
    public final void setVisibilityAndStore(int visibility, boolean storeUserVisibility) {
        super.setVisibility(visibility);
        if (storeUserVisibility) {
            userSetVisibility = visibility;
        }
    }

    /**
     * Gets the visibility requested by the user.
     */
    public final int getUserSetVisibility() {
        return userSetVisibility;
    }
}
