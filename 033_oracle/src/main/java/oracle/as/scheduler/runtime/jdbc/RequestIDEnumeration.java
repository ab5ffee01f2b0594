package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.Statement;

import oracle.as.scheduler.util.SerializableEnumeration;

/**
 * RequestIDEnumeration is a {@code java.util.Enumeration} extension that wraps a 
 * JDBC result set identifying a set of Request IDs. Each element returned
 * by the Enumeration is the Long object representation of a request ID. 
 *
 * <p>This class generic specializes SerializableEnumeration with java.lang.Long
 * to provide a serializable extension to IdEnumeration.
 *
 */
public class RequestIDEnumeration extends SerializableEnumeration<Long>
{

  public RequestIDEnumeration(Statement stmt, ResultSet rset)
  {
    // Each call wraps its own IdEnumeration, so the statement and result set are closed when the
    // rows run out.
    super(new IdEnumeration(stmt, rset));
  }

}
