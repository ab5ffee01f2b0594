package oracle.as.scheduler.runtime.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.WorkUnit;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.AsyncThrottle;
import oracle.as.scheduler.management.Binding;
import oracle.as.scheduler.management.InactiveBinding;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.RtAsyncThrottle;
import oracle.as.scheduler.runtime.RtBinding;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

import org.w3c.dom.Document;

/**
 * The part of a RTS for the transient object WorkAssignment.
 */
public abstract class RtsWorkAssignment extends RtsImplBase
{

   /**
    * Names the two directions of a throttle change: Reserve draws on an allocation and Release
    * returns to it.
    */
   public static enum ThrottleAction
   {
      Reserve,
      Release;
   }

   private static final String TRC_CLASS_NAME =
      RtsWorkAssignment.class.getName();

   private static final String TRC_LOGGER_NAME =
      RtsWorkAssignment.class.getName();


   /**
    * Timeout for locking an entry in one of the tables to read and/or update it
    */
   private static final int STORE_LOCK_TIMEOUT = 60;

   // Non-public constants
   private static final String WHERE_INSTANCE =
      " WHERE groupname = ? AND instance_id = ?";
   private static final String WHERE_GROUP =
      " WHERE groupname = ? AND processgroup = ?";
   private static final String WHERE_ISOLATION_GROUP =
      " WHERE groupname = ?";
   private static final String WHERE_BINDING =
      " WHERE groupname = ? AND instance_id = ? AND workassignment = ?";
   private static final String WHERE_ISOLATION_GROUP_BINDING =
      " WHERE groupname = ? AND workassignment = ?";
   private static final String WHERE_ISO_PROC_INST =
      " WHERE groupname = ? AND processgroup = ? AND instance_id = ?";
   private static final String AND_WORK_ASSIGNMENT =
      " AND workassignment = ? ";
   private static final String AND_ISEXCLUSIVE =
      " AND isexclusive = 'Y' ";

   /**
    * Matches a binding made to exactly one instance; binds the process group, then the instance
    * id.
    */
   private static final String SCOPE_INSTANCE =
      "(processgroup = ? AND instance_id = ?)";

   /**
    * Matches a binding made to every instance of one process group; only the process group is
    * bound, and the instance column holds the all-instances marker.
    */
   private static final String SCOPE_GROUP =
      "(processgroup=? AND  instance_id='ESS_Scope_AllInstances')";

   /**
    * Matches every row of one process group at any instance scope, group-wide rows included.
    */
   private static final String SCOPE_GROUP_ALL =
      " processgroup = ? ";

   /**
    * Matches a binding made to every group and instance; takes no bind values.
    */
   private static final String SCOPE_GLOBAL =
      "(processgroup='ESS_Scope_AllGroups' AND  instance_id='ESS_Scope_AllInstances')";

   /**
    * Selects every binding that applies to one instance: global, its group's group-wide rows, and
    * its own rows. Bind order is isolation group, process group (group scope), process group again
    * (instance scope), instance id.
    */
   private static final String WHERE_ALL_SCOPES =
      " WHERE groupname = ? AND (" + SCOPE_GLOBAL +
                            " OR " + SCOPE_GROUP   +
                            " OR " + SCOPE_INSTANCE +
                         ") ";

   /**
    * Selects global rows plus all rows of one process group; bind order is isolation group, then
    * process group.
    */
   private static final String WHERE_ALL_GROUP_GLOBAL_SCOPES =
      " WHERE groupname = ? AND (" + SCOPE_GLOBAL +
                            " OR " + SCOPE_GROUP_ALL   +
                         ") ";

   // Filter by host/instance and scope (need g, pg, and instance)
   private static final String WHERE_ALL_SCOPES_WA =
      " WHERE groupname = ? AND (" + SCOPE_GLOBAL +
                            " OR " + SCOPE_GROUP   +
                            " OR " + SCOPE_INSTANCE +
                         ") " +
      " AND workassignment = ? ";

   private static final String CONFIGURED_BINDINGS_FIELDS_ALL =
      "groupname, processgroup, instance_id, workassignment, isexclusive, specialization, isenabled ";

   private static final String CONFIGURED_BINDINGS_FIELDS_NO_SPEC =
      "groupname, processgroup, instance_id, workassignment, isexclusive, isenabled ";

   private static final String CONFIGURED_BINDINGS_SCOPE_FIELDS =
      "groupname, processgroup, instance_id ";

   /**
    * The seven values are bound in column order; specialization is bound as bytes and may be null.
    */
   private static final String INSERT_CONFIGURED_BINDING =
      "INSERT INTO configured_bindings (" +
          "groupname, processgroup, instance_id, workassignment," +
          "isexclusive, specialization, isenabled" +
      ") VALUES(?,?,?,?,?,?,?) ";

   private static final String UPDATE_BINDING_MODE =
      "UPDATE configured_bindings "
      + "SET isexclusive = ? "
      + WHERE_ISO_PROC_INST
      + AND_WORK_ASSIGNMENT;

   /**
    * The two SET values are bound first, then the five WHERE_ALL_SCOPES_WA values, so the update
    * can hit a global, group or instance row.
    */
   private static final String UPDATE_CONFIGURED_BINDING =
      "UPDATE configured_bindings"
      + " SET specialization = ?, isenabled = ? "
      + WHERE_ALL_SCOPES_WA;

   /**
    * Same five bind values as the update; the matching row may sit at any of the three scopes.
    */
   private static final String DELETE_CONFIGURED_BINDING =
      "DELETE FROM configured_bindings "
      + WHERE_ALL_SCOPES_WA;

   private static final String DELETE_CONFIGURED_BINDINGS =
      "DELETE FROM configured_bindings "
      + WHERE_ISOLATION_GROUP;

   private static final String SELECT_CONFIGURED_BINDING_MODE_PROCESS_GROUP =
      "SELECT workassignment FROM configured_bindings"
      + " WHERE groupname = ? AND processgroup = ? AND workassignment = ?"
      + " AND isexclusive = ?";

   private static final String SELECT_EXCLUSIVE_CONFIGURED_BINDINGS =
      "SELECT workassignment FROM configured_bindings "
      + WHERE_INSTANCE
      + " AND isexclusive = 'Y'";

   private static final String SELECT_INSTANCES_WITH_BINDING =
      "SELECT instance_id FROM configured_bindings " + WHERE_ISOLATION_GROUP + AND_WORK_ASSIGNMENT;

   // * operative_bindings

   private static final String OPERATIVE_BINDINGS_FIELDS =
           "processgroup, instance_id, workassignment, isexclusive,"
         + " isactive, workshift, expires, selector ";

   private static final String INSERT_OPERATIVE_BINDING =
      "INSERT INTO operative_bindings ("
         + "groupname, processgroup, instance_id, workassignment, isexclusive"
      + ") VALUES(?,?,?,?,?) ";

   private static final String DELETE_OPERATIVE_BINDINGS =
      "DELETE FROM operative_bindings "
      + WHERE_INSTANCE;

   private static final String SELECT_OPERATIVE_BINDINGS =
      "SELECT " + OPERATIVE_BINDINGS_FIELDS
      + "FROM operative_bindings";

   private static final String SELECT_INACTIVE_OPERATIVE_BINDINGS =
           "SELECT workassignment, expires, workshift"
         + " FROM operative_bindings "
         + WHERE_INSTANCE
         + " AND isactive = 'N'";

   private static final String SELECT_CONFIGURED_BINDINGS_ISOLATION_GROUP =
      "SELECT instance_id FROM configured_bindings"
      + WHERE_ISOLATION_GROUP_BINDING;

   /**
    * Server scope: the process group differs from the all-groups marker and the instance differs
    * from the all-instances marker. Both markers are bound as values.
    */
   private static final String SELECT_CONFIG_BINDING_EXISTS_SERVER_SCOPE =
      "SELECT instance_id FROM configured_bindings"   // may or may not have specialization
      + " WHERE workassignment = ? AND groupname = ?"
      + " AND processgroup <> ? AND instance_id <> ?";

   /**
    * Group scope: the instance is the all-instances marker but the process group is not the
    * all-groups marker.
    */
   private static final String SELECT_CONFIG_BINDING_EXISTS_GROUP_SCOPE =
      "SELECT instance_id FROM configured_bindings"   // may or may not have specialization
      + " WHERE workassignment = ? AND groupname = ?"
      + " AND processgroup <> ? AND instance_id = ?";

   /**
    * Global scope: both columns hold their markers.
    */
   private static final String SELECT_CONFIG_BINDING_EXISTS_GLOBAL_SCOPE =
      "SELECT instance_id FROM configured_bindings"   // may or may not have specialization
      + " WHERE workassignment = ? AND groupname = ?"
      + " AND processgroup = ? AND instance_id = ?";

   /**
    * The expiry and workshift are bound ahead of the three WHERE_BINDING values.
    */
   private static final String SET_OPERATIVE_BINDING_ACTIVE =
      "UPDATE operative_bindings SET isactive = 'Y', expires = ?, workshift = ? "
      + WHERE_BINDING;

   private static final String SET_OPERATIVE_BINDING_INACTIVE =
      "UPDATE operative_bindings SET isactive = 'N', expires = ?, workshift = ? "
      + WHERE_BINDING;

   private static final String SET_OPERATIVE_BINDING_MISC =
      "UPDATE operative_bindings SET selector = ? "
      + WHERE_BINDING;

   private static final String SELECT_OPERATIVE_EXCLUSIVE_BINDINGS =
      "SELECT workassignment FROM operative_bindings "
      + WHERE_INSTANCE
      + " AND isexclusive = 'Y'";

   private static final String SELECT_ACTIVE_OPERATIVE_BINDING_ISOLATION_GROUP =
      "SELECT workshift FROM operative_bindings "
      + WHERE_ISOLATION_GROUP_BINDING
      + " AND isactive = 'Y'";

   private static final String INSERT_ASYNC_ALLOCATIONS =
      "INSERT INTO async_allocations ("
         + "groupname, workassignment"      // isolation group
      + ") VALUES(?,?)";

   private static final String SELECT_ASYNC_ALLOCATIONS =
      "SELECT plsql_alloc, asyncjava_alloc FROM async_allocations"
      + WHERE_ISOLATION_GROUP + AND_WORK_ASSIGNMENT;

   private static final String SELECT_ALL_ASYNC_ALLOCATIONS =
      "SELECT workassignment, plsql_alloc, asyncjava_alloc FROM async_allocations"
      + " WHERE groupname = ? ";

   private static final String DELETE_ASYNC_ALLOCATIONS =
      "DELETE FROM async_allocations"
      + WHERE_ISOLATION_GROUP_BINDING;

   private static final String UPDATE_THROTTLE_ASYNCJAVA_ALLOC =
      "UPDATE async_allocations SET asyncjava_alloc = ?" +
      WHERE_ISOLATION_GROUP + AND_WORK_ASSIGNMENT;

   private static final String UPDATE_THROTTLE_PLSQL_ALLOC =
      "UPDATE async_allocations SET plsql_alloc = ?" +
      WHERE_ISOLATION_GROUP + AND_WORK_ASSIGNMENT;

   private static final String INSERT_ASYNC_LIMITS =
      "INSERT INTO async_limits ("
         + "groupname, workshift, plsql_limit, asyncjava_limit"
      + ") VALUES(?,?,?,?)";

   private static final String SELECT_ASYNC_LIMITS =
      "SELECT plsql_limit, asyncjava_limit FROM async_limits"
      + " WHERE groupname = ? AND workshift = ? ";

   private static final String SELECT_ALL_ASYNC_LIMITS =
      "SELECT workshift, plsql_limit, asyncjava_limit FROM async_limits"
      + " WHERE groupname = ? ";

   private static final String DELETE_ASYNC_LIMITS =
      "DELETE FROM async_limits"
      + " WHERE groupname = ? AND workshift = ?";

   private static final String DELETE_ASYNC_LIMITS_ALL =
      "DELETE FROM async_limits"
      + " WHERE groupname = ?";

