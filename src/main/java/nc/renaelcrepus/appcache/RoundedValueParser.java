package nc.renaelcrepus.appcache;

/**
 * Parses a number and rounds the scaled value to an int.
 */
public class RoundedValueParser implements PropertyConverter {
   public static final RoundedValueParser INSTANCE = new RoundedValueParser();

   @Override
   public Object convert(JsonReader2 reader, float scale) throws ShapeParseException {
      return Math.round(JsonParsers.parseFloat(reader) * scale);
   }
}
