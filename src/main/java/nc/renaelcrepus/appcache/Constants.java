/*
 * Holds one mutable static log tag string, null until some code assigns it.
 */
package nc.renaelcrepus.appcache;

public class Constants {
    public static String logTag;
}
