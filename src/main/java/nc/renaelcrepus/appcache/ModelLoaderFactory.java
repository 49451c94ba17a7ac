package nc.renaelcrepus.appcache;

/**
 * 根据所提供的多元加载器工厂，返回新的{@link ModelLoader}。
 */
public interface ModelLoaderFactory<T, Y> {

    ModelLoader<T, Y> build(MultiModelLoaderFactory multiFactory);
}
