/*
 * Physically removes completed, deleted scheduler requests from a JDBC store, working through one
 * purge session at a time. purgeRequests is the single entry point for both public variants: it
 * optionally clears abandoned sessions, then creates a session row. It then loops, adding up to
 * 5000 request ids to ess_delete_request per batch and deleting those requests' rows from every
 * table the subclass lists, and ends the session in a finally block. Table deletes run in batches
 * and fall back to one request id at a time after a rollback, busy-resource or deadlock error; an
 * id that fails again is marked TableDataNotAccessible and skipped. The connection, the session id
 * and the session action set are instance state shared by all these steps, so one instance runs
 * one purge at a time.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLTransactionRollbackException;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.TimeManager;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Subclasses supply the store-specific parts: the list of tables to purge, the INSERT ... SELECT
 * that fills ess_delete_request for a session, and the batched DELETE for one table. The session
 * control, commit boundaries and error fallback below are common to all of them.
 */
public abstract class RtsRequestPurgeSession extends RtsRequestPurgeBase
{
    /**
     * Used as the source class name in every entering, exiting and logp call below.
     */
    private static final String TRC_CLASS_NAME    = 
                                     RtsRequestPurgeSession.class.getName();
    /**
     * Same value as TRC_CLASS_NAME; the constructor looks up the tracer under this name.
     */
    private static final String TRC_LOGGER_NAME   = 
                                     RtsRequestPurgeSession.class.getName();


    /**
     * The actions are read from m_sessionActions. purgeRequests checks the pre-session action
     * before creating the session, and endSession checks the two post-session actions. Both
     * post-session actions can be set together; endSession then runs the retain step first and the
     * full removal second.
     */
    protected static enum SessionAction
    {
        /**
         * Before the purge session begins, remove any sessions that have
         * been abandoned.
         */
        PreSession_RemoveAbandonedSession,

        /** After the purge session completes, remove the session metadata
         *  and the request ids assigned to the session.
         */
        PostSession_RemovePurgeSession,

        /** After the purge session completes, delete the session request ids
         *  whose delete status is Purged. The session is kept if request ids
         *  remain, otherwise it is deleted.
         */
        PostSession_RetainPurgedRequestIds
    }

    /** Default session actions: remove abandoned sessions before the purge
     *  and remove the purge session afterwards.
     */
    protected static final EnumSet< SessionAction >
                                 DEFAULT_SESSION_ACTIONS =
                                 EnumSet.of(
                                        SessionAction.PreSession_RemoveAbandonedSession,
                                        SessionAction.PostSession_RemovePurgeSession );


    /** Number of milliseconds in a day, used to convert a minimum age in days.
     */
    protected static final long MILLIS_IN_ONE_DAY = 24*60*60*1000L;

    protected static final int  SESSION_LOCK_WAIT_TIME = 30;

    /***************************************************************************
     * POPULATE_PURGE_REQUEST_P1_INSERT & POPULATE_PURGE_REQUEST_P2_SELECT
     *
     * Populate the 'ess_delete_request' table with the completed requests
     *     identified by the specified set of criteria.
     ***************************************************************************
     */
    protected static final String POPULATE_PURGE_REQUEST_P1_INSERT =
                         "INSERT INTO ess_delete_request (requestid, sessionid, status) " ;

    /**
     * Fragments for subclasses that build the populate statement in sqlInfo_PopulatePurgeRequests.
     * The INSERT column list expects the SELECT to return requestid only, with sessionid and
     * status supplied alongside it.
     */
    protected static final String POPULATE_PURGE_REQUEST_P2_SELECT =
                         "SELECT requestid" ;

    protected static final String POPULATE_PURGE_REQUEST_P2_FROM_WHERE =
                         " FROM request_history WHERE " ;

    /**
     * The deleted-flag test uses RtsUtil.TRUE_SQLFRAG as the literal for a true column value.
     */
    protected static final String  POPULATE_PURGE_REQUEST_P2_COND_DELETED =
                         "deleted = " + RtsUtil.TRUE_SQLFRAG;

    /**
     * The Complete phase number is written into the SQL text as a literal, not bound, so the
     * fragment is fixed when the class loads.
     */
    protected static final String  POPULATE_PURGE_REQUEST_P2_COND_PROCESSPHASE =
            "processphase = " + Integer.toString( ProcessPhase.Complete.value() );

    /**
     * The single placeholder here takes the minimum-age cutoff, so only requests completed before
     * that instant qualify.
     */
    protected static final String  POPULATE_PURGE_REQUEST_P2_COND_COMPLETEDTIME =
                         "completedtime < ?";

    /**
     * Leaves out any request id already present in ess_delete_request, whatever session holds it,
     * so one request is never listed twice and ids owned by a session kept for retry are not
     * picked up again.
     */
    protected static final String  POPULATE_PURGE_REQUEST_P2_COND_REQUESTID =
                         "not exists (select 1 from ess_delete_request where " +
                         "ess_delete_request.requestid = request_history.requestid)";

    protected static final String  POPULATE_PURGE_REQUEST_P2_ORDER_BY =
                         " ORDER BY requestid";


    /***************************************************************************
     * QUERY_SESSION_REQIDS_FOR_STATUS
     *  Query requestids maintained for a given session filtered by the specific
     *    delete status associated with each requestid.
     ***************************************************************************
     */
    protected static final String QUERY_SESSION_REQIDS_FOR_STATUS =
                         "SELECT requestid from ess_delete_request " +
                         "WHERE sessionid = ? AND status = ?";


    /***************************************************************************
     * SET_DELETE_STATUS_FOR_PURGED_REQUESTS
     *
     * For all remaining entries in ess_delete_request for the given sessionid
     *   with status PendingPurge, set the Purged status if their requestid is
     *   no longer in request_history.
     ***************************************************************************
     */
    protected static final String SET_DELETE_STATUS_FOR_PURGED_REQUESTS =
                        "UPDATE ess_delete_request SET status = ? " +
                        "WHERE status = ? " +
                        "AND sessionid = ? " +
                        "AND NOT EXISTS " +
                                    "(SELECT 1 from request_history " +
                                      "WHERE request_history.requestid = " +
                                            "ess_delete_request.requestid)";

    
    // Maximum number of request ids added to a session per batch.
    private static final int    POPULATE_BATCH_SIZE    = 5000;

    /**
     * Passed as the trace flag to executeUpdate for the populate, status-update and per-request
     * delete statements; the batched table delete passes false instead.
     */
    private static final boolean TRACE_STMT           = true;


    /**
     * Obtained once in the constructor. Every read and write of the session tables
     * (ess_delete_request and the session metadata) goes through this object, on the connection
     * returned by conn().
     */
    private RtsDeleteSession     m_rtsDeleteSession = null;

