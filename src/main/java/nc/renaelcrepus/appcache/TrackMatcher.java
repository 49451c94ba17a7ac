package nc.renaelcrepus.appcache;

/**
 * Tells whether two photos of the photo manager look alike: both hashed (TrackInfo's three colour hashes), with the
 * hashes' bit differences, weighted by the colours' share of brightness as ImageSimilarity weighs them, under its
 * base threshold of 20 bits.
 */
public final class TrackMatcher {
    public static final TrackMatcher INSTANCE = new TrackMatcher();

    private TrackMatcher() {
    }

    public final boolean matches(TrackInfo first, TrackInfo second) {
        if (first.isUnset() || second.isUnset()) {
            return false;
        }
        ImageSimilarity similarity = ImageSimilarity.INSTANCE;
        int distance = similarity.hammingDistance(first.startOffset, second.startOffset) * 299
                + similarity.hammingDistance(first.endOffset, second.endOffset) * 587
                + similarity.hammingDistance(first.modifiedTime, second.modifiedTime) * 114;
        return distance < 1000 * 20;
    }
}
