/*
 * Holds two java.lang.reflect.Field references, both null until they are assigned.
 */
package nc.renaelcrepus.appcache;

import java.lang.reflect.Field;

public final class ReflectedFields {
    public Field primaryField;
    public Field secondaryField;
}
