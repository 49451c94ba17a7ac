/*
 * Mutable pair of long start and end values.
 */
package nc.renaelcrepus.appcache;

public class TimeRange {
    public long end;
    public long start;
}
