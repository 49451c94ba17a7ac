package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

/**
 * Parses a number and rounds the scaled value to an int.
 */
public class RoundedValueParser implements PropertyConverter {
   public static final RoundedValueParser INSTANCE = new RoundedValueParser();

   @Override
   public Object parse(JsonReader reader, float scale) throws IOException {
      return Math.round(JsonParsers.parseFloat(reader) * scale);
   }
}
