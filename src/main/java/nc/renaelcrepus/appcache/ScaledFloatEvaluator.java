package nc.renaelcrepus.appcache;

public class ScaledFloatEvaluator implements PropertyConverter {
        public static final ScaledFloatEvaluator INSTANCE = new ScaledFloatEvaluator();

        public ScaledFloatEvaluator() {}

        @Override public Object evaluateValue(JsonReader2 reader, float scale)
                throws ShapeParseException {
                return JsonParsers.parseFloat(reader) * scale;
        }
}
