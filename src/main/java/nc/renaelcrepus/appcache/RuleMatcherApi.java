package nc.renaelcrepus.appcache;

import com.airbnb.lottie.model.KeyPathElement;

/**
 * A named content that key paths can resolve to and that takes value callbacks.
 */
public interface RuleMatcherApi extends KeyPathElement, Dependable {
}
