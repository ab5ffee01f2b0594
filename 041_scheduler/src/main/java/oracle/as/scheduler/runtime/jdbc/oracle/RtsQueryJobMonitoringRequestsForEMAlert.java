package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Oracle-specific implementation of the MonitoringRequestsForEMAlert query.
 * Only difference from generic implementation is that this has the Oracle 
 * version of the ROWNUM condition.
 */
class RtsQueryJobMonitoringRequestsForEMAlert
      extends oracle.as.scheduler.runtime.jdbc.RtsQueryJobMonitoringRequestsForEMAlert
{
  /**
   * Constructor.
   * 
   * @param rtsHelper This Runtime Service helper object.
   */
  RtsQueryJobMonitoringRequestsForEMAlert(RtsHelper rtsHelper)
  {
    super(rtsHelper);
  }
  
  
  // Adds a ROWNUM condition to the already-built "where" clause.
  @Override
  protected void addMaxRowsAndOrderBy(SqlStmtInfo sqlInfo)
    throws RuntimeServiceException
  {
    StringBuilder sb = sqlInfo.getSqlBuffer();
    if (getMaxCount() > 0)
    {
      sb.append(" AND ");
      sb.append("(ROWNUM <= ?)");
      sqlAddBindParam(sqlInfo.getSqlBindList(), 
        Integer.valueOf(getMaxCount()), SqlBindParameter.SetMethod.Int);
    }

    sb.append(" ORDER BY REQUESTID");
  }
}
