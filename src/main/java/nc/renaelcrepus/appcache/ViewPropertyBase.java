package nc.renaelcrepus.appcache;

/** Base of the view property holders (see LegacyPropertyHolder). */
public class ViewPropertyBase {
}
