/*
 * Interface for creating an IntPair, an immutable holder of two ints.
 */
package nc.renaelcrepus.appcache;

public interface IntPairFactory {
  IntPair createPair(int firstInt, int secondInt);

  class IntPair {
    public final int first;
    public final int second;


    public IntPair(int first, int second) {
      this.first = first;
      this.second = second;
    }
  }

}
