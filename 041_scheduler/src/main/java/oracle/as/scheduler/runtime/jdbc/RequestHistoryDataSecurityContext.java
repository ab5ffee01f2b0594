/*
 * Builds data-security contexts for the request-history object name. Both constructors cast the
 * handle to SecurityExecutorContextSupport and pass the same object name twice, SET grant type,
 * OTHER statement type and null as the last argument. They differ only in the primary-key array,
 * and toString reports its first entry.
 */
package oracle.as.scheduler.runtime.jdbc;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.security.internal.DataSecurityContext;
import oracle.as.scheduler.security.internal.SecurityExecutorContextSupport;

/**
 *  RequestHistoryDataSecurityContext implements the DataSecurityContext for the request history.
 */
public class RequestHistoryDataSecurityContext extends DataSecurityContext
{
  //===========================================================    
  //  Constants
  //===========================================================

    public static final String S_REQUEST_OBJECTNAME = "ESS_REQUEST_HISTORY";

  //===========================================================    
  //  Methods
  //===========================================================

  //-----------------------------------------------------------
  //  RequestHistoryDataSecurityContext
  //-----------------------------------------------------------
  /**
   *  Constructor
   */
    public RequestHistoryDataSecurityContext(RuntimeServiceHandle context)
    {
        // The handle must also be a SecurityExecutorContextSupport, or the cast throws
        // ClassCastException. The empty key array names no single request.
        super( (SecurityExecutorContextSupport) context,
                  S_REQUEST_OBJECTNAME, new String[]{}, 
                  DataSecurityContext.GrantInstanceType.SET, DataSecurityContext.StatementType.OTHER, 
                  S_REQUEST_OBJECTNAME, null);
    }

  //-----------------------------------------------------------
  //  RequestHistoryDataSecurityContext
  //-----------------------------------------------------------
  /**
   *  Constructor
   */
    public RequestHistoryDataSecurityContext(RuntimeServiceHandle context, long requestId)
    {
        // The id becomes a one-element decimal key, so requestId 42 is passed as {"42"}.
        super( (SecurityExecutorContextSupport) context,
                  S_REQUEST_OBJECTNAME, new String[]{Long.toString(requestId)}, 
                  DataSecurityContext.GrantInstanceType.SET, DataSecurityContext.StatementType.OTHER, 
                  S_REQUEST_OBJECTNAME, null);
    }

  //-----------------------------------------------------------
  //  toString
  //-----------------------------------------------------------
    @Override
    public String toString()
    {
        // Reads key index 0, so an instance built for request 42 was given "42" at that index.
        return "Req " + getPrimaryKey(0);
    }
}
