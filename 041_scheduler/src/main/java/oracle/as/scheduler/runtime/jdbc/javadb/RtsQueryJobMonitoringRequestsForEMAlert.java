/*
 * Finishes the monitoring-alert request query with an ordering by request id and an optional row
 * cap, written in the FETCH FIRST form with the cap as a bind parameter.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

class RtsQueryJobMonitoringRequestsForEMAlert
	extends oracle.as.scheduler.runtime.jdbc.RtsQueryJobMonitoringRequestsForEMAlert
{

	RtsQueryJobMonitoringRequestsForEMAlert(RtsHelper rtsHelper)
	{
		super(rtsHelper);
	}

    @Override
    protected void addMaxRowsAndOrderBy(SqlStmtInfo sqlInfo)
                    throws RuntimeServiceException {
        
        StringBuilder sb = sqlInfo.getSqlBuffer();
        sb.append(" ORDER BY REQUESTID");
        // A count of zero or less returns every row. A positive count, such as 20, keeps the 20
        // lowest request ids, and that count is bound as the last parameter.
        if (getMaxCount() > 0) {
               sb.append(" FETCH FIRST ? ROWS ONLY");
               sqlAddBindParam(sqlInfo.getSqlBindList(), getMaxCount(),
                               SqlBindParameter.SetMethod.Int);
        }
    }
}
