package oracle.as.scheduler.runtime.jdbc.oracle;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;

import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.RtsRequestPurgeBase;

/** Purge deleted requests from the database, using esspurge.purge_requests.
 */
class PlsqlRequestPurge
extends RtsRequestPurgeBase
{

  /*---------------------------------------------------------------------------
                       S T A T I C   C O N S T A N T S 
  ---------------------------------------------------------------------------*/

  /** Trace class name */
  private static final String TRC_CLASS_NAME =
                                PlsqlRequestPurge.class
                                .getName();


  /** Trace logger name */
  private static final String TRC_LOGGER_NAME =
                                PlsqlRequestPurge.class
                                .getName();


  /**
   * The three named parameters are bound by position in this order: older-than days, max count,
   * then max runtime.
   */
  private static final
  String CALL_ESSPURGE_PURGE_REQUESTS =
           new StringBuilder(110)
             .append("begin esspurge.purge_requests(")
             .append("p_older_than_days=>?, ")
             .append("p_max_count=>?, p_max_runtime=>?")
             .append("); end;")
           .toString();


  /*---------------------------------------------------------------------------
                              C O N S T R U C T O R 
  ---------------------------------------------------------------------------*/

  /** Constructor
   *  @param [rtsHelper,in] Runtime Service Helper
   */
  PlsqlRequestPurge(final RtsHelper rtsHelper)
  {
    // The tracer is set after super() so tracing in this class uses this class's logger name.
    super(rtsHelper);
    EssTracer tracer =  EssTracer.getTracer(TRC_LOGGER_NAME);
    useTracer(tracer);

  }


  /** Purge deleted requests.<br>
   *  Uses esspurge.purge_requests on a newly established connection,
   *  committing on success and rolling back on failure.
   *   @exception EssCoreException
   */
  void purgeDeletedRequests()
  throws EssCoreException
  {
    final String methodName = "purgeDeletedRequests";
    final boolean  logEnterExit = isTraceable(Level.FINER);

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "purgeDeletedRequests");
    }

    // Zero age with one million as the count asks the procedure to purge as much as a single call
    // allows, with no time limit.
    final int     minAge   = 0;            // No minimum age
    final int     maxCount = 1000000;      // Large batch size
    final int     maxRuntime = 0;          // Passed as null

    /*
     *  Get the plsql stored procedure, implemented in esspurge package,
     *  to do the purging.
     */
    Connection  conn = null;      // SQL Connection
    // rollback stays true until the commit succeeds, so any exception, including one from the
    // commit itself, leads to a rollback in the finally block.
    boolean     rollback = true;

    try
    {
      conn = establishConnection();

      purgeRequests(conn, minAge, maxCount, maxRuntime);
      commitECE(conn, TRC_CLASS_NAME, "purgeDeletedRequests");
      rollback = false;
    }
    /*
     *  Rollback, if necessary.
     */
    finally
    {
      if (rollback)
      {
        // If establishConnection throws, conn is still null when handed to rollbackLogError.
        rollbackLogError(conn, TRC_CLASS_NAME, "purgeDeletedRequests");
      }

      /*
       *  Close the established connection.
       */
      closeConnection();
    }


    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "purgeDeletedRequests");
    }

  }


  /** Physically delete requests.
   *  @param [conn,in] Connection. Used as the current connection if not null,
   *                   else a newly established connection is used and committed
   *  @param [minAge,in] The minimum age in days (days old) of a job before it is eligible
   *                     to be purged from the repository.
   *  @param [maxCount,in] The max number of requests to physically delete.
   *  @param [maxRuntime,in] The maximum run time in seconds. Zero or less
   *                         is passed as null.
   *   @exception EssCoreException
   */
  void physicalDeleteRequests(final Connection conn, final int minAge,
                              final long maxCount, final int maxRuntime)
  throws EssCoreException
  {
    final String methodName = "physicalDeleteRequests";
    final boolean  logEnterExit = isTraceable(Level.FINER);

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "physicalDeleteRequests");
    }

    // A null conn makes the purge run on a newly established connection, committed on success
    // and rolled back on failure, as purgeDeletedRequests does.
    if (null  != conn)
    {
      // A caller-supplied connection is neither committed nor rolled back here, so the transaction
      // stays under the caller's control.
      useConnection(conn);
    }

    boolean     rollback = (null == conn);

    try
    {
      purgeRequests(establishConnection(), minAge, maxCount, maxRuntime);
      if (null == conn)
      {
        commitECE(conn(), TRC_CLASS_NAME, "physicalDeleteRequests");
      }
      rollback = false;
    }
    finally
    {
      if (rollback)
      {
        rollbackLogError(conn(), TRC_CLASS_NAME, "physicalDeleteRequests");
      }

      // Closes only a connection established here; a caller's connection is just forgotten.
      closeConnection();
    }

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "physicalDeleteRequests");
    }

  }


  /** Purge requests, these may not have been flagged with the 'deleted'
   *  flag, but purge criteria are within esspurge.purge_requests.
   *  @param [conn,in] Connection
   *  @param [minAge,in] The minimum age in days (days old) of a job before it is eligible
   *                     to be purged from the repository.
   *  @param [maxCount,in] The max number of requests to delete.
   *  @param [maxRuntime,in] The maximum run time in seconds. Zero or less
   *                         is passed as null.
   *   @exception EssCoreException
   */
  private void purgeRequests(final Connection conn, final int minAge,
                             final long maxCount, final int maxRuntime)
  throws EssCoreException
  {
    final String methodName = "purgeRequests";
    final boolean  logEnterExit = isTraceable(Level.FINER);

    if (logEnterExit)
    {
      final    StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("minAge=")      .append(Integer.toString(minAge));
      sbtr.append(", maxCount=")  .append(Long.toString(maxCount));
      sbtr.append(", maxRuntime=").append(Integer.toString(maxRuntime));

      tracer().entering(TRC_CLASS_NAME, "purgeRequests", sbtr.toString());
    }
    /*
     *  Define.
     */
    final String        strStmt = CALL_ESSPURGE_PURGE_REQUESTS;
    CallableStatement   cstmt = null;

    /*
     *  Process the batch of requests 
     */
    try
    {
      /*
       *  Prepare statement for execution
       */
      int    index = 0;
      // Parameter indexes start at 1, so the pre-increment gives binds 1, 2 and 3 in the order of
      // the call text.
      cstmt = conn.prepareCall(strStmt);
      ++index;
      cstmt.setInt(index, minAge);
      ++index;
      cstmt.setLong(index, maxCount);

      // A runtime of zero or less is bound as SQL NULL; the procedure then receives no runtime
      // limit value.
      if (maxRuntime > 0)
      {
        ++index;
        cstmt.setInt(index, maxRuntime);
      }
      else
      {
        ++index;
        cstmt.setNull(index, java.sql.Types.INTEGER);
      }

      cstmt.execute();

    }
    catch (SQLException sqle)
    {
      /*
       *  Trace the prepared statement on failure
       */
      if (isTraceable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, "purgeRequests", strStmt);
        traceSQLException(Level.FINE, TRC_CLASS_NAME, "purgeRequests", sqle);
      }

      // Failures are reported with the batch-delete error message and rethrown as
      // EssCoreException.
      final String exm = essMessages().exmBatchDeleteRuntimeStoreError();

      rtsUtil().throwEssCore(sqle, exm);
    }
    finally
    {
      /*
       *  Close the callable statement and eat any exception.
       */
      sqlCloseLogError(cstmt);
    }

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "purgeRequests");
    }

  }

}
