package nc.renaelcrepus.appcache;

import java.util.Random;

public abstract class RandomSource extends RandomSource2 {

  /** Returns the source of randomness used by this generator. */
  public abstract Random getRandom();

  @Override
  public int nextIntBounded(int bound) {
    return getRandom().nextInt(bound);
  }

  @Override
  public int nextInt2() {
    return getRandom().nextInt();
  }

  @Override
  public long nextLong2() {
    return getRandom().nextLong();
  }

  @Override
  public float nextFloat2() {
    return getRandom().nextFloat();
  }

  @Override
  public int nextBits(int numBits) {
    // Top numBits bits of a random int; the mask yields 0 when numBits is 0.
    return (getRandom().nextInt() >>> (32 - numBits)) & (-numBits >> 31);
  }
}
