/*
 * Keeps the ESS_COORD coordination table, where each running server instance has one check-in row,
 * keyed by instance id and isolation group (groupname). Each row holds the instance's last
 * check-in time, WSDL URL, host details and processor and dispatcher diagnostic states. Every
 * method builds a SqlStmtInfo whose bind list follows the placeholder order of its SQL and runs it
 * through statementHelper(). A SQLException becomes a RuntimeServiceException carrying a localized
 * message, and result sets and statements are closed in finally blocks. Subclasses supply the
 * database-specific statements that compare last_checkin against a timeout interval. Those
 * statements back the listing, lock-and-recheck and active-instance queries.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreLockException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.ServerInfo;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.DiagnosisImpl.DiagnosticState;
import oracle.as.scheduler.runtime.RuntimeStoreCompatibilityException;
import oracle.as.scheduler.runtime.TimedOutInstance;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

/**
 * Maintains persistent data on active server-state: the checkin table.
 *
 */
public abstract class RtsInstanceManager 
        extends RtsImplBase
{
    /**
     * Both names are the class name: TRC_CLASS_NAME tags the entering, exiting and logp records,
     * and TRC_LOGGER_NAME selects the tracer in the constructor.
     */
    private static final String TRC_CLASS_NAME = RtsInstanceManager.class.getName();
    private static final String TRC_LOGGER_NAME =  RtsInstanceManager.class.getName();

    // TABLE ESS_COORD
    private static final String  DELETE_TIMEDOUT_CHECKIN =
          "DELETE FROM ESS_COORD WHERE groupname = ? AND instance_id = ?";
    /**
     * The column order fixes the bind order in instanceCheckin, across eleven placeholders:
     * instance id, isolation group, process group, server name, check-in time, WSDL URL text,
     * domain, cluster, host, then the processor and dispatcher state integers.
     */
    private static final String  INSERT_CHECKIN_ENTRY =
          "INSERT INTO ESS_COORD "+
         "(instance_id, groupname, processgroup, servername, last_checkin, wsdl_url, domainName, clusterName, hostName, processor_state, dispatcher_state) "+
         "VALUES (?,?,?,?,?,?,?,?,?,?,?) ";
    /**
     * Only the check-in time, host and the two states are refreshed. The WSDL URL, server, process
     * group, domain and cluster keep the values written by the insert. Zero affected rows means no
     * row exists for the instance and group, which updateInstanceCheckin uses to decide to insert.
     */
    private static final String  UPDATE_CHECKIN_ENTRY =
        "UPDATE ESS_COORD "+
        "SET last_checkin = ?, hostName = ?, processor_state = ?, dispatcher_state = ? WHERE instance_id = ? AND groupname = ?";
    /**
     * Removes exactly one instance's row. The bind order is instance id, then group.
     */
    private static final String  DELETE_CHECKIN_ENTRY =
        "DELETE FROM ESS_COORD WHERE instance_id = ? AND groupname = ?";
    /**
     * groupname is bound before processgroup, the reverse of the parameter order of
     * removeInstanceCheckinsForGroup.
     */
    private static final String  DELETE_CHECKINS_FOR_GROUP =
          "DELETE FROM ESS_COORD WHERE groupname = ? AND processgroup = ?";  
     /**
      * Read by getWsdlUrl, which takes only column 1 of the first row.
      */
     private static final String  SELECT_WSDL_URL =
          "SELECT wsdl_url FROM ESS_COORD WHERE instance_id = ? and groupname = ?";
     /**
      * Matches by isolation group, process group and server name, in that bind order.
      * getActiveInstanceId reads only the first returned row.
      */
     private static final String CHECK_SERVER_ACTIVE=
          "SELECT instance_id FROM ess_coord " +
          "WHERE groupname=? AND processgroup=? AND servername=? " ;
     /**
      * Used by getActiveInstances when a process group is given. It binds the isolation group,
      * then the process group.
      */
     private static final String ACTIVE_INSTANCES_PROCESS_GROUP      =
               "SELECT instance_id " +
                  "FROM ess_coord " +
                  "WHERE groupname=? AND processgroup=?";
     /**
      * Used by getActiveInstances when processGroup is null, so it lists every row of the
      * isolation group.
      */
     private static final String ACTIVE_INSTANCES_ISOLATION_GROUP      =
        "SELECT instance_id " +
        "FROM ess_coord WHERE groupname=?";
     /**
      * The leading and trailing spaces matter, because this text sits between "SELECT " and
      * "FROM". The result reads "... clusterName, hostName FROM ess_coord" rather than running the
      * words together. getServersInfo reads these columns by name.
      */
     private static final String SERVER_INFO_FIELDS =
         " instance_id, groupname, last_checkin, processgroup, servername, domainName, clusterName, hostName ";
     
     /**
      * Has no timeout condition, so getServersInfo reports every row still present for the group,
      * however old its last check-in.
      */
     private static final String SERVER_INFO_ISOLATION_GROUP =
         "SELECT " + SERVER_INFO_FIELDS +
         "FROM ess_coord " +
         "WHERE groupname=?";
    /**
     * updateDiagnosticState picks this or UPDATE_DISPATCHER_STATE from its isProcessor flag. Both
     * bind the state integer, then instance id, then group.
     */
    private static final String UPDATE_PROCESSOR_STATE =
        "UPDATE ess_coord " +
        "SET processor_state = ? WHERE instance_id = ? AND groupname = ?";
     /**
      * Same shape as UPDATE_PROCESSOR_STATE, so one bind sequence serves both statements.
      */
     private static final String UPDATE_DISPATCHER_STATE =
         "UPDATE ess_coord " +
         "SET dispatcher_state = ? WHERE instance_id = ? AND groupname = ?";

     /**
      * Returns one integer column, which getDiagnosticState reads by index 1.
      */
     private static final String SELECT_PROCESSOR_STATE =
         "SELECT processor_state FROM ess_coord WHERE instance_id = ? AND groupname = ?";
     /**
      * Paired with SELECT_PROCESSOR_STATE. Both bind instance id, then isolation group.
      */
     private static final String SELECT_DISPATCHER_STATE =
         "SELECT dispatcher_state FROM ess_coord WHERE instance_id = ? AND groupname = ?";
    
   
    //-------------------------------------------------------------------------
                            // Constructors
    //-------------------------------------------------------------------------
    
    protected RtsInstanceManager(DBInfo dbInfo,
                              EssMessages messages,
                              ContainerInfo containerInfo)
    {
        // Note that there is no parent RtsHelper
        super(null);
        
        // The same tracer is installed on this object and passed to the RtsHelper below, so both
        // write under this class's logger name.
        final EssTracer tracer = EssTracer.getTracer( TRC_LOGGER_NAME);
        useTracer( tracer);
        
        // Since super receives no parent helper, this object builds its own RtsHelper from the
        // messages, tracer, database info and container info.
        final RtsHelper rtsHelper = new RtsHelper( messages, tracer, dbInfo, containerInfo);
        
        // Installs the helper on this object, so the helper-backed calls in the methods below have
        // something to work with.
        useRtsHelper( rtsHelper);

    }

    //-------------------------------------------------------------------------
                    // Public interfaces of abstract class
    //-------------------------------------------------------------------------

    private void instanceCheckin(RuntimeServiceHandle rsh
                                ,ContainerInfo containerInfo 
                                 ,URL wsdlUrl
                                 ,DiagnosticState processorDiagnosticState
                                          ,DiagnosticState dispatcherDiagnosticState
                                 ) throws RuntimeServiceException
    {
        // Kept as a local; the trace calls in this method pass the name as a literal.
        final String methodName = "instanceCheckin";
        
        // Checked once, so the trace strings are built only when FINER logging is enabled. The
        // other methods follow the same pattern.
        final boolean logEnterExit = tracer().isLoggable( Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(300);
            sbtr.append("instanceId=").append( containerInfo.getInstanceId());
            tracer().entering( TRC_CLASS_NAME, "instanceCheckin", sbtr.toString());
        }

        // The time is taken once, so the inserted last_checkin is the moment of this call as
        // returned by getCurrentTimeAsTimestampRSE.
        Timestamp timestamp = getCurrentTimeAsTimestampRSE();

        // Only reached from updateInstanceCheckin, after its UPDATE matched no row.
        final SqlStmtInfo sqlInfo = new SqlStmtInfo( INSERT_CHECKIN_ENTRY);
        final SqlBindList bindList = sqlInfo.getSqlBindList();
        
        // The bind calls below follow the column list of INSERT_CHECKIN_ENTRY one for one.
        // Reordering either side would put values into the wrong columns.
        bindList.addString( containerInfo.getInstanceId());
        bindList.addString( containerInfo.getIsolationGroup());
        bindList.addString( containerInfo.getProcessGroup());
        bindList.addString( containerInfo.getServerName());
        // Bound with sqlReferenceCalendar(), the same calendar getServersInfo uses when reading
        // last_checkin back. The write and the read therefore interpret the stored time the same
        // way.
        bindList.addTimestamp( timestamp, sqlReferenceCalendar());
        // wsdlUrl must be non-null on this path, because calling toString on a null URL throws
        // NullPointerException before any SQL runs.
        bindList.addString( wsdlUrl.toString());
        bindList.addString( containerInfo.getDomainName());
        bindList.addString( containerInfo.getClusterName());
        bindList.addString( containerInfo.getHostName());
        // States are stored as their integer value(). getDiagnosticState maps the integer back
        // with DiagnosticState.valueOf.
        bindList.addInteger(processorDiagnosticState.value());
        bindList.addInteger(dispatcherDiagnosticState.value());

        PreparedStatement pStmt = null;
        try {
           // The affected-row count is not read here. A SQLException is turned into a check-in
           // error naming the instance id and handed, with rsh, to throwRuntimeService.
           statementHelper().executeUpdate( rsh, sqlInfo, tracer(), TRC_CLASS_NAME, "instanceCheckin", false );
        } catch (SQLException sqle) {
            final String errMsg;
            errMsg = essMessages().exmRtsInstanceCheckinErr( sqle, containerInfo.getInstanceId());
            throwRuntimeService( sqle, errMsg, rsh);
        }
        if (logEnterExit) {
            tracer().exiting( TRC_CLASS_NAME, "instanceCheckin", containerInfo.getInstanceId());
        }
    }

       /**
        * Performs an update-then-insert: it first refreshes the existing row, and it falls back to
        * instanceCheckin's INSERT only when no row matched. wsdlUrl is used only on the insert
        * path.
        */
       public void updateInstanceCheckin(RuntimeServiceHandle rsh
                                    ,ContainerInfo containerInfo
                                         ,URL wsdlUrl
                                         ,DiagnosticState processorDiagnosticState
                                         ,DiagnosticState dispatcherDiagnosticState
       ) throws RuntimeStoreCompatibilityException, RuntimeServiceException
    {
        final String methodName = "updateInstanceCheckin";

        final boolean logEnterExit = tracer().isLoggable( Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(300);
            sbtr.append("instanceId=").append( containerInfo.getInstanceId());
            sbtr.append("processorState=").append(processorDiagnosticState);
            sbtr.append("dispatcherState=").append(dispatcherDiagnosticState);

            tracer().entering( TRC_CLASS_NAME, "updateInstanceCheckin", sbtr.toString());
        }

        // Runs before any statement is built. If the store is reported incompatible, the method
        // leaves through the exception and no row is written.
        checkRuntimeStoreCompatibility( rsh);

        final String instanceId = containerInfo.getInstanceId();
        final String isolationGroup = containerInfo.getIsolationGroup();
        // One timestamp per call. It is written as last_checkin, which the subclass timeout
        // statements compare against the current time.
        final Timestamp timestamp = getCurrentTimeAsTimestampRSE();

        final SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_CHECKIN_ENTRY);
        final SqlBindList bindList = sqlInfo.getSqlBindList();

        // Binds the SET values first (time, host, processor state, dispatcher state), then the
        // WHERE keys instance id and group, matching UPDATE_CHECKIN_ENTRY.
        bindList.addTimestamp(timestamp, sqlReferenceCalendar());
        bindList.addString(containerInfo.getHostName());
        bindList.addInteger(processorDiagnosticState.value());
        bindList.addInteger(dispatcherDiagnosticState.value());
        bindList.addString(instanceId);
        bindList.addString(isolationGroup);

        int numUpdated = 0;
        try
        {
            numUpdated = statementHelper().executeUpdate(rsh, sqlInfo, tracer(), TRC_CLASS_NAME, "updateInstanceCheckin", false);
        }
        catch (SQLException sqle)
        {
            final String errMsg = essMessages().exmRtsInstanceCheckinErr(sqle, instanceId);
            throwRuntimeService(sqle, errMsg, rsh);
        }

       // For example, the first call after an instance starts finds no row: numUpdated is 0, so a
       // full row is inserted. Later calls update 1 row and skip the insert. A row removed by a
       // timeout cleanup is recreated on the next call.
       if (0 == numUpdated) {
           // It was missing before so add a row now.
           instanceCheckin(rsh, containerInfo, wsdlUrl, processorDiagnosticState, dispatcherDiagnosticState);
       }


        if (logEnterExit) {
            tracer().exiting( TRC_CLASS_NAME, "updateInstanceCheckin", instanceId);
        }
    }

    /**
     * Deletes only the row for this container's instance id and isolation group. If no row exists,
     * nothing is deleted and the method returns normally.
     */
    public void removeInstanceCheckin( RuntimeServiceHandle rsh,
                                   ContainerInfo containerInfo)
                                         throws RuntimeServiceException
    {
        final String methodName = "removeInstanceCheckin";

        final boolean logEnterExit = tracer().isLoggable( Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(300);
            sbtr.append("instanceId=").append( containerInfo.getInstanceId());
            tracer().entering( TRC_CLASS_NAME, "removeInstanceCheckin", sbtr.toString());
        }

        // Both keys come from containerInfo, not from this object's own instance, so another
        // container's row can be removed by passing its info.
        final String instanceId = containerInfo.getInstanceId();
        final String isolationGroup = containerInfo.getIsolationGroup();

        final SqlStmtInfo sqlInfo = new SqlStmtInfo( DELETE_CHECKIN_ENTRY);
        final SqlBindList bindList = sqlInfo.getSqlBindList();
        bindList.addString( instanceId);
        bindList.addString( isolationGroup);

        int numDeleted = 0;
        try {
            // Failures are reported with the check-in clear message for the instance id, and
            // passed with rsh to throwRuntimeService.
            numDeleted = statementHelper().executeUpdate( rsh, sqlInfo, tracer(),
                                                TRC_CLASS_NAME, "removeInstanceCheckin", false);
        }
        catch (SQLException sqle) {
            final String errMsg;
             
            errMsg = essMessages().exmRtsInstanceCheckinClearErr( sqle, instanceId);
            throwRuntimeService( sqle, errMsg, rsh);
        }
        if (logEnterExit) {
            tracer().exiting( TRC_CLASS_NAME, "removeInstanceCheckin");
        }
    }

    /**
     * Deletes every row of the given process group within the isolation group, whatever their last
     * check-in time. Note the parameter order: process group, then isolation group.
     */
    public void removeInstanceCheckinsForGroup( RuntimeServiceHandle rsh,
                                  String processGroup,
                                  String isolationGroup)
                                         throws RuntimeServiceException
    {
        final String methodName = "removeInstanceCheckinsForGroup";

        final boolean logEnterExit = tracer().isLoggable( Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(300);
            sbtr.append("processGroup=").append( processGroup);
            sbtr.append("isolationGroup=").append( isolationGroup);
            tracer()
                .entering( TRC_CLASS_NAME, "removeInstanceCheckinsForGroup", sbtr.toString());
        }

        final SqlStmtInfo sqlInfo = new SqlStmtInfo( DELETE_CHECKINS_FOR_GROUP);
        final SqlBindList bindList = sqlInfo.getSqlBindList();
        // The isolation group is bound first, to match the groupname = ? AND processgroup = ?
        // order of DELETE_CHECKINS_FOR_GROUP.
        bindList.addString( isolationGroup);
        bindList.addString( processGroup);
        
        int numDeleted = 0;
        try {
            numDeleted = statementHelper().executeUpdate( rsh, sqlInfo, tracer(),
                                                TRC_CLASS_NAME, "removeInstanceCheckinsForGroup", false);
             
        }
        catch (SQLException sqle) {
            final String errMsg;
            // The error message names both groups, so a failure identifies which set of rows could
            // not be cleared.
            errMsg = essMessages()
                .exmRtsGroupInstanceCheckinClearErr( sqle, processGroup, isolationGroup);
            throwRuntimeService( sqle, errMsg, rsh);
        }
        if (logEnterExit) {
            tracer().exiting( TRC_CLASS_NAME, "removeInstanceCheckinsForGroup");
        }
    }

    /**
     * Looks up the URL stored at check-in for the given instance id. The lookup is limited to this
     * object's own isolation group, not one chosen by the caller.
     */
    public URL getWsdlUrl( RuntimeServiceHandle rsh,
                                String instanceId)
                                         throws RuntimeServiceException
    {
        final String methodName = "getWsdlUrl";

        // Traced at FINEST, where most methods here use FINER.
        final boolean logEnterExit = tracer().isLoggable( Level.FINEST);
        if (logEnterExit) {
            tracer().entering( TRC_CLASS_NAME, "getWsdlUrl", instanceId);
        }

        URL wsdlUrl = null;
        // Taken from this object rather than a parameter, so instances of other isolation groups
        // are never found.
        final String isolationGroup = getIsolationGroup();

        final SqlStmtInfo sqlInfo = new SqlStmtInfo( SELECT_WSDL_URL);
        final SqlBindList bindList = sqlInfo.getSqlBindList();
        bindList.addString( instanceId);
        bindList.addString( isolationGroup);

        String wsdlStr = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try {
            pstmt = statementHelper().prepareAndSetupStatement( rsh, sqlInfo);
            rset = pstmt.executeQuery();
            // Only the first row is read. The result stays null when no row matches or when the
            // stored column is null.
            if (rset.next()) {
                wsdlStr = rset.getString( 1);
                if (wsdlStr != null) {
                    // Any text that java.net.URL cannot parse ends in the MalformedURLException
                    // branch below.
                    wsdlUrl = new URL( wsdlStr);
                }
            }
        }
        catch (MalformedURLException e) {
            // The unparsable text is written to the trace at FINE, then wrapped and thrown
            // directly as a RuntimeServiceException. Unlike the SQL path, this path does not go
            // through throwRuntimeService and rsh.
            tracer().logp( Level.FINE, TRC_CLASS_NAME, "getWsdlUrl", e,
                                                "Bad URL string: " + wsdlStr);
            final String errMsg = essMessages()
                    .exmRtsServerCoordQueryErr();
            throw new RuntimeServiceException( errMsg, e);
        }
        catch (SQLException sqle) {
            // The failing SQL and its bind values are traced at FINE before the query error is
            // raised.
            traceSQLException( Level.FINE, TRC_CLASS_NAME, "getWsdlUrl", sqle, sqlInfo);
            final String errMsg = essMessages()
                            .exmRtsServerCoordQueryErr();
            throwRuntimeService( sqle, errMsg, rsh);
        }
        finally {
            // Runs on every path, including after either exception.
            sqlCloseLogError( rset, pstmt);
        }
        if (logEnterExit) {
            tracer().exiting( TRC_CLASS_NAME, "getWsdlUrl");
        }
        return wsdlUrl;
    }


    /**
    * Returns the parameterized statement returning
    * timed-out instances.
    * <p>
    * The statement takes the following params:
    * <ol>
    * <li>timeout interval</li>
    * <li>current time (TIMESTAMP)</li>
    * </ol>
    * The statement needs to return a ResultSet whose first four
    * columns are used to build a TimedOutInstance.
    */
    protected abstract String stmt_SELECT_TIMEDOUT_CHECKINS();     

    /**
    * Returns the parameterized statement returning
    * timed-out instances for the current isolationGroup.
    * <p>
    * The statement takes the following params:
    * <ol>
    * <li>timeout interval</li>
    * <li>current time (TIMESTAMP)</li>
    * <li>isolationGroup</li>
    * </ol>
    * The statement needs to return a ResultSet whose first four
    * columns are used to build a TimedOutInstance.
    */
    protected abstract String stmt_SELECT_TIMEDOUT_CHECKINS_ISOLATION_GROUP();


    /**
     * Lists instances whose last check-in is older than timeOutInterval relative to the current
     * time. Each row becomes a TimedOutInstance, and an empty list means none are overdue.
     */
    public List<TimedOutInstance> getTimedOutInstances(
            RuntimeServiceHandle rsh, long timeOutInterval)
                throws RuntimeServiceException
    {
        // For implementor information see stmt_SELECT_TIMEDOUT_CHECKINS()
        // and stmt_SELECT_TIMEDOUT_CHECKINS_ISOLATION_GROUP().

        final String methodName = "getTimedOutInstances";

        final boolean logEnterExit = tracer().isLoggable( Level.FINER);
        if (logEnterExit) {
            tracer().entering( TRC_CLASS_NAME, "getTimedOutInstances", Long.toString(timeOutInterval));
        }

        Timestamp timestamp = getCurrentTimeAsTimestampRSE();
        // Fixed to true, so the isolation-group variant of the statement is the one used, bound to
        // this object's own group.
        final boolean limitToIsolationGroup = true;
        final String isolationGroup = getIsolationGroup();

        final SqlStmtInfo sqlInfo = new SqlStmtInfo();
        StringBuilder sbStmt = sqlInfo.getSqlBuffer();
        final SqlBindList bindList = sqlInfo.getSqlBindList();
        if (limitToIsolationGroup) {
            // The subclass supplies the statement text. Its placeholders must take the interval,
            // the current time and the isolation group in that order, as bound here.
            sbStmt.append( stmt_SELECT_TIMEDOUT_CHECKINS_ISOLATION_GROUP());
            // The interval is bound as a long. Its unit is whatever the subclass statement assumes
            // when it compares it with last_checkin.
            bindList.addLong(timeOutInterval);
            bindList.addTimestamp( timestamp, sqlReferenceCalendar());
            bindList.addString( isolationGroup);
        }
        else {
            sbStmt.append( stmt_SELECT_TIMEDOUT_CHECKINS());
            bindList.addLong(timeOutInterval);
            bindList.addTimestamp( timestamp, sqlReferenceCalendar());
        }

        final ArrayList<TimedOutInstance> timedOutList
                                    = new ArrayList<TimedOutInstance>();

        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try {
            pstmt = statementHelper().prepareAndSetupStatement( rsh, sqlInfo);
            rset = pstmt.executeQuery();
            // Each row supplies columns 1 to 4 as strings, passed positionally to the
            // TimedOutInstance constructor. The statement's column order must match the order the
            // constructor expects.
            while (rset.next()) {
                timedOutList.add(
                    new TimedOutInstance( rset.getString( 1),
                                          rset.getString( 2),
                                          rset.getString( 3),
                                          rset.getString( 4)));
            }
        }
        catch (SQLException sqle) {
            // The SQL and binds are traced before the retrieval error is raised.
            traceSQLException( Level.FINE, TRC_CLASS_NAME, "getTimedOutInstances", sqle, sqlInfo);
            final String errMsg;
            errMsg = essMessages().exmRtsRetTimedOutCheckinsErr( sqle);
            throwRuntimeService( sqle, errMsg, rsh);
        }
        finally {
            sqlCloseLogError( rset, pstmt);
        }
        if (logEnterExit) {
            tracer().exiting( TRC_CLASS_NAME, "getTimedOutInstances");
        }
        return timedOutList;
    }

    /**
     * Deletes the row named by the timed-out instance's isolation group and instance id, without
     * rechecking its check-in time. checkAndLockInstanceEntry is where the timeout is
     * re-evaluated.
     */
    public void removeTimedOutCheckin(
            RuntimeServiceHandle rsh, TimedOutInstance timedOutInstance)
                throws RuntimeServiceException
    {
        final String methodName = "removeTimedOutCheckin";

        final boolean logEnterExit = tracer().isLoggable( Level.FINER);
        if (logEnterExit) {
            tracer().entering( TRC_CLASS_NAME, "removeTimedOutCheckin",
                                               timedOutInstance.toString());
        }

        final SqlStmtInfo sqlInfo = new SqlStmtInfo( DELETE_TIMEDOUT_CHECKIN);
        final SqlBindList bindList = sqlInfo.getSqlBindList();

        // DELETE_TIMEDOUT_CHECKIN puts groupname before instance_id, so the isolation group is
        // bound first here. This is the reverse of the other single-row statements.
        bindList.addString( timedOutInstance.getIsolationGroup());
        bindList.addString( timedOutInstance.getInstanceId());

        int numDeleted = 0;
        try {
            numDeleted = statementHelper().executeUpdate( rsh, sqlInfo, tracer(),
                                                TRC_CLASS_NAME, "removeTimedOutCheckin"
                                                , false);
        }
        catch (SQLException sqle) {
            final String errMsg;
            // Any failure is reported with the timed-out check-in removal message, without naming
            // the instance.
            errMsg = essMessages().exmRtsRmTimedOutCheckinsErr( sqle);
            throwRuntimeService( sqle, errMsg, rsh);
        }
        if (logEnterExit) {
            tracer().exiting( TRC_CLASS_NAME, "removeTimedOutCheckin");
        }
    }

    /**
    * Returns the parameterized statement that checks
    * and locks the instance-registration for the specified
    * instance_id.
    * <p>
    * The statement takes the following params:
    * <ol>
    * <li>instance_id</li>
    * <li>timeout interval</li>
    * <li>current time (TIMESTAMP)</li>
    * </ol>
    * The statement needs to return one row if the specified instance
    * has timed-out, otherwise zero rows (i.e. the instance is still
    * active).
    */
    protected abstract String stmt_CHECK_AND_LOCK_INSTANCE();

    /**
     * Re-evaluates, under a row lock, whether one instance is still timed out. It returns true
     * only if the subclass statement returns a row. Lock contention is reported separately from
     * other failures through RuntimeStoreLockException.
     */
    public boolean checkAndLockInstanceEntry(
            RuntimeServiceHandle rsh, TimedOutInstance timedOutInstance,
            long timeOutInterval,
            int waitTimeout)
    throws RuntimeServiceException, RuntimeStoreLockException
{
 // For implementor information see stmt_CHECK_AND_LOCK_INSTANCE().

 final String methodName = "checkAndLockInstanceEntry";

 final boolean logEnterExit = tracer().isLoggable( Level.FINER);
 if (logEnterExit) {
     tracer().entering( TRC_CLASS_NAME, "checkAndLockInstanceEntry",
                                        timedOutInstance.toString());
 }

 // Stays false when the statement returns no row, meaning the instance has checked in again or its
 // row is gone.
 boolean stillTimedOut = false;

 final Timestamp timestamp = getCurrentTimeAsTimestampRSE();

 SqlUtil.SqlLockAction lockAction = SqlUtil.SqlLockAction.WaitTimeout;
 // For example, a waitTimeout of 0 or -5 selects NoWait, so a busy row fails at once. A
 // waitTimeout of 10 selects WaitTimeout, with 10 passed to the lock clause.
 if (waitTimeout <= 0) { lockAction = SqlUtil.SqlLockAction.NoWait; }

 final SqlStmtInfo sqlInfo = new SqlStmtInfo();
 StringBuilder sbStmt = sqlInfo.getSqlBuffer();
 final SqlBindList bindList = sqlInfo.getSqlBindList();
 sbStmt.append( stmt_CHECK_AND_LOCK_INSTANCE());
 // The binds follow the documented parameter order of stmt_CHECK_AND_LOCK_INSTANCE: instance id,
 // interval, current time.
 bindList.addString( timedOutInstance.getInstanceId());
 bindList.addLong(timeOutInterval);
 bindList.addTimestamp( timestamp, sqlReferenceCalendar());
 // The lock clause is appended to the end of the subclass statement text, so that text must be
 // able to take a trailing clause.
 rtsUtil().appendForUpdateClause( sbStmt, lockAction, waitTimeout);

 PreparedStatement pstmt = null;
 ResultSet rset = null;
 try {
     pstmt = statementHelper().prepareAndSetupStatement( rsh, sqlInfo);
     rset = pstmt.executeQuery();
     // Only the presence of a row matters; no column is read.
     if (rset.next()) {
         stillTimedOut = true;
     }
 }
 catch (SQLException sqle) {
     traceSQLException( Level.FINE, TRC_CLASS_NAME, "checkAndLockInstanceEntry"
                             , sqle, sqlInfo);
     final String errMsg;
     errMsg = essMessages().exmRtsInstanceRegLockErr( sqle, timedOutInstance.getInstanceId());
     // A busy or deadlocked row, for instance another session holding the lock under NoWait,
     // becomes RuntimeStoreLockException. The caller can then tell contention apart from other
     // database errors.
     if (rtsUtil().isResourceBusyOrDeadlockNoRollback( sqle)) {
         throw new RuntimeStoreLockException( errMsg, sqle);
     }
     else {
         // Errors other than lock contention go through rtsUtil().throwRuntimeService, which,
         // unlike the other methods here, is not given rsh.
         rtsUtil().throwRuntimeService( sqle, errMsg);
     }
 }
 finally {
     sqlCloseLogError( rset, pstmt);
 }
 if (logEnterExit) {
     tracer().exiting( TRC_CLASS_NAME, "checkAndLockInstanceEntry");
 }
 return stillTimedOut;
}

    //-----------------------------
    // Checks active processgroup instances
    //-----------------------------
    // Check server active.  Return NULL if the server is not active.
    //
    public String getActiveInstanceId (RuntimeServiceHandle rsh,
                                       String serverName,
                                       String processGroup,
                                       String isolationGroup)
        throws RuntimeServiceException
    {
        // This method passes methodName to its trace calls, unlike the literal names used above.
        final String methodName = "getActiveInstanceId";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(300);
            sbtr.append("serverName=").append(serverName);
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        // The binds follow CHECK_SERVER_ACTIVE: isolation group, process group, server name. This
        // order differs from the method's parameter order.
        final SqlStmtInfo sqlInfo = new SqlStmtInfo( CHECK_SERVER_ACTIVE);
        final SqlBindList bindList = sqlInfo.getSqlBindList();
        bindList.addString(isolationGroup);
        bindList.addString(processGroup);
        bindList.addString(serverName);

        String instanceId = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;

        try {
            pstmt = statementHelper().prepareAndSetupStatement( rsh, sqlInfo);
            rset = pstmt.executeQuery();
            // Only the first matching row is read. With several rows for the same server, which
            // instance id comes back depends on the database's row order, since the query has no
            // ORDER BY. Null means no row.
            if (rset.next()) {
                instanceId = rset.getString("instance_id");
            }
        } catch (SQLException sqle) {
            traceSQLException( Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
            final String exm = essMessages().exmRtsServerCoordQueryErr();
            throwRuntimeService (sqle, exm, rsh);
        } finally {
            sqlCloseLogError( rset, pstmt);
        }
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(300);
            sbtr.append("serverName=").append(serverName);
            sbtr.append(", instanceId=").append(instanceId);
            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        return instanceId;
    }

    // Check server active
    //
    public Set<String> getActiveInstances (RuntimeServiceHandle rsh,
                                               String isolationGroup,
                                               String processGroup)
        throws RuntimeServiceException
    {
        // Returns the ids of every row present, regardless of last check-in time, unlike
        // checkForActiveInstances, which applies a timeout.
        final String methodName = "getActiveInstances";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(300);
            sbtr.append("processGroup=").append( processGroup);
            sbtr.append(", isolationGroup=").append(isolationGroup);
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        final SqlStmtInfo sqlInfo = new SqlStmtInfo();
        final StringBuilder sbStmt = sqlInfo.getSqlBuffer();
        final SqlBindList bindList = sqlInfo.getSqlBindList();

        // A null processGroup widens the query to the whole isolation group. For example, ("G1",
        // null) selects every instance of G1, while ("G1", "P1") selects only P1's instances
        // within G1.
        if (processGroup != null) {
         sbStmt.append(ACTIVE_INSTANCES_PROCESS_GROUP);
         bindList.addString(isolationGroup);
         bindList.addString(processGroup);
        } else {
            sbStmt.append(ACTIVE_INSTANCES_ISOLATION_GROUP);
            bindList.addString(isolationGroup);
        }

        // A set, so repeated ids collapse into one entry. An empty set means no rows matched.
        final HashSet<String> resultIds = new HashSet<String>();

        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try {
            pstmt = statementHelper().prepareAndSetupStatement( rsh, sqlInfo);
            rset = pstmt.executeQuery();
            while (rset.next()) {
             final String instanceId = rset.getString("instance_id");
                resultIds.add(instanceId);
            }
        } catch (SQLException sqle) {
            traceSQLException( Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
            final String exm = essMessages().exmRtsServerCoordQueryErr();
            throwRuntimeService (sqle, exm, rsh);
        } finally {
            sqlCloseLogError( rset, pstmt);
        }
        if (logEnterExit) {
            tracer().exiting (TRC_CLASS_NAME, methodName);
        }
        return resultIds;
    }

    //-----------------------------
    // Returns info on active servers within the current isolation-group.
    //-----------------------------
    //
    public List<ServerInfo> getServersInfo (RuntimeServiceHandle rsh)
        throws RuntimeServiceException
    {
        final String methodName = "getServersInfo";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit) {
            tracer().entering (TRC_CLASS_NAME, methodName);
        }
        final SqlStmtInfo sqlInfo = new SqlStmtInfo( SERVER_INFO_ISOLATION_GROUP);
        final SqlBindList bindList = sqlInfo.getSqlBindList();

        // The isolation group always comes from this object, so only servers of the current group
        // are listed.
        bindList.addString(getIsolationGroup());

        final ArrayList<ServerInfo> serverInfos = new ArrayList<ServerInfo>();
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try {
            pstmt = statementHelper().prepareAndSetupStatement( rsh, sqlInfo);
            rset = pstmt.executeQuery();
            while (rset.next()) {
                // Read with the same reference calendar used when the check-in time was written,
                // then converted to a Calendar for ServerInfo.
                final Timestamp ts = rset.getTimestamp( "last_checkin",  sqlReferenceCalendar());
                final Calendar lastCheckin = RtsUtil.timestampToCalendar( ts);
                // Columns are read by name, matching SERVER_INFO_FIELDS. The groupname column is
                // selected but not passed on.
                ServerInfo serverInfo =
                        new ServerInfo( rset.getString("instance_id"), lastCheckin,
                                               rset.getString("processgroup"),
                                               rset.getString("servername"),
                                                rset.getString("domainName"),
                                               rset.getString("clusterName"),
                                                rset.getString("hostName")
                                               );
                serverInfos.add (serverInfo);
            }
        } catch (SQLException sqle) {
            traceSQLException( Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
            final String exm = essMessages().exmRtsServerCoordQueryErr();
            throwRuntimeService (sqle, exm, rsh);
        } finally {
            sqlCloseLogError( rset, pstmt);
        }
        if (logEnterExit) {
            tracer().exiting (TRC_CLASS_NAME, methodName);
        }
        return serverInfos;
    }

       /**
        * Sets one state column on this object's own instance row. isProcessor chooses the
        * processor column; false chooses the dispatcher column.
        */
       public void updateDiagnosticState(RuntimeServiceHandle rsh,
                                      boolean isProcessor,
                                      DiagnosticState state)
        throws RuntimeServiceException
    {
        final String methodName = "updateDiagnosticState";

        final boolean logEnterExit = tracer().isLoggable( Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(300);
            sbtr.append(isProcessor ? "processor" : "dispatcher");
            sbtr.append(", state=").append(state);
            tracer().entering( TRC_CLASS_NAME, "updateDiagnosticState", sbtr.toString());
        }

        final String instanceId = getInstanceId();
        final String isolationGroup = getIsolationGroup();
           // Both update statements share the same placeholder order, so the binds below serve
           // either choice.
           String strStmt = isProcessor ? UPDATE_PROCESSOR_STATE : UPDATE_DISPATCHER_STATE;

        final SqlStmtInfo sqlInfo = new SqlStmtInfo( strStmt);
        final SqlBindList bindList = sqlInfo.getSqlBindList();

        bindList.addInteger(state.value());
        bindList.addString(instanceId);
        bindList.addString(isolationGroup);

        int numUpdated = 0;
        try
        {
            // If the row is missing, zero rows change and nothing is inserted, unlike
            // updateInstanceCheckin.
            numUpdated = statementHelper().executeUpdate(rsh, sqlInfo, tracer(), TRC_CLASS_NAME, "updateDiagnosticState", false);
        }
        catch (SQLException sqle)
        {
            // A SQLException here is logged at INFO through essMessages and not rethrown, so the
            // caller continues as if the update succeeded.
            final String exm = essMessages().exmRtsServerCoordUpdateErr();
            essMessages().logp( Level.INFO, TRC_CLASS_NAME,
                                "updateDiagnosticState", exm);
        }


        if (logEnterExit) {
            tracer().exiting( TRC_CLASS_NAME, "updateDiagnosticState", instanceId);
        }
    }

    /**
     * Reads one stored state of the given instance within this object's isolation group.
     * isProcessor picks the processor column over the dispatcher column.
     */
    public DiagnosticState getDiagnosticState(RuntimeServiceHandle rsh,
                                      String instanceId,
                                      boolean isProcessor)
        throws RuntimeServiceException
    {
        final String methodName = "getDiagnosticState";

        final boolean logEnterExit = tracer().isLoggable( Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(300);
            sbtr.append(isProcessor ? "processor" : "dispatcher");
            sbtr.append(", instanceId=").append(instanceId);
            tracer().entering( TRC_CLASS_NAME, "getDiagnosticState", sbtr.toString());
        }

           final String isolationGroup = getIsolationGroup();
           final SqlStmtInfo sqlInfo = new SqlStmtInfo();
        final StringBuilder sbStmt = sqlInfo.getSqlBuffer();
        final SqlBindList bindList = sqlInfo.getSqlBindList();

        // Both branches bind the same values, instance id then isolation group. Only the selected
        // column differs.
        if (isProcessor) {
            sbStmt.append(SELECT_PROCESSOR_STATE);
            bindList.addString(instanceId);
            bindList.addString(isolationGroup);
        } else {
            sbStmt.append(SELECT_DISPATCHER_STATE);
            bindList.addString(instanceId);
            bindList.addString(isolationGroup);  }

        // STOPPED is the result when no row matches, for example when the instance never checked
        // in or its row was removed.
        DiagnosticState state = DiagnosticState.STOPPED;

        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try {
            pstmt = statementHelper().prepareAndSetupStatement( rsh, sqlInfo);
            rset = pstmt.executeQuery();
            if (rset.next()) {
                final int stateVal = rset.getInt(1);
                // Converts the stored integer back with DiagnosticState.valueOf, the reverse of
                // the value() calls used when writing.
                state = DiagnosticState.valueOf(stateVal);
            }
        } catch (SQLException sqle) {
            traceSQLException( Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
            final String exm = essMessages().exmRtsGetDiagnosticStateErr(instanceId, sqle);
            throwRuntimeService (sqle, exm, rsh);
        } finally {
            sqlCloseLogError( rset, pstmt);
        }
        if (logEnterExit) {
            final StringBuilder sbtr = new StringBuilder(200);
            sbtr.append(isProcessor ? "processor" : "dispatcher");
            sbtr.append(" state=").append(state);
            sbtr.append(", instanceId=").append(instanceId);
            tracer().exiting (TRC_CLASS_NAME, "getDiagnosticState", sbtr.toString());
        }
        return state;
    }

       /**
        * Subclass statement text for checkForActiveInstances. It must take the process group,
        * isolation group, timeout interval and current time, in that bind order.
        */
       protected abstract String stmt_SELECT_ACTIVE_INSTANCES_PROCESS_GROUP();

    // Check for active instances
    public boolean checkForActiveInstances(RuntimeServiceHandle rsh,
                                           String processGroup,
                                           String isolationGroup,
                                           long timeOutInterval)
        throws RuntimeServiceException  {
        final String methodName = "checkForActiveInstances";
        final boolean logEnterExit = tracer().isLoggable(Level.FINEST);
        if (logEnterExit) {
            // Both groups are handed to the tracer as separate entry parameters.
            tracer().entering(TRC_CLASS_NAME, methodName, 
                              isolationGroup, processGroup);
        }

        Timestamp timestamp = getCurrentTimeAsTimestampRSE();

        final SqlStmtInfo sqlInfo = new SqlStmtInfo( stmt_SELECT_ACTIVE_INSTANCES_PROCESS_GROUP());
        final SqlBindList bindList = sqlInfo.getSqlBindList();

        // The process group is bound before the isolation group here, reversing the
        // groupname-first order of the fixed statements in this class.
        bindList.addString(processGroup);
        bindList.addString(isolationGroup);
        bindList.addLong(timeOutInterval);
        bindList.addTimestamp( timestamp, sqlReferenceCalendar());

        boolean entryExists = false;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try {
            pstmt = statementHelper().prepareAndSetupStatement( rsh, sqlInfo);
            rset = pstmt.executeQuery();
            // A single row is enough to answer true. The subclass statement decides which rows
            // count as active within the interval.
            if (rset.next()) {
                   entryExists = true;
               }
        } catch (SQLException sqle) {
            traceSQLException( Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
            final String exm = essMessages().exmRtsServerCoordQueryErr();
            throwRuntimeService (sqle, exm, rsh);
        } finally {
            sqlCloseLogError( rset, pstmt);
        }
        if (logEnterExit) {
            tracer().exiting (TRC_CLASS_NAME, methodName);
        }
        return entryExists;
    }

    /**
     * Delegates to the RtsSchemaInfo that JdbcStoreFactory returns for this object's helper.
     * Exceptions from that check reach the caller unchanged, and updateInstanceCheckin runs it
     * before every check-in.
     */
    public void checkRuntimeStoreCompatibility (RuntimeServiceHandle rsh) 
                        throws RuntimeStoreCompatibilityException, RuntimeServiceException
    {
        final String methodName = "checkRuntimeStoreCompatibility";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit) {
            tracer().entering (TRC_CLASS_NAME, methodName);
        }
        final RtsSchemaInfo helper = JdbcStoreFactory.getInstance()
                                    .getRtsSchemaInfo( rtsHelper());
        helper.checkRuntimeStoreCompatibility( rsh);
        
        if (logEnterExit) {
            tracer().exiting (TRC_CLASS_NAME, methodName);
        }
    }

}
