/*
 * Receives key-path matches at a given depth and property values with their callbacks.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.model.KeyPath;

import java.util.List;

public interface Visitor {
    void visitPath(KeyPath keyPath, int depth, List<KeyPath> matches, KeyPath currentPath);
    <T> void visitValue(T property, LottieValueCallback<T> callback);
}
