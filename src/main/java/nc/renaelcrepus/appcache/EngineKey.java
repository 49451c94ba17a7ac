/*
 * Holds every parameter of one load request (model, signature, size, transformations, resource and
 * transcode classes, options), so two requests with equal parameters compare equal and hash alike
 * and can share one map entry. The hash is computed on first use and cached in a mutable field.
 * Any attempt to feed this key into a disk cache digest throws.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import java.security.MessageDigest;
import java.util.Map;

public class EngineKey implements Key {
    public final Object model;
    public final Key signature;
    public final int width;
    public final int height;
    public final Map<Class<?>, Transformation<?>> transformations;
    public final Class<?> resourceClass;
    public final Class<?> transcodeClass;
    /**
     * Zero means not yet computed; hashCode fills it. If the real combined value is 0, the hash is
     * recomputed on every call but comes out the same.
     */
    public int hash;
    public final Options options;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof EngineKey) {
            EngineKey engineKey = (EngineKey) obj;
            // Width and height compare by value and the other fields by equals, so transformation
            // maps and options match only if their own equals compares content.
            if (model.equals(engineKey.model) &&
                    signature.equals(engineKey.signature) &&
                    height == engineKey.height &&
                    width == engineKey.width &&
                    transformations.equals(engineKey.transformations) &&
                    resourceClass.equals(engineKey.resourceClass) &&
                    transcodeClass.equals(engineKey.transcodeClass) &&
                    options.equals(engineKey.options)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        if (hash == 0) {
            hash = model.hashCode();
            // Each step multiplies the running value by 31 before adding the next field, so field
            // order matters. For example, model hash 1, signature hash 2 and width 3 give 33, then
            // 1026. Int overflow wraps silently.
            hash = 31 * hash + signature.hashCode();
            hash = 31 * hash + width;
            hash = 31 * hash + height;
            hash = 31 * hash + transformations.hashCode();
            hash = 31 * hash + resourceClass.hashCode();
            hash = 31 * hash + transcodeClass.hashCode();
            hash = 31 * hash + options.hashCode();
        }

        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringBuilders.startBuilder("EngineKey{model=");

        sb.append(model);
        sb.append(", width=");
        sb.append(width);
        sb.append(", height=");
        sb.append(height);
        sb.append(", resourceClass=");
        sb.append(resourceClass);
        sb.append(", transcodeClass=");
        sb.append(transcodeClass);
        sb.append(", signature=");
        sb.append(signature);
        sb.append(", hashCode=");
        // Prints the cached field, which is still 0 if hashCode has not been called yet.
        sb.append(hash);
        sb.append(", transformations=");
        sb.append(transformations);
        sb.append(", options=");
        sb.append(options);
        sb.append('}');

        return sb.toString();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Throws on every call, so using this key where a disk cache key is computed fails at
        // runtime.
        throw new UnsupportedOperationException();
    }

    public EngineKey(Object model,
              Key signature,
              int width,
              int height,
              Map<Class<?>, Transformation<?>> transformations,
              Class<?> resourceClass,
              Class<?> transcodeClass,
              Options options) {
        // Every reference field is rejected if null here, which lets equals and hashCode
        // dereference them without checks. Width and height are stored as given, with no range
        // check.
        this.model = DensityUtils.checkNotNull(model, "Argument must not be null");

        this.signature = DensityUtils.checkNotNull(signature, "Signature must not be null");

        this.width = width;
        this.height = height;

        this.transformations = DensityUtils.checkNotNull(transformations, "Argument must not be null");

        this.resourceClass = DensityUtils.checkNotNull(resourceClass, "Resource class must not be null");

        this.transcodeClass = DensityUtils.checkNotNull(transcodeClass, "Transcode class must not be null");

        this.options = DensityUtils.checkNotNull(options, "Argument must not be null");
    }
}
