package nc.renaelcrepus.appcache;

import android.graphics.Path;

/**
 * A content of a shape layer that contributes a path.
 */
public interface Content extends Dependable {
    Path getPath();
}
