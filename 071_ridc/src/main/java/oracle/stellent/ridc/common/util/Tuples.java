package oracle.stellent.ridc.common.util;

/**
 * Collection of Tuple classes to simplify use of overloaded return values
 */
public class Tuples
{
  /**
   * Class representing a pair of values
   *
   * @param <A> Class of first item in the tuple
   * @param <B> Class of second item in the tuple
   */
  public static final class Pair<A, B> {
    /**
     * Both fields are final and set only in the constructor, so a Pair never changes once built.
     * Either value may be null.
     */
    private final A val0;
    private final B val1;

    public Pair(A value0, B value1) {
      val0 = value0;
      val1 = value1;
    }

    public A getValue0() {
      return val0;
    }

    public B getValue1() {
      return val1;
    }
  }

  /**
   * Class representing a triplet of values
   *
   * @param <A> Class of first item in the tuple
   * @param <B> Class of second item in the tuple
   * @param <C> Class of the third item in the tuple
   */
  public static final class Triplet<A, B, C> {
    /**
     * As with Pair, all three values are fixed at construction and may be null.
     */
    private final A val0;
    private final B val1;
    private final C val2;

    public Triplet(A value0, B value1, C value2) {
      val0 = value0;
      val1 = value1;
      val2 = value2;
    }

    public A getValue0() {
      return val0;
    }

    public B getValue1() {
      return val1;
    }

    public C getValue2() {
      return val2;
    }
  }

  /**
   * Class representing a quartet of values
   *
   * @param <A> Class of first item in the tuple
   * @param <B> Class of second item in the tuple
   * @param <C> Class of the third item in the tuple
   * @param <D> Class of the fourth item in the tuple
   */
  public static final class Quad<A, B, C, D> {
    /**
     * As with Pair, all four values are fixed at construction and may be null.
     */
    private final A val0;
    private final B val1;
    private final C val2;
    private final D val3;

    public Quad(A value0, B value1, C value2, D value3) {
      val0 = value0;
      val1 = value1;
      val2 = value2;
      val3 = value3;
    }

    public A getValue0() {
      return val0;
    }

    public B getValue1() {
      return val1;
    }

    public C getValue2() {
      return val2;
    }

    public D getValue3() {
      return val3;
    }
  }

}
