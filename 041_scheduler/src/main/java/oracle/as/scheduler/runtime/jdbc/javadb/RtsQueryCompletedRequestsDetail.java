/*
 * Finishes the completed-requests detail query with an ordering and an optional row cap, written
 * in the FETCH FIRST form with the cap as a bind parameter.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

class RtsQueryCompletedRequestsDetail
     extends oracle.as.scheduler.runtime.jdbc.RtsQueryCompletedRequestsDetail
{

    RtsQueryCompletedRequestsDetail(RtsHelper helper)  {
        super(helper);
    }

    @Override
    protected void addMaxRowsAndOrderBy(SqlStmtInfo sqlInfo)
                    throws RuntimeServiceException {
        StringBuilder sb = sqlInfo.getSqlBuffer();
        sb.append(" ORDER BY REQUESTID");
        // A count of zero or less leaves the result unbounded. A count of 50 appends the clause
        // after ORDER BY and binds 50 as an int after all earlier parameters.
        if (getMaxCount() > 0) {
               sb.append(" FETCH FIRST ? ROWS ONLY");
               sqlAddBindParam(sqlInfo.getSqlBindList(), getMaxCount(),
                               SqlBindParameter.SetMethod.Int);
        }
    }
}
