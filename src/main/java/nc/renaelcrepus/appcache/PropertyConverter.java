package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/** Reads one value of an animation's JSON (a colour, a point, a number...) at the given scale. */
public interface PropertyConverter<V> {

    V parse(JsonReader reader, float scale) throws IOException;
}
