/*
 * Combines a source key and a signature into one Glide cache key. Equality and hash code depend on
 * both keys, and the disk cache digest is fed the source key first and then the signature, so
 * swapping the two keys gives a different digest.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.load.Key;
import java.security.MessageDigest;

public final class DataCacheKey implements Key {
    public final Key signature;
    public final Key sourceKey;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) obj;
            return sourceKey.equals(other.sourceKey)
                    && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the two hashes with factor 31; for example, source hash 2 and signature hash 5
        // give 2 * 31 + 5 = 67.
        return sourceKey.hashCode() * 31 + this.signature.hashCode();
    }

    @Override
    public String toString() {
        return StringBuilders.startBuilder("DataCacheKey{sourceKey=").append(sourceKey).append(", signature=").append(signature).append('}').toString();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.sourceKey.updateDiskCacheKey(messageDigest);
        this.signature.updateDiskCacheKey(messageDigest);
    }
}
