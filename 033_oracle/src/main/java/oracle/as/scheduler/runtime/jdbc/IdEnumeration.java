package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import oracle.as.scheduler.localization.EssMessages;

/**
 * IdEnumeration is a {@code java.util.Enumeration} extension that wraps a 
 * JDBC result set identifying a set of Request IDs. Each element returned
 * by the Enumeration is the Long object representation of a request number. 
 *
 *
 */
public class IdEnumeration implements Enumeration
{
  private ResultSet m_rset = null;
  private Statement m_stmt = null;

  public IdEnumeration(Statement stmt, ResultSet rset)
  {
    if (null == stmt)  throw new NullPointerException("stmt");
    if (null == rset)  throw new NullPointerException("rset");

    m_stmt = stmt;
    m_rset = rset;
  }

  /**
   * Tests if this enumeration contains more elements.
   *
   * @return  <code>true</code> if and only if this enumeration object
   *           contains at least one more element to provide;
   *          <code>false</code> otherwise.
   */
  public boolean hasMoreElements()
  {
    boolean result = false;
    try
    {
      // next() followed by previous() peeks without consuming a row; this needs a scrollable
      // result set, since a forward-only one fails previous() and the SQLException makes this
      // return false.
      if (m_rset.next())
      {
        m_rset.previous();
        result = true;
      }
      else
      {
        // The statement is closed once the rows are exhausted, which also closes its result set;
        // calling again after that goes to the catch and returns false.
        close();
      }
    }
    catch (SQLException e)
    {
      messages().warningDbResultSetErr(e);
    }

    return result;
  }

  /**
   * Returns the next element of this enumeration.
   *
   * @return     the next Request ID in this enumeration.
   * @exception  NoSuchElementException  if no more elements exist.
   */
  public Long nextElement()
  {
    Long result = null;
    try
    {
      // The row is advanced here, not in hasMoreElements, so each call consumes exactly one ID.
      if (!m_rset.next())
        throw new NoSuchElementException();

      long i = m_rset.getLong(1);
      // On an SQLException the warning is logged and null is returned instead of throwing.
      result = new Long(i);
    }
    catch (SQLException e)
    {
      messages().warningDbResultSetErr(e);
    }

    return result;
  }

  /**
   * Only the statement is closed; closing it releases the result set as JDBC defines.
   */
  protected void close()
  {
    try
    {
      m_stmt.close();
    }
    catch (SQLException e)
    {
      messages().warningDbCloseStatement(e);
    }
  }

  protected EssMessages messages()
  {
    return EssMessages.getInstance();
  }
}
