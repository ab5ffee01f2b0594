/*
 * Builds the Oracle SQL for a purge session. The populate statement copies eligible request ids
 * from request_history into ess_delete_request, tagged with the session and the PendingPurge
 * status. The per-table delete then removes one batch of that session's requests from a given
 * table. The purge table list comes from the RtsRequestPurge class of this package.
 */
package oracle.as.scheduler.runtime.jdbc.oracle;

import java.util.Calendar;

import oracle.as.scheduler.runtime.jdbc.RtsDeleteSession;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.RtsUtil;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Oracle variant of the purge session statements, using row limiting clauses.
 */
class RtsRequestPurgeSession extends oracle.as.scheduler.runtime.jdbc.RtsRequestPurgeSession
{
  RtsRequestPurgeSession(final RtsHelper helper)
  { super(helper); }

  /**
   * The unqualified RtsRequestPurge resolves to this package's class.
   */
  @Override
  protected oracle.as.scheduler.runtime.jdbc.RtsRequestPurge.EssRequestPurgeTable[] getEssRequestPurgeTables()
  { return RtsRequestPurge.essRequestPurgeTables(); }

  @Override
  protected SqlStmtInfo sqlInfo_PopulatePurgeRequests(final int sessionId, final int maxRequests,
                                                      final Calendar completedBefore)
  {
    int status = RtsDeleteSession.DeleteStatus.PendingPurge.value();
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sb = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    // Binds follow the placeholders from left to right: session id, status, the optional cutoff
    // time, then the optional row limit.
    sb.append("INSERT INTO ess_delete_request (requestid, sessionid, status) SELECT requestid, ?, ?");
    bindList.addInteger(sessionId);
    bindList.addInteger(status);
    sb.append(" FROM request_history WHERE ").append(POPULATE_PURGE_REQUEST_P2_COND_DELETED);
    sb.append(" AND ").append(POPULATE_PURGE_REQUEST_P2_COND_PROCESSPHASE);
    // A null completedBefore means requests of any completion time are taken.
    if (null != completedBefore)
    {
      sb.append(" AND completedtime < ?");
      bindList.addTimestamp(RtsUtil.calendarToTimestamp(completedBefore), sqlReferenceCalendar());
    }
    // Skips ids already queued by any session, so repeated calls never queue a request twice.
    sb.append(" AND NOT EXISTS (SELECT 1 FROM ess_delete_request WHERE "
              + "ess_delete_request.requestid = request_history.requestid)");
    sb.append(" ORDER BY requestid");
    // The ids are ordered before the limit. With maxRequests 500, the 500 lowest eligible ids are
    // queued, and 0 or less queues all of them.
    if (maxRequests > 0)
    {
      sb.append(" FETCH FIRST ? ROWS ONLY");
      bindList.addInteger(maxRequests);
    }
    return sqlInfo;
  }

  @Override
  protected SqlStmtInfo sqlInfo_DeleteRequestDataForTable(
      final oracle.as.scheduler.runtime.jdbc.RtsRequestPurge.EssRequestPurgeTable purgeTable,
      final int sessionId, final int batchSize)
  {
    String table = purgeTable.getTableName();
    String field = purgeTable.getRequestIdFieldName();
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sb = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    sb.append("DELETE FROM ").append(table).append(" WHERE ").append(field)
      .append(" IN (SELECT requestid FROM ess_delete_request WHERE sessionid = ? AND status = ?");
    bindList.addInteger(sessionId);
    bindList.addInteger(RtsDeleteSession.DeleteStatus.PendingPurge.value());
    // Limits the batch to queued ids that still have rows in this table. Without this, a batch of
    // batchSize 100 could be filled with ids already cleared from this table and delete nothing.
    sb.append(" AND EXISTS (SELECT 1 FROM ").append(table).append(" WHERE ess_delete_request.requestid = ")
      .append(table).append('.').append(field).append(')');
    sb.append(" ORDER BY requestid FETCH FIRST ? ROWS ONLY)");
    bindList.addInteger(batchSize);
    return sqlInfo;
  }
}
