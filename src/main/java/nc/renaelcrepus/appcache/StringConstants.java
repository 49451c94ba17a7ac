/*
 * Builds a set of static strings with StringDecoder.decode while the class initializes. It also
 * creates objectOne by opening a ContentObservers instance through the shared factory, and
 * providerBundle, a RandomStringStore fed by an anonymous ValueSource that supplies one key and
 * six candidate values. primaryName then takes its value from that store. Static blocks and field
 * initializers run top to bottom, so each field is ready only after the ones declared above it.
 */
package nc.renaelcrepus.appcache;

import java.util.ArrayList;

public final class StringConstants {

  // The results of the unassigned decode calls are not used.
  static {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  /**
   * Each value is decoded exactly once, during class initialization, and never changes afterwards.
   */
  public static final String valueOne = StringDecoder.decode(
      new byte[]{},
      new byte[]{});

  static {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  public static final String valueTwo = StringDecoder.decode(
      new byte[]{},
      new byte[]{});

  static {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  public static final String valueThree = StringDecoder.decode(
      new byte[]{},
      new byte[]{});

  static {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  public static final String valueFour = StringDecoder.decode(
      new byte[]{},
      new byte[]{});

  static {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  public static final String valueFive = StringDecoder.decode(
      new byte[]{},
      new byte[]{});

  static {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  public static final String valueSix = StringDecoder.decode(
      new byte[]{},
      new byte[]{});

  static {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  public static final String valueSeven = StringDecoder.decode(
      new byte[]{},
      new byte[]{});

  static {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  public static final String valueEight = StringDecoder.decode(
      new byte[]{},
      new byte[]{});

  static {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  public static final String valueNine = StringDecoder.decode(
      new byte[]{},
      new byte[]{});

  /**
   * Created during class initialization; an exception thrown here surfaces as an
   * ExceptionInInitializerError the first time the class is used.
   */
  public static final ContentObservers objectOne =
      ContentObservers.factory.openSingleProcess(StringDecoder.decode(
          new byte[]{},
          new byte[]{}));

  /**
   * The store gets its key and candidates only through the ValueSource callbacks below.
   */
  public static final RandomStringStore providerBundle =
      new RandomStringStore(new ValueSource() {

        @Override
        public String getKey() {
          // Decoded again on every call; nothing is cached here.
          return StringDecoder.decode(new byte[]{},
              new byte[]{});
        }

        @Override
        public ArrayList<String> getValues() {
          // Builds a new list on each call, holding six candidates in a fixed order.
          ArrayList<String> arrayList = new ArrayList<>();
          arrayList.add(StringDecoder.decode(
              new byte[]{},
              new byte[]{}));
          arrayList.add(StringDecoder.decode(
              new byte[]{},
              new byte[]{}));
          arrayList.add(StringDecoder.decode(
              new byte[]{},
              new byte[]{}));
          arrayList.add(StringDecoder.decode(new byte[]{},
              new byte[]{}));
          arrayList.add(StringDecoder.decode(
              new byte[]{},
              new byte[]{}));
          arrayList.add(StringDecoder.decode(
              new byte[]{},
              new byte[]{}));
          return arrayList;
        }
      });

  /**
   * Must stay below providerBundle: static initialization runs in textual order, so moving it
   * above would read a null field and throw.
   */
  public static final String primaryName = providerBundle.getOrPickValue();
}
