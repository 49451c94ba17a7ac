package nc.renaelcrepus.appcache;

import java.util.Random;

public abstract class RandomSource extends kotlin.random.Random {

  /** Returns the source of randomness used by this generator. */
  public abstract Random getRandom();

  @Override
  public int nextInt(int bound) {
    return getRandom().nextInt(bound);
  }

  @Override
  public int nextInt() {
    return getRandom().nextInt();
  }

  @Override
  public long nextLong() {
    return getRandom().nextLong();
  }

  @Override
  public float nextFloat() {
    return getRandom().nextFloat();
  }

  @Override
  public int nextBits(int numBits) {
    // Top numBits bits of a random int; the mask yields 0 when numBits is 0.
    return (getRandom().nextInt() >>> (32 - numBits)) & (-numBits >> 31);
  }
}
