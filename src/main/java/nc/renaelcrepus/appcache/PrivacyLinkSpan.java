package nc.renaelcrepus.appcache;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oh.app.enter.EnterActivity;
import com.oh.app.modules.aboutwe.PrivacyAgreementActivity;

/** The privacy policy link in the consent dialog's body: opens the privacy agreement page. */
public final class PrivacyLinkSpan extends ClickableSpan {
    public final EnterActivity activity;

    public PrivacyLinkSpan(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, PrivacyAgreementActivity.class);
        this.activity.startActivity(intent);
    }
}
