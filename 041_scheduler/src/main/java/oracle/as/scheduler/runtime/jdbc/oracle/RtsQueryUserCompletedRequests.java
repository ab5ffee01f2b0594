/*
 * Ends the completed requests query for a user with an Oracle row limiting clause.
 */
package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Oracle variant limiting the rows with a row limiting clause.
 */
class RtsQueryUserCompletedRequests
             extends oracle.as.scheduler.runtime.jdbc.RtsQueryUserCompletedRequests
{
  RtsQueryUserCompletedRequests(RtsHelper rtsHelper)
  {
    super(rtsHelper);
  }

  @Override
  protected void appendMaxRowsIndicator(SqlStmtInfo sqlInfo, int maxCount,
                                        boolean whereTotalElapAdded) throws RuntimeServiceException
  {
    // The clause goes at the end of the statement and its bind at the end of the list, so this
    // must run after every other clause and parameter has been added.
    sqlInfo.getSqlBuffer().append(" FETCH FIRST ? ROWS ONLY");
    sqlAddBindParam(sqlInfo.getSqlBindList(), maxCount, SqlBindParameter.SetMethod.Int);
  }
}
