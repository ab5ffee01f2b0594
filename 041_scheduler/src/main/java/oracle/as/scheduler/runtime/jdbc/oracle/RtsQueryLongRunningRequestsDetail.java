/*
 * Ends the long-running requests query with Oracle ordering and an optional row limit.
 */
package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Oracle variant: longest running first, limited with a row limiting clause.
 */
class RtsQueryLongRunningRequestsDetail
     extends oracle.as.scheduler.runtime.jdbc.RtsQueryLongRunningRequestsDetail
{
  RtsQueryLongRunningRequestsDetail(RtsHelper helper)
  {
    super(helper);
  }

  @Override
  protected void addMaxRowsAndOrderBy(SqlStmtInfo sqlInfo) throws RuntimeServiceException
  {
    // Sorting comes before the limit, so the rows kept are the longest running ones.
    sqlInfo.getSqlBuffer().append(" ORDER BY ELAPSED_IN_MS DESC");
    // A maxCount of 0 or less means no limit. With 25, the 25 longest running requests are
    // returned, and the bind is added last to match the placeholder at the end.
    if (getMaxCount() > 0)
    {
      sqlInfo.getSqlBuffer().append(" FETCH FIRST ? ROWS ONLY");
      sqlAddBindParam(sqlInfo.getSqlBindList(), getMaxCount(), SqlBindParameter.SetMethod.Int);
    }
  }
}
