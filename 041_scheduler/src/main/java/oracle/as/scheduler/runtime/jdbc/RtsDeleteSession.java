/*
 * Stores delete sessions in ess_delete_session and the request ids attached to each session in
 * ess_delete_request, always through a Connection that the caller supplies. A session is inserted
 * under a random id with the same start and check-in time. Callers then add request ids with a
 * DeleteStatus, change a status, read, count or delete those ids, and refresh the check-in time so
 * the session does not count as abandoned. Physical-purge and logical-delete sessions whose
 * check-in is older than a cutoff can be counted, or removed together with their requests. Most
 * statements are built as a SqlStmtInfo (SQL text plus an ordered bind list) and run through the
 * statement helper, while the two list methods bind parameters directly on a batched
 * PreparedStatement. No method here commits or rolls back, and the subclass supplies the statement
 * that locks the session table.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;

import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

/**
 * Exports:
 * PUBLIC:
 *      createSession
 *      deleteSession
 *      lockSession
 *      setSessionEndTime
 *      deleteSessionRequests
 *      addSessionRequests
 *      setSessionRequestStatus
 * IMPLEMENTATION-SPECIFIC:
 *      sqlInfo_LockSessionTable
 */
public abstract class RtsDeleteSession extends RtsImplBase
{
    /**
     * Session table; the statements below read and write its sessionid, sessiontype, start_time,
     * checkin_time and end_time columns.
     */
    public static final String ESS_DELETE_SESSION_TABLE = "ess_delete_session";
    /**
     * Request table; each row carries a requestid, the sessionid it belongs to and a DeleteStatus
     * integer code.
     */
    public static final String ESS_DELETE_REQUEST_TABLE = "ess_delete_request";

    /**
     * Min number of minutes that a session is idle before deemed abandoned.
     */
    public static final int DEFAULT_ABANDONED_SESSION_TIME = 180;


    /**
     * Type of a delete session, with its stored integer value.
     */
    public static enum SessionType
    {
        /**
         * These integer codes are what is stored in the sessiontype column. Undefined (0) is not
         * in ABANDONED_SESSION_TYPES, so the abandoned-session query never picks up such sessions.
         */
        Undefined (0)
        ,PhysicalPurge (1)
        ,LogicalDelete (2)
        ;
        private int m_value;
        SessionType(int value) { m_value = value; }
        public int    value()               { return m_value; }
        /**
         * Maps a stored sessiontype integer back to its constant, as an overload beside the
         * implicit valueOf(String). Any code other than 0, 1 or 2 throws IllegalArgumentException;
         * for example, valueOf(3) fails.
         */
        public static SessionType valueOf(int value)
        {
            SessionType result;
            switch (value)
            {
            case 0: result = Undefined; break;
            case 1: result = PhysicalPurge; break;
            case 2: result = LogicalDelete; break;
            default: throw new IllegalArgumentException("Unknown value: "+value);
            }
            return result;
        }
    }

    /**
     * Delete status of a session request, with its stored integer value.
     */
    public static enum DeleteStatus
    {
        /**
         * Codes stored in ess_delete_request.status. They are not contiguous (1, 2, then 10 and
         * 20), so conversion must go through value() and valueOf(int), not ordinal().
         */
        Undefined (0)
        ,PendingPurge (1)
        ,PendingLogicalDelete (2)
        ,TableDataNotAccessible (10)
        ,Purged (20)
        ;
        private int m_value;
        DeleteStatus(int value) { m_value = value; }
        public int    value()    { return m_value; }
        /**
         * Inverse of value(). valueOf(10) gives TableDataNotAccessible, and a code in a gap, such
         * as 3 or 15, throws IllegalArgumentException.
         */
        public static DeleteStatus valueOf(int value)
        {
            DeleteStatus result;
            switch (value)
            {
            case 0: result = Undefined; break;
            case 1: result = PendingPurge; break;
            case 2: result = PendingLogicalDelete; break;
            case 10: result = TableDataNotAccessible; break;
            case 20: result = Purged; break;
            default: throw new IllegalArgumentException("Unknown value: "+value);
            }
            return result;
        }
    }


    /**
     * Source class name passed to every entering, exiting and logp trace call in this class.
     */
    private static final String        TRC_CLASS_NAME = RtsDeleteSession.class.getName();
    /**
     * Logger name the constructor uses to look up this class's tracer.
     */
    private static final String        TRC_LOGGER_NAME = RtsDeleteSession.class.getName();

    /**
     * Appended to the request-id selects so that both getSessionRequestIds variants return ids in
     * ascending requestid order.
     */
    private static final String ORDER_BY_REQUESTID      = " ORDER BY requestid";

    /**
     * Bind order is sessionid, sessiontype, start_time, checkin_time. createSession relies on
     * sessionid being bind index 0 when it swaps in a new id after a collision.
     */
    private static final String  INSERT_SESSION
            = "INSERT INTO " + ESS_DELETE_SESSION_TABLE
            + " (sessionid, sessiontype, start_time, checkin_time) VALUES (?,?,?,?)";

    /**
     * Removes just the session row; request rows with this sessionid are left for
     * deleteSessionRequests to remove.
     */
    private static final String  DELETE_SESSION
            = "DELETE FROM ess_delete_session WHERE sessionid = ?";

    /**
     * Plain select of the session row. lockSession appends the FOR UPDATE clause, with its wait
     * timeout, when the statement is built.
     */
    private static final String LOCK_SESSION
            = "SELECT sessionid FROM ess_delete_session WHERE sessionid = ?";

    /**
     * Bind order is the new checkin_time first, then the sessionid for the WHERE clause.
     */
    private static final String SET_SESSION_CHECKINTIME
            = "UPDATE " + ESS_DELETE_SESSION_TABLE
            + " SET checkin_time = ? WHERE sessionid = ?";

    private static final String SET_SESSION_ENDTIME
            = "UPDATE " + ESS_DELETE_SESSION_TABLE
            + " SET end_time = ? WHERE sessionid = ?";

    /**
     * Base query for abandoned sessions: check-in earlier than a cutoff timestamp.
     * sqlInfo_FetchAbandonedSessions appends the session-type condition after it.
     */
    private static final String  FETCH_ABANDONED_SESSIONS
            = "SELECT sessionid, checkin_time FROM ess_delete_session WHERE checkin_time < ?";

