package oracle.cloud.messaging.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Wrapping class of {@link Enumeration} that skips non-{@link String}
 * elements and casts the rest, {@code null} included, into {@code String}.
 */
public class StringFilteredEnumeration implements Enumeration<String> {
  /**
   * Constructs this object out of the given enumeration.
   * @param e                  Original enumerator to filter.
   */
  public StringFilteredEnumeration(Enumeration e) {
    if (null == e) {
      throw new IllegalArgumentException("e == null");
    }

    this.e = e;
  }

  /**
   * Pulls from the source until it finds a String or null; non-String elements are consumed and
   * dropped. gotLookahead tells a buffered null apart from having nothing buffered.
   */
  private void lookAhead() {
    while (! gotLookahead && e.hasMoreElements()) {
      Object o = e.nextElement();
      if ((null == o) || (o instanceof String)) {
        lookahead = (String) o;
        gotLookahead = true;
      }
    }
  }

  /**
   * Returns whether more elements are available.
   * @return  If this enumeration contains more elements.
   */
  @Override
  public boolean hasMoreElements() {
    lookAhead();
    return gotLookahead;
  }

  /**
   * Moves to the next element in the enumeration.
   * @return  Next string in the enumeration
   */
  @Override
  public String nextElement() {
    lookAhead();
    if (gotLookahead) {
      gotLookahead = false;
      return lookahead;
    }

    throw new NoSuchElementException();
  }

  private Enumeration e         = null;
  private boolean     gotLookahead  = false;
  private String      lookahead     = null;
}