    /**
     * Null until purgeRequests has created a session; afterwards it holds the id of the most
     * recent session.
     */
    private Integer              m_sessionId        = null;

    /**
     * Starts as the shared DEFAULT_SESSION_ACTIONS set. purgeRequests overwrites it at the start
     * of every run, so a value set by setSessionActions beforehand does not survive into a purge.
     */
    private EnumSet< SessionAction >
                                 m_sessionActions = DEFAULT_SESSION_ACTIONS;


    /**
     * The base class receives the helper first, and the tracer is installed before the
     * delete-session helper is fetched, so any tracing during the rest of construction goes to
     * this class's logger.
     */
    protected RtsRequestPurgeSession( RtsHelper rtsHelper )
    {
        super( rtsHelper );

        EssTracer tracer = EssTracer.getTracer( TRC_LOGGER_NAME );
        useTracer( tracer );

        // The delete session is created through the store factory, so its SQL dialect matches the
        // same helper the subclass uses.
        m_rtsDeleteSession = JdbcStoreFactory.getInstance().
                                                getRtsDeleteSession( rtsHelper );
    }

    /**
     * Accessor for the delete-session helper, so subclasses reach the session tables through the
     * same object.
     */
    protected RtsDeleteSession rtsDeleteSession()
    {
        return m_rtsDeleteSession;
    }

    /**
     * Tables are purged in the order of this array. A table whose name equals request_history
     * (case-insensitive) also gets its ess_delete_request rows marked Purged as its rows go.
     */
    protected abstract RtsRequestPurge.EssRequestPurgeTable[] getEssRequestPurgeTables();

    /**
     * Must add at most maxRows ids for sessionId to ess_delete_request and make executeUpdate
     * report how many it added. A count of 0 is what ends the populate loop.
     */
    protected abstract SqlStmtInfo sqlInfo_PopulatePurgeRequests(
                                        int      sessionId,
                                        int      maxRows,
                                        Calendar minAge  );

    /**
     * Must delete up to batchSize rows of the table for request ids held by the session. The same
     * statement is run repeatedly until it reports 0 rows, so each run has to make progress.
     */
    protected abstract SqlStmtInfo sqlInfo_DeleteRequestDataForTable(
                                        RtsRequestPurge.EssRequestPurgeTable purgeTable,
                                        int                  sessionId,
                                        int                  batchSize  );



    /**
     * Membership test against the action set stored for the current run.
     */
    boolean isSessionAction( SessionAction sessionAction )
    {
        return m_sessionActions.contains( sessionAction );
    }

    EnumSet< SessionAction > getSessionActions()
    {
        return m_sessionActions;
    }

    /**
     * Stores the given set as it is, without copying it.
     */
    void setSessionActions( EnumSet< SessionAction > sessionActions )
    {
        m_sessionActions = sessionActions;
    }

    Integer getSessionId()
    {
        return m_sessionId;
    }

    /**
     * Called by purgeRequests right after the session row is committed.
     */
    protected void setSessionId( Integer sessionId )
    {
        m_sessionId = sessionId;
    }

    //===========================================================================
    // Sequence of processing steps for a purge (see purgeRequests):
    //
    //   - removeAbandonedSessions(...)
    //         Check for and delete abandoned sessions.
    //   - startSession(...)
    //           Obtain a new session identifier and create the session.
    //   - populateAndPurge(...)
    //           Incrementally process request ids and remove them from the
    //             system.
    //           - populatePurgeRequest(...) (incremental)
    //               Populate the ess_delete_request table for the current
    //               batch.
    //           - Delete data from data tables for the purge requests assigned
    //               to the session.
    //   - endSession(...)
    //           Remove or update the session information after the purge.
    //
    //===========================================================================
    /** Physically delete completed requests that are marked as deleted.
     *
     * NOTE: any EssCoreException thrown by this method must have the inner cause and
     *           nested exceptions preserved, so the caller can dig deeper to find a
     *           root cause as needed.
     *
     * @param   conn         [optional] connection to use.
     * @param   minAge       Only consider requests older than this many days,
     *                       if greater than 0.
     * @param   maxCount     The maximum number of requests to delete.
     * @param   maxRuntime   Approximate max time (in minutes) for the purge session
     *                       to continue. Ignored if not greater than 0.
     *
     * @throws EssCoreException on error.
     */
    void physicalDeleteRequests(
                    Connection conn,
                    int        minAge,
                    long       maxCount,
                    int        maxRuntime )
        throws EssCoreException
    {
        // methodName is kept for symmetry with the other methods; entry tracing here uses the
        // literal name.
        String methodName = "physicalDeleteRequests";

        boolean logEnterExit = isTraceable( Level.FINER );

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("minAge=").append(Integer.toString(minAge));
            sbtr.append(", maxCount=").append(Long.toString(maxCount));
            sbtr.append(", maxRuntime=").append(Integer.toString(maxRuntime));
            tracer().entering( TRC_CLASS_NAME, "physicalDeleteRequests",
                                sbtr.toString() );
        }

        // A caller-supplied connection is installed before purgeRequests runs establishConnection.
        // When conn is null, nothing is installed here.
        if (null != conn)
        {
            useConnection(conn);
        }


        // Transform the minAge parameter into a Calendar
        //   Note this calculation currently assumes 24 hours in the day.
        Calendar minAgeCal = null;

        // A minAge of 0 or less leaves minAgeCal null, so no completed-time cutoff is passed on to
        // the populate hook.
        if (minAge > 0)
        {
            minAgeCal = getCurrentTimeAsCalendar();
            long timeMillis = minAgeCal.getTimeInMillis();
            // minAge is widened to long by the multiplication, so it cannot overflow int. For
            // example, minAge 7 subtracts 7 * 86,400,000 = 604,800,000 ms from the current time,
            // which is exactly 7 days before now, ignoring daylight-saving shifts.
            timeMillis -= minAge * MILLIS_IN_ONE_DAY;
            minAgeCal.setTimeInMillis(timeMillis);
        }

        // Always uses the default actions: abandoned sessions are cleared first, and the session
        // with its request ids is removed at the end.
        purgeRequests(maxCount, minAgeCal, maxRuntime,
                      DEFAULT_SESSION_ACTIONS);

