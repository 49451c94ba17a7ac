package nc.renaelcrepus.appcache;

import com.oh.app.R;

/**
 * What the light done pages show after a phone boost: the memory freed under the phone boost title. With
 * {@link #enabled} set the phone was boosted a moment ago: the pages show the text alone instead of a size.
 */
public final class BoostResult extends NamedValue {
    public final long size;

    public BoostResult(long size) {
        super("phone_boost", BaseApplication.appContext.getString(R.string.done_phone_boost_title),
                BaseApplication.appContext.getString(R.string.done_phone_boost_desc), false, 0);
        this.size = size;
    }
}
