package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.specialclean.home.SpecialCleanActivity;

public final class SpecialCleanLauncher {

    public static final SpecialCleanLauncher INSTANCE;

    public static final String encodedConstant1;
    public static final String encodedConstant2;
    public static final String encodedConstant3;
    public static final String encodedConstant4;
    public static final String encodedConstant5;
    public static final String encodedConstant6;
    public static final String encodedConstant7;
    public static final String encodedConstant8;

    public final void launchSpecialClean(Activity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, SpecialCleanActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Preconditions.requireNotNullMessage(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        activity.startActivity(intent);
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        encodedConstant1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        encodedConstant2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        encodedConstant3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        encodedConstant4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        encodedConstant5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        encodedConstant6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        encodedConstant7 = StringDecoder.decode(new byte[]{}, new byte[]{});
        encodedConstant8 = StringDecoder.decode(new byte[]{}, new byte[]{});

        INSTANCE = new SpecialCleanLauncher();
    }
}
