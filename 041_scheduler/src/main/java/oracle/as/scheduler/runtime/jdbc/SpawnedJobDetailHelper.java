/*
 * Reads the spawned-process details of one request from request_history and returns them as a
 * SpawnedJobDetail: process id, process group id, execution host and command line. The constructor
 * gives the base class a tracer and a SQL executor that uses the same tracer. getSpawnedJobDetail
 * binds the request id into a prepared SELECT and runs it through that executor with an anonymous
 * statement helper. The helper maps the first row into the result, or throws
 * RequestNotFoundException when there is no row.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.SpawnedJobDetail;
import oracle.as.scheduler.runtime.SpawnedJobDetailImpl;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.util.Utils;

/*==============================================================================
 *
 * CLASS
 *  SpawnedJobDetailHelper
 *  
 *============================================================================*/

class SpawnedJobDetailHelper
      extends RtsImplBase
{
 /*===========================================================================*
  *                                CONSTANTS                                  *
  *===========================================================================*/ 

  private static final String TRC_CLASS_NAME =
                                SpawnedJobDetailHelper.class.getName();
  /**
   * Tracer lookup uses the class name as the logger name.
   */
  private static final String TRC_LOGGER_NAME =
                                SpawnedJobDetailHelper.class.getName();

  /**
   * These column names build SELECT_DETAILS and are also used to read the result columns by name,
   * so the select list and the lookups stay in step.
   */
  private static final String   REQUEST_ID =
                      TableInfo.RequestHistoryField.RequestId.dbField();
  private static final String   PROCESS_ID = 
                      TableInfo.RequestHistoryField.SpawnExecProcessId.dbField();
  private static final String   PROCESS_GROUP_ID = 
                      TableInfo.RequestHistoryField.SpawnProcessGroupId.dbField();
  private static final String   HOST_NAME = 
                      TableInfo.RequestHistoryField.ExecutionHost.dbField();
  private static final String   CMD_LINE = 
                      TableInfo.RequestHistoryField.CommandLine.dbField();

  /**
   * Its single placeholder takes the request id.
   */
  private static final String SELECT_DETAILS =
        "SELECT " + SqlUtil.buildSelectList(PROCESS_ID, PROCESS_GROUP_ID,
                        HOST_NAME, CMD_LINE)
      + " FROM request_history"
      + " WHERE " + REQUEST_ID + " = ?"
      ;


 /*=========================================================================*
  *                              CONSTRUCTOR(S)                             *
  *=========================================================================*/ 

  SpawnedJobDetailHelper(RtsHelper   rtsHelper)
  {
    super(rtsHelper);

    EssTracer   tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    // The tracer is registered first and then handed to the executor, so this helper and its SQL
    // executor trace through the same tracer.
    useTracer(tracer);

    RtsSqlExecutor sqlExecutor = new RtsSqlExecutor(
                                      rtsHelper,
                                      tracer,
                                      TRC_CLASS_NAME); 
    
    useSqlExecutor(sqlExecutor);
  }

 /*=========================================================================*
  *                         PUBLIC INTERFACE METHODS                        *
  *=========================================================================*/ 

	SpawnedJobDetail getSpawnedJobDetail(
	                                final RuntimeServiceHandle rsHandle,
	                                final long requestId)
	  throws RequestNotFoundException, RuntimeServiceException
	{
	  final String methodName = "getSpawnedJobDetail";
	  // Checked once, so entry and exit are traced together or not at all.
	  final boolean logEnterExit = tracer().isLoggable(Level.FINEST);
	  if (logEnterExit)
	    tracer().entering(TRC_CLASS_NAME, "getSpawnedJobDetail", 
	                        Utils.reqIdStr(requestId));

	  SqlStmtInfo     sqlInfo = new SqlStmtInfo(SELECT_DETAILS); 
	  sqlInfo.getSqlBindList().addLong(requestId);

	  
	  // The anonymous helper holds the row mapping and the error message text. Both capture
	  // requestId.
	  RtsSqlStmtHelper<SpawnedJobDetail>   stmtHelper =
	      new RtsSqlStmtHelperRSE<SpawnedJobDetail>(sqlInfo, "getSpawnedJobDetail")
	      {
	         @Override
	        protected void processQueryResult(ResultSet rset)
	            throws RequestNotFoundException, SQLException
	        {
            // No row for the id means the request does not exist; only the first row is read, and
            // any further rows are ignored.
            if (!rset.next())
            {
              String exm = SpawnedJobDetailHelper.this.essMessages().exmRtsRequestNotFound(requestId);
              throw new RequestNotFoundException(exm);
            }
            
            String processId =
                      rset.getString(SpawnedJobDetailHelper.PROCESS_ID);
            String processGroupId = 
                      rset.getString(SpawnedJobDetailHelper.PROCESS_GROUP_ID);
            String hostName = 
                      rset.getString(SpawnedJobDetailHelper.HOST_NAME);
            String cmdLine = 
                      rset.getString(SpawnedJobDetailHelper.CMD_LINE);
            
            // Stored through setResult so that getResult returns it after execution.
            setResult(SpawnedJobDetailImpl.createSpawnedJobDetail(
                                requestId, processId, processGroupId, hostName, cmdLine)
                      );

	        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          // SQL failures are reported with a message that names the request id.
          return SpawnedJobDetailHelper.this.essMessages().exmRtsAccessRequestErr(requestId);
        }
	        
	      };
	  
	  // processQueryResult runs during this call; if it throws, the exit trace below is skipped.
	  sqlExecutor().executePreparedStatementRSE2(rsHandle, stmtHelper);  
	  
	  SpawnedJobDetail details = stmtHelper.getResult();
	  
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, "getSpawnedJobDetail");
	  
    return details;
	}
}
