package nc.renaelcrepus.appcache;

import java.util.List;

public interface Visitor {
    void visitPath(KeyPath keyPath, int depth, List<KeyPath> matches, KeyPath currentPath);
    <T> void visitValue(T property, LottieValueCallback<T> callback);
}
