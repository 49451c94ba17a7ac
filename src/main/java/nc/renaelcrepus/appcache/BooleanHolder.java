/*
 * A serializable mutable boolean flag whose toString prints only its value.
 */
package nc.renaelcrepus.appcache;

import java.io.Serializable;

public final class BooleanHolder implements Serializable {

  public boolean enabled;

  @Override
  public String toString() {
    return String.valueOf(this.enabled);
  }
}
