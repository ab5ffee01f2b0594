/*
 * Lists, per submitting user, how many completed requests they had and their summed elapsed
 * processing time, returned as RequestSummary objects. performQuery stores the application,
 * processor, time window, minimum elapsed time and row limit in fields, runs the query and returns
 * the collected summaries. buildQueryStatement nests a grouped inner query, filtered from those
 * fields, inside an outer SELECT whose WHERE filters on total elapsed time and, through the
 * subclass's appendMaxRowsIndicator, on row count. processRow turns each result row into a
 * RequestSummary. Subclasses supply only the row-limit clause.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import oracle.as.scheduler.RequestSummary;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

public abstract class RtsQueryUserCompletedRequests extends RtsMBeanQuery
{
    private final static String TRC_CLASS_NAME =
        RtsQueryUserCompletedRequests.class.getName();
    private final static String TRC_LOGGER_NAME =
        RtsQueryUserCompletedRequests.class.getName();

    /*=========================================================================
     * buildInnerQuery
     */
    private SqlStmtInfo buildInnerQuery() throws RuntimeServiceException
    {
        // The where clause is built first so its bind list can be carried into the returned
        // statement in placeholder order.
        final SqlStmtInfo innerWhere = buildInnerWhereClause();
        final StringBuilder sb = new StringBuilder(50);
        sb.append(" SELECT ").append("username");
        sb.append(", count(*) user_cnt,");
        sb.append(" SUM( ");
        // The summed elapsed time is aliased total_elapsed so the outer query can filter on it; an
        // aggregate alias cannot be tested in the same query's WHERE.
        appendElapsedProcessTime(sb);
        sb.append(") ").append("total_elapsed");
        sb.append(" FROM ").append("request_history");
        sb.append(" WHERE ").append(innerWhere.getSqlBuffer());
        sb.append(" GROUP BY ").append("username");
        // Ordering is done inside the subquery so the row limit added outside keeps the users with
        // the most requests.
        sb.append(" ORDER BY user_cnt DESC"); // user with most requests first.

        // Only the where clause has placeholders, so its bind list serves the whole inner query.
        return new SqlStmtInfo(sb, innerWhere.getSqlBindList());
    }

    /*=========================================================================
     * Instance Variables
     */
    String m_application    = null;
    /**
     * Null means no processor match; the broader request-type set is used instead.
     */
    String m_processor      = null;
    /**
     * Exclusive lower bound on processEnd; null means no bound.
     */
    Calendar m_start        = null;
    /**
     * Exclusive upper bound on processEnd; null means no bound.
     */
    Calendar m_end          = null;
    /**
     * Minimum summed elapsed time per user; 0 or less means no filter.
     */
    long m_elapsed          = 0L;

    /*=========================================================================
     * RtsQueryUserCompletedRequests constructor
     */
    public RtsQueryUserCompletedRequests(RtsHelper rtsHelper)
    {
        super(rtsHelper, TRC_CLASS_NAME);
        EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        tracer.useIsLoggableCache(true);
        useTracer(tracer);
    }

    /*=========================================================================
     * performQuery
     */
    RequestSummary[] performQuery(RuntimeServiceHandle handle,
                                  String appl, String processor,
                                  Calendar start, Calendar end,
                                  long minElapsed, int count)
        throws RuntimeServiceException
    {
        setParameters(appl, processor, start, end, minElapsed, count);
        performQuery(handle);

        return getRequestSummaryArray();
    }

    /*=========================================================================
     * setParameters
     */
    void setParameters(String application, String processor,
                       Calendar start, Calendar end,
                       long elapsed, int maxCount)
    {
        m_application = application;
        m_processor = processor;
        m_start = start;
        m_end = end;
        m_elapsed = elapsed;
        // A max count of 0 or less leaves the rows unlimited (see buildOuterWhereClause).
        setMaxCount(maxCount);
    }

    /*=========================================================================
     * buildInnerWhereClause
     */
    private SqlStmtInfo buildInnerWhereClause()
        throws RuntimeServiceException
    {
        final SqlBindList bindList = new SqlBindList();
        final StringBuilder sb = new StringBuilder(500);

        // include only requests for the specified isolation group.
        sb.append("(");
        sb.append("groupname").append(" = ?");
        sb.append(")");
        sqlAddBindParam(bindList, getIsolationGroup(), SqlBindParameter.SetMethod.String);

        // include only requests for the specified process group.
        sb.append(" AND ");
        sb.append("(");
        sb.append("processgroup").append(" = ?");
        sb.append(")");
        sqlAddBindParam(bindList, getProcessGroup(), SqlBindParameter.SetMethod.String);

        // include only requests in states 9 through 12.
        sb.append(" AND ");
        sb.append("state IN (9, 10, 11, 12)");

        // Include only for the specified application.
        if (m_application != null) {
            sb.append(" AND ");
            sb.append("application").append(" = ?");
            sqlAddBindParam(bindList, m_application, SqlBindParameter.SetMethod.String);
        }

        // With a processor, only the listed request types (or type 5 when the type is not JOB_SET)
        // run on that processor qualify; otherwise a different fixed set of request types is used.
        if (m_processor != null) {
            sb.append(" AND ");
            sb.append("( ").append("requesttype").append(" IN (1,3,11,8)").append(" OR (").append("requesttype").append("=5 and ").append("type").append(" != \'").append("JOB_SET").append("\') )");
            sb.append(" AND ");
            sb.append("processor").append(" = ?");
            sqlAddBindParam(bindList, m_processor, SqlBindParameter.SetMethod.String);
        } else {
            sb.append(" AND ");
            sb.append("( ").append("requesttype").append(" IN (1,3,4,7,11,12)").append(" )");
        }

        // Add the start and end time to the search conditions, if specified.
        Timestamp ts;

        // For example, a start and end one hour apart keep only requests whose processEnd falls
        // strictly between them.
        if (m_start != null) {
            ts = RtsUtil.calendarToTimestamp(m_start);
            sb.append(" AND ");
            sb.append("processEnd").append(" > ?");
            sqlAddBindParam(bindList, ts, SqlBindParameter.SetMethod.Timestamp);
        }

        if (m_end != null) {
            ts = RtsUtil.calendarToTimestamp(m_end);
            sb.append(" AND ");
            sb.append("processEnd").append(" < ?");
            sqlAddBindParam(bindList, ts, SqlBindParameter.SetMethod.Timestamp);
        }

        // - REQUEST_HISTORY has a DELETED column.
        //   Requests are marked as "deleted" by the purging logic
        //   in some scenarios.
        sb.append(" AND ");
        sb.append("(").append("deleted").append(" <> ").append("\'Y\'").append(")");

        return new SqlStmtInfo(sb.toString(), bindList);
    }

    /*=========================================================================
     * buildOuterWhereClause
     */
    private SqlStmtInfo buildOuterWhereClause()
        throws RuntimeServiceException
    {
        final SqlBindList bindList = new SqlBindList();
        final StringBuilder sb = new StringBuilder(200);
        final SqlStmtInfo outerWhere = new SqlStmtInfo(sb, bindList);

        boolean whereTotalElapAdded = false;

        // Add the minimum elapsed time, if specified.
        if (m_elapsed > 0L) {
            sb.append(" WHERE ");
            sb.append("total_elapsed").append(" > ?");
            sqlAddBindParam(bindList, m_elapsed, SqlBindParameter.SetMethod.Long);
            // Records whether the outer clause already opens with WHERE; the flag is handed to
            // appendMaxRowsIndicator.
            whereTotalElapAdded = true;
        }

        // Add an artificial clause if the row count has been limited.
        if (getMaxCount() > 0) {
            appendMaxRowsIndicator(outerWhere, getMaxCount(),
                                    whereTotalElapAdded);
        }

        return outerWhere;
    }

    /*=========================================================================
     * buildQueryStatement
     */
    @Override
    protected SqlStmtInfo buildQueryStatement()
        throws RuntimeServiceException
    {
        final SqlStmtInfo innerQuery = buildInnerQuery();
        final SqlStmtInfo outerWhere = buildOuterWhereClause();
        final StringBuilder sb = new StringBuilder(200);

        // ---------- SQL ----------

        sb.append("SELECT * FROM (");
        sb.append(innerQuery.getSqlString());
        sb.append(") iq ");
        sb.append(outerWhere.getSqlBuffer());

        // ---------- Bind Parameters ----------

        final SqlBindList bindList = new SqlBindList();
        // Inner binds go first and outer binds second, matching where their placeholders appear in
        // the final SQL.
        sqlAddBindParam(bindList, innerQuery.getSqlBindList());
        sqlAddBindParam(bindList, outerWhere.getSqlBindList());

        return new SqlStmtInfo(sb.toString(), bindList);
    }

    /*=========================================================================
     * processRow
     */
    @Override
    protected boolean
    processRow(ResultSet resultSet)
            throws RuntimeServiceException, SQLException
    {
        final String methodName = "processRow";
        boolean logEnterExit = false;

        // get column values from the result set.

        String submitter = resultSet.getString(1);
        int processed = resultSet.getInt(2);
        long totalElapsed = resultSet.getLong(3);

        // generate a summary from the column values.

        RequestSummary summary = new RequestSummary(null, null,
                                            submitter, processed, totalElapsed);
        addSummary(summary);

        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append(" submitter=").append(submitter);
            sbtr.append(" processed=").append(processed);
            sbtr.append(" totalElapsed=").append(totalElapsed);

            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        return true;
    }

    /*=========================================================================
     * Abstract methods
     */
    protected abstract void
    appendMaxRowsIndicator(SqlStmtInfo where,
                           int maxCount, boolean whereTotalElapAdded)
                throws RuntimeServiceException;
}
