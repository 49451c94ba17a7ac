/*
 * Holds four strings as an immutable value, with field-by-field equality, a hash built from all
 * four fields, and a readable text form.
 */
package nc.renaelcrepus.appcache;

public final class KeyQuad {

  public final String first;
  public final String second;
  public final String third;
  public final String fourth;

  /**
   * Each argument goes through Preconditions.requireNotNullParameter before it is assigned.
   */
  public KeyQuad(String first, String second, String third, String fourth) {
    Preconditions.requireNotNullParameter(first,
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(second,
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(third,
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(fourth,
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  public boolean equals(Object obj) {
    // A reference match returns early; a null or non-KeyQuad argument fails the instanceof test.
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof KeyQuad)) {
      return false;
    }
    KeyQuad quad = (KeyQuad) obj;
    // The fields are compared in order, first to fourth, and the method stops at the first
    // mismatch.
    if (!Preconditions.areEqual(this.first,
        quad.first)) {
      return false;
    }
    if (!Preconditions.areEqual(this.second,
        quad.second)) {
      return false;
    }
    if (!Preconditions.areEqual(this.third,
        quad.third)) {
      return false;
    }
    return Preconditions.areEqual(this.fourth, quad.fourth);
  }

  @Override
  public int hashCode() {
    // Nests hashCombine over first, second and third with multiplier 31, then adds fourth's hash.
    // first and fourth are dereferenced directly.
    return StringBuilders.hashCombine(this.third,
        StringBuilders.hashCombine(this.second,
            this.first.hashCode() * 31,
        31), 31) +
        this.fourth.hashCode();
  }

  @Override
  public String toString() {
    // Joins decoded text pieces with the four fields in order and ends with a closing parenthesis.
    return StringDecoder.decode(new byte[]{}, new byte[]{})
        + this.first + StringDecoder.decode(new byte[]{}, new byte[]{})
        + this.second +
        StringDecoder.decode(new byte[]{}, new byte[]{}) +
        this.third +
        StringDecoder.decode(new byte[]{}, new byte[]{})
        + this.fourth +
        ")";
  }
}
