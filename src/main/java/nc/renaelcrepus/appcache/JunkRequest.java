package nc.renaelcrepus.appcache;

import com.oh.app.R;

/**
 * What the light done pages (DonePageLitePre/List/AdActivity) show after a junk clean: the size cleaned under the
 * junk clean title. With {@link #enabled} set the junk was cleaned a moment ago: the pages show the text alone
 * instead of counting up a size.
 */
public final class JunkRequest extends NamedValue {
    public final long size;

    public JunkRequest(long size) {
        super("junk_clean", BaseApplication.appContext.getString(R.string.done_junk_clean_title),
                BaseApplication.appContext.getString(R.string.done_junk_clean_desc), false, 0);
        this.size = size;
    }
}
