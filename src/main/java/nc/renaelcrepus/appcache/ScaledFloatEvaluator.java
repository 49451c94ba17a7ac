/*
 * Multiplies the float read by JsonParsers.parseFloat by scale, so 2.5 at scale 2 gives 5.0,
 * returned boxed. It keeps no state, so the single INSTANCE can be shared.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public class ScaledFloatEvaluator implements PropertyConverter {
        public static final ScaledFloatEvaluator INSTANCE = new ScaledFloatEvaluator();

        public ScaledFloatEvaluator() {}

        @Override public Object parse(JsonReader reader, float scale)
                throws IOException {
                return JsonParsers.parseFloat(reader) * scale;
        }
}
