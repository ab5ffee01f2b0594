/*
 * Finishes the long-running request detail query by sorting on elapsed time, longest first, and
 * optionally capping the rows with a bound FETCH FIRST limit.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

class RtsQueryLongRunningRequestsDetail
     extends oracle.as.scheduler.runtime.jdbc.RtsQueryLongRunningRequestsDetail
{
  
  RtsQueryLongRunningRequestsDetail(RtsHelper helper)
  {
      super(helper);
  }

  @Override
  protected void addMaxRowsAndOrderBy(SqlStmtInfo sqlInfo)
			          throws RuntimeServiceException {
	  
	  StringBuilder sb = sqlInfo.getSqlBuffer();
	  sb.append(" ORDER BY ELAPSED_IN_MS DESC");
	  // Because the sort is descending, a positive cap such as 10 returns the ten longest-running
	  // rows, while zero or less returns all of them.
	  if (getMaxCount() > 0) {
		  sb.append(" FETCH FIRST ? ROWS ONLY");
		  sqlAddBindParam(sqlInfo.getSqlBindList(), getMaxCount(),
							 SqlBindParameter.SetMethod.Int);
	  }
  }
}
