/*
 * Unchecked Android runtime exception that carries only a message.
 */
package nc.renaelcrepus.appcache;

import android.util.AndroidRuntimeException;

public final class ToolRuntimeException extends AndroidRuntimeException {
    public ToolRuntimeException(String str) {
        super(str);
    }
}
