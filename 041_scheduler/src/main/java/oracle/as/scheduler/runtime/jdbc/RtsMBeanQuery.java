/*
 * Runs one database query over job request rows and collects the results as RequestSummary
 * objects, and formats those summaries as text for tracing. performQuery asks the subclass for the
 * statement through buildQueryStatement, prepares and executes it, then processResultSet calls
 * preProcessResultSet, then processRow for each row until it returns false, then
 * postProcessResultSet. Subclasses add results with addSummary and can stop early by checking
 * reachedMaxCount against the limit set by setMaxCount. A per-instance map caches localized job
 * display names so that repeated metadata ids are localized only once.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RequestSummary;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.runtime.RtUtil;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.util.Utils;

/**
 * Each instance holds its own summary list, row limit and display-name cache, and nothing here
 * clears them, so summaries from repeated performQuery calls on one instance accumulate.
 */
abstract class RtsMBeanQuery extends RtsImplBase {
    private static final String TRC_CLASS_NAME = RtsMBeanQuery.class.getName();

    /**
     * Both joiners are padded with spaces so that condition strings can be concatenated directly
     * when building a WHERE clause.
     */
    protected static final String AND_OP = " AND ";
    protected static final String OR_OP  = " OR ";

    // Basic sql conditions
    protected static final String SQLCOND_INSTANCE_REQUEST =
        "( requesttype IN (1,3,4,7,11,12) )";
    protected static final String SQLCOND_EXECUTABLE_REQUEST =
        "( requesttype IN (1,3,11,8) OR (requesttype=5 and type != 'JOB_SET') )";
    /**
     * The placeholder is bound separately to a row limit, so the same text works for any limit
     * value.
     */
    protected static final String COND_ROWNUM_LTEQ = "(ROWNUM <= ?)";
    protected static final String COND_EXCLUDE_DELETED = "(deleted <> 'Y')";
    protected static final String COND_GROUPNAME_EQ = "(groupname = ?)";
    protected static final String COND_PROCESSGROUP_EQ = "(processgroup = ?)";

    // Default max count; 0 means no limit
    protected static final int DEFAULT_MAX_COUNT = 0;
    /**
     * Any value of zero or below disables the limit, because reachedMaxCount only compares when
     * the value is greater than zero.
     */
    private int m_maxCount = DEFAULT_MAX_COUNT;

    /**
     * Created lazily by addSummary and null until the first summary is added;
     * getRequestSummaryArray and reachedMaxCount both handle the null case.
     */
    private List<RequestSummary> m_summaryList = null;
    /**
     * Used as the source class in trace records, so a subclass can trace under its own name.
     */
    private String m_trcClassName = null;

    // Cache of localized job display names, keyed on logicalAppName##JobDefnMetaId.toString()
    private Map<String, String> m_displayNameCache = null;

    protected RtsMBeanQuery(RtsHelper rtsHelper) {
        super(rtsHelper);
        m_trcClassName = TRC_CLASS_NAME;
    }

    protected RtsMBeanQuery(RtsHelper rtsHelper, String trcClassName) {
        super(rtsHelper);
        // A null name falls back to this class's own name, so trace calls never receive a null
        // class name.
        m_trcClassName = (null != trcClassName) ? trcClassName : TRC_CLASS_NAME;
    }

    protected int getMaxCount() {
        return m_maxCount;
    }

    protected void setMaxCount(int maxCount) {
        m_maxCount = maxCount;
    }

    /**
     * For example, with a limit of 5 the result becomes true once 5 summaries are held; with a
     * limit of 0 it stays false however many are added.
     */
    protected boolean reachedMaxCount() {
        boolean result = false;
        final int maxCount = getMaxCount();
        // Skip checking if no count limit has been specified.
        if ((maxCount > 0) &&
            (null != m_summaryList) &&
            (m_summaryList.size() >= maxCount)) {
            result = true;
        }
        return result;
    }

    protected List<RequestSummary> getRequestSummaryList() {
        return m_summaryList;
    }

