/*
 * Reads one shape group from the current JSON object: its name, a hidden flag and an array of
 * shapes, each parsed by ShapeParser4. The caller opens and closes the object.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

import java.util.ArrayList;

public class ShapeGroupParser {
    public static JsonReader.Options NAMES =
            JsonReader.Options.of("", "", "");

    /**
     * Defaults hold when a property is missing: a null name, hidden false and an empty item list.
     */
    public static ShapeGroup parseGroup(JsonReader jsonReader,
                                        Composition composition) throws IOException {
        String name = null;
        ArrayList<KeyframeFactory> items = new ArrayList<>();
        boolean hidden = false;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(NAMES);
            if (selectName != 0) {
                if (selectName != 1) {
                    if (selectName != 2) {
                        jsonReader.skipValue();
                    } else {
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            KeyframeFactory parseShape = ShapeParser4.parseShape(jsonReader,
                                    composition);
                            // Shapes that ShapeParser4 returns as null are left out, so the list
                            // may be shorter than the JSON array.
                            if (parseShape != null) {
                                items.add(parseShape);
                            }
                        }
                        jsonReader.endArray();
                    }
                } else {
                    hidden = jsonReader.nextBoolean();
                }
            } else {
                name = jsonReader.nextString();
            }
        }
        return new ShapeGroup(name, items, hidden);
    }
}