    private static final String  DELETE_SESSION_REQUESTS
            = "DELETE FROM ess_delete_request WHERE sessionid = ?";

    /**
     * Bind order is sessionid then requestid, which matches the setInt(1) and setLong(2) calls in
     * the batched delete.
     */
    private static final String  DELETE_SESSION_REQUEST_ID
            = "DELETE FROM ess_delete_request WHERE sessionid = ? and requestid = ?";

    private static final String  SELECT_SESSION_REQUEST_IDS
            = "SELECT requestid FROM ess_delete_request WHERE sessionid = ?";

    /**
     * The unordered select is kept separate so getSessionRequestIdsWithStatus can insert its
     * status condition before the ORDER BY.
     */
    private static final String GET_SESSION_REQUEST_IDS
            = SELECT_SESSION_REQUEST_IDS + ORDER_BY_REQUESTID;

    /**
     * count(*) yields a row even for a session with no requests, so getSessionRequestCount reads 0
     * in that case.
     */
    private static final String GET_SESSION_REQUEST_COUNT
            = "SELECT count(*) FROM ess_delete_request WHERE sessionid = ?";

    /**
     * Protected, so subclasses can reuse it. Bind order is status, sessionid, requestid.
     */
    protected static final String SET_DELETE_STATUS_FOR_REQUEST =
            "UPDATE ess_delete_request SET status = ? WHERE sessionid = ? AND requestid = ?";

    /**
     * Column order requestid, sessionid, status fixes the parameter indexes 1, 2 and 3 that
     * addSessionRequests sets for each row.
     */
    private static final String  INSERT_SESSION_REQUEST
            = "INSERT INTO ess_delete_request (requestid, sessionid, status) values (?,?,?)";

    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------

    /**
     *  Time to wait for session table row-lock.
     */
    protected static final int SESSION_LOCK_WAIT_TIME = 30;

    /**
     * Limit to batch defined statements - prevent them from being too large.
     */
    private final static int BATCH_LIMIT          = 100;

    /**
     * Session types checked when looking for abandoned sessions.
     */
    private final static SessionType[] ABANDONED_SESSION_TYPES
        = new SessionType[]
          {
              SessionType.PhysicalPurge
              , SessionType.LogicalDelete
          };


    //--------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------

    protected RtsDeleteSession(RtsHelper rtsHelper)
    {
        super(rtsHelper);

        EssTracer utrc = EssTracer.getTracer(TRC_LOGGER_NAME);

        // Installs the tracer fetched by class name on the line above; the isTraceable and
        // tracer() calls in the methods below run after construction.
        useTracer(utrc);
    }


    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------

	/**
     * Locks the delete session table.
     * 
     * Does NOT commit or rollback the current transaction.
     */
    public void lockSessionTable(Connection conn)
            throws EssCoreException
    {
        final String methodName = "lockSessionTable";

	    final boolean logEnterExit  = isTraceable(Level.FINER);

        // The statement text comes from the subclass implementation of sqlInfo_LockSessionTable,
        // given SESSION_LOCK_WAIT_TIME (30) as its wait argument.
        SqlStmtInfo sqlInfo = sqlInfo_LockSessionTable(SESSION_LOCK_WAIT_TIME);

        try
        {
            final boolean  traceStmt = false;
            // Runs through the update path, and the returned row count is ignored. Nothing here
            // commits or rolls back, so the lock stays within the caller's transaction.
            executeUpdate(conn, sqlInfo, "lockSessionTable", traceStmt);

        } catch (SQLException e)
        {
            String exm = essMessages().exmDeleteSessionLockTableErr();
            rtsUtil().throwEssCore(e, exm);
        }

	    // Only the exit is traced in this method; no entering call is made.
	    if (logEnterExit)
	    {
	        tracer().exiting(TRC_CLASS_NAME, "lockSessionTable");
	    }
    }

    /**
     * Add a new entry to the delete session table.
     *
     * @param conn
     * @param sessionType  type of delete session.
     * @return the new session-id.
     */
    public int createSession(Connection conn, SessionType sessionType)
            throws EssCoreException
    {
        final String methodName = "createSession";

        final boolean                   logEnterExit = isTraceable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionType=").append(sessionType);
            tracer().entering(TRC_CLASS_NAME, "createSession", sbtr.toString());
        }


        // Create a new session
        Timestamp currentTimestamp = getCurrentTimeAsTimestamp();
        // Start and check-in are the same instant but separate Timestamp objects, so each of the
        // two binds holds its own value.
        Timestamp checkinTimestamp = (Timestamp) currentTimestamp.clone();
        Calendar  refCal           = sqlReferenceCalendar();
        // Random candidate in 1..500000. It is not checked against the table first; the
        // unique-constraint handling in the loop below catches collisions.
        int       sessionId        = _generateSessionId();

        SqlStmtInfo sqlInfo = new SqlStmtInfo();
        StringBuilder sbStmt = sqlInfo.getSqlBuffer();
        SqlBindList bindList = sqlInfo.getSqlBindList();

        sbStmt.append(INSERT_SESSION);
        bindList.addInteger(sessionId );
        bindList.addInteger(sessionType.value());
        bindList.addTimestamp(currentTimestamp, refCal);
        bindList.addTimestamp(checkinTimestamp, refCal);