    /**
     * Never returns null: when nothing has been added the result is an empty array rather than
     * null.
     */
    protected RequestSummary[] getRequestSummaryArray() {
        RequestSummary[] summaryArray = null;
        if (null != m_summaryList) {
            final int size = m_summaryList.size();
            summaryArray = m_summaryList.toArray(new RequestSummary[size]);
        } else {
            summaryArray = new RequestSummary[0];
        }

        return summaryArray;
    }

    protected void addSummary(RequestSummary summary) {
        if (null == m_summaryList) {
            m_summaryList = new ArrayList<RequestSummary>();
        }
        m_summaryList.add(summary);
    }

    /**
     * If tracing is enabled, the entering record is written before the statement is built and the
     * exiting record after the resources are closed.
     */
    protected void performQuery(RuntimeServiceHandle handle)
        throws RuntimeServiceException {
        final String methodName = "performQuery";
        final boolean logEnterExit = this.isTraceable(Level.FINEST);
        if (logEnterExit)
            tracer().entering(m_trcClassName, "performQuery");

        // Build the statement that will perform the operation.
        final SqlStmtInfo sqlInfo = this.buildQueryStatement();

        // Execute the statement.
        PreparedStatement pStmt = null;
        ResultSet resultSet = null;
        try {
            if (this.isTraceable(Level.FINEST)) {
                tracer().logp(Level.FINEST, m_trcClassName,
                              methodName,
                              sqlInfo.toTraceString());
            }

            // The helper binds the parameters carried in sqlInfo to the prepared statement.
            pStmt = this.statementHelper().prepareAndSetupStatement(handle, sqlInfo);
            resultSet = pStmt.executeQuery();

            // Row handling happens while the result set is still open; the subclass reads columns
            // in processRow.
            this.processResultSet(resultSet);

            resultSet.close();
            // Clearing the reference stops the finally block from closing the result set a second
            // time on the normal path; on an exception path it is still set and gets closed there.
            resultSet = null;
        }
        catch (final SQLException sqle) {
            this.traceSQLException(Level.FINE, m_trcClassName, methodName,
                                   sqle, sqlInfo);
            // The SQL error is wrapped in a summary-retrieval message and passed with the handle
            // to throwRuntimeService.
            final String exm = essMessages().exmRtsRetrieveSummaryData(sqle);
            this.throwRuntimeService(sqle, exm, handle);
        }
        finally {
            // The result set is closed before its statement.
            this.sqlCloseLogError(resultSet);
            this.sqlCloseLogError(pStmt);
        }

        if (logEnterExit)
            tracer().exiting(m_trcClassName, "performQuery");
    }

    /**
     * Rows are read in order, and a false from processRow ends the loop early;
     * postProcessResultSet still runs in that case.
     */
    protected void processResultSet(ResultSet resultSet)
        throws RuntimeServiceException, SQLException {

        this.preProcessResultSet();

        while  (resultSet.next()) {
            boolean bContinue = this.processRow(resultSet);
            if (!bContinue) {
                // Case where the quantity of rows needed has been obtained.
                break;
            }
        }

        this.postProcessResultSet();
    }

    /**
     * Empty hook that subclasses may override to prepare state before the first row.
     */
    protected void preProcessResultSet()
        throws RuntimeServiceException {

    }

    /**
     * Empty hook that subclasses may override to finish work after the last row read.
     */
    protected void postProcessResultSet()
        throws RuntimeServiceException {

    }

    protected abstract SqlStmtInfo buildQueryStatement()
        throws RuntimeServiceException;

    /**
     * Process a single row in the result set and return a flag indicating
     * if processing should continue.
     *
     * @param resultSet
     * @return Flag indicating that another row is needed.
     * @throws RuntimeServiceException
     * @throws SQLException
     */
    protected abstract boolean processRow(ResultSet resultSet)
        throws RuntimeServiceException, SQLException;

    protected void sqlAddBindParam(SqlBindList bindList,
                                   Object value,
                                   SqlBindParameter.SetMethod setMethod)
        throws RuntimeServiceException {
        RtsUtil.sqlAddBindParam(bindList, value, setMethod);
    }