   /**
    * The UPDATE is assembled from PRE, one of the three SET clauses and POST, so only the limits
    * actually supplied are written.
    */
   private static final String UPDATE_ASYNC_LIMITS_PRE =
      "UPDATE async_limits";
   private static final String UPDATE_ASYNC_LIMITS_PLSQL =
      " SET plsql_limit=?";
   private static final String UPDATE_ASYNC_LIMITS_ASYNCJAVA =
      " SET asyncjava_limit = ?";
   private static final String UPDATE_ASYNC_LIMITS_BOTH =
      " SET plsql_limit = ?, asyncjava_limit = ?";
   private static final String UPDATE_ASYNC_LIMITS_POST =
      " WHERE groupname = ? AND workshift = ?";

   private static final String INSTANCES_WITH_ACTIVE_APP =
      "SELECT DISTINCT instance_id FROM ess_app_registration" +
      " WHERE groupname = ? AND processgroup = ? AND application = ? AND active = 'Y' AND deployed = 'Y'";

   private static final String SELECT_CONFIGURED_BINDINGS_ALL =
      "SELECT " + CONFIGURED_BINDINGS_FIELDS_ALL
      + "FROM configured_bindings";

   private static final String SELECT_CONFIGURED_BINDINGS_NO_SPEC =
      "SELECT "
      + CONFIGURED_BINDINGS_FIELDS_NO_SPEC
      + "FROM configured_bindings";

   private static final String SELECT_CONFIGURED_BINDING_NO_SPEC =
       "SELECT "
       + CONFIGURED_BINDINGS_FIELDS_NO_SPEC + "FROM configured_bindings" +
       WHERE_ALL_SCOPES_WA;

   private static final String SELECT_CONFIGURED_BINDING_ALL =
       "SELECT "
       + CONFIGURED_BINDINGS_FIELDS_ALL + "FROM configured_bindings" +
       WHERE_ALL_SCOPES_WA;

   private static final String SELECT_SCOPE_IF_BOUND =
       "SELECT "
       + CONFIGURED_BINDINGS_SCOPE_FIELDS + "FROM configured_bindings" +
       WHERE_ISOLATION_GROUP + AND_WORK_ASSIGNMENT;

   private static final String SELECT_MODE_IF_BOUND =
       "SELECT isexclusive FROM configured_bindings" +
       " WHERE groupname = ? AND processgroup = ? AND workassignment = ? ";


   private static final String SELECT_INSTANCE_CONFIGURED_BINDINGS_AS_BINDING =
      "SELECT groupname, processgroup, instance_id, workassignment, isexclusive, isenabled"
      + " FROM configured_bindings "
      + WHERE_ALL_SCOPES;
   private static final String SELECT_INSTANCE_CONFIGURED_BINDING_AS_BINDING =
      "SELECT groupname, processgroup, instance_id, workassignment, isexclusive, isenabled"
      + " FROM configured_bindings "
      + WHERE_ALL_SCOPES_WA;

   protected static final String LIVE_INSTANCES =
      "SELECT distinct instance_id FROM ess_coord" +
      WHERE_GROUP;

   /**
    * Counts are per instance id. The statement used by getNumServerBindingsPerInstance comes from
    * the subclass.
    */
   protected static final String BINDINGS_PER_INSTANCE =
      "SELECT instance_id, count(*) bind_count FROM configured_bindings" +
      WHERE_GROUP + " GROUP by instance_id";

   private static final String SELECT_ALL_INSTANCE_BINDINGS =
       "SELECT count(*) bind_count"
       + " FROM configured_bindings"
       + WHERE_ALL_SCOPES;

   /**
    * Constructor.
    */
   protected RtsWorkAssignment(DBInfo dbInfo, EssMessages messages,
                               ContainerInfo containerInfo)
   {
      // Tracer and helper are installed here rather than passed to the superclass, so both must be
      // in place before any method runs.
      super(null);
      EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
      useTracer(tracer);
      RtsHelper rtsHelper = new RtsHelper(messages, tracer, dbInfo,
                                          containerInfo);
      useRtsHelper(rtsHelper);
   }