        // Retries until the insert succeeds, with no retry limit. Example: if id 1234 already
        // exists, the insert raises a unique-constraint violation, a new id replaces bind 0, and
        // the same type and timestamps are inserted again.
        boolean done = false;
        while (!done)
        {
            try
            {
                final boolean  traceStmt = false;
                executeUpdate(conn, sqlInfo, "createSession", traceStmt);
                done = true;

            } catch (SQLException sqle)
            {
                if (rtsUtil().isUniqueConstraintViolation(sqle))
                {
                    // Generated session-id already in use; retry with a new one.
                    sessionId = _generateSessionId();
                    // Index 0 is the sessionid bind added first above; the type and both
                    // timestamps stay as they were.
                    bindList.set(0, SqlBindParameter.bindAsInteger(sessionId));
                } else
                {
                    // Any SQL failure that is not a unique-constraint violation goes to
                    // throwEssCore with the create-session message instead of being retried.
                    String exm = essMessages().exmDeleteSessionCreateSessionErr();
                    rtsUtil().throwEssCore(sqle, exm);
                }
            }
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", sessionType=").append(sessionType);
            tracer().exiting(TRC_CLASS_NAME, "createSession", sbtr.toString());
        }

        // This is the id actually inserted, which differs from the first candidate when collisions
        // forced retries.
        return sessionId;
    }

    /**
     * Delete a session from the delete session table.
     *
     * Note: returns without error if session-id does not exist.
     *
     * @param conn
     * @param sessionId
     */
    public void deleteSession(Connection conn, int sessionId)
            throws EssCoreException
    {
        final String methodName = "deleteSession";

        final boolean logEnterExit  = isTraceable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            tracer().entering(TRC_CLASS_NAME, "deleteSession", sbtr.toString());
        }

        SqlStmtInfo sqlInfo = new SqlStmtInfo();
        StringBuilder sbStmt = sqlInfo.getSqlBuffer();
        SqlBindList bindList = sqlInfo.getSqlBindList();

        sbStmt.append(DELETE_SESSION);
        bindList.addInteger(sessionId);

        int numDeleted = 0;
        try
        {
            final boolean  traceStmt = false;
            // A session id that does not exist deletes zero rows and is not treated as an error;
            // numDeleted only feeds the exit trace.
            numDeleted = executeUpdate(conn, sqlInfo, "deleteSession", traceStmt);

        } catch (SQLException e)
        {
            // The error message is built with the session id so the failing session can be
            // identified.
            String exm = essMessages().exmDeleteSessionOperationErr(sessionId);
            rtsUtil().throwEssCore(e, exm);
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("numDeleted=").append(numDeleted);
            sbtr.append(", sessionId=").append(Integer.toString(sessionId));
            tracer().exiting(TRC_CLASS_NAME, "deleteSession", sbtr.toString());
        }
    }

    /**
     * Delete a session and its associated requests.
     *
     * Note: returns without error if session-id does not exist.
     *
     * @param conn
     * @param sessionId
     */
    public void deleteSessionAndRequests(Connection conn, int sessionId)
            throws EssCoreException
    {
        final String methodName = "deleteSessionAndRequests";

        final boolean logEnterExit  = isTraceable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            tracer().entering(TRC_CLASS_NAME, "deleteSessionAndRequests", sbtr.toString());
        }

        // Request rows are removed before the session row, the same order removeAbandonedSessions
        // uses. Both statements run on the caller's connection with no commit, so the caller
        // decides whether the pair is committed together.
        deleteSessionRequests(conn, sessionId);
        deleteSession(conn, sessionId);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            tracer().exiting(TRC_CLASS_NAME, "deleteSessionAndRequests", sbtr.toString());
        }
    }

    /**
     * Lock a row in the delete session table
     *
     * @param conn
     * @param sessionId
     * @return boolean true/false if row locked/not.
     */
    public boolean lockSession(Connection conn, int sessionId)
            throws EssCoreException
    {
        final String methodName = "lockSession";

	    final boolean logEnterExit  = isTraceable(Level.FINER);

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("sessionId=").append(Integer.toString(sessionId));
	        tracer().entering(TRC_CLASS_NAME, "lockSession", sbtr.toString());
	    }

        SqlStmtInfo sqlInfo = new SqlStmtInfo();
        StringBuilder sbStmt = sqlInfo.getSqlBuffer();
        SqlBindList bindList = sqlInfo.getSqlBindList();

        sbStmt.append(LOCK_SESSION);
        bindList.addInteger(sessionId);
        // Turns the select into a row lock that waits, using the WaitTimeout action and
        // SESSION_LOCK_WAIT_TIME; rtsUtil produces the clause text.
        rtsUtil().appendForUpdateClause(sbStmt, SqlUtil.SqlLockAction.WaitTimeout, SESSION_LOCK_WAIT_TIME);

        boolean  locked = false;
        PreparedStatement pstmt = null;
        ResultSet         rset  = null;

        try
        {
            // Prepare and bind.
            pstmt   = statementHelper().prepareAndSetupStatement(conn, sqlInfo);

            rset = pstmt.executeQuery();
            // A returned row means the session exists and is now locked by the caller's
            // transaction. No row means the id is absent, and false is returned.
            if (rset.next())
            {
                locked = true;
            }

        } catch (SQLException sqle)
        {
            // The trace includes the statement info, so the SQL and its binds can be seen when the
            // lock query fails.
            traceSQLException(Level.FINE, TRC_CLASS_NAME, "lockSession", sqle, sqlInfo);

            String exm = essMessages().exmDeleteSessionOperationErr(sessionId);
            rtsUtil().throwEssCore(sqle, exm);
        } finally
        {
            // Closes the result set and the statement whether the query succeeded or failed.
            sqlCloseLogError(rset, pstmt);
        }

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("locked=").append(locked);
	        sbtr.append(", sessionId=").append(Integer.toString(sessionId));
	        tracer().exiting(TRC_CLASS_NAME, "lockSession", sbtr.toString());
	    }

        return locked;
    }

    /**
     * Stamps checkin_time with the current time, moving the session past the cutoff that
     * fetchAbandonedSessionIds compares against. With the 180-minute default, a session checked in
     * more often than every three hours never qualifies as abandoned. Returns the rows updated,
     * which is 0 when no session has this id.
     */
    public int setSessionCheckInTime(Connection conn, int sessionId)
        throws EssCoreException
    {
        final String methodName = "setSessionCheckInTime";

	    final boolean logEnterExit  = isTraceable(Level.FINER);

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("sessionId=").append(Integer.toString(sessionId));
	        tracer().entering(TRC_CLASS_NAME, "setSessionCheckInTime", sbtr.toString());
	    }

        Timestamp currentTimestamp = getCurrentTimeAsTimestamp();
        Calendar  refCal           = sqlReferenceCalendar();

        SqlStmtInfo sqlInfo = new SqlStmtInfo();
        StringBuilder sbStmt = sqlInfo.getSqlBuffer();
        SqlBindList bindList = sqlInfo.getSqlBindList();

        sbStmt.append(SET_SESSION_CHECKINTIME);
        // Binds follow placeholder order: the timestamp for SET checkin_time, then the id for
        // WHERE sessionid.
        bindList.addTimestamp(currentTimestamp, refCal);
        bindList.addInteger(sessionId);

        int numUpdated = 0;
        try
        {
            final boolean  traceStmt = false;
            numUpdated = executeUpdate(conn, sqlInfo, "setSessionCheckInTime", traceStmt);

        } catch (SQLException e)
        {
            String exm = essMessages().exmDeleteSessionOperationErr(sessionId);
            rtsUtil().throwEssCore(e, exm);
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("numUpdated=").append(Integer.toString(numUpdated));
            sbtr.append(", sessionId=").append(Integer.toString(sessionId));
            tracer().exiting(TRC_CLASS_NAME, "setSessionCheckInTime", sbtr.toString());
        }

        // The caller can use this count to tell whether the session row still exists.
        return numUpdated;
    }

    /**
     * Sets the end time of the session
     */
    public int setSessionEndTime(Connection conn, int sessionId)
        throws EssCoreException
    {
        final String methodName = "setSessionEndTime";

	    final boolean logEnterExit  = isTraceable(Level.FINER);

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("sessionId=").append(Integer.toString(sessionId));
	        tracer().entering(TRC_CLASS_NAME, "setSessionEndTime", sbtr.toString());
	    }

        // Records the current time as end_time. checkin_time is not changed, so this alone does
        // not affect whether the session counts as abandoned.
        Timestamp currentTimestamp = getCurrentTimeAsTimestamp();
        Calendar  refCal           = sqlReferenceCalendar();

        SqlStmtInfo sqlInfo = new SqlStmtInfo();
        StringBuilder sbStmt = sqlInfo.getSqlBuffer();
        SqlBindList bindList = sqlInfo.getSqlBindList();

        sbStmt.append(SET_SESSION_ENDTIME);
        bindList.addTimestamp(currentTimestamp, refCal);
        bindList.addInteger(sessionId);

        int numUpdated = 0;
        try
        {
            final boolean  traceStmt = false;
            numUpdated = executeUpdate(conn, sqlInfo, "setSessionEndTime", traceStmt);

        } catch (SQLException e)
        {
            String exm = essMessages().exmDeleteSessionOperationErr(sessionId);
            rtsUtil().throwEssCore(e, exm);
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("numUpdated=").append(Integer.toString(numUpdated));
            sbtr.append(", sessionId=").append(Integer.toString(sessionId));
            tracer().exiting(TRC_CLASS_NAME, "setSessionEndTime", sbtr.toString());
        }

        // Rows updated: 1 for an existing session id, 0 when there is none.
        return numUpdated;
    }

    /**
     * Removes all requests associated with a given session-id.
     */
    public void deleteSessionRequests(Connection conn, int sessionId)
            throws EssCoreException
    {
        final String methodName = "deleteSessionRequests";

	    final boolean logEnterExit  = isTraceable(Level.FINER);

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("sessionId=").append(Integer.toString(sessionId));
	        tracer().entering(TRC_CLASS_NAME, "deleteSessionRequests", sbtr.toString());
	    }

        SqlStmtInfo sqlInfo = new SqlStmtInfo();
        StringBuilder sbStmt = sqlInfo.getSqlBuffer();
        SqlBindList bindList = sqlInfo.getSqlBindList();

        sbStmt.append(DELETE_SESSION_REQUESTS);
        // Removes every request row of the session in one statement, whatever its status. Zero
        // matching rows is not an error.
        bindList.addInteger(sessionId);

        int numDeleted = 0;
        try
        {
            final boolean  traceStmt = false;
            numDeleted = executeUpdate(conn, sqlInfo, "deleteSessionRequests", traceStmt);

        } catch (SQLException e)
        {
            String exm = essMessages().exmDeleteSessionOperationErr(sessionId);
            rtsUtil().throwEssCore(e, exm);
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("numDeleted=").append(Integer.toString(numDeleted));
            sbtr.append(", sessionId=").append(Integer.toString(sessionId));
            tracer().exiting(TRC_CLASS_NAME, "deleteSessionRequests", sbtr.toString());
        }
    }

    /**
     * Removes the given request-ids from a session.
     */
    public void deleteSessionRequests(Connection conn, int sessionId, List<Long> idList)
            throws EssCoreException
    {
        final String methodName = "deleteSessionRequests";

	    final boolean logEnterExit  = isTraceable(Level.FINER);

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("sessionId=").append(Integer.toString(sessionId));
	        sbtr.append(", numIds=").append(idList.size());
	        tracer().entering(TRC_CLASS_NAME, "deleteSessionRequests", sbtr.toString());
	    }

        // One delete per request-id, executed in batches
        String strSql = DELETE_SESSION_REQUEST_ID;

        PreparedStatement pstmt = null;

        try
        {
            // Prepared once from the raw SQL and reused for every id. Parameters are set directly
            // instead of through a SqlBindList.
            pstmt = statementHelper().prepareStatement(conn, strSql);

            final int batchSize = BATCH_LIMIT;
            // idList must be non-null. An empty list adds no batch entries and executes nothing,
            // though the statement is still prepared and closed.
            final int listSize = idList.size();
            int listIdx = 0;
            for (; listIdx < listSize; listIdx++)
            {
                // Both parameters are set again for each row before addBatch; sessionId is the
                // same every time.
                pstmt.setInt(1, sessionId);
                pstmt.setLong(2, idList.get(listIdx));
                pstmt.addBatch();

                // Execute the batch when necessary
                if ((listIdx+1) % batchSize == 0)
                {
                    pstmt.executeBatch();
                    pstmt.clearBatch();
                }
            }

            // If batch was dirty, execute to finish off
            if (listSize % batchSize != 0)
            {
                // Runs only when a partial batch remains. For 250 ids, 250 % 100 = 50, so it runs;
                // for 200 ids the last full batch already ran and was cleared, so it is skipped.
                pstmt.executeBatch();
            }

        } catch(SQLException sqle) 
        {
            // The failing SQL text is logged at FINE before the exception details, since this path
            // has no SqlStmtInfo to trace.
            if (isTraceable(Level.FINE))
                tracer().logp(Level.FINE
                        , TRC_CLASS_NAME, "deleteSessionRequests"
                        ,"Failed Statement: " + strSql);

            traceSQLException(Level.FINE
                    , TRC_CLASS_NAME, "deleteSessionRequests"
                    , sqle);

            // Batches executed before the failure have already taken effect on the connection;
            // undoing them depends on the caller rolling back.
            String exm = essMessages().exmDeleteSessionOperationErr(sessionId);
            rtsUtil().throwEssCore(sqle, exm);
        } finally
        {
            if (null != pstmt)
            {
                try
                {
                    // Drops any pending batch entries left by a failure before the statement is
                    // closed. A failure here is only traced, not thrown.
                    pstmt.clearBatch();
                } catch (SQLException sqle)
                {
                    traceSQLException(Level.FINE
                            , TRC_CLASS_NAME, "deleteSessionRequests"
                            , sqle);
                }

                // Cleanup JDBC resources
                sqlCloseLogError(pstmt);
            }
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", numIds=").append(idList.size());
            tracer().exiting(TRC_CLASS_NAME, "deleteSessionRequests", sbtr.toString());
        }
    }

    /**
     * @param conn
     * @param sessionId
     * @param status
     * @param eqCond
     * @return int, number of rows deleted.
     * @throws EssCoreException
     */
    public int deleteSessionRequestsWithStatus(Connection conn, int sessionId, DeleteStatus status, boolean eqCond)
            throws EssCoreException
    {
        final String methodName = "deleteSessionRequestsWithStatus";

	    final boolean logEnterExit  = isTraceable(Level.FINER);

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("sessionId=").append(Integer.toString(sessionId));
	        sbtr.append(", status=").append(status);
	        sbtr.append(", eqCond=").append(eqCond);
	        tracer().entering(TRC_CLASS_NAME, "deleteSessionRequestsWithStatus", sbtr.toString());
	    }

        // Prepare to delete specified session requests
        SqlStmtInfo sqlInfo = new SqlStmtInfo();
        StringBuilder sbStmt = sqlInfo.getSqlBuffer();
        SqlBindList bindList = sqlInfo.getSqlBindList();

        // Builds DELETE ... WHERE sessionid = ? AND status, followed by the comparison that
        // SqlUtil writes for a single value; eqCond is passed through to choose that comparison.
        sbStmt.append("DELETE FROM ess_delete_request WHERE sessionid = ?");
        bindList.addInteger(sessionId);
        sbStmt.append(" AND status");
        SqlUtil.append_INorEqual_Indicators(sbStmt, 1, eqCond);
        // Binds follow placeholder order: sessionId, then the status code, for example 10 for
        // TableDataNotAccessible.
        bindList.addInteger(status.value());

        // Execute it
        int numDeleted = 0;
        try
        {
            // Statement tracing is turned on only for this method; every other update here passes
            // false.
            final boolean  traceStmt = true;
            numDeleted = executeUpdate(conn, sqlInfo, "deleteSessionRequestsWithStatus", traceStmt);

        } catch (SQLException e)
        {
            String exm = essMessages().exmDeleteSessionOperationErr(sessionId);
            rtsUtil().throwEssCore(e, exm);
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("numDeleted=").append(Integer.toString(numDeleted));
            sbtr.append(", sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", status=").append(status);
            sbtr.append(", eqCond=").append(eqCond);
            tracer().exiting(TRC_CLASS_NAME, "deleteSessionRequestsWithStatus", sbtr.toString());
        }

        // Number of request rows removed, which is 0 when none match.
        return numDeleted;
    }

    /**
     * Adds the given request-ids to a session with the given status.
     */
    public void addSessionRequests(Connection conn, int sessionId, List<Long> idList, DeleteStatus status)
            throws EssCoreException
    {
        final String methodName = "addSessionRequests";

	    final boolean logEnterExit  = isTraceable(Level.FINER);

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("sessionId=").append(Integer.toString(sessionId));
	        sbtr.append(", numIds=").append(idList.size());
	        tracer().entering(TRC_CLASS_NAME, "addSessionRequests", sbtr.toString());
	    }

        // Insert one row per request-id
        final int    statusInt = status.value();
        final String strSql    = INSERT_SESSION_REQUEST;
        PreparedStatement pstmt = null;

        try
        {
            // One prepared statement is reused for all rows, with the same batching scheme as the
            // list delete above.
            pstmt = statementHelper().prepareStatement(conn, strSql);

            final int batchSize = BATCH_LIMIT;
            final int listSize = idList.size();
            int listIdx = 0;
            for (; listIdx < listSize; listIdx++)
            {
                // Indexes 1, 2 and 3 follow the INSERT column order requestid, sessionid, status.
                pstmt.setLong(1, idList.get(listIdx));
                pstmt.setInt(2, sessionId);
                pstmt.setInt(3, statusInt);
                pstmt.addBatch();

                // Execute the batch when necessary
                if ((listIdx+1) % batchSize == 0)
                {
                    pstmt.executeBatch();
                    pstmt.clearBatch();
                }
            }

            // If batch was dirty, execute to finish off
            if (listSize % batchSize != 0)
            {
                pstmt.executeBatch();
            }

        } catch(SQLException sqle) 
        {
            if (isTraceable(Level.FINE))
                tracer().logp(Level.FINE
                        , TRC_CLASS_NAME, "addSessionRequests"
                        ,"Failed Statement: " + strSql);

            traceSQLException(Level.FINE
                    , TRC_CLASS_NAME, "addSessionRequests"
                    , sqle);

            // Inserts from batches that already ran remain on the connection; only the caller's
            // rollback removes them.
            String exm = essMessages().exmDeleteSessionOperationErr(sessionId);
            rtsUtil().throwEssCore(sqle, exm);
        } finally
        {
            if (null != pstmt)
            {
                try
                {
                    // Clears batch entries that never ran because of a failure. An error here is
                    // traced and not rethrown.
                    pstmt.clearBatch();
                } catch (SQLException sqle)
                {
                    traceSQLException(Level.FINE
                            , TRC_CLASS_NAME, "addSessionRequests"
                            , sqle);
                }

                // Cleanup JDBC resources
                sqlCloseLogError(pstmt);
            }
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", numIds=").append(idList.size());
            tracer().exiting(TRC_CLASS_NAME, "addSessionRequests", sbtr.toString());
        }
    }

    /**
     * Fetch request-ids for a given session.
     *
     * @param conn
     * @param sessionId
     * @return list of request-ids sorted by request-id.
     * @throws EssCoreException
     */
    public List<Long> getSessionRequestIds(Connection conn, int sessionId)
            throws EssCoreException
    {
        final String methodName = "getSessionRequestIds";

	    final boolean logEnterExit  = isTraceable(Level.FINER);

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("sessionId=").append(Integer.toString(sessionId));
	        tracer().entering(TRC_CLASS_NAME, "getSessionRequestIds", sbtr.toString());
	    }

        SqlStmtInfo sqlInfo = new SqlStmtInfo();
        StringBuilder sbStmt = sqlInfo.getSqlBuffer();
        SqlBindList bindList = sqlInfo.getSqlBindList();

        // Ids come back in ascending order because GET_SESSION_REQUEST_IDS ends with ORDER BY
        // requestid.
        sbStmt.append(GET_SESSION_REQUEST_IDS);
        bindList.addInteger(sessionId);

        // An initial capacity of BATCH_LIMIT is only a sizing hint. The list grows as needed and
        // is returned empty when the session has no requests.
        ArrayList<Long> idList = new ArrayList<Long>(BATCH_LIMIT);
        
        PreparedStatement pstmt = null;
        ResultSet         rset  = null;

        try
        {
            // Prepare and bind.
            pstmt   = statementHelper().prepareAndSetupStatement(conn, sqlInfo);

            rset    = pstmt.executeQuery();
            // Hands the result set and column index 1 (requestid) to RtsUtil.sqlAddValuesToList to
            // fill idList.
            RtsUtil.sqlAddValuesToList(rset, 1, idList);

        } catch (SQLException sqle)
        {
            traceSQLException(Level.FINE, TRC_CLASS_NAME, "getSessionRequestIds", sqle, sqlInfo);

            String exm = essMessages().exmDeleteSessionOperationErr(sessionId);
            rtsUtil().throwEssCore(sqle, exm);
        } finally
        {
            // The result set and statement are closed on success and on failure.
            sqlCloseLogError(rset, pstmt);
        }

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("numIds=");
            sbtr.append(null == idList ? 0 : idList.size());
	        sbtr.append(", sessionId=").append(Integer.toString(sessionId));
	        tracer().exiting(TRC_CLASS_NAME, "getSessionRequestIds", sbtr.toString());
	    }

        return idList;
    }

    /**
     * Fetch request-ids for a given session with the given status.
     *
     * @param conn
     * @param sessionId
     * @param status
     * @param eqCond
     * @return list of request-ids sorted by request-id.
     * @throws EssCoreException
     */
    public List<Long> getSessionRequestIdsWithStatus(Connection conn, int sessionId
                , DeleteStatus status, boolean eqCond)
            throws EssCoreException
    {
        final String methodName = "getSessionRequestIdsWithStatus";

	    final boolean logEnterExit  = isTraceable(Level.FINER);

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("sessionId=").append(Integer.toString(sessionId));
	        sbtr.append(", status=").append(status);
	        sbtr.append(", eqCond=").append(eqCond);
	        tracer().entering(TRC_CLASS_NAME, "getSessionRequestIdsWithStatus", sbtr.toString());
	    }

        SqlStmtInfo sqlInfo = new SqlStmtInfo();
        StringBuilder sbStmt = sqlInfo.getSqlBuffer();
        SqlBindList bindList = sqlInfo.getSqlBindList();

        // Builds SELECT requestid ... WHERE sessionid = ? AND status, then the comparison, then
        // ORDER BY requestid. The ORDER BY must come last, after the status condition.
        sbStmt.append(SELECT_SESSION_REQUEST_IDS);
        bindList.addInteger(sessionId);
        sbStmt.append(" AND status");
        SqlUtil.append_INorEqual_Indicators(sbStmt, 1, eqCond);
        // Binds follow placeholder order: sessionId, then the single status code.
        bindList.addInteger(status.value());
        sbStmt.append(ORDER_BY_REQUESTID);

        ArrayList<Long> idList = new ArrayList<Long>(BATCH_LIMIT);
        
        PreparedStatement pstmt = null;
        ResultSet         rset  = null;

        try
        {
            // Prepare and bind.
            pstmt   = statementHelper().prepareAndSetupStatement(conn, sqlInfo);

            rset    = pstmt.executeQuery();
            // The same list filling as getSessionRequestIds, limited to rows whose status matches
            // the condition.
            RtsUtil.sqlAddValuesToList(rset, 1, idList);

        } catch (SQLException sqle)
        {
            traceSQLException(Level.FINE, TRC_CLASS_NAME, "getSessionRequestIdsWithStatus", sqle, sqlInfo);

            String exm = essMessages().exmDeleteSessionOperationErr(sessionId);
            rtsUtil().throwEssCore(sqle, exm);
        } finally
        {
            sqlCloseLogError(rset, pstmt);
        }

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("numIds=");
            sbtr.append(null == idList ? 0 : idList.size());
	        sbtr.append(", sessionId=").append(Integer.toString(sessionId));
	        sbtr.append(", status=").append(status);
	        sbtr.append(", eqCond=").append(eqCond);
	        tracer().exiting(TRC_CLASS_NAME, "getSessionRequestIdsWithStatus", sbtr.toString());
	    }

        return idList;
    }

    /**
     * Fetch count of requests-ids for a given session.
     *
     * @param conn
     * @param sessionId
     * @return int number of requests ids in this session
     */
    public int getSessionRequestCount(Connection conn, int sessionId)
            throws EssCoreException
    {
        final String methodName = "getSessionRequestCount";

	    final boolean logEnterExit  = isTraceable(Level.FINER);

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("sessionId=").append(Integer.toString(sessionId));
	        tracer().entering(TRC_CLASS_NAME, "getSessionRequestCount", sbtr.toString());
	    }

        SqlStmtInfo sqlInfo = new SqlStmtInfo();
        StringBuilder sbStmt = sqlInfo.getSqlBuffer();
        SqlBindList bindList = sqlInfo.getSqlBindList();

        sbStmt.append(GET_SESSION_REQUEST_COUNT);
        bindList.addInteger(sessionId);

        int count = 0;
        PreparedStatement pstmt = null;
        ResultSet         rset  = null;

        try
        {
            // Prepare and bind.
            pstmt   = statementHelper().prepareAndSetupStatement(conn, sqlInfo);

            rset = pstmt.executeQuery();
            // A count(*) query returns a row even when no request matches. count stays 0 only if
            // no row is read.
            if (rset.next())
            {
                count = rset.getInt(1);
            }

        } catch (SQLException sqle)
        {
            traceSQLException(Level.FINE, TRC_CLASS_NAME, "getSessionRequestCount", sqle, sqlInfo);

            String exm = essMessages().exmDeleteSessionOperationErr(sessionId);
            rtsUtil().throwEssCore(sqle, exm);
        } finally
        {
            sqlCloseLogError(rset, pstmt);
        }

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("count=").append(count);
	        sbtr.append(", sessionId=").append(Integer.toString(sessionId));
	        tracer().exiting(TRC_CLASS_NAME, "getSessionRequestCount", sbtr.toString());
	    }

        return count;
    }

    /**
     * Sets the delete status of one request in a session.
     */
    public void setSessionRequestStatus(Connection conn, int sessionId, DeleteStatus status, long requestId)
            throws EssCoreException
    {
        final String methodName = "setSessionRequestStatus";

	    final boolean logEnterExit  = isTraceable(Level.FINER);

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("sessionId=").append(Integer.toString(sessionId));
	        sbtr.append(", status=").append(status);
	        sbtr.append(", requestId=").append(Long.toString(requestId));
	        tracer().entering(TRC_CLASS_NAME, "setSessionRequestStatus", sbtr.toString());
	    }

        SqlStmtInfo sqlInfo = new SqlStmtInfo();
        SqlBindList bindList = sqlInfo.getSqlBindList();
        // Uses the protected SET_DELETE_STATUS_FOR_REQUEST. Binds follow its placeholders, status,
        // sessionid, requestid, with the request id bound as a long.
        sqlInfo.getSqlBuffer().append(SET_DELETE_STATUS_FOR_REQUEST);
        bindList.addInteger(status.value());
        bindList.addInteger(sessionId);
        bindList.addLong(requestId);

        int numUpdated = 0;
        try 
        {
            final boolean  traceStmt = false;
            // A request id that is not in this session updates zero rows. The method reports
            // nothing to the caller, since numUpdated only goes to the exit trace.
            numUpdated = executeUpdate(conn, sqlInfo, "setSessionRequestStatus", traceStmt);

        } catch (SQLException sqle)
        {
            String exm = essMessages().exmDeleteSessionOperationErr(sessionId);
            rtsUtil().throwEssCore(sqle, exm);
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("numUpdated=").append(numUpdated);
            sbtr.append(", sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", status=").append(status);
            sbtr.append(", requestId=").append(Long.toString(requestId));
            tracer().exiting(TRC_CLASS_NAME, "setSessionRequestStatus", sbtr.toString());
        }
    }

    /**
     * Clean up the abandoned sessions by removing each session and its requests.
     *
     * @param minCheckin Integer, min minutes before session is considered abandoned;
     *        null uses DEFAULT_ABANDONED_SESSION_TIME.
     * @throws EssCoreException
     */
    void removeAbandonedSessions(Connection conn, Integer minCheckin)
            throws EssCoreException
    {
        final String methodName = "removeAbandonedSessions";

	    final boolean logEnterExit  = isTraceable(Level.FINER);

	    if (logEnterExit)
	    {
	        tracer().entering(TRC_CLASS_NAME, "removeAbandonedSessions");
	    }

        // A null minCheckin falls back to DEFAULT_ABANDONED_SESSION_TIME (180 minutes); any other
        // value is used as given.
        int checkinMin = null == minCheckin ? DEFAULT_ABANDONED_SESSION_TIME : minCheckin.intValue();
        // Finds the physical-purge and logical-delete sessions whose check-in is older than the
        // cutoff, before any deletion starts.
        List<Integer> sessionIds = fetchAbandonedSessionIds(conn, checkinMin);
        int numSessions = null == sessionIds ? 0 : sessionIds.size();

        if (numSessions > 0)
        {
            // For each session, its requests are removed and then its row, one pair at a time.
            // Everything runs in the caller's transaction, and nothing is committed here.
            for (Integer id : sessionIds)
            {
                    deleteSessionRequests(conn, id);
                    deleteSession(conn, id);
            }
        }

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        // numRemoved is the number of ids found, which is the number of sessions the loop
	        // processed.
	        sbtr.append("numRemoved=").append(Integer.toString(numSessions));
	        sbtr.append(", checkinMin=").append(Integer.toString(checkinMin));
	        tracer().exiting(TRC_CLASS_NAME, "removeAbandonedSessions", sbtr.toString());
	    }
    }

	/**
	 * Counts the sessions removeAbandonedSessions would remove for the same minCheckin, with the
	 * same null-to-180 default, without deleting anything. The count is the size of the fetched id
	 * list, not a SQL count.
	 */
	int getAbandonedSessionsCount(Connection conn, Integer minCheckin)
			throws EssCoreException
	{
        final String methodName = "getAbandonedSessionsCount";

	    final boolean logEnterExit  = isTraceable(Level.FINER);

	    if (logEnterExit)
	    {
	        tracer().entering(TRC_CLASS_NAME, "getAbandonedSessionsCount");
	    }

        int checkinMin = null == minCheckin ? DEFAULT_ABANDONED_SESSION_TIME : minCheckin.intValue();
        List<Integer> sessionIds = fetchAbandonedSessionIds(conn, checkinMin);

        int numSessions = null == sessionIds ? 0 : sessionIds.size();

	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("numAbandoned=").append(Integer.toString(numSessions));
	        sbtr.append(", olderThanMin=").append(Integer.toString(checkinMin));
	        tracer().exiting(TRC_CLASS_NAME, "getAbandonedSessionsCount", sbtr.toString());
	    }

        return numSessions;
    }

    /**
     * Fetch all abandoned sessions.
     *
     * @param conn
     * @param minCheckin checkin time in minutes
     * @return list of sessionids
     * @throws EssCoreException
     */
    private List<Integer> fetchAbandonedSessionIds(Connection conn, int minCheckin)
            throws EssCoreException
    {
        final String methodName = "fetchAbandonedSessionIds";

	    final boolean logEnterExit  = isTraceable(Level.FINER);

	    if (logEnterExit)
	    {
	        tracer().entering(TRC_CLASS_NAME, "fetchAbandonedSessionIds");
	    }

        // The cutoff timestamp and the session-type filter are both built in
        // sqlInfo_FetchAbandonedSessions.
        SqlStmtInfo sqlInfo = sqlInfo_FetchAbandonedSessions(minCheckin);

        List<Integer> idList = new ArrayList<Integer>();

        PreparedStatement pstmt = null;
        ResultSet         rset  = null;

        try
        {
            // Prepare and bind.
            pstmt = statementHelper().prepareAndSetupStatement(conn, sqlInfo);

            rset = pstmt.executeQuery();
            // Collects the sessionid from column 1 of every row; the list is empty when no session
            // is older than the cutoff.
            while (rset.next())
            {
                idList.add(Integer.valueOf(rset.getInt(1)));
            }

        } catch (SQLException sqle)
        {
            traceSQLException(Level.FINE, TRC_CLASS_NAME, "fetchAbandonedSessionIds", sqle, sqlInfo);

            // Uses the general access-info message instead of a per-session one, since no single
            // session is involved.
            String exm = essMessages().exmDeleteSessionAccessInfoErr();
            rtsUtil().throwEssCore(sqle, exm);
        } finally
        {
            sqlCloseLogError(rset, pstmt);
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("numFound=");
            sbtr.append(null == idList ? 0 : idList.size());
            sbtr.append(", minCheckin=").append(Integer.toString(minCheckin));
            tracer().exiting(TRC_CLASS_NAME, "fetchAbandonedSessionIds", sbtr.toString());
        }

        return idList;
    }


    //--------------------------------------------------------------------------
    // PRIVATE and UTILITY Methods
    //--------------------------------------------------------------------------

    private SqlStmtInfo sqlInfo_FetchAbandonedSessions(int minCheckin)
            throws EssCoreException
    {
        Calendar refCal = sqlReferenceCalendar();
        // The 60000L literal makes the product a long, so a large minute value cannot overflow
        // int. Example: 180 minutes gives 10,800,000 ms.
        long checkMillis = minCheckin * 60000L;  // minutes to millis conversion.
        // The cutoff is now minus that span. With the current time at T ms, sessions whose
        // checkin_time is earlier than T - 10,800,000 (more than three hours without a check-in)
        // match.
        long checkTimeMillis = getCurrentTimeMillis() - checkMillis;
        Timestamp checkTimeTS  = new Timestamp(checkTimeMillis);

        SqlStmtInfo sqlInfo = new SqlStmtInfo();
        StringBuilder sbStmt = sqlInfo.getSqlBuffer();
        SqlBindList bindList = sqlInfo.getSqlBindList();

        sbStmt.append(FETCH_ABANDONED_SESSIONS);
        // The cutoff is bound with the reference calendar, as the timestamps are in createSession
        // and setSessionCheckInTime, so both sides of the comparison use the same calendar.
        bindList.addTimestamp(checkTimeTS , refCal);

        // Condition: non-active session-types (timed out)
        sbStmt.append(" AND sessiontype");
        // Passes two types with eqCond true. Per appendCond_SessionType, that tests sessiontype
        // against an IN list of two binds, codes 1 and 2, so Undefined (0) sessions never match.
        appendCond_SessionType(sqlInfo, ABANDONED_SESSION_TYPES, true);

        return sqlInfo;
    }


    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------

    public int generateSessionId()
    {
        // Exposes the generator that createSession uses. The value is a candidate in 1..500000 and
        // is not checked against existing sessions.
        return _generateSessionId();
    }

    /**
     * Provides convenient, common execute update source location.
     *
     * @return rows updated.
     */
    protected int executeUpdate(Connection conn, SqlStmtInfo sqlInfo, String methodName, boolean traceStmt)
            throws SQLException
    {
        // All single-statement updates here go through this method, which passes this class's
        // tracer, class name and the calling method name, so traces are attributed to that method.
        // Returns the affected row count.
        return statementHelper().executeUpdate(conn, sqlInfo, tracer(), TRC_CLASS_NAME, methodName, traceStmt);
    }



    //--------------------------------------------------------------------------
    // ABSTRACT Methods
    //--------------------------------------------------------------------------

    // Builds the implementation-specific statement that locks the session table.
    protected abstract SqlStmtInfo sqlInfo_LockSessionTable(int waitTime);


    //--------------------------------------------------------------------------
    // PRIVATE Methods
    //--------------------------------------------------------------------------

    /**
     * Random number generator for new sessions.
     */
    private Random m_random = null;

    /**
     * @return new, possible session-id
     */
    private synchronized int _generateSessionId()
    {
        // Random is created on first use. synchronized keeps both the creation and the nextInt
        // call on the shared instance to one thread at a time per object.
        if (null == m_random)
        {
            m_random = new Random();
        }

        // nextInt(500000) yields 0..499999, so ids fall in 1..500000 and are never 0.
        return m_random.nextInt(500000) + 1;
    }


    //--------------------------------------------------------------------------
    // PUBLIC Utility Methods
    //--------------------------------------------------------------------------

    /**
     * Utility to apply a condition on type.
     *
     * If one type, append '=' condition indicator.
     * If more than one type, apply IN condition indicator.
     */
    public static void appendCond_SessionType(SqlStmtInfo sqlInfo, SessionType[] types, boolean eqCond)
    {
        // Placeholders are written before the binds are added, and binds follow array order, so
        // bind positions line up with the SQL text. types must be non-null; its length picks '='
        // for one value or IN for several.
        SqlUtil.append_INorEqual_Indicators(sqlInfo.getSqlBuffer(), types.length, eqCond);
        for(SessionType type : types)
        {
            sqlInfo.getSqlBindList().addInteger(type.value());
        }
    }

    /**
     * Utility to apply a condition on status.
     *
     * If one status, append '=' condition indicator.
     * If more than one status, apply IN condition indicator.
     */
    public static void appendCond_DeleteSession(SqlStmtInfo sqlInfo, DeleteStatus[] statuses, boolean eqCond)
    {
        // The same pattern as appendCond_SessionType, for DeleteStatus codes. For example,
        // {PendingPurge, PendingLogicalDelete} appends an IN list and adds binds 1 and 2 in that
        // order.
        SqlUtil.append_INorEqual_Indicators(sqlInfo.getSqlBuffer(), statuses.length, eqCond);
        for(DeleteStatus status : statuses)
        {
            sqlInfo.getSqlBindList().addInteger(status.value());
        }
    }
}