    /**
     * If either list is null nothing is added and no error is raised.
     */
    protected void sqlAddBindParam(SqlBindList bindList, SqlBindList srcList) {
        if ((null == bindList) || (null == srcList)) {
            return;
        }
        bindList.add(srcList);
    }

    protected void appendElapsedProcessTime(StringBuilder sb) {
        rtsUtil().appendElapsedTimeClause(sb);
    }

    /**
     * An EssCoreException from the helper is handed to InternalUtils.throwRuntimeServiceException,
     * so callers only need to handle RuntimeServiceException.
     */
    protected void appendSecondsBetweenClause(SqlStmtInfo sqlInfo,
                                              RtsUtil.TimestampField minuend,
                                              RtsUtil.TimestampField subtrahend)
        throws RuntimeServiceException {
        try {
            rtsUtil().appendSecondsBetweenClause(sqlInfo, minuend, subtrahend);
        }
        catch (EssCoreException e) {
            InternalUtils.throwRuntimeServiceException(e);
        }
    }

    /**
     * A null array prints a length of 0 and no entries; each entry is labelled with its array
     * index, such as 0, 1, 2.
     */
    static void appendRequestSummaryArray(StringBuilder sb,
                                          RequestSummary[] summaryArray) {
        sb.append("RequestSummary[] length: " +
                  ((null == summaryArray) ? 0 : summaryArray.length));
        sb.append("\n");
        if (summaryArray != null) {
            for(int i = 0; i < summaryArray.length; i++) {
                final String extra = Integer.toString(i);
                appendRequestSummary(sb, summaryArray[i], extra);
            }
        }
    }

    /**
     * The summary must not be null, since its getters are called directly; extra, when not null,
     * is appended after the heading to tell entries apart.
     */
    static void appendRequestSummary(StringBuilder sb, RequestSummary summary,
                                     String extra) {
        sb.append("RequestSummary: ");
        if (null != extra)
            sb.append(extra);
        sb.append("\n");

        sb.append("  JobDefn: ").append(summary.getDefinition()).append("\n");
        sb.append("  Application: ").append(summary.getApplication()).append("\n");
        sb.append("  Last Run RequestId = ").append(summary.getRequestID()).append("\n");
        sb.append("  Last Run Time: ").append(Utils.convertCalendarToString(summary.getDate())).append("\n");
        sb.append("  Min Elapsed = ").append(summary.getMinElapsed()).append("\n");
        sb.append("  Max Elapsed = ").append(summary.getMaxElapsed()).append("\n");
        sb.append("  Avg Elapsed = ").append(summary.getAvgElapsed()).append("\n");
        sb.append("  Total Elapsed = ").append(summary.getTotalElapsed()).append("\n");
        sb.append("  Processed Count = ").append(summary.getProcessedCount()).append("\n");
        sb.append("  Pending Count = ").append(summary.getProcessedCount()).append("\n");
        sb.append("  Succeeded Count: ").append(summary.getSucceededCount()).append("\n");
        sb.append("  Failed Count: ").append(summary.getFailedCount()).append("\n");
        sb.append("  Warning Count: ").append(summary.getWarningCount()).append("\n");
        sb.append("  Cancelled Count: ").append(summary.getCancelledCount()).append("\n");
        sb.append("  Running Count: ").append(summary.getRunningCount()).append("\n");
        sb.append("  Blocked Count: ").append(summary.getBlockedCount()).append("\n");
        sb.append("  Waiting Count: ").append(summary.getWaitingCount()).append("\n");
        sb.append("  Ready Count: ").append(summary.getReadyCount()).append("\n");
        sb.append("  Hold Count: ").append(summary.getHoldCount()).append("\n");
    }

