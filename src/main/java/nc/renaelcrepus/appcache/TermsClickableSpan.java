/*
 * Makes a span of text clickable so that tapping it opens TermsOfServiceActivity from the
 * EnterActivity given at construction.
 */
package nc.renaelcrepus.appcache;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oh.app.enter.EnterActivity;
import com.oh.app.modules.aboutwe.TermsOfServiceActivity;

public final class TermsClickableSpan extends ClickableSpan {
    public final EnterActivity activity;

    public TermsClickableSpan(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An explicit Intent that names the target activity class, started from the stored
        // EnterActivity as its context.
        Intent intent = new Intent(this.activity, TermsOfServiceActivity.class);
        this.activity.startActivity(intent);
    }
}
