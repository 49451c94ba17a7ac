/*
 * IOException subclass carrying only a message, so handlers for IOException also catch it.
 */
package nc.renaelcrepus.appcache;

import java.io.IOException;

public final class ShapeParseException extends IOException {
  public ShapeParseException(String message) {
    super(message);
  }
}
