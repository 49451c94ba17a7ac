/*
 * Contract for building a Glide ModelLoader from T to Y, given the multi-model factory.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;


/**
 * 根据所提供的多元加载器工厂，返回新的{@link ModelLoader}。
 */
public interface ModelLoaderFactory<T, Y> {

    ModelLoader<T, Y> build(MultiModelLoaderFactory multiFactory);
}