        if (logEnterExit)
        {
            tracer().exiting( TRC_CLASS_NAME, "physicalDeleteRequests" );
        }
    }


    //===========================================================================
    // void purgeDeletedRequests()
    //
    // For all requests that are already marked as deleted,
    //   perform physical cleanup.
    //
    // NOTE: any EssCoreException thrown by this method must have the inner cause and
    //           nested exceptions preserved, so the caller can dig deeper to find a
    //           root cause as needed.
    //===========================================================================
    void purgeDeletedRequests()
        throws EssCoreException
    {
        String methodName = "purgeDeletedRequests";

        boolean logEnterExit = isTraceable( Level.FINER );

        if (logEnterExit)
        {
            tracer().entering( TRC_CLASS_NAME, "purgeDeletedRequests" );
        }

        // Integer.MAX_VALUE caps the run at 2,147,483,647 requests. populateAndPurge takes batches
        // of 5000 until nothing more is added; a null age adds no cutoff and a runtime of 0 turns
        // the time limit off.
        long    maxCount = Integer.MAX_VALUE;
        Calendar minAgeCal = null;
        int     maxRuntime = 0;

        purgeRequests(maxCount, minAgeCal, maxRuntime,
                      DEFAULT_SESSION_ACTIONS);

        if (logEnterExit)
        {
            tracer().exiting( TRC_CLASS_NAME, "purgeDeletedRequests" );
        }
    }


    //===========================================================================
    // void purgeRequests(long, Calendar, int, EnumSet[SessionAction])
    //
    // Common logic for purgeDeletedRequests & physicalDeleteRequests
    //
    // NOTE: any EssCoreException thrown by this method must have the inner cause and
    //           nested exceptions preserved, so the caller can dig deeper to find a
    //           root cause as needed.
    //===========================================================================
    void purgeRequests(
                    long                          maxCount,
                    Calendar                      minAge,
                    int                           maxRuntime,
                    EnumSet< SessionAction >      sessionActions )
        throws EssCoreException
    {
        String methodName = "purgeRequests";

        boolean logEnterExit = isTraceable( Level.FINER );

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("maxCount=");
            sbtr.append(Long.toString(maxCount));
            sbtr.append(", maxRuntime=");
            sbtr.append(Integer.toString(maxRuntime));
            sbtr.append(", minAge=");
            sbtr.append( (null == minAge ?
                            null :
                            minAge.getTime().toString()));
            sbtr.append(", sessionActions=").append(sessionActions);
            tracer().entering( TRC_CLASS_NAME, "purgeRequests",
                                sbtr.toString() );
        }

        // Set before any database work so that removeAbandonedSessions and endSession read this
        // run's actions.
        setSessionActions( sessionActions );

        // Stays 0 in the exit trace if the method fails before a session is created.
        int sessionId = 0;
        try
        {
            // Every step below uses the connection made ready here, and the outer finally closes
            // it however the run ends.
            establishConnection();

            // Runs in its own committed transaction, before the new session exists, so the new
            // session can never be treated as abandoned by this step.
            if ( isSessionAction(
                    SessionAction.PreSession_RemoveAbandonedSession ) )
            {
                removeAbandonedSessions();
            }

            boolean doEndSession = false;

            // Populate purge requests (by session) in a batched mode.
            sessionId = startSession();
            // endSession is only armed once startSession has returned. A failure while creating
            // the session therefore skips endSession, because there is no session to clean up.
            setSessionId( sessionId );
            doEndSession = true;

            try
            {
                // Any exception from the batches still reaches the finally below, so the session
                // is ended (removed, or kept for retry) even after a failed batch. An exception
                // thrown by endSession replaces the earlier one.
                populateAndPurge( sessionId, maxCount, minAge, maxRuntime );
            }
            finally
            {
                if (doEndSession)
                {
                    endSession( sessionId );
                }
            }
        }
        finally
        {
            // Closed last, after endSession has committed or rolled back its own work.
            closeConnection();
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=");
            sbtr.append(Integer.toString(sessionId));
            tracer().exiting( TRC_CLASS_NAME, "purgeRequests", sbtr.toString() );
        }
    }


    //===========================================================================
    // void removeAbandonedSessions()
    //
    // Remove any previous abandoned purge processing sessions.
    //
    // NOTE: any EssCoreException thrown by this method must have the inner cause and
    //           nested exceptions preserved, so the caller can dig deeper to find a
    //           root cause as needed.
    //===========================================================================
    void removeAbandonedSessions()
      throws EssCoreException
    {
        String methodName = "removeAbandonedSessions";

        boolean logEnterExit = isTraceable( Level.FINER );

        if (logEnterExit)
        {
            tracer().entering( TRC_CLASS_NAME, "removeAbandonedSessions" );
        }

        // A null minimum check-in is passed both to the count query and to the removal, so the two
        // calls apply the same abandonment rule.
        Integer minCheckin = null;
    
        Connection conn = conn();

        try
        {
            // The count is read without locking, so the table lock and its transaction are only
            // taken when there is something to remove.
            int numAbandoned =
                    rtsDeleteSession().getAbandonedSessionsCount(conn, minCheckin);
            if (numAbandoned > 0)
            {
                if ( isTraceable( Level.FINEST ) )
                {
                    tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                                  "Found " + numAbandoned + " abandoned sessions");
                }

                // Lock the session table for our exclusive use.
                rtsDeleteSession().lockSessionTable( conn );

                // Runs under the session-table lock taken just above. The lock and the removal are
                // released together by the commit.
                rtsDeleteSession()
                  .removeAbandonedSessions( conn, minCheckin );

                // Committing here ends this transaction before startSession takes the
                // session-table lock again.
                commitECE( conn, TRC_CLASS_NAME, methodName );
            }
        }
        catch ( EssCoreException e )
        {
            // An EssCoreException is rethrown as it is after the rollback, keeping its cause
            // chain. Any other failure is wrapped below with the generic purge message and keeps
            // the original as its cause.
            rollbackLogError(conn, TRC_CLASS_NAME, methodName);
            throw e;
        }
        catch ( Throwable e )
        {
            rollbackLogError(conn, TRC_CLASS_NAME, methodName);
            String exm = essMessages().exmRequestPurgeErr();
            throw new EssCoreException(exm, e);
        }

        if (logEnterExit)
        {
            tracer().exiting( TRC_CLASS_NAME, "removeAbandonedSessions" );
        }
    }

    //===========================================================================
    // int startSession()
    //
    // Obtain a new session id and create the session metadata used to
    //   manage the process of removing a set of requests from the system.
    //
    // NOTE: any EssCoreException thrown by this method must have the inner cause and
    //           nested exceptions preserved, so the caller can dig deeper to find a
    //           root cause as needed.
    //===========================================================================
    private int startSession()
      throws EssCoreException
    {
        String methodName = "startSession";

        boolean logEnterExit = isTraceable( Level.FINER );

        if (logEnterExit)
        {
            tracer().entering( TRC_CLASS_NAME, "startSession" );
        }

        Connection conn = conn();

        // Returned only when the create and the commit both succeed; every failure path throws, so
        // callers never see -1.
        int    sessionId = -1;

        try
        {
            // Lock the session table for our exclusive use.
            rtsDeleteSession().lockSessionTable( conn );
            // The session is created while the session table is locked, and the commit right after
            // releases the lock and makes the new session visible to other purge processes.
            sessionId = rtsDeleteSession().createSession(
                                    conn, RtsDeleteSession.SessionType.PhysicalPurge );

            commitECE( conn, TRC_CLASS_NAME, methodName );
        }
        catch ( EssCoreException e )
        {
            rollbackLogError(conn, TRC_CLASS_NAME, methodName);
            throw e;
        }
        catch ( Throwable e )
        {
            rollbackLogError(conn, TRC_CLASS_NAME, methodName);
            String exm = essMessages().exmRequestPurgeErr();
            throw new EssCoreException(exm, e);
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append( "sessionId=" ).append( Integer.toString(sessionId) );
            tracer().exiting( TRC_CLASS_NAME, "startSession" );
        }

        return sessionId;
    }


    //===========================================================================
    // void endSession(int )
    //===========================================================================
    private void endSession( int sessionId )
        throws EssCoreException
    {
        String methodName = "endSession";

        boolean logEnterExit = isTraceable( Level.FINER );

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", sessionAction=").append(getSessionActions());
            tracer().entering( TRC_CLASS_NAME, "endSession", sbtr.toString() );
        }

        Connection conn = conn();

        // rollback stays true unless the commit is reached. The finally block uses it to undo any
        // partial cleanup, and then rethrows the failure it recorded.
        EssCoreException exCaught = null;
        boolean rollback = true;

        try
        {
            // Locks only this session's row, unlike the whole-table lock taken by startSession and
            // the populate loop.
            rtsDeleteSession().lockSession(conn, sessionId);

            // Deletes the session's Purged ids without committing, so they disappear together with
            // the decision below. Ids with any other status, such as PendingPurge or
            // TableDataNotAccessible, remain.
            if (isSessionAction(
                        SessionAction.PostSession_RetainPurgedRequestIds))
            {
                // Keep request ids persistent if they failed to fully purge.
                rtsDeleteSession().deleteSessionRequestsWithStatus(
                                            conn, sessionId,
                                            RtsDeleteSession.DeleteStatus.Purged,
                                            false );

                // If any ids remain, the session is kept with an end time set; otherwise the
                // session row itself is deleted. For example, 5000 ids with 4998 Purged leaves 2
                // ids and a session marked as ended.
                if (rtsDeleteSession().getSessionRequestCount(conn, sessionId)
                         > 0)
                {
                    rtsDeleteSession().setSessionEndTime(conn, sessionId);
                }
                else
                {
                    rtsDeleteSession().deleteSession(conn, sessionId);
                }
            }

            // Removes the session and all of its request ids whatever their status. With the
            // default actions this is the only post-session step.
            if (isSessionAction(
                        SessionAction.PostSession_RemovePurgeSession))
            {
                rtsDeleteSession().deleteSessionAndRequests(conn, sessionId);
            }

            // Remove or update the session information upon session/processing
            //   completion.

            conn.commit();
            // Cleared only after a successful commit. A failure in any earlier step, or in the
            // commit itself, leaves it true and causes the rollback in finally.
            rollback = false;
        }
        catch (SQLException e)
        {
            // A SQLException is converted by rtsUtil into a store access exception that keeps the
            // driver error as its cause.
            String exm = essMessages().exmRequestPurgeSessionErr(sessionId);
            exCaught = rtsUtil().newEssStoreAccessException(e, exm);
        }
        catch ( Throwable e )
        {
            // Every other Throwable, including an EssCoreException raised by the delete-session
            // calls, is wrapped with the session error message and kept as the cause.
            String exm = essMessages().exmRequestPurgeSessionErr(sessionId);
            exCaught = new EssCoreException(exm, e);
        }
        finally
        {
            if (rollback)
            {
                rollbackLogError(conn, TRC_CLASS_NAME, methodName);
            }

            // Throwing from finally after the rollback reports the recorded error to
            // purgeRequests.
            if (exCaught != null)
            {
                throw exCaught;
            }
        }


        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append( "sessionId=").append( Integer.toString(sessionId));
            tracer().exiting( TRC_CLASS_NAME, "endSession", sbtr.toString() );
        }
    }


    //===========================================================================
    // void populateAndPurge(
    //                   int sessionId,
    //                   long maxCount,
    //                   Calendar    minAge,
    //                   int maxRuntime)
    //
    // Loop on the population of the purge requests with respect to the input
    //   criteria and a maximum runtime constraint, if applicable.
    //
    // Batch size is used to control the increments in which we are processing.
    //  We check the cumulative elapsed time to break out of the loop as
    //  appropriate.
    //===========================================================================
    private void populateAndPurge(
                    int      sessionId,
                    long     maxCount,
                    Calendar minAge,
                    int      maxRuntime)
        throws EssCoreException
    {
        String methodName = "populateAndPurge";
        boolean logEnterExit = isTraceable( Level.FINER );

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", maxCount=").append(Long.toString(maxCount));
            sbtr.append(", minAge=");
            sbtr.append(null == minAge ? null : minAge.getTime().toString());
            sbtr.append(", maxRuntime(min)=").append(Integer.toString(maxRuntime));
            tracer().entering( TRC_CLASS_NAME, "populateAndPurge",
                               sbtr.toString() );
        }

        // Keep track of the time spent running our purge calls, if we are
        //   limited by maximum runtime constraints.
        long maxRuntimeMillis = 0l;
        // minutes * 60000L is done in long. For example, maxRuntime 10 gives 600,000 ms; 0 or a
        // negative value leaves 0, which turns the time check off.
        if (maxRuntime > 0)
        {
            maxRuntimeMillis = maxRuntime * 60000L;
        }

        // Taken once, before the first batch, so the limit covers populate and purge time across
        // all batches together.
        long startTimeMillis = TimeManager.getCurrentLocalTimeMillis();

        Connection conn = conn();

        int  totalAdded    = 0;
        // Counts down from maxCount by the number actually added, so the last batch is smaller
        // when needed. With maxCount 12,000 the batches ask for 5000, 5000 and 2000, and then the
        // loop stops.
        long numRemaining = maxCount;
        boolean done = false;

        while (!done)
        {
            // The cast to int only happens when numRemaining is below 5000, so a maxCount above
            // the int range cannot overflow it.
            int batchSize = POPULATE_BATCH_SIZE > numRemaining ?
                                    (int) numRemaining :
                                    POPULATE_BATCH_SIZE;
            // A non-positive maxCount, or the count being used up, ends the loop before any lock
            // is taken.
            if (batchSize <= 0)
            {
                break;
            }

            // Note: The work of populatePurgeRequest is committed below.

            try
            {
                // Lock the session table for our exclusive use.
                rtsDeleteSession().lockSessionTable( conn );

                // The insert runs under the session-table lock, and the commit below releases it.
                // This keeps two purge sessions from adding the same ids at the same time.
                int numAdded =
                        populatePurgeRequest(sessionId, batchSize, minAge);

                // Recording a check-in time after each non-empty batch keeps a long-running
                // session from looking abandoned. An empty batch sets no check-in and ends the
                // loop.
                if (numAdded > 0)
                {
                    rtsDeleteSession().setSessionCheckInTime(conn, sessionId);

                    totalAdded += numAdded;
                    numRemaining -= numAdded;
                }
                else
                {
                    done = true;
                }

                // The commit is reached for an empty batch as well, so the lock is always released
                // before the loop ends.
                commitECE( conn, TRC_CLASS_NAME, methodName );
            }
            catch ( EssCoreException e )
            {
                // A failure in this transaction rolls back the batch insert and the check-in, and
                // ends the whole run; purgeRequests then still calls endSession.
                rollbackLogError(conn, TRC_CLASS_NAME, methodName);
                throw e;
            }
            catch ( Throwable e )
            {
                rollbackLogError(conn, TRC_CLASS_NAME, methodName);
                String exm = essMessages().exmRequestPurgeSessionErr(sessionId);
                throw new EssCoreException(exm, e);
            }


            // Only a batch that added ids is purged. The ids stay in ess_delete_request until
            // endSession, so the later purge steps can find them by session id.
            if (!done)
            {
                // The table deletes commit batch by batch inside this call. batchProcessed then
                // commits whatever is still open on the connection.
                purgeRequestDataForAllTables( sessionId );
                batchProcessed( sessionId );
            }

            // The elapsed time is checked only after a whole batch has been populated and purged,
            // so a run can go past maxRuntime by up to one batch's duration.
            long currTimeMillis = TimeManager.getCurrentLocalTimeMillis();
            long elapsedTimeMillis = currTimeMillis - startTimeMillis;

            if ( isTraceable( Level.FINEST ) )
            {
                long elapsedSec = elapsedTimeMillis / 1000;
                long elapsedMillis = elapsedTimeMillis % 1000;
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                              "Cumulative elapsed time: {0} sec {1} ms",
                              Long.toString(elapsedSec), Long.toString(elapsedMillis));
            }

            // Check if we are over our maximum time constraint when time is
            //   a factor.
            if (maxRuntimeMillis > 0)
            {
                if (elapsedTimeMillis > maxRuntimeMillis)
                {
                    done = true;
                }
            }
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", totalRequests=");
            sbtr.append(Integer.toString(totalAdded));

            // startTimeMillis is always set above, so the total time is appended whenever exit
            // tracing is on.
            if (startTimeMillis > 0)
            {
                long currTimeMillis = TimeManager.getCurrentLocalTimeMillis();
                long elapsedTimeMillis = currTimeMillis - startTimeMillis;

                long elapsedSec = elapsedTimeMillis / 1000;
                long elapsedMillis = elapsedTimeMillis % 1000;

                sbtr.append(", totalTime=");
                sbtr.append(Long.toString(elapsedSec)).append(" sec ");
                sbtr.append(Long.toString(elapsedMillis)).append(" ms");
            }

            tracer().exiting( TRC_CLASS_NAME, "populateAndPurge",
                              sbtr.toString() );
        }
    }


    // int populatePurgeRequest(int, int, Calendar)
    //
    // Populate the ess_delete_request table for a subset of the current session
    //
    //===========================================================================
    private int populatePurgeRequest(
                    int sessionId,
                    int maxRows,
                    Calendar minAge)
        throws EssCoreException
    {
        String methodName = "populatePurgeRequest";
        boolean logEnterExit = isTraceable( Level.FINER );

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", maxRows=").append(Integer.toString(maxRows));
            tracer().entering( TRC_CLASS_NAME, "populatePurgeRequest",
                                sbtr.toString() );
        }

        // The statement comes from the subclass. This method only runs it on the current
        // connection and returns the update count as the number of ids added.
        SqlStmtInfo sqlInfo = sqlInfo_PopulatePurgeRequests( sessionId,
                                                             maxRows,
                                                             minAge );

        String exm =  "Error during request purge processing for session id " +
                                                    Integer.toString(sessionId);

        // The update count of the INSERT ... SELECT is the number of ids added. A value of 0 tells
        // populateAndPurge that no more requests qualify.
        int numAdded = executeUpdateECE( conn(), sqlInfo, exm,
                                         TRC_CLASS_NAME, methodName, TRACE_STMT );

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("numAdded=").append(Integer.toString(numAdded));
            sbtr.append(", sessionId=").append(Integer.toString(sessionId));
            tracer().exiting( TRC_CLASS_NAME, "populatePurgeRequest",
                              sbtr.toString() );
        }

        return numAdded;
    }


    /** Perform post-batch processing: commit the work done for the batch,
     *   whatever the session actions are.
     */
    private void batchProcessed( int sessionId )
        throws EssCoreException
    {
        String methodName = "batchProcessed";
        boolean logEnterExit = isTraceable( Level.FINER );

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", sessionAction=").append(getSessionActions());
            tracer().entering( TRC_CLASS_NAME, "batchProcessed", sbtr.toString() );
        }

        // The same plain commit is done whatever the session actions are. If it fails, the finally
        // rolls back and rethrows, which ends the populate loop.
        Connection conn = conn();

        EssCoreException exCaught = null;
        boolean rollback = true;

        try
        {
            // Simple COMMIT for all of the session actions.

            conn.commit();
            rollback = false;
        }
        catch (SQLException e)
        {
            String exm = essMessages().exmRequestPurgeSessionErr(sessionId);
            exCaught = rtsUtil().newEssStoreAccessException(e, exm);
        }
        catch ( Throwable e )
        {
            String exm = essMessages().exmRequestPurgeSessionErr(sessionId);
            exCaught = new EssCoreException(exm, e);
        }
        finally
        {
            if (rollback)
            {
                rollbackLogError(conn, TRC_CLASS_NAME, methodName);
            }

            if (exCaught != null)
            {
                throw exCaught;
            }
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append( "sessionId=").append( Integer.toString(sessionId));
            tracer().exiting( TRC_CLASS_NAME, "batchProcessed", sbtr.toString() );
        }
    }


    //===========================================================================
    // void purgeRequestDataForAllTables(int sessionId)
    //
    // Delete all of the request data (across all tables) for the range of requests
    //   assigned to the current session.
    //===========================================================================
    private void purgeRequestDataForAllTables(
        int             sessionId)
      throws EssCoreException
    {
        String methodName = "purgeRequestDataForAllTables";
        boolean logEnterExit = isTraceable( Level.FINEST );

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            tracer().entering( TRC_CLASS_NAME, methodName, sbtr.toString() );
        }

        if (logEnterExit)
        {
            tracer().entering( TRC_CLASS_NAME, methodName );
        }

        // totalDeleted is only summed when FINE tracing is on, because its only use is the trace
        // summary below.
        long totalDeleted = 0;

        // The summary is gathered across all tables and logged once at FINE, separately from the
        // FINEST entry and exit traces.
        final boolean traceTotals = isTraceable( Level.FINE );
        StringBuilder sbTotals = null;
        if (traceTotals)
        {
            sbTotals = new StringBuilder(500);
            sbTotals.append("\nTable rows deleted for sessionId ");
            sbTotals.append( Integer.toString(sessionId) );
        }

        // Purge request data for each table in the table list supplied by
        //   the implementation.

        for (RtsRequestPurge.EssRequestPurgeTable purgeTable : getEssRequestPurgeTables())
        {
            // Tables are purged in the array's order. Each table call commits its own batches, so
            // a failure in a later table leaves the deletes already made in earlier tables in
            // place.
            long numDeleted = purgeRequestDataForTable( purgeTable,
                                                        sessionId);

            if (traceTotals)
            {
                totalDeleted += numDeleted;
                sbTotals.append( "\n " ).append( purgeTable.getTableName() );
                sbTotals.append( ": " ).append( Long.toString(numDeleted));
            }
        }

        if (traceTotals)
        {
            sbTotals.append("\nTotal rows deleted: ");
            sbTotals.append(Long.toString(totalDeleted));
            tracer().logp( Level.FINE, TRC_CLASS_NAME, methodName,
                            sbTotals.toString() );
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            tracer().exiting( TRC_CLASS_NAME, methodName, sbtr.toString() );
        }
    }


    //===========================================================================
    // long purgeRequestDataForTable(EssRequestPurgeTable, int)
    //
    //===========================================================================
    private long purgeRequestDataForTable(
        RtsRequestPurge.EssRequestPurgeTable    purgeTable,
        int sessionId)
      throws EssCoreException
    {
        String methodName = "purgeRequestDataForTable";
        String tableName  = purgeTable.getTableName();

        boolean logEnterExit = isTraceable( Level.FINER );

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", table=").append(tableName);

            tracer().entering( TRC_CLASS_NAME, methodName, sbtr.toString() );
        }

        // When the table is request_history, each committed batch also marks the matching
        // ess_delete_request rows as Purged. Those Purged marks are what the retain action in
        // endSession relies on.
        boolean doSetStatusPurged =
                        "request_history"
                            .equalsIgnoreCase( tableName );

        // Process the purges in batch size mode. A delete count of zero
        //   ends the loop. On a lock or deadlock error, the remaining data
        //   is deleted one request id at a time.

        int batchSize = purgeTable.getPurgeBatchSize();

        // The statement is built once and run again and again. It has to select only rows still
        // present, otherwise the loop would never see a count of 0.
        SqlStmtInfo sqlInfo =
                sqlInfo_DeleteRequestDataForTable(
                        purgeTable, sessionId, batchSize );

        if ( isTraceable( Level.FINEST ) )
        {
            tracer().logp( Level.FINEST, TRC_CLASS_NAME, methodName,
                            sqlInfo.toTraceString() );
        }

        // The message prefix is built only when FINEST tracing is on, because it is only used for
        // the per-batch count trace.
        final boolean traceDeletedCount = isTraceable( Level.FINEST );
        String trcmDeletedCount = null;
        if (traceDeletedCount)
        {
            trcmDeletedCount = "+++ Delete count from table " +
                                purgeTable.getTableName() +
                                ", sessionId " +
                                Integer.toString(sessionId) + " : ";
        }

        // Set when a batch fails with a retryable lock error. It ends the batch loop and switches
        // to per-request deletes.
        boolean doPurgeByReqId = false;
        long totalDeleted = 0;

        Connection conn = conn();

        int numDeleted;

        do
        {
            // Reset on each pass, so a failed pass leaves 0 and the loop cannot go on using a
            // count from an earlier batch.
            numDeleted = 0;

            EssCoreException exCaught = null;
            SQLException     sqleCaught = null;
            boolean rollback = true;

            try
            {
                // The trace flag is false here, unlike the per-request path, so the repeated batch
                // statement is not traced each time it runs.
                numDeleted = executeUpdate( conn, sqlInfo,
                                            TRC_CLASS_NAME, methodName,
                                            false );

                if (traceDeletedCount)
                {
                    tracer().logp( Level.FINEST, TRC_CLASS_NAME, methodName,
                                   trcmDeletedCount + Integer.toString(numDeleted) );
                }

                // The status update runs in the same transaction as the delete, so both are
                // committed or rolled back together.
                if (doSetStatusPurged && numDeleted > 0)
                {
                    // The update marks every PendingPurge row of the session whose request_history
                    // row is gone, not only this batch's rows. Its count can therefore differ from
                    // numDeleted.
                    int numUpdated = setDeleteStatusForPurgedRequests( sessionId );

                    // A mismatch is logged at FINE and does not stop the purge.
                    if (numUpdated != numDeleted)
                    {
                        StringBuilder sbtr = new StringBuilder(200);

                        sbtr.append("Purged status update count ");
                        sbtr.append(Integer.toString(numUpdated));
                        sbtr.append(" does not match deleted count ");
                        sbtr.append(Integer.toString(numDeleted));
                        sbtr.append(" for session ");
                        sbtr.append(Integer.toString(sessionId));

                        if ( isTraceable( Level.FINE ) )
                        {
                            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                                            sbtr.toString());
                        }

                        essMessages().logp( Level.FINE, TRC_CLASS_NAME, methodName,
                                            sbtr.toString());
                    }

                }

                // Each batch is committed on its own. This keeps transactions small, so a later
                // failure only loses the current batch.
                conn.commit();
                rollback = false;

                // Added only after a successful commit. A batch that was rolled back is not
                // counted.
                totalDeleted += numDeleted;
            }
            catch (SQLException e)
            {
                // The raw SQLException is kept so the finally block can decide whether to fall
                // back to per-request deletes.
                sqleCaught = e;
                String exm = essMessages().exmRequestPurgeSessionTableErr(
                                                        sessionId, tableName);
                exCaught = rtsUtil().newEssStoreAccessException(e, exm);
            }
            catch ( Throwable e )
            {
                String exm = essMessages().exmRequestPurgeSessionTableErr(
                                                        sessionId, tableName);
                exCaught = new EssCoreException(exm, e);
            }
            finally
            {
                // The rollback comes before the fallback check, so the per-request deletes start
                // from a clean transaction.
                if (rollback)
                {
                    rollbackLogError(conn, TRC_CLASS_NAME, methodName);
                }

                // Sub-process to purge by requestid..
                if (tryPurgeTableByRequestId(sqleCaught))
                {
                    // Clearing exCaught swallows the retryable error; the loop condition then
                    // exits, and the fallback below takes over.
                    doPurgeByReqId     = true;
                    exCaught           = null;
                }

                // Any other failure is rethrown and ends the purge of this table and the whole
                // run.
                if (exCaught != null)
                {
                    throw exCaught;
                }

            }


        } while (   (0 != numDeleted) &&
                    !doPurgeByReqId);


        // The fallback handles every request id still PendingPurge in the session, not just the
        // batch that failed. Rows already deleted by earlier batches are simply not found again.
        if (doPurgeByReqId)
        {
            long numDeletedByReqId = purgeRequestDataForTableByRequestId(
                                                        purgeTable, 
                                                        sessionId,
                                                        doSetStatusPurged);
            totalDeleted += numDeletedByReqId;
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("totalDeleted=").append(Long.toString(totalDeleted));
            sbtr.append(", sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", table=").append(tableName);
            tracer().exiting( TRC_CLASS_NAME, methodName, sbtr.toString() );
        }

        return totalDeleted;
    }


    //===========================================================================
    // int setDeleteStatusForPurgedRequests(int sessionId)
    //
    //===========================================================================
    private int setDeleteStatusForPurgedRequests(
                    int                sessionId)
      throws EssCoreException
    {
        String methodName = "setDeleteStatusForPurgedRequests";

        boolean logEnterExit = isTraceable( Level.FINER );

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            tracer().entering( TRC_CLASS_NAME, methodName, sbtr.toString() );
        }

        // The status values and the session id are bound by the builder below in placeholder
        // order.
        SqlStmtInfo sqlInfo =
                sqlInfo_SetDeleteStatusForPurgedRequests( sessionId);

        int updateCount = 0;

        try
        {
            // Runs on the caller's open transaction and does not commit; purgeRequestDataForTable
            // commits it together with the delete.
            updateCount = executeUpdate( conn(),
                                         sqlInfo,
                                         TRC_CLASS_NAME, methodName, TRACE_STMT );
        }
        catch (SQLException e)
        {
            String exm = essMessages().exmRequestPurgeSessionErr(sessionId);
            // A SQLException is handed to rtsUtil().throwEssCore with the session error message,
            // to be raised as an EssCoreException.
            rtsUtil().throwEssCore(e, exm);
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("numUpdated=").append( Long.toString(updateCount) );
            sbtr.append(", sessionId=").append( Integer.toString(sessionId) );
            tracer().exiting( TRC_CLASS_NAME, methodName, sbtr.toString() );
        }

        return updateCount;
    }

    /** Whether a failed delete should be retried one request id at a time.
     * @param sqle the SQL error of the delete, or null
     * @return true for a transaction rollback, busy resource or deadlock error
     * @throws EssCoreException on error.
     */
    private boolean tryPurgeTableByRequestId(SQLException sqle)
      throws EssCoreException
    {
        // A null argument means the statement succeeded or failed with something other than a
        // SQLException, so no fallback is taken.
        if (null == sqle)
        {
            return false;
        }

        // True for a transaction rollback (the SQLTransactionRollbackException subclass) or for
        // what rtsUtil recognises as a busy resource or a deadlock. Only these errors are treated
        // as worth retrying row by row.
        return  sqle instanceof SQLTransactionRollbackException  ||
                rtsUtil().isResourceBusy(sqle)                  ||
                rtsUtil().isDeadlock(sqle);
    }


    // long purgeRequestDataForTableByRequestId(EssRequestPurgeTable, int, boolean)
    //
    // Delete all of the request data for this table for each request id.
    //
    //===============================================
    private  long purgeRequestDataForTableByRequestId(
        RtsRequestPurge.EssRequestPurgeTable    purgeTable,
        int sessionId,
        boolean                 doSetStatusPurged
    )
      throws EssCoreException
    {
        String methodName = "purgeRequestDataForTableByRequestId";
        String tableName = purgeTable.getTableName();

        boolean logEnterExit = isTraceable( Level.FINER );

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);

            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", table=").append(tableName);

            tracer().entering( TRC_CLASS_NAME, methodName, sbtr.toString() );
        }

        int numReqAttempted = 0;
        long totalDeleted   = 0;

        // Only ids still PendingPurge are fetched, and the list is read again on every fallback.
        // An id marked TableDataNotAccessible for an earlier table is therefore skipped for every
        // later table that falls back.
        List< Long > idList = rtsDeleteSession().getSessionRequestIdsWithStatus(
                                            conn(), sessionId,
                                            RtsDeleteSession.DeleteStatus.PendingPurge,
                                            true);

        // Each id is handled in its own transaction. A skipped id does not stop the loop, but any
        // other error thrown for one id ends it.
        for (long reqId : idList)
        {
            long cnt = purgeTableDataForRequestId( purgeTable,
                                                   sessionId,
                                                   reqId,
                                                   doSetStatusPurged );

            totalDeleted += cnt;

            ++numReqAttempted;
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);

            sbtr.append("totalDeleted=").append(Long.toString(totalDeleted));
            sbtr.append(", numReqAttempted=").append(Integer.toString(numReqAttempted));
            sbtr.append(", sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", table=").append(tableName);

            tracer().exiting( TRC_CLASS_NAME, methodName, sbtr.toString() );
        }

        return totalDeleted;
    }


    //===========================================================================
    // long purgeTableDataForRequestId(EssRequestPurgeTable, int, long, boolean)
    //
    //===========================================================================
    private long purgeTableDataForRequestId(
                    RtsRequestPurge.EssRequestPurgeTable purgeTable,
                    int                  sessionId,
                    long                 requestId,
                    boolean              doSetStatusPurged )
      throws EssCoreException
    {
        String methodName = "purgeTableDataForRequestId";
        String tableName = purgeTable.getTableName();

        boolean logEnterExit = isTraceable( Level.FINEST );

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);

            sbtr.append("sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", requestId=").append(Long.toString(requestId));
            sbtr.append(", table=").append(tableName);

            tracer().entering( TRC_CLASS_NAME, methodName, sbtr.toString() );
        }

        SqlStmtInfo sqlInfo = null;

        Connection conn = conn();

        int numDeleted = 0;
        EssCoreException exCaught = null;
        SQLException sqleCaught = null;
        boolean rollback = true;

        try
        {
            // The statement is built inside the try, so an error while building it is also caught
            // and wrapped below.
            sqlInfo = sqlInfo_DeleteTableDataForRequest( purgeTable,
                                                         requestId );
            numDeleted = executeUpdate( conn, sqlInfo,
                                        TRC_CLASS_NAME, methodName, TRACE_STMT);

            // The Purged mark is written without its own commit, so it is committed together with
            // this delete by the commit below.
            if (doSetStatusPurged && numDeleted > 0)
            {
                setStatusForRequest(sessionId,
                                    requestId,
                                    RtsDeleteSession.DeleteStatus.Purged,
                                    false);
            }

            // One commit per request id. For example, a fallback over 5000 ids makes up to 5000
            // separate transactions for this table.
            conn.commit();
            rollback = false;
        }
        catch (EssCoreException e)
        {
            // An EssCoreException from setStatusForRequest is kept as it is. Because sqleCaught
            // stays null, it is rethrown and not skipped.
            exCaught = e;
        }
        catch (SQLException e)
        {
            sqleCaught = e;
            String exm = essMessages().exmRequestPurgeSessionTableErr(
                                        sessionId, tableName, requestId);
            exCaught = rtsUtil().newEssStoreAccessException(e, exm);
        }
        catch ( Throwable e )
        {
            String exm = essMessages().exmRequestPurgeSessionTableErr(
                                        sessionId, tableName, requestId);
            exCaught = new EssCoreException(exm, e);
        }
        finally
        {
            // The failed delete is rolled back first, so the TableDataNotAccessible mark below is
            // committed in a fresh transaction.
            if (rollback)
            {
                rollbackLogError(conn, TRC_CLASS_NAME, methodName);
            }

            // A second lock or deadlock error on a single id does not fail the purge. The id is
            // logged, marked, and left for a later session.
            if (tryPurgeTableByRequestId( sqleCaught ))
            {
                // Skip this request: log the failure, mark the request's
                //   data as not accessible and don't propagate the exception.
                //
                if ( isTraceable( Level.FINE ) )
                {
                    StringBuilder sbtr = new StringBuilder(100);

                    sbtr.append("Purge will skip request ");
                    sbtr.append( Long.toString(requestId) );
                    sbtr.append(". Failed to remove data from table ");
                    sbtr.append(tableName).append(" for session ");
                    sbtr.append( Integer.toString(sessionId));
                    tracer().logp( Level.FINE, TRC_CLASS_NAME, methodName, 
                                   exCaught, sbtr.toString() );
                }

                // Log the exception with its stack trace.

                essMessages().logp( Level.FINE, TRC_CLASS_NAME,
                                    methodName,exCaught);

                // Committed immediately, so the mark survives even if a later step fails. Because
                // the id is no longer PendingPurge, the retain action will not delete its
                // ess_delete_request row.
                setStatusForRequest(sessionId,
                                    requestId,
                                    RtsDeleteSession.DeleteStatus.TableDataNotAccessible,
                                    true);
                exCaught = null;
            }

            // Errors that cannot be retried, and EssCoreExceptions from the status update, still
            // end the table purge.
            if (exCaught != null)
            {
                throw exCaught;
            }
        }

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("numDeleted=").append(Integer.toString(numDeleted));
            sbtr.append(", sessionId=").append(Integer.toString(sessionId));
            sbtr.append(", table=").append(tableName);

            tracer().exiting( TRC_CLASS_NAME, methodName, sbtr.toString() );
        }

        // Returns the delete count reported by the statement. The caller adds it to the table's
        // total.
        return numDeleted;
    }

    //===========================================================================
    // void setStatusForRequest(int, long, DeleteStatus, boolean)
    //
    //===========================================================================
    private void setStatusForRequest(int sessionId,
                                     long requestId,
                                     RtsDeleteSession.DeleteStatus status,
                                     boolean doCommit)
        throws EssCoreException
    {
        String methodName = "setStatusForRequest";

        Connection conn = conn();

        EssCoreException exCaught = null;
        boolean rollback = true;

        try
        {
            // Updates the ess_delete_request row for this id within the session.
            rtsDeleteSession().setSessionRequestStatus(
                                    conn, sessionId, status, requestId);

            // With doCommit false, the update joins the caller's transaction, and the caller
            // commits it or rolls it back.
            if (doCommit)
            {
                conn.commit();
                rollback = false;
            }
        }
        catch (SQLException e)
        {
            String exm = essMessages().exmRequestPurgeSessionErr(sessionId);
            exCaught = rtsUtil().newEssStoreAccessException(e, exm);
        }
        catch ( Throwable e )
        {
            String exm = essMessages().exmRequestPurgeSessionErr(sessionId);
            exCaught = new EssCoreException(exm, e);
        }
        finally
        {
            // The rollback only happens when this method owns the transaction. With doCommit
            // false, undoing the caller's uncommitted delete is left to the caller.
            if (doCommit && rollback)
            {
                rollbackLogError(conn, TRC_CLASS_NAME, methodName);
            }

            if (exCaught != null)
            {
                throw exCaught;
            }
        }
    }


    //===========================================================================
    // SqlStmtInfo sqlInfo_SetDeleteStatusForPurgedRequests()
    //
    //  Generate the following Sql fragment:
    //      UPDATE ess_delete_request SET status = ? WHERE status = ?
    //          AND sessionid = ?
    //          AND NOT EXISTS (select 1 from request_history
    //                          where request_history.requestid = ess_delete_request.requestid)
    //===========================================================================
    private SqlStmtInfo sqlInfo_SetDeleteStatusForPurgedRequests( int sessionId )
    {
        SqlStmtInfo sqlInfo  = new SqlStmtInfo();
        SqlBindList bindList = sqlInfo.getSqlBindList();

        StringBuilder sbStmt = sqlInfo.getSqlBuffer();

        // The three placeholders in the fixed text, in order: the new status, the current status,
        // the session id.
        sbStmt.append(SET_DELETE_STATUS_FOR_PURGED_REQUESTS);

        // bind variable 1: new status
        bindList.addInteger(  RtsDeleteSession.DeleteStatus.Purged.value() );

        // bind variable 2: old status
        bindList.addInteger( RtsDeleteSession.DeleteStatus.PendingPurge.value() );

        // bind variable 3: session id
        bindList.addInteger( sessionId );

        // For session 12, the bind values are Purged, PendingPurge and 12, in that order.
        return sqlInfo;
    }


    // SqlStmtInfo sqlInfo_DeleteTableDataForRequest(EssRequestPurgeTable, long)
    //
    //  Generate the following Sql fragment:
    //      DELETE FROM <table> WHERE <request_id field> = ?
    //=========================================================================
    private SqlStmtInfo sqlInfo_DeleteTableDataForRequest(
            RtsRequestPurge.EssRequestPurgeTable    purgeTable,
            long                    requestId )
    {
        String tableName = purgeTable.getTableName();
        String fieldName = purgeTable.getRequestIdFieldName();

        SqlStmtInfo sqlInfo  = new SqlStmtInfo();
        StringBuilder   sbStmt  = sqlInfo.getSqlBuffer();
        SqlBindList     bindList = sqlInfo.getSqlBindList();

        // The table and column names come from purgeTable and go straight into the SQL text; only
        // the request id is bound. For a table T with column requestid, the result is DELETE FROM
        // T WHERE requestid = ?.
        sbStmt.append("DELETE FROM ").append(tableName);
        sbStmt.append(" WHERE ");
        sbStmt.append(fieldName).append(" = ?");
        // Bound as a long to match the 64-bit request ids listed from the session.
        bindList.addLong(requestId);

        return sqlInfo;
    }
}
