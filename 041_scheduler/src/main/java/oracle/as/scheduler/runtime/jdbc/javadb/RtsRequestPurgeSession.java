package oracle.as.scheduler.runtime.jdbc.javadb;

import java.sql.Timestamp;
import java.util.Calendar;

import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * The RtsRequestPurgeSession class provides implementation of methods
 *  for supporting the RtsRequestPurgeSessionService class methods.
 *  The class implements the logic to purge completed requests.
 * 
 */
class RtsRequestPurgeSession extends oracle.as.scheduler.runtime.jdbc.RtsRequestPurgeSession
{
  private static final String  TRC_CLASS_NAME =  RtsRequestPurgeSession.class.getName();
      
  /**
   * Constructs an RtsRequestPurgeSession using the specified helper.
   * 
   * @param helper the shared helper object
   */
  RtsRequestPurgeSession(final RtsHelper helper)
  { super(helper); }

  /**
   * Override of oracle.as.scheduler.runtime.jdbc.RtsRequestPurgeSession method.
   * This override provides override information about the tables involved
   * in a request purge for a JavaDb database.
   * @return the array that provides information about which tables
   *      purge requested by an ESS sessions.
   */
  @Override
  protected oracle.as.scheduler.runtime.jdbc.RtsRequestPurge.EssRequestPurgeTable[] getEssRequestPurgeTables()
  { return RtsRequestPurge.essRequestPurgeTables(); }
  
  /**
   * Returns a SqlStmtInfo object representing the INSERT statement to insert 
   * the qualifying request identifiers, to be purged, into the 
   * table ess_delete_request.
   * @param sessionId the session to be associated with this session to be purged
   * @param maxRequests the maximum number of requests to get (or 0 or less for all)
   * @param completedBefore the requests returned must have completion time older 
   *             then this calendar time (or null for all)
   * @return the SqlStmtInfo object representing this query
   */
  @Override
  protected SqlStmtInfo sqlInfo_PopulatePurgeRequests( final int sessionId, 
                            final int maxRequests, final Calendar completedBefore)
  {
    // Every row inserted here is marked PendingPurge, the same status the per-table DELETE filters
    // on, so the two statements must agree on this value.
    int statusInt = oracle.as.scheduler.runtime.jdbc.RtsDeleteSession.DeleteStatus.PendingPurge.value();
    
    SqlStmtInfo  sqlInfo = new SqlStmtInfo();
    StringBuilder  sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    
    sbStmt.append( "INSERT INTO ess_delete_request (requestid, sessionid, status)");
    sbStmt.append( " SELECT requestid");
    // Session id and status are integers embedded as literals rather than bound, so only the
    // timestamp and row limit take bind slots, in that order.
    sbStmt.append( ", " + Integer.toString( sessionId));
    sbStmt.append( ", " + Integer.toString( statusInt) );
    
    sbStmt.append( " FROM request_history WHERE ");
    // Both condition fragments come from the base class; the JavaDb form only changes how the
    // INSERT and row limit are written.
    sbStmt.append( POPULATE_PURGE_REQUEST_P2_COND_DELETED);
    sbStmt.append( " AND ");
    sbStmt.append( POPULATE_PURGE_REQUEST_P2_COND_PROCESSPHASE);

    // A null cutoff skips the age filter, so every otherwise qualifying request is taken
    // regardless of completion time.
    if ( null != completedBefore)
    {
      Timestamp  minAgeTS = oracle.as.scheduler.runtime.jdbc.RtsUtil.calendarToTimestamp( completedBefore);
      sbStmt.append( " AND ");
      sbStmt.append( "completedtime < ?");
      bindList.addTimestamp( minAgeTS, sqlReferenceCalendar());
    }
    // Only take entries in request_history that don't already exist in 
    //   the ess_delete_request table.
    sbStmt.append( " AND ");
    // Without this check a request already queued by this or another session would be inserted
    // twice into ess_delete_request.
    sbStmt.append( "not exists (select 1 from ess_delete_request where "
        + "ess_delete_request.requestid = request_history.requestid)");
    
    // Ordering by requestid makes the fetch-first limit pick the lowest ids, so repeated calls
    // with the same limit walk forward through history.
    sbStmt.append( " ORDER BY requestid" );
    // Zero or a negative limit adds no FETCH FIRST clause and no bind, so all qualifying requests
    // are queued in one statement.
    if ( maxRequests > 0)
    {
      sbStmt.append( " fetch first ? rows only");
      bindList.addInteger( maxRequests);
    }
    
    return  sqlInfo;
  }
  
  /**
   * Returns a SqlStmtInfo object representing the DELETE statement for the 
   * specified session and purge table and batch size.  The SQL will select the
   * request identifier from the ess_delete_request table for the specified 
   * sessionId
   * 
   * @param purgeTable the table to purge information from
   * @param sessionId the session.  Only those requests that are assigned to this session will be purged from the database.
   * @param batchSize the number of rows to delete/purge from the table for this execution of the purge logic
   * @return the SqlStmtInfo object representing this query
   */
  @Override
  protected SqlStmtInfo sqlInfo_DeleteRequestDataForTable( final oracle.as.scheduler.runtime.jdbc.RtsRequestPurge.EssRequestPurgeTable purgeTable,
                      final int sessionId, final int batchSize)
  {
    // Table and column names are concatenated into the SQL text, so they must come from the fixed
    // purge table list, never from callers.
    final String tableName      = purgeTable.getTableName();
    final String fieldName      = purgeTable.getRequestIdFieldName();
    
    SqlStmtInfo  sqlInfo = new SqlStmtInfo();
    StringBuilder  sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
        
    sbStmt.append("DELETE FROM " + tableName);
    sbStmt.append(" WHERE " + fieldName );
    sbStmt.append(" IN " );
    sbStmt.append("(");
    //
    sbStmt.append("SELECT requestid");
    sbStmt.append(" from ess_delete_request WHERE ");
    //
    sbStmt.append("sessionid = ?");
    // Binds are added in the same order as their placeholders: session id, status, then batch
    // size.
    bindList.addInteger(sessionId);
    sbStmt.append(" AND ");
    sbStmt.append("status = ?");
    bindList.addInteger(oracle.as.scheduler.runtime.jdbc.RtsDeleteSession.DeleteStatus.PendingPurge.value());
    
    // Only select requests that still have rows in this table.
    sbStmt.append( " AND EXISTS ");
    // This restricts the batch to requests that still have rows in this table, so each pass makes
    // progress instead of re-selecting ids already cleared here.
    sbStmt.append("(");
    sbStmt.append( "SELECT 1");
    sbStmt.append( " FROM " + tableName );
    sbStmt.append( " WHERE " );
    sbStmt.append( "ess_delete_request" + ".requestid");
    sbStmt.append( " = ");
    sbStmt.append( tableName + "." + fieldName);
    //
    sbStmt.append(")");
    
    // The ordering and FETCH FIRST sit inside the IN subquery, so batchSize limits request ids,
    // not deleted rows; one id can remove many rows.
    sbStmt.append( " ORDER BY requestid" );
    sbStmt.append( " FETCH FIRST "+  "? ROWS ONLY");
    bindList.addInteger(batchSize);
    
    sbStmt.append(")");
    
    return  sqlInfo;
  }

    
}
