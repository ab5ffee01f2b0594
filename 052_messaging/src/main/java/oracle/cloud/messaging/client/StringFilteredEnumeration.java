package oracle.cloud.messaging.client;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * The <code>StringFilteredEnumeration</code> converts the results of
 * the parameter Enumeration to an Enumeration of Strings, mapping
 * <code>null</code> objects to <code>null</code> Strings and skipping
 * objects that are not Strings.  The
 * parameter Enumeration remains under the control of the programmer.
 */
public class StringFilteredEnumeration implements Enumeration<String> {

  // Instance body

  private Enumeration e = null;

  private boolean gotLookahead = false;

  private String lookahead = null;

  public StringFilteredEnumeration(Enumeration e)
  {
    if (e == null)
      throw new IllegalArgumentException("e == null");
    this.e = e;
  }

  /**
   * Skips non-String elements but keeps null ones; a null element still counts as a lookahead
   * because it is recorded in the gotLookahead flag, not by testing the value.
   */
  private void lookAhead()
  {
    // Consumes at most one acceptable element, so repeated calls to hasMoreElements never skip
    // data.
    while(!gotLookahead && e.hasMoreElements()) {
      Object o = e.nextElement();
      if (o != null && !(o instanceof String))
        continue;
      lookahead = (String)o;
      gotLookahead = true;
    }
  }

  public boolean hasMoreElements()
  {
    lookAhead();
    return gotLookahead;
  }

  public String nextElement()
  {
    lookAhead();
    if (gotLookahead) {
      // Clearing the flag lets the next call pull a fresh element from the underlying enumeration.
      gotLookahead = false;
      return lookahead;
    }
    throw new NoSuchElementException();
  }

}