   /**
    * Get the configured binding of a work assignment unit
    * from the work assignment pool.
    * @param rsh The runtime service handle
    * @param waMid  The metadata id of the work assignment
    * @param includeSpecialization Whether to return the binding specialization,
    *                        which is an optional xml fragment.
    * @return The configured binding
    */
   public RtBinding getConfiguredBinding(RuntimeServiceHandle rsh,
                                         MetadataObjectId waMid,
                                         boolean includeSpecialization)
                                     throws RuntimeServiceException
   {

      final String methodName = "getConfiguredBinding";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                  waMid.toString());
      }

      // Stays null when no row matches, and the method returns null in that case.
      RtBinding binding = null;

      /*
       * This method is used by the process group runtime to get bindings to
       * work assignments for itself.  Thus we want the binding in its
       * configured representation for itself, rather than using
       * getConfiguredBindings or getOperativeBindings.
       */

      final String stmtStr = (includeSpecialization)
                             ? SELECT_CONFIGURED_BINDING_ALL
                             : SELECT_CONFIGURED_BINDING_NO_SPEC;
      SqlStmtInfo sqlInfo = new SqlStmtInfo(stmtStr);

      // WHERE_ALL_SCOPES_WA needs the process group twice: once for the group scope and once for
      // the instance scope.
      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(getProcessGroup());
      bindList.addString(getProcessGroup());
      bindList.addString(getInstanceId());
      bindList.addString(waMid.toString());

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);

         rset = pstmt.executeQuery();

         // Only the first matching row is used. If the work assignment is bound at more than one
         // scope, which row comes first is up to the database.
         if (rset.next())
         {
            binding = getAsConfiguredBinding(rset, includeSpecialization);
         }
      }
      catch (SQLException sqle)
      {
         if (tracer().isLoggable(Level.FINE))
         {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Getting binding {0} in process group {1}",
                          waMid.toString(), getProcessGroup());
         }
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         // Assumed to throw, leaving binding null on error paths.
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }
      if (logEnterExit)
      {
         String bStr = (binding == null) ? "null" : binding.toString();
         tracer().exiting(TRC_CLASS_NAME, methodName, bStr);
      }

      return binding;
   }

   /**
    * Get the scope in which a configured binding is bound.
    * @param rsh The runtime service handle
    * @param waMid  The work assignment
    * @return The scope of the binding.  Null if not bound.
    * @throws RuntimeServiceException Some data access error.
    */
   public Binding.BindingScope getScopeIfBound(RuntimeServiceHandle rsh,
                                               MetadataObjectId waMid)
                                     throws RuntimeServiceException
   {

      final String methodName = "getScopeIfBound";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                                waMid.toString());
      }

      // Null is returned when the work assignment has no configured binding in this isolation
      // group.
      Binding.BindingScope scope = null;

      final String stmtStr = SELECT_SCOPE_IF_BOUND;

      SqlStmtInfo sqlInfo = new SqlStmtInfo(stmtStr);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(waMid.toString());

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);

         rset = pstmt.executeQuery();

         // The scope is read from the first matching row only; it comes from the marker values in
         // processgroup and instance_id.
         if (rset.next())
         {
            scope = getAsBindingScope(rset);
         }
      }
      catch (SQLException sqle)
      {
         if (tracer().isLoggable(Level.FINE))
         {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Getting binding {0}",
                          waMid.toString());
         }
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }
      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName, scope);
      }

      return scope;
   }

   /**
    * Get the mode in which a configured binding is bound.
    * @param rsh The runtime service handle
    * @param processGroup The process group in which the binding is sought.
    * @param waMid  The work assignment
    * @return The mode of the binding.  Null if not bound.
    * @throws RuntimeServiceException Some data access error.
    */
   public RtBinding.BindingMode getModeIfBound(RuntimeServiceHandle rsh,
                                               String processGroup,
                                               MetadataObjectId waMid)
                                     throws RuntimeServiceException
   {

      final String methodName = "getModeIfBound";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder();
         sbtr.append("processGroup=").append(processGroup);
         sbtr.append(", ").append(waMid);
         tracer().entering(TRC_CLASS_NAME, methodName,
                               sbtr.toString());
      }

      // Null is returned when there is no row for this group and work assignment.
      RtBinding.BindingMode mode = null;

      final String stmtStr = SELECT_MODE_IF_BOUND;

      SqlStmtInfo sqlInfo = new SqlStmtInfo(stmtStr);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(processGroup);
      bindList.addString(waMid.toString());

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);

         rset = pstmt.executeQuery();

         // Only the first row is read. A missing or unreadable isexclusive value falls back to
         // Standard.
         if (rset.next())
         {
            mode = getAsBindingMode(rset);
         }
      }
      catch (SQLException sqle)
      {
         if (tracer().isLoggable(Level.FINE))
         {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Getting binding {0}",
                           waMid.toString());
         }
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }
      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName, mode);
      }

      return mode;
   }

   /**
    * Get the configured work assignment bindings of a specific instance
    * from the process group pool, which is the content of the table
    * configured_bindings.
    * If the instanceId is null it returns the global bindings and all
    * bindings in the process group.
    * @param rsh The runtime service handle
    * @param processGroup The name of the group whose bindings are sought
    * @param instanceId The id of the instance whose bindings are sought
    * @param includeSpecialization Whether to return the binding specialization,
    *                        which is an optional xml fragment.
    * @param exclusiveOnly Whether exclusive bindings only are desired.
    * @return The set of configured bindings.
    * @throws RuntimeServiceException Some data access error.
    */
   public List<RtBinding> getConfiguredBindings(RuntimeServiceHandle rsh,
                                                String processGroup,
                                                String instanceId,
                                                boolean includeSpecialization,
                                                boolean exclusiveOnly)
                                     throws RuntimeServiceException
   {
      final String methodName = "getConfiguredBindings";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder();
         sbtr.append("processGroup=").append(processGroup);
         sbtr.append(", instanceId=").append(instanceId);
         sbtr.append(", includeSpecialization=").append(includeSpecialization);
         tracer().entering(TRC_CLASS_NAME, methodName,
                               sbtr.toString());
      }

      // A null process group would be bound as a SQL null and match nothing, so it is rejected up
      // front.
      if (null == processGroup)
      {
         throw new IllegalArgumentException("Process group is required.");
      }

      ArrayList<RtBinding> bindingsList = new ArrayList<RtBinding>();

      SqlStmtInfo sqlInfo = new SqlStmtInfo();
      StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      SqlBindList bindList = sqlInfo.getSqlBindList();

      if (includeSpecialization)
      {
         sbStmt.append(SELECT_CONFIGURED_BINDINGS_ALL);
      }
      else
      {
         sbStmt.append(SELECT_CONFIGURED_BINDINGS_NO_SPEC);
      }
      // With an instance id, every scope that applies to that instance is returned. Without one,
      // global rows and every row of the process group are returned, whatever their instance.
      if (instanceId != null)
      {
         sbStmt.append(WHERE_ALL_SCOPES);
         bindList.addString(getIsolationGroup());
         bindList.addString(processGroup);
         bindList.addString(processGroup);
         bindList.addString(instanceId);
      }
      else
      {
         sbStmt.append(WHERE_ALL_GROUP_GLOBAL_SCOPES);
         bindList.addString(getIsolationGroup());
         bindList.addString(processGroup);
      }
      // Appended after the scope clause, so it narrows either variant and adds no bind value.
      if (exclusiveOnly)
      {
         sbStmt.append(AND_ISEXCLUSIVE);
      }


      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
         rset = pstmt.executeQuery();

         while (rset.next())
         {
            RtBinding binding = getAsConfiguredBinding(rset, includeSpecialization);
            bindingsList.add(binding);
         }

      }
      catch (SQLException sqle)
      {

         if (tracer().isLoggable(Level.FINE))
         {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Getting bindings for group {0}, instance {1}",
                          processGroup, instanceId);
         }
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(400);
         for (RtBinding binding : bindingsList)
         {
            sbtr.append(binding.toString());
            sbtr.append("\n");

         }

         tracer().exiting(TRC_CLASS_NAME, methodName,
                          sbtr.toString());
      }

      return bindingsList;
   }

   /**
    * Get the number of work assignments bound to a specific instance,
    * counting bindings at global, group and instance scope.
    * @param rsh The runtime service handle
    * @param processGroup The process group to which the instance belongs
    * @param instanceId The id of the instance whose bindings are sought
    * @return The number of bindings applying to the specific instance
    * @throws RuntimeServiceException Some data access error.
    */
   public int getNumBindings(RuntimeServiceHandle rsh,
                                                String processGroup,
                                                String instanceId)
                                     throws RuntimeServiceException
   {
      final String methodName = "getNumBindings";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder();
         sbtr.append("processGroup=").append(processGroup);
         sbtr.append(", instanceId=").append(instanceId);
         tracer().entering(TRC_CLASS_NAME, methodName,
                               sbtr.toString());
      }

      int numBindings = 0;

      // The count covers global, group-wide and instance rows that apply to this one instance.
      final String stmtStr = SELECT_ALL_INSTANCE_BINDINGS;

      SqlStmtInfo sqlInfo = new SqlStmtInfo(stmtStr);
      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(processGroup);
      bindList.addString(processGroup);
      bindList.addString(instanceId);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
         rset = pstmt.executeQuery();

         // The count of the last row returned is kept.
         while (rset.next())
         {
            Integer bindCount = rset.getInt("bind_count");
            numBindings = bindCount;
         }

      }
      catch (SQLException sqle)
      {

         if (tracer().isLoggable(Level.FINE))
         {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Getting binding count for group {0}, instance {1}",
                          processGroup, instanceId);
         }
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName, Integer.valueOf(numBindings));
      }

      return numBindings;
   }


   protected abstract String stmt_INSTANCE_BINDING_COUNT();

   /**
    * Get the number of bound work assignments for each instance of the
    * given process group.
    * @param rsh The runtime service handle
    * @param processGroup The process group in which the instances run
    * @return The number of bindings per instance id
    * @throws RuntimeServiceException Some data access error.
    */
   public Map<String, Integer> getNumServerBindingsPerInstance(RuntimeServiceHandle rsh,
                                                          String processGroup)
                                   throws RuntimeServiceException
   {
      final String methodName = "getNumBindingsPerInstance";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, "getNumBindingsPerInstance", processGroup);
      }

      HashMap<String, Integer> countMap = new HashMap<String, Integer>();

      // The subclass statement takes four values in the order isolation group, process group,
      // isolation group, process group.
      SqlStmtInfo sqlInfo = new SqlStmtInfo(stmt_INSTANCE_BINDING_COUNT());
      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(processGroup);
      bindList.addString(getIsolationGroup());
      bindList.addString(processGroup);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);

         rset = pstmt.executeQuery();

         // An instance with no bindings appears only if the subclass statement produces a row for
         // it; otherwise it is absent from the map rather than mapped to zero.
         while (rset.next())
         {
            String instanceId = rset.getString("instance_id");
            Integer bindCount = rset.getInt("bind_count");

            countMap.put(instanceId, bindCount);
         }
      }
      catch (SQLException sqle)
      {

         if (tracer().isLoggable(Level.FINE))
         {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Getting binding count for group {0}",
                          processGroup);
         }
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

     
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(400);
         Set<String> ids = countMap.keySet();
         for (String id : ids)
         {
            sbtr.append("instanceId=").append(id);
            sbtr.append(",  #bindings=").append(countMap.get(id));
            sbtr.append("\n");

         }

         tracer().exiting(TRC_CLASS_NAME, methodName,
                          sbtr.toString());
      }
      
      return countMap;
   }

   /**
    * Get the operative work assignment bindings for a specific instance
    * or all instances.
    * @param rsh The runtime service handle
    * @param instanceId The id of the instance whose bindings are sought, or null
    *                   for all instances.
    * @return The set of operative bindings.  potentially empty list
    * @throws RuntimeServiceException Some data access error.
    */
   public List<RtBinding> getOperativeBindings(RuntimeServiceHandle rsh,
                                               String processGroup, String instanceId,
                                               boolean includeSelector)
                                  throws RuntimeServiceException
   {
      final String methodName = "getOperativeBindings";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder();
         sbtr.append("processGroup=").append(processGroup);
         sbtr.append(", instanceId=").append(instanceId);
         tracer().entering(TRC_CLASS_NAME, methodName,
                               sbtr.toString());
      }

      ArrayList<RtBinding> bindingsList = new ArrayList<RtBinding>();

      SqlStmtInfo sqlInfo = new SqlStmtInfo();
      StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      SqlBindList bindList = sqlInfo.getSqlBindList();
      sbStmt.append(SELECT_OPERATIVE_BINDINGS);
      // The filters take precedence in order: instance id, then process group, then the whole
      // isolation group.
      if (instanceId != null)
      {
         sbStmt.append(WHERE_INSTANCE);
         bindList.addString(getIsolationGroup());
         bindList.addString(instanceId);
      }
      else if (processGroup != null)
      {
         sbStmt.append(WHERE_GROUP);
         bindList.addString(getIsolationGroup());
         bindList.addString(processGroup);
      }
      else
      {
         sbStmt.append(WHERE_ISOLATION_GROUP);
         bindList.addString(getIsolationGroup());
      }

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
         rset = pstmt.executeQuery();

         while (rset.next())
         {
            RtBinding binding = getAsOperativeBinding(rset, includeSelector);
            bindingsList.add(binding);
         }
      }
      catch (SQLException sqle)
      {
         if (tracer().isLoggable(Level.FINE))
         {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Getting bindings for group {0}, instance {1}",
                          processGroup, instanceId);
         }
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(400);
         for (RtBinding binding : bindingsList)
         {
            sbtr.append(binding.toString());
            sbtr.append("\n");
            
         }
            
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          sbtr.toString());
      }

      return bindingsList;
   }


   /**
    * Get the metadata id of the workshift active for the given work assignment.
    * Returns null if there is no binding (no active workshift) for the given
    * work assignment.
    * @param rsh The runtime service handle
    * @param waId the work assignment id of interest
    * @return The id of the active workshift
    * @throws EssCoreException Some data access error.
    */
   public MetadataObjectId getActiveWorkshift(RuntimeServiceHandle rsh,
                                              MetadataObjectId waId)
                                  throws EssCoreException
   {
      final String methodName = "getActiveWorkshift";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder();
         sbtr.append("\nwaId=").append(waId);
         sbtr.append("\nprocessGroup=").append(getProcessGroup());
         tracer().entering(TRC_CLASS_NAME, methodName,
                               sbtr.toString());
      }

      MetadataObjectId activeWorkshiftId = null;

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(SELECT_ACTIVE_OPERATIVE_BINDING_ISOLATION_GROUP);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(RtsUtil.metadataIdToString(waId));

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
         rset = pstmt.executeQuery();

         // Only the first active row is used; null is returned when no active operative binding
         // exists.
         if (rset.next())
         {
            activeWorkshiftId = RtsUtil.getFieldAsMetadataId(rset, "workshift");
         }
      }
      catch (SQLException sqle)
      {
         if (tracer().isLoggable(Level.FINE))
         {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Getting active workshift for {0}", waId.toString());
         }
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwEssCore(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(400);
         sbtr.append("\nwaId = ").append(waId);
         sbtr.append("\nactiveWorkshiftId = ").append(activeWorkshiftId);
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          sbtr.toString());
      }
      
      return activeWorkshiftId;
   }

   /**
    * Get the inactive portion of the work assignment bindings for a specific
    * instance.
    * @param rsh The runtime service handle
    * @param instanceId The id of the instance whose inactive operative bindings
    *                   are sought.
    * @return The set of operative bindings with inactivity details
    * @throws RuntimeServiceException Some data access error.
    */
   public List<InactiveBinding>
      getInactiveOperativeBindings(RuntimeServiceHandle rsh,
                                   String instanceId)
                                  throws RuntimeServiceException
   {
      final String methodName = "getInactiveOperativeBindings";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                          instanceId);
      }

      ArrayList<InactiveBinding> bindingsList =
         new ArrayList<InactiveBinding>();

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(SELECT_INACTIVE_OPERATIVE_BINDINGS);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(instanceId);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
         rset = pstmt.executeQuery();

         while (rset.next())
         {
            InactiveBinding binding = getAsInactiveOperativeBinding(rset);
            bindingsList.add(binding);
         }
      }
      catch (SQLException sqle)
      {
         if (tracer().isLoggable(Level.FINE))
         {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Getting bindings for instance {0}",
                          instanceId);
         }
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(400);
         for (InactiveBinding binding : bindingsList)
         {
            sbtr.append(binding.toString());
            sbtr.append("\n");
         }

         tracer().exiting(TRC_CLASS_NAME, methodName,
                          sbtr.toString());
      }

      return bindingsList;
   }

   /**
    * Remove operative work assignment bindings for a specific
    * instance.
    * @param rsh The runtime service handle
    * @param isolationGroup The isolation group of interest, or null for the
    *                   current one.
    * @param instanceId The id of the instance whose bindings are removed, or null
    *                   for the current instance.
    * @throws RuntimeServiceException Some data access error.
    */
   public void removeOperativeBindings(RuntimeServiceHandle rsh,
                                       String isolationGroup,
                                       String instanceId)
                                  throws RuntimeServiceException
   {
      // Null arguments fall back to this runtime's own isolation group and instance, so the call
      // can clean up after another (suspended) instance when both are given.
      final String actualIsolationGroup =
         (isolationGroup != null) ? isolationGroup : getIsolationGroup();
      final String actualInstanceId =
         (instanceId != null) ? instanceId : getInstanceId();

      final String methodName = "removeOperativeBindings";
      boolean logEnterExit = tracer().isLoggable(Level.FINEST);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(300);
         sbtr.append("isolationGroup=").append(actualIsolationGroup);
         sbtr.append(", instanceId=").append(actualInstanceId);
         tracer().entering(TRC_CLASS_NAME, methodName,
                               sbtr.toString());
      }

      /*
       * This method deletes the bindings of work assignments made to this
       * server, or to a suspended server being dispatched on behalf of.
       */

      SqlStmtInfo sqlInfo = new SqlStmtInfo(DELETE_OPERATIVE_BINDINGS);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(actualIsolationGroup);
      bindList.addString(actualInstanceId);

      int executeRet = 0;
      try
      {
         // The row count is not checked; deleting zero rows is not an error.
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo,
                                            tracer(), TRC_CLASS_NAME,
                                            methodName,
                                            false);
      }
      catch (SQLException sqle)
      {
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }
   }

   /**
    * Add an operative binding.
    * @param rsh The runtime service handle
    * @param binding The operative binding to add.
    * @throws RuntimeServiceException Some data access error, including "already exists".
    */
   public void addOperativeBinding(RuntimeServiceHandle rsh,
                                   RtBinding binding)
                                  throws RuntimeServiceException
   {
      final String methodName = "addOperativeBinding";
      boolean logEnterExit = tracer().isLoggable(Level.FINEST);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                          binding.toString());
      }

      String waMidStr = RtsUtil.metadataIdToString(binding.getWaMid());
      String exclStr = RtsUtil.booleanToYN(binding.isExclusive());

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(INSERT_OPERATIVE_BINDING);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      // Operative bindings are always recorded for this runtime's own group and instance id, not
      // the ones carried by the binding.
      bindList.addString(getIsolationGroup());
      bindList.addString(getProcessGroup());
      bindList.addString(getInstanceId());   // using id not name
      bindList.addString(waMidStr);
      bindList.addString(exclStr);

      int executeRet = 0;
      try
      {
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo,
                                            tracer(), TRC_CLASS_NAME,
                                            methodName,
                                            false);
      }
      catch (SQLException sqle)
      {
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }
   }

   /**
    * Get the number of existing configured bindings in the given mode
    * for a work assignment.  This is intended for use in process group
    * scope in which there should be either zero or one such binding.
    * @param rsh The runtime service handle
    * @param waMid the id of the work assignment for the configured bindings of interest
    * @param isExclusive true (false) if exclusive (standard) bindings are sought.
    * @throws RuntimeServiceException Some data access error.
    */
   public int numConfiguredBindingsInMode(RuntimeServiceHandle rsh,
                                          MetadataObjectId waMid,
                                          boolean isExclusive)
                                 throws RuntimeServiceException
   {
      final String waMidStr = RtsUtil.metadataIdToString(waMid);
      final String methodName = "numConfiguredBindingsInMode";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(500);
         sbtr.append("waMid=").append(waMidStr);
         sbtr.append(", isExclusive=").append(isExclusive);
         tracer().entering(TRC_CLASS_NAME, methodName,
                          sbtr.toString());
      }
      int numBindings = 0;

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(SELECT_CONFIGURED_BINDING_MODE_PROCESS_GROUP);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(getProcessGroup());
      bindList.addString(waMidStr);
      bindList.addString(RtsUtil.booleanToYN(isExclusive));

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
         rset = pstmt.executeQuery();

         // Each matching row adds one; in process group scope the expected result is zero or one.
         while(rset.next())
         {
            ++numBindings;
         }
      }
      catch (SQLException sqle)
      {
         if (tracer().isLoggable(Level.FINE))
         {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Getting bindings for process group {0}",
                          getProcessGroup());
         }
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          Integer.valueOf(numBindings));
      }
      return numBindings;
   }

   /**
    * Get the ids of the the instances having a binding with a work assignment.
    * @param rsh The runtime service handle
    * @param workAssignmentId the id of the work assignment whose bindings are sought
    * @throws RuntimeServiceException Some data access error.
    */
   public List<String> getInstancesWithBinding(RuntimeServiceHandle rsh,
                                               MetadataObjectId workAssignmentId)
                                                  throws RuntimeServiceException
   {
      String workAssignmentIdStr = RtsUtil.metadataIdToString(workAssignmentId);
      final String methodName = "getInstancesWithBinding";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                          workAssignmentIdStr);
      }
      List<String> instanceIds = new ArrayList<String>();

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(SELECT_INSTANCES_WITH_BINDING);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(workAssignmentIdStr);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
         rset = pstmt.executeQuery();

         while(rset.next())
         {
            String instanceId = rset.getString("instance_id");
            instanceIds.add(instanceId);
         }
      }
      catch (SQLException sqle)
      {
         if (tracer().isLoggable(Level.FINE))
         {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Getting bindings for {0}", workAssignmentId.toString());
         }
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          instanceIds);
      }
      return instanceIds;
   }

   /**
    * Set the operative binding misc info (apart from isActive).
    * @param rsh The runtime service handle
    * @param waMid the work assignment mid of interest
    * @param selectorFragment the binding state info from the process group
    * @throws EssCoreException Some data access error.
    */
   public void setOperativeBindingMisc(RuntimeServiceHandle rsh,
                                       MetadataObjectId waMid,
                                       String selectorFragment)
                                   throws EssCoreException
   {
      String waMidStr = RtsUtil.metadataIdToString(waMid);
      final String methodName = "setOperativeBindingMisc";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(500);
         sbtr.append("instance=").append(getInstanceId());
         sbtr.append(", waMid=").append(waMidStr);
         sbtr.append(", selector=").append(selectorFragment);
         tracer().entering(TRC_CLASS_NAME, methodName,
                          sbtr.toString());
      }

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(SET_OPERATIVE_BINDING_MISC);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      // The selector is bound before the three WHERE values; the update row count is not checked,
      // so a missing binding is silently ignored.
      bindList.addString(selectorFragment);
      bindList.addString(getIsolationGroup());
      bindList.addString(getInstanceId());
      bindList.addString(waMidStr);

      int executeRet = 0;
      try
      {
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo,
                                            tracer(), TRC_CLASS_NAME,
                                            methodName,
                                            false);
      }
      catch (SQLException sqle)
      {
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwEssCore(sqle, exm, rsh);
      }
      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }

   }

   /**
    * Set operative binding as active or, if isActive is false, inactive.
    * This is a no-op if the binding does not exist.
    * @param rsh The runtime service handle
    * @param waMid the work assignment mid of interest
    * @param isActive the active status
    * @param validUntil the time at which the binding expires
    * @param wsMid the desired workshift
    * @throws RuntimeServiceException Some data access error.
    */
   public void setOperativeBindingActive(RuntimeServiceHandle rsh,
                                         MetadataObjectId waMid,
                                         boolean isActive,
                                         long validUntil,
                                         MetadataObjectId wsMid)
                                 throws RuntimeServiceException
   {
      String waMidStr = RtsUtil.metadataIdToString(waMid);
      String wsMidStr = RtsUtil.metadataIdToString(wsMid);
      final String methodName = "setOperativeBindingActive";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(500);
         sbtr.append("instance=").append(getInstanceId());
         sbtr.append(", waMid=").append(waMidStr);
         sbtr.append(", isActive=").append(isActive);
         sbtr.append(", validUntil=");
         sbtr.append(", wsMid=").append(wsMidStr);
         sbtr.append(new Date(validUntil).toString());
         tracer().entering(TRC_CLASS_NAME, methodName,
                          sbtr.toString());
      }

      // validUntil is epoch milliseconds; it is bound with the reference calendar so the stored
      // value does not depend on the JVM time zone.
      Timestamp expiresTS = new Timestamp(validUntil);

      // The active and inactive statements differ only in the isactive flag written.
      final String stmtStr =
         (isActive)
         ? SET_OPERATIVE_BINDING_ACTIVE
         : SET_OPERATIVE_BINDING_INACTIVE;

      SqlStmtInfo sqlInfo = new SqlStmtInfo(stmtStr);
      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addTimestamp(expiresTS, RtsUtil.sqlReferenceCalendar());
      bindList.addString(wsMidStr);
      bindList.addString(getIsolationGroup());
      bindList.addString(getInstanceId());
      bindList.addString(waMidStr);

      int executeRet = 0;
      try
      {
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo,
                                            tracer(), TRC_CLASS_NAME,
                                            methodName,
                                            false);
      }
      catch (SQLException sqle)
      {
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }

   }

   /**
    * Get  the number of durable bindings of the given work assignment.
    * Useful for testing.
    * @param rsh The runtime service handle
    * @param waMid the work assignment mid of interest
    * @return the number of existing durable bindings
    * @throws RuntimeServiceException Some data access error.
    */
   public int getBoundCount(RuntimeServiceHandle rsh, MetadataObjectId waMid)
                                                throws RuntimeServiceException
   {
      final String waMidStr = RtsUtil.metadataIdToString(waMid);
      final String methodName = "getBoundCount";
      boolean logEnterExit = tracer().isLoggable(Level.FINEST);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(300);
         sbtr.append(" wa=").append(waMidStr);
         tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
      }

      int count = 0;
      final String stmtStr = SELECT_CONFIGURED_BINDINGS_ISOLATION_GROUP;
      SqlStmtInfo sqlInfo = new SqlStmtInfo(stmtStr);
      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(waMidStr);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
         rset = pstmt.executeQuery();

         // Counts rows across all scopes for this isolation group; no row data is read.
         while (rset.next())
         {
            count++;
         }
      }
      catch (SQLException sqle)
      {
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }
      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          Integer.valueOf(count));
      }
      return count;

   }

   /**
    * The the existence of a configured binding at the given scope for the given
    * work assignment.
    * @param rsh The runtime service handle
    * @param waMid the work assignment mid of interest
    * @param scope the scope of interest
    * @return true, if such a binding exists; false, if not.
    * @throws RuntimeServiceException Some data access error.
    */
   public boolean existsScopedConfigBinding(RuntimeServiceHandle rsh,
                                            MetadataObjectId waMid,
                                            Binding.BindingScope scope)
                                throws RuntimeServiceException
   {
      final String waMidStr = RtsUtil.metadataIdToString(waMid);
      final String methodName = "existsScopedConfiguredBinding";
      boolean logEnterExit = tracer().isLoggable(Level.FINEST);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(300);
         sbtr.append(" wa=").append(waMidStr);
         tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
      }

      // We detect whether any binding exists at the given scope--either all
      // _AllInstances and no _AllGroups for group scope, or all _AllInstances
      // and _AllGroups for global scope, or neither for single-instance scope.
      // The scope criteria is called out in clear text below.

      // The scope markers are bound as values into the chosen statement.
      final String isolationGroup = getIsolationGroup();


      // These markers are bound into every scope variant; each statement compares them with = or
      // <> to pick its scope.
      final String processGroup = "ESS_Scope_AllGroups";
      final String instanceId = "ESS_Scope_AllInstances";
      String strStmt = null;
      // Any other scope leaves the statement null.
      switch (scope)
      {
         case Server:
              strStmt = SELECT_CONFIG_BINDING_EXISTS_SERVER_SCOPE;
               break;
         case Group:
              strStmt = SELECT_CONFIG_BINDING_EXISTS_GROUP_SCOPE;
               break;
         case Global:
              strStmt = SELECT_CONFIG_BINDING_EXISTS_GLOBAL_SCOPE;
              break;
         default:
              break;
      }

      SqlStmtInfo sqlInfo = new SqlStmtInfo(strStmt);
      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(waMidStr);
      bindList.addString(isolationGroup);
      bindList.addString(processGroup);
      bindList.addString(instanceId);

      int count = 0;
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
         rset = pstmt.executeQuery();

         while (rset.next())
         {
            count++;
         }
      }

      catch (SQLException sqle)
      {
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }
      // Any matching row at the chosen scope counts as existing.
      boolean exists = (count > 0);

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          Boolean.valueOf(exists));
      }

      return exists;
   }


   /**
    * Get whether there exists one or more exclusive operative bindings to the
    * given instance.
    * @param rsh The runtime service handle
    * @param isolationGroup The isolation group of interest, or null for the
    *                   current one.
    * @param instanceId The id of the instance whose bindings are sought.
    * @return True if the instance bindings include one or more exclusive
    *                  operative bindings.
    * @throws RuntimeServiceException Some data access error.
    */
   public boolean hasExclusiveOperativeBindings(RuntimeServiceHandle rsh,
                                                         String isolationGroup,
                                                         String instanceId)
                                  throws RuntimeServiceException
   {
      final String methodName = "hasExclusiveOperativeBindings";
      boolean logEnterExit = tracer().isLoggable(Level.FINEST);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(300);
         sbtr.append("instanceId=").append(instanceId);
         tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
      }

      boolean hasExclusive = false;

      // A null isolation group means the current one. processGroup is only used in the trace
      // message.
      final String actualIsolationGroup =
         (isolationGroup != null) ? isolationGroup : getIsolationGroup();

      final String processGroup = getProcessGroup();

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(SELECT_OPERATIVE_EXCLUSIVE_BINDINGS);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(actualIsolationGroup);
      bindList.addString(instanceId);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
         rset = pstmt.executeQuery();

         // One row is enough; the rest are not read.
         if (rset.next())
         {
            hasExclusive = true;
         }
      }
      catch (SQLException sqle)
      {
         if (tracer().isLoggable(Level.FINE))
         {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Getting bindings for instance {0}, group {1}",
                          instanceId, processGroup);
         }
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }
      return hasExclusive;
   }

   /**
    * Whether there exists one or more exclusive configured bindings
    * to the given instance.
    * @param rsh The runtime service handle
    * @param instanceId The id of the instance whose bindings are sought.
    * @return True if the instance bindings include one or more exclusive
    *                  configured bindings; false, otherwise.
    * @throws RuntimeServiceException Some data access error.
    */
   public boolean hasExclusiveConfiguredBindings(RuntimeServiceHandle rsh,
                                                          String instanceId)
                                  throws RuntimeServiceException
   {
      final String methodName = "hasExclusiveConfiguredBindings";
      boolean logEnterExit = tracer().isLoggable(Level.FINEST);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(300);
         sbtr.append("instanceId=").append(instanceId);
         tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
      }

      boolean hasExclusive = false;

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(SELECT_EXCLUSIVE_CONFIGURED_BINDINGS);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(instanceId);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
         rset = pstmt.executeQuery();

         if (rset.next())
         {
            hasExclusive = true;
         }
      }
      catch (SQLException sqle)
      {
         traceSQLException(Level.FINE, TRC_CLASS_NAME,
                           methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME,
                          methodName,
                          Boolean.valueOf(hasExclusive));
      }

      return hasExclusive;
   }


   /**
    * Add a configured binding of a work assignment unit.
    * @param rsh The runtime service handle
    * @param binding The binding to add.
    * @throws AlreadyExistsException if the binding already exists.
    * @throws RuntimeServiceException Some data access error.
    */
   public void addConfiguredBinding(RuntimeServiceHandle rsh, RtBinding binding)
                                    throws RuntimeServiceException,
                                           AlreadyExistsException
   {
      final String methodName = "addConfiguredBinding";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(500);
         sbtr.append("binding=").append(binding.toString());
         sbtr.append("\n");
         tracer().entering(TRC_CLASS_NAME, methodName,
                          sbtr.toString());
      }

      String waMidStr = RtsUtil.metadataIdToString(binding.getWaMid());
      String exclStr = RtsUtil.booleanToYN(binding.isExclusive());
      byte[] specBytes = RtsUtil.documentToBytes(binding.getSpecialization());
      String enabledStr = RtsUtil.booleanToYN(binding.isEnabled());

      String processGroup = getProcessGroup();
      String instanceId = getInstanceId();

      // Global and group bindings are stored with marker values in place of the real group and
      // instance, which is how getAsBindingScope later recovers the scope.
      if (Binding.BindingScope.Global == binding.getBindingScope())
      {
         processGroup = "ESS_Scope_AllGroups";
         instanceId = "ESS_Scope_AllInstances";
      }
      else if (Binding.BindingScope.Group == binding.getBindingScope())
      {
         instanceId = "ESS_Scope_AllInstances";
      }

      SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_CONFIGURED_BINDING);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());

      bindList.addString(processGroup);
      bindList.addString(instanceId);
      bindList.addString(waMidStr);
      bindList.addString(exclStr);
      bindList.addBytes(specBytes);
      bindList.addString(enabledStr);

      int executeRet = 0;
      try
      {
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo,
                                            tracer(), TRC_CLASS_NAME,
                                            methodName,
                                            false);
      }
      catch (SQLException sqle)
      {
         // A duplicate key is reported as AlreadyExistsException; any other SQL failure goes
         // through throwRuntimeService.
         if (rtsUtil().isUniqueConstraintViolation(sqle))
         {
            String exm = essMessages().exmRtjiBindingAlreadyExists(waMidStr);
            throw new AlreadyExistsException(exm, sqle);
         }
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }
   }

   /**
    * Change the configured binding mode
    * of a work assignment unit.
    * @param rsh The runtime service handle
    * @param bindingName The name/MID of the binding to change.
    * @param isExclusive  True if exclusive, False if standard.
    * @param instanceId The instance id of the binding.
    * @param processGroup The process group which identifies the container
    * @throws RuntimeServiceException Some data access error.
    * @throws NotFoundException if the binding does not exist.
    */
   public void changeBindingMode(RuntimeServiceHandle rsh,
                                 MetadataObjectId bindingName,
                                 boolean isExclusive,
                                 String instanceId,
                                 String processGroup)
                                 throws NotFoundException,
                                 RuntimeServiceException
   {
      final String methodName = "changeBindingMode";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(300);
         sbtr.append("waMid=").append(bindingName);
         sbtr.append(", isExclusive=").append(isExclusive);
         tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
      }
      final String waMidStr = RtsUtil.metadataIdToString(bindingName);

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(UPDATE_BINDING_MODE);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      // The new mode is bound first, then the four WHERE values. The binding must be stored with
      // exactly this process group and instance id, so a group or global binding has to be
      // addressed by its marker values.
      bindList.addString(RtsUtil.booleanToYN(isExclusive));
      bindList.addString(getIsolationGroup());
      bindList.addString(processGroup);
      bindList.addString(instanceId);
      bindList.addString(waMidStr);

      int executeRet = 0;
      try
      {
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo,
                                            tracer(), TRC_CLASS_NAME,
                                            methodName,
                                            false);
      }
      catch (SQLException sqle)
      {
         String errMsg = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, errMsg, rsh);
      }
      // Any row count other than one, zero or several, is reported as not found.
      if (executeRet != 1)
      {
         String exm = essMessages().exmRtjiBindingNotFound(waMidStr);
         NotFoundException ex = new NotFoundException(exm);
         if (tracer().isLoggable(Level.FINE))
         {
            tracer().throwing(TRC_CLASS_NAME, methodName, ex);
         }
         throw ex;
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }
   }

   /**
    * Update a configured binding of a work assignment unit.
    * @param rsh The runtime service handle
    * @param bindingName The name/mid of the binding to change.
    * @param specDoc The "specialization" properties for the binding
    * @param isEnabled Whether the binding is enabled
    * @throws RuntimeServiceException Some data access error.
    * @throws NotFoundException if the binding does not exist.
    */
   public void updateConfiguredBinding(RuntimeServiceHandle rsh,
                                       MetadataObjectId bindingName,
                                       Document specDoc, boolean isEnabled)
                 throws RuntimeServiceException, NotFoundException
   {
      final String methodName = "updateConfiguredBinding";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                          bindingName.toString());
      }
      final String processGroup = getProcessGroup();
      final String waMidStr = RtsUtil.metadataIdToString(bindingName);
      byte[] specBytes = RtsUtil.documentToBytes(specDoc);

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(UPDATE_CONFIGURED_BINDING);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      // The specialization bytes and enabled flag come first, then the five WHERE_ALL_SCOPES_WA
      // values with the process group twice.
      bindList.addBytes(specBytes);
      bindList.addString(RtsUtil.booleanToYN(isEnabled));
      bindList.addString(getIsolationGroup());
      bindList.addString(processGroup);
      bindList.addString(processGroup);
      bindList.addString(getInstanceId());
      bindList.addString(waMidStr);

      int executeRet = 0;
      try
      {
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo,
                                            tracer(), TRC_CLASS_NAME,
                                            methodName,
                                            false);
      }
      catch (SQLException sqle)
      {
         String errMsg = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, errMsg, rsh);
      }
      // Exactly one updated row is expected; a work assignment matched at two scopes also fails
      // here.
      if (executeRet != 1)
      {
         String exm = essMessages().exmRtjiBindingNotFound(waMidStr);
         NotFoundException ex = new NotFoundException(exm);
         if (tracer().isLoggable(Level.FINE))
         {
            tracer().throwing(TRC_CLASS_NAME,
                              methodName, ex);
         }
         throw ex;
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }
   }


   /**
    * Lock the configured bindings table.
    * @param rsh The runtime service handle
    * @throws RuntimeServiceException Some data access error.
    */
   public void lockConfiguredBindings(RuntimeServiceHandle rsh)
                 throws RuntimeServiceException
   {
      final String methodName = "lockConfiguredBindings";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName);
      }

      // The statement, and how the lock timeout is applied, come from the subclass. The lock is
      // held until the transaction of rsh ends.
      SqlStmtInfo sqlInfo = sqlInfo_LockConfiguredBindingsTable(STORE_LOCK_TIMEOUT);

      int executeRet = 0;
      try
      {
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo, tracer(), TRC_CLASS_NAME,
                                            methodName, false);
      }
      catch (SQLException sqle)
      {
         String errMsg = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, errMsg, rsh);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }
   }

   protected abstract SqlStmtInfo sqlInfo_LockConfiguredBindingsTable(int lockTimeout);


   /**
    * Remove the configured binding of a work assignment unit.
    * @param rsh The runtime service handle
    * @param waMid The name/mid of the binding to remove.
    * @throws RuntimeServiceException Some data access error.
    * @throws NotFoundException if the binding does not exist.
    */
   public void removeConfiguredBinding(RuntimeServiceHandle rsh,
                                       MetadataObjectId waMid)
                 throws NotFoundException, RuntimeServiceException
   {
      final String methodName = "removeConfiguredBinding";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                          waMid.toString());
      }
      final String processGroup = getProcessGroup();
      final String waMidStr = RtsUtil.metadataIdToString(waMid);

      SqlStmtInfo sqlInfo = new SqlStmtInfo(DELETE_CONFIGURED_BINDING);

      // The same five-value scope binding as the update, so a global or group row visible to this
      // instance can be deleted from here.
      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(processGroup);
      bindList.addString(processGroup);
      bindList.addString(getInstanceId());
      bindList.addString(waMidStr);

      int executeRet = 0;
      try
      {
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo,
                                            tracer(), TRC_CLASS_NAME,
                                            methodName,
                                            false);
      }
      catch (SQLException sqle)
      {
         String errMsg = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, errMsg, rsh);
      }
      // Zero or several deleted rows both end in NotFoundException, after the delete has already
      // run.
      if (executeRet != 1)
      {
         String exm = essMessages().exmRtjiBindingNotFound(waMidStr);
         NotFoundException ex = new NotFoundException(exm);
         if (tracer().isLoggable(Level.FINE))
         {
            tracer().throwing(TRC_CLASS_NAME, methodName, ex);
         }
         throw ex;
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }
   }

   /**
    * Remove all the configured bindings of an isolation group.
    *
    * @param rsh The runtime service handle
    * @throws RuntimeServiceException Some data access error.
    */
   public void removeAllConfiguredBindings(RuntimeServiceHandle rsh)
                  throws RuntimeServiceException
   {
      final String methodName = "removeAllConfiguredBindings";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName);
      }

      // Deletes every configured binding of the isolation group at every scope.
      SqlStmtInfo sqlInfo = new SqlStmtInfo(DELETE_CONFIGURED_BINDINGS);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());

      int executeRet = 0;
      try
      {
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo,
                                            tracer(), TRC_CLASS_NAME,
                                            methodName,
                                            false);
      }
      catch (SQLException sqle)
      {
         String errMsg = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, errMsg, rsh);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }
   }

   /**
    * Get the server bindings
    * taking into account all possible scopes.
    * This method is only intended for use by management.
    * @param rsh The runtime service handle
    * @return The configured bindings of this server
    * @throws RuntimeServiceException Some data access error.
    */
   public List<Binding> getManagementConfiguredBindings(RuntimeServiceHandle rsh)
                                   throws RuntimeServiceException
   {
      final String methodName = "getManagementConfiguredBindings";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME,
                          methodName);
      }

      final String isolationGroup = getIsolationGroup();
      final String processGroup = getProcessGroup();
      final String instanceId = getInstanceId();

      List<Binding> bindingsList =  new ArrayList<Binding>();

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(SELECT_INSTANCE_CONFIGURED_BINDINGS_AS_BINDING);
      // The process group is bound twice: once for the group scope and once for the instance
      // scope.
      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(isolationGroup);
      bindList.addString(processGroup);
      bindList.addString(processGroup);
      bindList.addString(instanceId);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
         rset = pstmt.executeQuery();

         while (rset.next())
         {
            // Management bindings carry the server name, not the instance id, and no enabled flag
            // or specialization.
            Binding binding = getAsManagedBinding(rset);
            bindingsList.add(binding);
         }

      }
      catch (SQLException sqle)
      {

         if (tracer().isLoggable(Level.FINE))
         {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Getting configured Bindings for instance {0}",
                          instanceId);
         }
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME,
                          methodName,
                          bindingsList);
      }
      
      return bindingsList;
   }

   /**
    * Get the server binding of the given work asignment
    * taking into account all possible scopes.
    * This method is only intended for use by management.
    * @param rsh The runtime service handle
    * @param waId the metadata id of the desired work assignment
    * @return The configured binding; null, if not found
    * @throws RuntimeServiceException Some data access error.
    */
   public Binding
      getManagementConfiguredBinding(RuntimeServiceHandle rsh,
                                                               MetadataObjectId waId)
                                   throws RuntimeServiceException
   {
      final String methodName = "getManagementConfiguredBinding";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName);
      }
      Binding binding = null;

      final String isolationGroup = getIsolationGroup();
      final String processGroup = getProcessGroup();
      final String instanceId = getInstanceId();
      final String waIdStr = RtsUtil.metadataIdToString(waId);

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(SELECT_INSTANCE_CONFIGURED_BINDING_AS_BINDING);
      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(isolationGroup);
      bindList.addString(processGroup);
      bindList.addString(processGroup);
      bindList.addString(instanceId);
      bindList.addString(waIdStr);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
         rset = pstmt.executeQuery();

         // Only the first matching row is used; null is returned when none matches.
         if (rset.next())
         {
            binding = getAsManagedBinding(rset);
         }

      }
      catch (SQLException sqle)
      {
         if (tracer().isLoggable(Level.FINE))
         {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Getting configured Bindings for instance {0}",
                          instanceId);
         }
         traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiWaAccessBindingsErr(sqle);
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME,
                          methodName,
                          binding);
      }
      
      return binding;
   }

   /**
    * Create a row in the async_allocations table.
    * Throws AlreadyExists if the row exists.
    * @param rsh The runtime service handle for access to the data store.
    * @param workAssignmentId The work asignment for which async allocations are being created.
    * @throws EssCoreException Some data access error.
    * @throws AlreadyExistsException If the allocations row already exists.
    */
   public void createAsyncAllocations(RuntimeServiceHandle rsh,
                                      MetadataObjectId workAssignmentId)
                 throws EssCoreException, AlreadyExistsException
   {
      final String methodName = "createAsyncAllocations";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(300);
         sbtr.append("workAssignmentId = ").append(workAssignmentId);
         tracer().entering(TRC_CLASS_NAME, methodName,
                               sbtr.toString());
      }

      String workAssignmentIdStr =
         RtsUtil.metadataIdToString(workAssignmentId);

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(INSERT_ASYNC_ALLOCATIONS);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(workAssignmentIdStr);

      int executeRet = 0;
      try
      {
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo,
                                            tracer(), TRC_CLASS_NAME,
                                            methodName,
                                            false);
      }
      catch (SQLException sqle)
      {
         // Unlike addConfiguredBinding, the SQLException is not attached as the cause here.
         if (rtsUtil().isUniqueConstraintViolation(sqle))
         {
            String exm = "Async allocations row already exists for " +
                         workAssignmentIdStr;
            throw new AlreadyExistsException(exm);
         }
         String exm = essMessages().exmRtjiAsyncAllocError(workAssignmentIdStr,
                                                           sqle.getMessage());
         throwEssCore(sqle, exm, rsh);
      }
      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }
   }

   /**
    * Update the draw on the async limits pool, that is, updated the
    * current limits draw record.
    * @param rsh The runtime service handle for access to the data store.
    * @param workAssignmentId The work assignment of interest.
    * @param throttleType The throttle type whose allocation is updated.
    * @param alloc The new allocation.
    * @throws EssCoreException Some data access error.
    */
   public void updateAsyncAllocations(RuntimeServiceHandle rsh,
                                      MetadataObjectId workAssignmentId,
                                      WorkUnit.ThrottleType throttleType,
                                      int alloc)
                 throws EssCoreException
   {
      String workAssignmentIdStr =
         RtsUtil.metadataIdToString(workAssignmentId);

      final String methodName = "updateAsyncAllocations";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder();
         sbtr.append("\n");
         sbtr.append(workAssignmentIdStr);
         sbtr.append("\n");
         sbtr.append("throttleType=").append(throttleType);
         sbtr.append("\n");
         sbtr.append("alloc=").append(alloc);
         tracer().entering(TRC_CLASS_NAME, methodName,
                               sbtr.toString());
      }

      String stmtStr = null;
      switch (throttleType)
      {
         case ASYNC_JAVA:
            stmtStr = UPDATE_THROTTLE_ASYNCJAVA_ALLOC;
            break;
         case PLSQL:
            stmtStr = UPDATE_THROTTLE_PLSQL_ALLOC;
            break;
         default:
            // Only the two throttle types with an allocation column are accepted.
            throw new IllegalArgumentException("Unsupported throttle type: " +
                                                throttleType);
      }

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(stmtStr);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addInteger(Integer.valueOf(alloc));
      bindList.addString(getIsolationGroup());
      bindList.addString(workAssignmentIdStr);

      if (isTraceable(Level.FINEST))
      {
         tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sqlInfo.toTraceString());
      }

      int executeRet = 0;
      try
      {
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo,
                                            tracer(), TRC_CLASS_NAME,
                                            methodName,
                                            false);
      }
      catch (SQLException sqle)
      {
         String exm = essMessages().exmRtjiAsyncAllocError(workAssignmentIdStr,
                                                         sqle.getMessage());
         throwEssCore(sqle, exm, rsh);
      }

      // A missing allocations row is only traced at FINE and is not raised, so callers cannot tell
      // from this method that nothing was updated.
      if ((executeRet != 1) && tracer().isLoggable(Level.FINE))
      {
         tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                       "Failed to update async alloc: executeRet={0}",
                       Integer.toString(executeRet));
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }
   }

   /**
    * Lock the throttle
    * pool record for the given isolation group and work assignment.
    * @param rsh The runtime service handle for access to the data store.
    * @param workAssignmentId The work assignment of interest.
    * @return Whether the draw record exists for the given WA.
    * @throws EssCoreException Some data access error.
    */
   public boolean lockAsyncAllocations(RuntimeServiceHandle rsh,
                                        MetadataObjectId workAssignmentId)
           throws EssCoreException
   {
      final String methodName = "lockAsyncAllocations";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(300);
         sbtr.append("\n");
         sbtr.append("workAssignmentId = ").append(workAssignmentId);
         tracer().entering(TRC_CLASS_NAME, methodName,
                               sbtr.toString());
      }

      boolean exists = false;

      String workAssignmentIdStr =
         RtsUtil.metadataIdToString(workAssignmentId);

      SqlStmtInfo sqlInfo = new SqlStmtInfo();
      StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      SqlBindList bindList = sqlInfo.getSqlBindList();

      sbStmt.append(SELECT_ASYNC_ALLOCATIONS);
      bindList.addString(getIsolationGroup());
      bindList.addString(workAssignmentIdStr);

      // FOR UPDATE with a 60-second wait: the row stays locked until the transaction of rsh ends,
      // which serialises concurrent allocation changes for the work assignment.
      rtsUtil().appendForUpdateClause(sbStmt, SqlUtil.SqlLockAction.WaitTimeout,
                                      STORE_LOCK_TIMEOUT);


      PreparedStatement pstmt = null;
      ResultSet rset = null;

      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);

         rset = pstmt.executeQuery();

         // False means there was no row and so nothing was locked.
         if (rset.next())
         {
            exists = true;
         }
      }
      catch (SQLException sqle)
      {
         traceSQLException(Level.FINE, TRC_CLASS_NAME,
                           methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiAsyncAllocError(
                                          workAssignmentIdStr,
                                          sqle.getMessage());
         throwEssCore(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          Boolean.valueOf(exists));
      }

      return exists;
   }

   /**
    * Get and lock the throttle 
    * pool record for the given isolation group and work assignment.
    * @param rsh The runtime service handle for access to the data store.
    * @param workAssignmentId The work assignment of interest.
    * @return The throttle for the work if found; null, if not.
    * @throws EssCoreException Some data access error.
    */
   public AsyncThrottle getLockAsyncAllocations(RuntimeServiceHandle rsh,
                                                MetadataObjectId workAssignmentId)
           throws EssCoreException
   {
      String workAssignmentIdStr =
         RtsUtil.metadataIdToString(workAssignmentId);

      final String methodName = "getLockAsyncAllocations";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                               workAssignmentIdStr);
      }

      AsyncThrottle throttle = null;

      SqlStmtInfo sqlInfo = new SqlStmtInfo();
      StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      SqlBindList bindList = sqlInfo.getSqlBindList();

      sbStmt.append(SELECT_ASYNC_ALLOCATIONS);
      bindList.addString(getIsolationGroup());
      bindList.addString(workAssignmentIdStr);

      rtsUtil().appendForUpdateClause(sbStmt, SqlUtil.SqlLockAction.WaitTimeout,
                                      STORE_LOCK_TIMEOUT);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);

         rset = pstmt.executeQuery();

         if (rset.next())
         {
            // Only allocations are known here; -2 fills both limit fields and the workshift is
            // null.
            throttle = new RtAsyncThrottle(workAssignmentId,
                                           null,   // workshiftId
                                           -2,     // throttle plsql limit
                                           -2,     // throttle asyncjava limit
                                           rset.getInt("plsql_alloc"),
                                           rset.getInt("asyncjava_alloc"));
         }
      }
      catch (SQLException sqle)
      {
         traceSQLException(Level.FINE, TRC_CLASS_NAME,
                           methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiAsyncAllocError(
                                          workAssignmentIdStr,
                                          sqle.getMessage());
         throwEssCore(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         String throttleStr = (throttle != null) ?
                               throttle.toString() : "No Throttle";
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          throttleStr);
      }

      return throttle;
   }

   /**
    * Get the throttle pool record for the given isolation group and work assignment.
    * @param rsh The runtime service handle for access to the data store.
    * @param workAssignmentId The work assignment of interest.
    * @return The limits for the work if found; null, if not.
    * @throws EssCoreException Some data access error.
    */
   public AsyncThrottle getAsyncAllocations(RuntimeServiceHandle rsh,
                                            MetadataObjectId workAssignmentId)
           throws EssCoreException
   {
      String workAssignmentIdStr =
         RtsUtil.metadataIdToString(workAssignmentId);

      final String methodName = "getAsyncAllocations";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                               workAssignmentIdStr);
      }

      AsyncThrottle throttle = null;

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(SELECT_ASYNC_ALLOCATIONS);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(workAssignmentIdStr);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);

         rset = pstmt.executeQuery();

         if (rset.next())
         {
            // Same -2 limit fields as the locking variant, but this read takes no row lock.
            throttle = new RtAsyncThrottle(workAssignmentId,
                                           null,   // workshiftId
                                           -2,     // throttle plsql limit
                                           -2,     // throttle asyncjava limit
                                           rset.getInt("plsql_alloc"),
                                           rset.getInt("asyncjava_alloc"));
         }
      }
      catch (SQLException sqle)
      {
         traceSQLException(Level.FINE, TRC_CLASS_NAME,
                           methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiAsyncAllocError(
                                          workAssignmentIdStr,
                                          sqle.getMessage());
         throwEssCore(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         String throttleStr = (throttle != null) ?
                               throttle.toString() : "No Throttle";
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          throttleStr);
      }

      return throttle;
   }

   /**
    * Get a list of all the async allocations for this isolation group.
    * @param rsh The runtime service handle for access to the data store.
    * @return The async allocations for the isolation group; empty, if none.
    * @throws EssCoreException Some data access error.
    */
   public List<AsyncThrottle> getAsyncAllocations(RuntimeServiceHandle rsh)
           throws EssCoreException
   {
      final String methodName = "getAsyncAllocations";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName);
      }

      ArrayList<AsyncThrottle> allocs = new ArrayList<AsyncThrottle>();

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(SELECT_ALL_ASYNC_ALLOCATIONS);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);

         rset = pstmt.executeQuery();

         while (rset.next())
         {
            // One throttle per work assignment row, with -2 in the limit fields.
            AsyncThrottle alloc =
               new RtAsyncThrottle(RtsUtil.getFieldAsMetadataId(rset, "workassignment"),
                                   null,   // workshiftId
                                   -2,     // throttle plsql limit
                                   -2,     // throttle asyncjava limit
                                   rset.getInt("plsql_alloc"),
                                   rset.getInt("asyncjava_alloc"));
            allocs.add(alloc);
         }
      }
      catch (SQLException sqle)
      {
         traceSQLException(Level.FINE, TRC_CLASS_NAME,
                           methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiAsyncAllocError(
                                          null,
                                          sqle.getMessage());
         throwEssCore(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }

      return allocs;
   }

   /**
    * Remove the async allocations.
    * @param rsh The runtime service handle for access to the data store.
    * @param workAssignmentId The work assignment of interest.
    * @return Whether the row existed and was removed.
    * @throws EssCoreException Some data access error.
    */
   public boolean removeAsyncAllocations(RuntimeServiceHandle rsh,
                                         MetadataObjectId workAssignmentId)
           throws EssCoreException
   {
      final String methodName = "removeAsyncAllocations";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                               workAssignmentId.toString());
      }

      String workAssignmentIdStr =
         RtsUtil.metadataIdToString(workAssignmentId);

      SqlStmtInfo sqlInfo = new SqlStmtInfo(DELETE_ASYNC_ALLOCATIONS);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(workAssignmentIdStr);

      int executeRet = 0;

      try
      {
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo,
                                            tracer(), TRC_CLASS_NAME,
                                            methodName,
                                            false);
      }
      catch (SQLException sqle)
      {
         String exm = essMessages().exmRtjiAsyncAllocError(
                                          workAssignmentIdStr,
                                          sqle.getMessage());
         throwEssCore(sqle, exm, rsh);
      }

      // True only when exactly one row was deleted.
      boolean removed = (executeRet == 1);

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          Boolean.valueOf(removed));
      }

      return removed;
   }

   /**
    * Add the async limits.
    * @param rsh The runtime service handle for access to the data store.
    * @param limits The async limits to create or modify.
    * @throws EssCoreException Some data access error.
    * @throws AlreadyExistsException If the limits row already exists.
    */
   public void addAsyncLimits(RuntimeServiceHandle rsh,
                              AsyncThrottle limits)
           throws EssCoreException, AlreadyExistsException
   {
      final String methodName = "addAsyncLimits";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                               limits.toString());
      }

      String workshiftIdStr =
         RtsUtil.metadataIdToString(limits.getWorkshiftId());

      // A limit of -2 is stored as -1.
      int plsqlLimit = limits.getPlsqlLimit();
         plsqlLimit = (plsqlLimit == -2) ? -1 : plsqlLimit;
      int asyncJavaLimit = limits.getAsyncJavaLimit();
         asyncJavaLimit = (asyncJavaLimit == -2) ? -1 : asyncJavaLimit;

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(INSERT_ASYNC_LIMITS);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(workshiftIdStr);
      bindList.addInteger(Integer.valueOf(plsqlLimit));
      bindList.addInteger(Integer.valueOf(asyncJavaLimit));

      int executeRet = 0;
      try
      {
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo,
                                            tracer(), TRC_CLASS_NAME,
                                            methodName,
                                            false);
      }
      catch (SQLException sqle)
      {
         if (rtsUtil().isUniqueConstraintViolation(sqle))
         {
            String exm = essMessages().exmRtjiThrottleAlreadyExists(
                                          workshiftIdStr, sqle.getMessage());
            throw new AlreadyExistsException(exm);
         }
         String exm = essMessages().exmRtjiAsyncLimitError(workshiftIdStr,
                                                           sqle.getMessage());
         throwEssCore(sqle, exm, rsh);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }
   }

   /**
    * Update the async limits.
    * @param rsh The runtime service handle for access to the data store.
    * @param limits The async limits to create or modify.
    * @throws EssCoreException   Some data access error.
    * @throws NotFoundException  If the limits do not exist.
    */
   public void updateAsyncLimits(RuntimeServiceHandle rsh,
                                 AsyncThrottle limits)
           throws EssCoreException, NotFoundException
   {
      final String methodName = "updateAsyncLimits";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                               limits.toString());
      }
      SqlStmtInfo sqlInfo = sqlInfo_UpdateAsyncLimits(limits);
      // A null statement means both limits were -2; nothing is written and no NotFoundException is
      // raised, even if the row is absent.
      if (sqlInfo != null)
      {
         String workshiftIdStr =
            RtsUtil.metadataIdToString(limits.getWorkshiftId());

         int executeRet = 0;
         try
         {
            executeRet =
               statementHelper().executeUpdate(rsh, sqlInfo,
                                               tracer(), TRC_CLASS_NAME,
                                               methodName,
                                               false);
         }
         catch (SQLException sqle)
         {
            String exm = essMessages().exmRtjiAsyncLimitError(workshiftIdStr,
                                         sqle.getMessage());
            throwEssCore(sqle, exm, rsh);
         }
         // Exactly one updated row is expected for the group and workshift.
         if (executeRet != 1)
         {
            String exm = "Async limits not found for " + limits.getWorkshiftId();
            NotFoundException ex = new NotFoundException(exm);
            if (tracer().isLoggable(Level.FINE))
            {
               tracer().throwing(TRC_CLASS_NAME,
                                 methodName, ex);
            }
            throw ex;
         }
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }
   }

   /**
    * Check whether the row exists for the given workshift.
    * @param rsh The runtime service handle for access to the data store.
    * @param workshiftId the workshift id of interest
    * @return Whether the row exists.
    * @throws EssCoreException Some data access error.
    */
   public boolean existsAsyncLimits(RuntimeServiceHandle rsh,
                                    MetadataObjectId workshiftId)
           throws EssCoreException
   {
      final String workshiftIdStr = RtsUtil.metadataIdToString(workshiftId);

      final String methodName = "existsAsyncLimits";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                               workshiftIdStr);
      }

      boolean exists = false;

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(SELECT_ASYNC_LIMITS);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(workshiftIdStr);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);

         rset = pstmt.executeQuery();

         if (rset.next())
         {
            exists = true;
         }
      }
      catch (SQLException sqle)
      {
         traceSQLException(Level.FINE, TRC_CLASS_NAME,
                           methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiAsyncLimitError(workshiftIdStr,
                                                           sqle.getMessage());
         throwEssCore(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          Boolean.valueOf(exists));
      }

      return exists;
   }

   /**
    * Lock the throttle row if it exists.
    * @param rsh The runtime service handle for access to the data store.
    * @param workshiftId The workshift id for the limits to be gotten.
    * @return Whether the limits row exists and could be locked.
    * @throws EssCoreException Some data access or lock error.
    */
   public boolean lockAsyncLimits(RuntimeServiceHandle rsh,
                                   MetadataObjectId workshiftId)
           throws EssCoreException
   {
      final String workshiftIdStr = RtsUtil.metadataIdToString(workshiftId);

      final String methodName = "lockAsyncLimits";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                               workshiftIdStr);
      }

      boolean exists = false;

      SqlStmtInfo sqlInfo = new SqlStmtInfo();
      StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      SqlBindList bindList = sqlInfo.getSqlBindList();

      sbStmt.append(SELECT_ASYNC_LIMITS);
      bindList.addString(getIsolationGroup());
      bindList.addString(workshiftIdStr);

      // The limits row stays locked, with a 60-second wait for the lock, until the transaction of
      // rsh ends.
      rtsUtil().appendForUpdateClause(sbStmt, SqlUtil.SqlLockAction.WaitTimeout,
                                                  STORE_LOCK_TIMEOUT);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);

         rset = pstmt.executeQuery();

         // False means no row exists, so no lock was taken.
         if (rset.next())
         {
            exists = true;
         }
      }
      catch (SQLException sqle)
      {
         traceSQLException(Level.FINE, TRC_CLASS_NAME,
                           methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiAsyncLimitError(workshiftIdStr,
                                                           sqle.getMessage());
         throwEssCore(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          Boolean.valueOf(exists));
      }

      return exists;
   }


   /**
    * Lock and get the
    * limits for the given work shift.
    * @param rsh The runtime service handle for access to the data store.
    * @param workshiftId The workshift id for the limits to be gotten.
    * @return The limits if they exists for the workshift, null, if not.
    * @throws EssCoreException Some data access or lock error.
    */
   public AsyncThrottle getLockAsyncLimits(RuntimeServiceHandle rsh,
                                            MetadataObjectId workshiftId)
           throws EssCoreException
   {
      final String workshiftIdStr = RtsUtil.metadataIdToString(workshiftId);

      final String methodName = "getLockAsyncLimits";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                               workshiftIdStr);
      }

      AsyncThrottle throttle = null;

      SqlStmtInfo sqlInfo = new SqlStmtInfo();
      StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      SqlBindList bindList = sqlInfo.getSqlBindList();

      sbStmt.append(SELECT_ASYNC_LIMITS);
      bindList.addString(getIsolationGroup());
      bindList.addString(workshiftIdStr);

      rtsUtil().appendForUpdateClause(sbStmt, SqlUtil.SqlLockAction.WaitTimeout,
                                                  STORE_LOCK_TIMEOUT);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);

         rset = pstmt.executeQuery();

         if (rset.next())
         {
            // The limits are returned as stored; a -2 passed to addAsyncLimits comes back as -1.
            // The work assignment is null.
            throttle = new RtAsyncThrottle(null,
                                           workshiftId,
                                           rset.getInt("plsql_limit"),
                                           rset.getInt("asyncjava_limit"));
         }
      }
      catch (SQLException sqle)
      {
         traceSQLException(Level.FINE, TRC_CLASS_NAME,
                           methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiAsyncLimitError(workshiftIdStr,
                                                            sqle.getMessage());
         throwEssCore(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         String throttleStr = (throttle != null) ?
                               throttle.toString() : "No Throttle";
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          throttleStr);
      }

      return throttle;
   }

   /**
    * Get the async limits of the given work shift.
    * @param rsh The runtime service handle for access to the data store.
    * @param workshiftId The workshift id for the limits to be gotten.
    * @return The limits for the workshift, null if none exist.
    * @throws EssCoreException Some data access error.
    */
   public AsyncThrottle getAsyncLimits(RuntimeServiceHandle rsh,
                                       MetadataObjectId workshiftId)
           throws EssCoreException
   {
      final String workshiftIdStr = RtsUtil.metadataIdToString(workshiftId);

      final String methodName = "getAsyncLimits";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(300);
         sbtr.append("\n");
         sbtr.append("workshiftId = ").append(workshiftId);
         tracer().entering(TRC_CLASS_NAME, methodName,
                               sbtr.toString());
      }

      AsyncThrottle throttle = null;

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(SELECT_ASYNC_LIMITS);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(workshiftIdStr);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);

         rset = pstmt.executeQuery();

         if (rset.next())
         {
            throttle = new RtAsyncThrottle(null,
                                           workshiftId,
                                           rset.getInt("plsql_limit"),
                                           rset.getInt("asyncjava_limit"));
         }
      }
      catch (SQLException sqle)
      {
         traceSQLException(Level.FINE, TRC_CLASS_NAME,
                           methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiAsyncLimitError(workshiftIdStr,
                                                           sqle.getMessage());
         throwEssCore(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         String throttleStr = (throttle != null) ?
                               throttle.toString() : "No Throttle";
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          throttleStr);
      }

      return throttle;
   }

   /**
    * Get all the async limits of this isolation group.
    * @param rsh The runtime service handle for access to the data store.
    * @return The limits of all workshifts; empty, if none exist.
    * @throws EssCoreException Some data access error.
    */
   public List<AsyncThrottle> getAsyncLimits(RuntimeServiceHandle rsh)
           throws EssCoreException
   {
      final String methodName = "getAsyncLimits";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName);
      }
      ArrayList<AsyncThrottle> limitsList = new ArrayList<AsyncThrottle>();

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(SELECT_ALL_ASYNC_LIMITS);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);

         rset = pstmt.executeQuery();

         while (rset.next())
         {
            AsyncThrottle limits =
               new RtAsyncThrottle(null,
                               RtsUtil.getFieldAsMetadataId(rset, "workshift"),
                                           rset.getInt("plsql_limit"),
                                           rset.getInt("asyncjava_limit"));
            limitsList.add(limits);
         }
      }
      catch (SQLException sqle)
      {
         traceSQLException(Level.FINE, TRC_CLASS_NAME,
                           methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiAsyncLimitError(null,
                                                           sqle.getMessage());
         throwEssCore(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName);
      }

      return limitsList;
   }

   /**
    * Remove the async limits.
    * @param rsh The runtime service handle for access to the data store.
    * @param workshiftId The workshift id of the limits to be removed.
    * @return Whether the row existed and was removed.
    * @throws EssCoreException Some data access error.
    */
   public boolean removeAsyncLimits(RuntimeServiceHandle rsh,
                                    MetadataObjectId workshiftId)
           throws EssCoreException
   {
      final String methodName = "removeAsyncLimits";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName,
                               workshiftId.toString());
      }

      String workshiftIdStr =
         RtsUtil.metadataIdToString(workshiftId);

      SqlStmtInfo sqlInfo = new SqlStmtInfo(DELETE_ASYNC_LIMITS);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());
      bindList.addString(workshiftIdStr);

      int executeRet = 0;

      try
      {
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo,
                                            tracer(), TRC_CLASS_NAME,
                                            methodName,
                                            false);
      }
      catch (SQLException sqle)
      {
         String exm = essMessages().exmRtjiAsyncLimitError(workshiftIdStr,
                                                           sqle.getMessage());
         throwEssCore(sqle, exm, rsh);
      }

      // True only when exactly one row was deleted.
      boolean removed = (executeRet == 1);

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          Boolean.valueOf(removed));
      }

      return removed;
   }


   /**
    * Remove all the async limits for a given isolation group.
    * @param rsh The runtime service handle for access to the data store.
    * @throws EssCoreException Some data access error.
    * @return The number of rows removed
    */
   public int cleanupAsyncLimits(RuntimeServiceHandle rsh)
              throws EssCoreException
   {
      final String methodName = "cleanupAsyncLimits";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         tracer().entering(TRC_CLASS_NAME, methodName);
      }

      SqlStmtInfo sqlInfo = new SqlStmtInfo(DELETE_ASYNC_LIMITS_ALL);

      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(getIsolationGroup());

      int executeRet = 0;

      try
      {
         executeRet =
            statementHelper().executeUpdate(rsh, sqlInfo,
                                            tracer(), TRC_CLASS_NAME,
                                            methodName,
                                            false);
      }
      catch (SQLException sqle)
      {
         String exm = essMessages().exmRtjiAsyncLimitError(null,
                                                           sqle.getMessage());
         throwEssCore(sqle, exm, rsh);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME, methodName,
                          Integer.valueOf(executeRet));
      }

      // Returns the raw row count; zero when the group had no limits.
      return executeRet;
   }

   /**
    * Get the instances of the given isolation group and group
    * that have an application available for use, meaning the
    * application is deployed & active on the instance.
    * @param rsh The runtime service handle
    * @param application The name of the application (metadata id string)
    * @param isolationGroup The isolation group of interest
    * @param processGroup The process group in which the instance runs
    * @return The instances that can run the application
    * @throws RuntimeServiceException Some data access error.
    */
   public Set<String> getInstancesWithApp(RuntimeServiceHandle rsh,
                                              String application,
                                              String isolationGroup,
                                              String processGroup)
                                   throws RuntimeServiceException
   {
      final String methodName = "getInstancesWithApp";
      boolean logEnterExit = tracer().isLoggable(Level.FINER);
      if (logEnterExit)
      {
         StringBuilder sbtr = new StringBuilder(300);
         sbtr.append("application=").append(application);
         sbtr.append(", isolationGroup=").append(isolationGroup);
         sbtr.append(", processGroup=").append(processGroup);
         tracer().entering(TRC_CLASS_NAME,
                          methodName,
                          sbtr.toString());
      }

      // A set, so each instance id appears once even without the DISTINCT in the query.
      HashSet<String> resultIds = new HashSet<String>();

      SqlStmtInfo sqlInfo =
         new SqlStmtInfo(INSTANCES_WITH_ACTIVE_APP);
      SqlBindList bindList = sqlInfo.getSqlBindList();
      bindList.addString(isolationGroup);
      bindList.addString(processGroup);
      bindList.addString(application);

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
         rset = pstmt.executeQuery();

         while (rset.next())
         {
            String instanceId = rset.getString("instance_id");
            resultIds.add(instanceId);
         }
      }
      catch (SQLException sqle)
      {

         traceSQLException(Level.FINE, TRC_CLASS_NAME,
                           methodName, sqle, sqlInfo);
         String exm = essMessages().exmRtjiSelectFailure("server");
         throwRuntimeService(sqle, exm, rsh);
      }
      finally
      {
         sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
         tracer().exiting(TRC_CLASS_NAME,
                          methodName);
      }
      
      return resultIds;
   }

   //
   // Private methods
   //

    /**
     * Generate the SQL command to udate the async limits
     * @param throttle AsyncThrottle containing the limits to be updated.
     * @return SqlStmtInfo the SQL info to do the update, possibly null
     */
   private SqlStmtInfo sqlInfo_UpdateAsyncLimits(AsyncThrottle throttle)
   {
      // -2 marks a limit the caller left unset; only limits other than -2 are written.
      boolean updatePlsql = throttle.getPlsqlLimit() != -2;
      boolean updateAsyncJava = throttle.getAsyncJavaLimit() != -2;
      String workshiftIdStr =
                      RtsUtil.metadataIdToString(throttle.getWorkshiftId());

      SqlStmtInfo sqlInfo = null;   // include only if desired

      // When both limits are -2 the result is null, and the caller skips the update.
      if (updatePlsql || updateAsyncJava)
      {
         sqlInfo = new SqlStmtInfo();

         StringBuilder sbStmt = sqlInfo.getSqlBuffer();
         SqlBindList bindList = sqlInfo.getSqlBindList();

         sbStmt.append(UPDATE_ASYNC_LIMITS_PRE);
         // The SET values are bound in the order the chosen clause names them, before the two
         // WHERE values from UPDATE_ASYNC_LIMITS_POST.
         if (updatePlsql)
         {
            if (updateAsyncJava)
            {
               sbStmt.append(UPDATE_ASYNC_LIMITS_BOTH);
               bindList.addInteger(Integer.valueOf(throttle.getPlsqlLimit()));
               bindList.addInteger(Integer.valueOf(throttle.getAsyncJavaLimit()));
            }
            else
            {
               sbStmt.append(UPDATE_ASYNC_LIMITS_PLSQL);
               bindList.addInteger(Integer.valueOf(throttle.getPlsqlLimit()));
            }
         }
         else // update asynjava only
         {
            sbStmt.append(UPDATE_ASYNC_LIMITS_ASYNCJAVA);
            bindList.addInteger(Integer.valueOf(throttle.getAsyncJavaLimit()));
         }
         sbStmt.append(UPDATE_ASYNC_LIMITS_POST);

         bindList.addString(getIsolationGroup());
         bindList.addString(workshiftIdStr);
      }

      return sqlInfo;
   }


   /**
    * Populate the object from a row of the
    * CONFIGURED_BINDINGS table.  If specialization is not included,
    * it will return a null Document.
    * @param rset ResultSet on the given row.
    * @param includeSpecialization Whether binding specialization should be included.
    * @throws SQLException Data access error
    */
   private RtBinding
      getAsConfiguredBinding(ResultSet rset, boolean includeSpecialization)
                                    throws SQLException, RuntimeServiceException
   {
      String processGroup = rset.getString("processgroup");
      String instanceId = rset.getString("instance_id");
      MetadataObjectId workAssignmentMid =
         RtsUtil.getFieldAsMetadataId(rset, "workassignment");
      // A missing isexclusive value defaults to standard, and a missing isenabled value defaults
      // to enabled.
      boolean isExclusive  =
         RtsUtil.getYNFieldAsboolean(rset, "isexclusive", false);
      boolean isEnabled =
         RtsUtil.getYNFieldAsboolean(rset, "isenabled", true);
      Binding.BindingScope scope = getAsBindingScope(rset);


      RtBinding binding = new RtBinding(processGroup, instanceId,
                                                                workAssignmentMid,
                                                                isExclusive, isEnabled,
                                                                scope);

      // The specialization column is only read when the statement selected it. A SQL null leaves
      // the specialization unset.
      if (includeSpecialization)
      {
         byte[] specBytes = rset.getBytes("specialization");
         if (null != specBytes)
         {
            Document specDoc = RtsUtil.bytesToDocument(specBytes);
            binding.setSpecialization(specDoc);
         }
      }

      return binding;
   }

   /**
    * Populate a management binding from a row of the
    * CONFIGURED_BINDINGS table.
    * @param rset ResultSet on the given row.
    * @throws SQLException Data access error
    */
   private Binding
      getAsManagedBinding(ResultSet rset)
                      throws SQLException, RuntimeServiceException
   {
      String processGroup = rset.getString("processgroup");
      MetadataObjectId workAssignmentMid =
         RtsUtil.getFieldAsMetadataId(rset, "workassignment");
      boolean isExclusive  =
         RtsUtil.getYNFieldAsboolean(rset, "isexclusive", false);
      Binding.BindingScope scope = getAsBindingScope(rset);
      // The server name stands in for the stored instance id, so group and global rows show this
      // server too.
      Binding binding = new Binding(processGroup, getServerName(),
                                                                workAssignmentMid,
                                                                isExclusive, scope);

      return binding;
   }

  /**
    * Gather the scope inforation from the given row.
    * @param rset ResultSet on the given row.
    * @throws SQLException Data access error
    */
   private Binding.BindingScope getAsBindingScope(ResultSet rset)
                                    throws SQLException
   {
      String processGroup = rset.getString("processgroup");
      String instanceId = rset.getString("instance_id");
      // The instance marker decides first: without it the scope is Server even if the process
      // group holds the all-groups marker. With it, the group marker picks Global over Group.
      Binding.BindingScope scope = Binding.BindingScope.Server;
      if ("ESS_Scope_AllInstances".equals(instanceId))
      {
         if ("ESS_Scope_AllGroups".equals(processGroup))
         {
            scope = Binding.BindingScope.Global;
         }
         else
         {
            scope = Binding.BindingScope.Group;
         }
      }

      return scope;
   }

   /**
    * Gather the mode from a row of the
    * CONFIGURED_BINDINGS table.
    * @param rset ResultSet on the given row.
    * @throws SQLException Data access error
    */
   private RtBinding.BindingMode getAsBindingMode(ResultSet rset)
                                    throws SQLException
   {
      boolean isExclusive  =
         RtsUtil.getYNFieldAsboolean(rset, "isexclusive", false);
      return isExclusive
             ? RtBinding.BindingMode.Exclusive
             : RtBinding.BindingMode.Standard;
   }

   /**
    * Populate the object from a row of the
    * OPERATIVE_BINDINGS table.
    * @param rset ResultSet on the given row.
    * @param includeSelector  Whether binding selector is to be included.
    * @throws SQLException Data access error
    */
   private RtBinding getAsOperativeBinding(ResultSet rset, boolean includeSelector)
                                  throws SQLException
   {
      String processGroup = rset.getString("processgroup");
      String instanceId = rset.getString("instance_id");
      MetadataObjectId workAssignmentMid =
         RtsUtil.getFieldAsMetadataId(rset, "workassignment");
      MetadataObjectId workshiftMid =
         RtsUtil.getFieldAsMetadataId(rset, "workshift");
      boolean isExclusive  =
         RtsUtil.getYNFieldAsboolean(rset, "isexclusive", false);
      // A missing isactive value is read as inactive.
      boolean isActive =
         RtsUtil.getYNFieldAsboolean(rset, "isactive", false);
      Calendar expiration =
         RtsUtil.getTimestampFieldAsCalendar(rset, "expires");
      String selector = null;
      // The selector column is always selected but is only returned on request; otherwise it is
      // left null.
      if (includeSelector)
      {
         selector = rset.getString("selector");
      }


      RtBinding binding = new RtBinding(processGroup, instanceId,
                                            workAssignmentMid,
         isExclusive, isActive, workshiftMid, expiration, selector);

      return binding;
   }

   /**
    * Populate the inactive binding from a row of the
    * OPERATIVE_BINDINGS table.
    * @param rset ResultSet on the given row.
    * @throws SQLException Data access error
    */
   private InactiveBinding getAsInactiveOperativeBinding(ResultSet rset)
                                  throws SQLException
   {
      MetadataObjectId workAssignmentMid =
         RtsUtil.getFieldAsMetadataId(rset, "workassignment");
      Calendar expiration =
         RtsUtil.getTimestampFieldAsCalendar(rset, "expires");
      MetadataObjectId workshiftMid =
         RtsUtil.getFieldAsMetadataId(rset, "workshift");

      return new InactiveBinding(workAssignmentMid, expiration, workshiftMid);
   }

}
