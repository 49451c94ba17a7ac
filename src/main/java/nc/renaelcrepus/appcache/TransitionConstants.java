/*
 * Holds constants and two shared tables, all built once in the static initializer when the class
 * is first used. typeKey is opened through ContentObservers' factory with openSingleProcess. table
 * is a ScoredRegistry of BaseHandler whose scores come from a map returned by RemoteConfig.getMap.
 * Any exception here fails class initialization, so every later use of the class fails as well.
 */
package nc.renaelcrepus.appcache;

import java.util.HashMap;
import java.util.Map;

public final class TransitionConstants {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String NAME;
    public static final String KEY;
    public static final String VALUE;
    public static final TransitionConstants INSTANCE;
    public static final ContentObservers typeKey;
    public static final ScoredRegistry<BaseHandler> table;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new TransitionConstants();
        typeKey = ContentObservers.factory.openSingleProcess(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ScoredRegistry<BaseHandler> floraImageModel = new ScoredRegistry<>(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getMap gets a new HashMap and six strings; its result is cast to HashMap for
        // updateScores, so a map of another type would fail there with ClassCastException.
        Map map = RemoteConfig.getMap(new HashMap<>(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (map == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        floraImageModel.updateScores((HashMap) map);
        table = floraImageModel;
    }
}
