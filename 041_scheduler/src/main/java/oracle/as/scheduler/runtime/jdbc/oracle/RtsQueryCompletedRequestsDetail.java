/*
 * Oracle form of the completed-requests detail query's tail: it caps the row count with ROWNUM and
 * orders by request ID.
 */
package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

class RtsQueryCompletedRequestsDetail
      extends oracle.as.scheduler.runtime.jdbc.RtsQueryCompletedRequestsDetail
{
  RtsQueryCompletedRequestsDetail(RtsHelper rtsHelper)
  {
    super(rtsHelper);
  }
  
  // Adds a ROWNUM condition to the already-built "where" clause.
  @Override
  protected void addMaxRowsAndOrderBy(SqlStmtInfo sqlInfo)
    throws RuntimeServiceException
  {
    StringBuilder sb = sqlInfo.getSqlBuffer();
    
    // A max count of zero or less adds no cap. Oracle applies ROWNUM before ORDER BY, so a cap of
    // 10 keeps some 10 matching rows and then sorts them; these need not be the 10 lowest request
    // IDs.
    if (getMaxCount() > 0)
    {
      // The leading AND requires the buffer to already end with at least one where condition.
      sb.append(" AND ");
      sb.append("(ROWNUM <= ?)");
      sqlAddBindParam(sqlInfo.getSqlBindList(), 
        Integer.valueOf(getMaxCount()), SqlBindParameter.SetMethod.Int);
    }
    
    sb.append(" ORDER BY REQUESTID");
  }
}
