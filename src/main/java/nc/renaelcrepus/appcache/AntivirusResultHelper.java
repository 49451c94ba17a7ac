/*
 * Sends the calling activity to a done screen for the antivirus flow, and opens a web address
 * through an intent. showAntivirusDonePage fills a DonePageUtils.DoneParam with the title and the
 * safe-result description, hands it to DonePageUtils.INSTANCE.startPreActivity and then finishes
 * the caller. openWebPage builds an intent whose action and address prefix come from
 * StringDecoder.decode, joins that prefix with the given url, and reports whether starting the
 * activity threw.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;

public final class AntivirusResultHelper {
  static {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{},
        new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
  }


  public static final void showAntivirusDonePage(Activity activity) {
    Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
    DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
    param.setTitle(DensityUtils.getStringRes(R.string.antivirus_title));
    param.setDescription(DensityUtils.getStringRes(R.string.antivirus_done_safe));
    DonePageUtils.INSTANCE.startPreActivity(activity, param,
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Finishing comes after the done page has been requested, so the caller is still alive when
    // the next screen is launched.
    activity.finish();
  }

  public static final boolean openWebPage(BaseDialogActivity activity, String url) {
    Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
    try {

      Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Preconditions.concatMessage joins a decoded prefix with url, so callers pass only the part
      // that follows that prefix.
      intent.setData(Uri.parse(Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), url)));
      activity.startActivity(intent);
      return true;
    } catch (Exception e) {
      // Any exception, such as no activity able to handle the intent, comes back as false instead
      // of propagating.
      return false;
    }
  }

}