    /**
     * A non-empty array is copied into a new set, so duplicates collapse: two RUNNING entries give
     * a set of one. A null or empty array returns defaultSet itself, not a copy, and that may be
     * null.
     */
    protected EnumSet<State> getStateEnumSet(State[] states, EnumSet<State> defaultSet) {
        EnumSet<State> stateSet = null;
        if ((null != states) && (states.length > 0)) {
            stateSet = EnumSet.noneOf(State.class);
            for (State state : states) {
                stateSet.add(state);
            }
        } else if (null != defaultSet) {
            stateSet = defaultSet;
        }
        return stateSet;
    }

    /**
     * Returns null when metaId is null, when localization fails, or when no metadata is found. A
     * cached null is served without retrying.
     */
    String getJobDisplayName(RuntimeServiceHandle handle, long requestId,
                             MetadataObjectId metaId,
                             long absParentId,
                             String logicalAppName) {
        String jobDisplayName = null;
        // First, check the name cache
        if (null != metaId) {
            String key = this.getDisplayNameCacheKey(metaId, logicalAppName);
            // containsKey is used rather than testing get for null, because a cached null must
            // count as a hit.
            if (getDisplayNameCacheMap().containsKey(key)) {
                jobDisplayName = getDisplayNameCacheMap().get(key);
            } else {
                // Cache the display name.  Note it may be null
                try {
                    // The locale comes from the handle, but the cache key does not include it, so
                    // the first locale used for a key decides the cached name.
                    final Locale locale = RtUtil.getLocale(handle);
                    BaseMetadata baseMeta = getLocalizedBaseMetadata(handle, metaId,
                                                                     absParentId,
                                                                     logicalAppName,
                                                                     locale);
                    if (null != baseMeta) {
                        jobDisplayName = baseMeta.getDisplayName();
                    }
                } catch (Exception e) {
                    // Any failure is logged at FINE and not rethrown; the display name stays null,
                    // and that null is then cached.
                    String errm = "Failed to localize the metadata for request " +
                        Long.toString(requestId) + ", " + metaId;
                    essMessages().log(Level.FINE, errm, e);
                    // eat the exception.
                }
                // Cache the results
                getDisplayNameCacheMap().put(key, jobDisplayName);
            }
        }

        return jobDisplayName;
    }

    /**
     * Fetches minimal request data and then delegates to the cached lookup. Fetch errors are
     * logged at FINE and give a null result.
     */
    String getJobDisplayName(RuntimeServiceHandle handle, long requestId) {
        Request request = null;
        try {
            request = rtsRequest().getRequestInfo(handle,
                                                  requestId,
                                                  RequestAux.RequestInfo.Minimal,
                                                  RtsRequest.DEFAULTACTIONSET_GetRequestInfo,
                                                  0);
        } catch (Exception e) {
            String errm = "Failed to fetch data for request " +
                          Long.toString(requestId);
            essMessages().log(Level.FINE, errm, e);
            // eat the exception.
        }
        String jobDisplayName = null;
        if (null != request) {
            RequestType reqType = request.getRequestType();
            // Unvalidated requests and unvalidated sub-requests are skipped and yield null,
            // without consulting the cache.
            if ((RequestType.UNVALIDATED_REQUEST != reqType) &&
                (RequestType.UNVALIDATED_SUB_REQUEST != reqType)) {
                jobDisplayName = getJobDisplayName(handle, requestId, request.getDefinitionMetaId(),
                                                   request.getAbsoluteParentId(), request.getLogicalApplicationName());
            }
        }
        return jobDisplayName;
    }

    /**
     * For example, logical application app1 gives a key of app1 followed by ## and the text of
     * metaId. A null application name becomes the text null in the key.
     */
    String getDisplayNameCacheKey(MetadataObjectId metaId,
                                  String logicalAppName) {
        // Be sure to concatenate the logical application name-- it
        // affects the localized name.
        return logicalAppName + "##" + metaId.toString();
    }

    /**
     * Created on first use and kept for the life of the instance; nothing in this class removes
     * entries.
     */
    Map<String, String> getDisplayNameCacheMap() {
        if (null == m_displayNameCache)
            m_displayNameCache = new HashMap<String, String>();

        return m_displayNameCache;
    }
}
