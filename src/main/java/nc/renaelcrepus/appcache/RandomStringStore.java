/*
 * Gives each storage key a value picked once at random from its candidate list and then saved in
 * preferences, so later calls return the same choice.
 */
package nc.renaelcrepus.appcache;

import kotlin.random.Random;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class RandomStringStore {

    public final ValueSource storage;

    public final ContentObservers preferences;

    public RandomStringStore(ValueSource storage) {
        Preconditions.requireNotNullParameter(storage, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.storage = storage;
        this.preferences = ContentObservers.factory.openSingleProcess(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Returns the stored value, or picks a random one from the source and stores it when none is set.
    public final String getOrPickValue() {
        // A missing or empty stored string counts as unset and triggers a new pick.
        String value = this.preferences.getString(this.storage.getKey(), "");
        if (value == null) {
            value = "";
        }
        if (Preconditions.areEqual(value, "")) {
            ArrayList<String> values = this.storage.getValues();
            Random random = Random.Default;
            Preconditions.requireNotNullParameter(values, "<this>");
            Preconditions.requireNotNullParameter(random, "random");
            // An empty candidate list throws NoSuchElementException instead of storing anything.
            if (values.isEmpty()) {
                throw new NoSuchElementException("Collection is empty.");
            }
            // nextInt(size) gives an index from 0 to size-1; with three candidates, a draw of 2
            // picks and saves the third one.
            int index = random.nextInt(values.size());
            Preconditions.requireNotNullParameter(values, "<this>");
            value = values.get(index);
            this.preferences.putString(this.storage.getKey(), value);
        }
        return value;
    }
}
