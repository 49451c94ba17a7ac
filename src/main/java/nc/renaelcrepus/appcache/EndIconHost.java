package nc.renaelcrepus.appcache;

import com.google.android.material.textfield.TextInputLayout;

/** A text field's end icon behaviour; endIconView is the layout whose end icon it shows and hides. */
public abstract class EndIconHost {
    public final TextInputLayout endIconView;

    public EndIconHost(TextInputLayout endIconView) {
        this.endIconView = endIconView;
    }
}
