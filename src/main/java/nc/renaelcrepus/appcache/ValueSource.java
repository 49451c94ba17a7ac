package nc.renaelcrepus.appcache;

import java.util.ArrayList;

/**
 * Where a RandomStringStore keeps its pick (the key) and the values it picks from.
 */
public interface ValueSource {
    String getKey();

    ArrayList<String> getValues();
}
