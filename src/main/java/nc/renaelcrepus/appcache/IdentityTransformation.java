package nc.renaelcrepus.appcache;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * 恒等变换实现，返回原始资源不做任何处理
 * <p>
 * 直接返回输入资源
 * </p>
 *
 * @param <Z> 资源类型
 */
public class IdentityTransformation<Z> implements ResourceTranscoder<Z, Z> {
    // 共享实例
    public static final IdentityTransformation<?> INSTANCE = new IdentityTransformation<>();

    /**
     * 变换资源，直接返回原始资源不做处理
     *
     * @param resource 原始资源
     * @param options 解码选项
     * @return 原始资源
     */
    @Override
    public Resource<Z> transcode(Resource<Z> resource, Options options) {
        return resource;
    }
}
