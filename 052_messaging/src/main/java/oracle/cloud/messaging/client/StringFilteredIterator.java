package oracle.cloud.messaging.client;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The <code>StringFilteredIterator</code> converts the results of
 * the parameter Enumeration to an Iterator of Strings, mapping
 * <code>null</code> objects to <code>null</code> Strings and skipping
 * objects that are not Strings.  The
 * parameter Enumeration remains under the control of the programmer.
 */
public class StringFilteredIterator implements Iterator<String> {

  // Instance body

  private Enumeration e = null;

  private boolean gotLookahead = false;

  private String lookahead = null;

  public StringFilteredIterator(Enumeration e)
  {
    if (e == null)
      throw new IllegalArgumentException("e == null");
    this.e = e;
  }

  /**
   * This works the same way as StringFilteredEnumeration: non-String elements are skipped, while
   * null elements are passed on as null.
   */
  private void lookAhead()
  {
    // At most one acceptable element is buffered, so calling hasNext repeatedly does not advance
    // the source.
    while (!gotLookahead && e.hasMoreElements()) {
      Object o = e.nextElement();
      if (o != null && !(o instanceof String))
        continue;
      lookahead = (String) o;
      gotLookahead = true;
    }
  }

  @Override
  public boolean hasNext()
  {
    lookAhead();
    return gotLookahead;
  }

  @Override
  public String next()
  {
    lookAhead();
    if (gotLookahead) {
      // Clearing the flag means the next call fetches a new element instead of returning this one
      // again.
      gotLookahead = false;
      return lookahead;
    }
    throw new NoSuchElementException();
  }

  /**
   * {@inheritDoc} Since this is not the owner of the Enumeration, removal is not
   * supported.
   */
  @Override
  public void remove()
  {
    throw new UnsupportedOperationException();
  }

}
