package oracle.cloud.messaging.util;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * {@link Iterator} over an {@link Enumeration} that skips non-String
 * elements and casts the rest, null included, into {@code String}.
 */
public class StringFilteredIterator implements Iterator<String> {
  /**
   * Constructs this object out of the given enumeration.
   * @param e                  Original enumerator to filter.
   */
  public StringFilteredIterator(Enumeration e) {
    if (null == e) {
      throw new IllegalArgumentException("e == null");
    }

    this.e = e;
  }

  /**
   * Pulls until a String or null is found, discarding other elements. gotLookahead is needed
   * because null is a valid buffered value.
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
   * @return  If this iterator contains more elements.
   */
  @Override
  public boolean hasNext() {
    lookAhead();
    return gotLookahead;
  }

  /**
   * Moves to the next element in the iterator.
   * @return  Next string in the iterator
   */
  @Override
  public String next() {
    lookAhead();
    if (gotLookahead) {
      gotLookahead = false;
      return lookahead;
    }

    throw new NoSuchElementException();
  }

  /**
   * {@code UnsupportedOperationException} will be thrown when called.
   */
  @Override
  public void remove() {
    // The underlying Enumeration offers no way to delete an element.
    throw new UnsupportedOperationException();
  }

  private Enumeration e         = null;
  private boolean     gotLookahead  = false;
  private String      lookahead     = null;
}
