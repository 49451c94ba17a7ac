package nc.renaelcrepus.appcache;

/**
 * A named content that key paths can resolve to and that takes value callbacks.
 */
public interface RuleMatcherApi extends Visitor, Dependable {
}
