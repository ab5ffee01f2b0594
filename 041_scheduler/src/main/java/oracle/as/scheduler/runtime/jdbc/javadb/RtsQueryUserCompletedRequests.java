/*
 * Supplies the row-cap clause for the user completed-requests query in the FETCH FIRST form, with
 * the cap bound as an int parameter.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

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
			// The clause is appended on every call, so the caller decides whether a cap applies.
			// The whereTotalElapAdded flag does not change the text.
			StringBuilder sb = sqlInfo.getSqlBuffer();
			sb.append(" FETCH FIRST ? ROWS ONLY");
			sqlAddBindParam(sqlInfo.getSqlBindList(), maxCount, SqlBindParameter.SetMethod.Int);
	}
}
