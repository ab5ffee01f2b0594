package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.adapter.EssActivationSpec;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.AppRegistrationInfo;
import oracle.as.scheduler.platform.common.app.ApplicationInfoFactory;
import oracle.as.scheduler.platform.common.app.HostingApplicationInfo;
import oracle.as.scheduler.platform.common.app.RegisteredApplicationInfo;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.ApplicationGroupInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;

/**
 * Package-private data-access class for application registrations. It relies on members it does
 * not declare here, such as tracer(), sqlExecutor(), essMessages(), sqlReferenceCalendar(),
 * getCurrentTimeAsTimestampRSE() and the no-argument getIsolationGroup() and getProcessGroup(),
 * which come from RtsImplBase or higher in the hierarchy.
 */
class RtsAppRegistration
    extends RtsImplBase
{
  // **********************************************************************
  // STATIC MEMBERS
  // **********************************************************************
  private static final String TRC_CLASS_NAME = RtsAppRegistration.class.getName();
  /**
   * Used once, in the constructor, to fetch the tracer. It holds the same value as TRC_CLASS_NAME,
   * so the logger and the traced class share one name.
   */
  private static final String TRC_LOGGER_NAME = RtsAppRegistration.class.getName();
  
  /**
   * Column list shared by four SELECTs. The order is a positional contract with
   * _extractRegisteredAppInfo: processgroup is column 1, application 2, j2ee_application 3,
   * j2ee_appversion 4, policycontext_id 5, date_deployed 6, deployed 7, active 8, instance_id 9,
   * domainname 10, servername 11, groupname 12 and last_activated 13. Adding, dropping or
   * reordering a column here needs the same change there. The leading and trailing spaces let the
   * list sit between "SELECT" and "FROM" without further spacing.
   */
  private static final String _SELECT_FIELDS =
      " processgroup, application, j2ee_application, j2ee_appversion, " +
      "policycontext_id, date_deployed, deployed, active, " +
      "instance_id, domainname, servername, groupname, last_activated ";

  /**
   * Binds (instance id, isolation group) and removes every row of one server instance in that
   * group, whether or not it is deployed or active.
   */
  private static final String DELETE_APP_REGISTRATIONS =
    "DELETE FROM ess_app_registration WHERE instance_id = ? AND groupname = ?";

  /**
   * Binds (process group, isolation group) and removes every row of one process group, across all
   * server instances in the isolation group.
   */
  private static final String DELETE_APP_REGISTRATIONS_FOR_GROUP =
    "DELETE FROM ess_app_registration WHERE processgroup = ? AND groupname = ?";
  
  /**
   * Binds (logical name, isolation group, process group) and reads only rows flagged deployed.
   * DISTINCT collapses several instances that share the same deployed name, so a second result row
   * means two different deployed names.
   */
  private final static String SELECT_DEPLOYED_APP_IN_PROCESS_GROUP =
    "SELECT DISTINCT j2ee_application FROM ess_app_registration " +
      "WHERE application = ? AND groupname = ? AND processgroup = ? " +
      "AND deployed="+RtsUtil.TRUE_SQLFRAG;
  
  /**
   * Binds (logical name, isolation group, deployed name) and finds other deployed names already
   * paired with the logical name anywhere in the isolation group. Process group, instance and the
   * deployed flag are ignored. The third bind excludes the name being registered, so any returned
   * row is a conflict.
   */
  private final static String GET_UNIQUE_DEPLOYED_NAMES_FOR_LOGICAL_NAME_IN_ISOLATION_GROUP =
    "SELECT distinct j2ee_application FROM ess_app_registration " +
      "WHERE application = ? AND groupname = ? AND j2ee_application <> ?";
 
  /**
   * Mirror of the previous query. It binds (deployed name, isolation group, logical name) and
   * finds other logical names already paired with the deployed name in the isolation group,
   * excluding the logical name being registered.
   */
  private final static String GET_UNIQUE_LOGICAL_NAMES_FOR_DEPLOYED_NAME_IN_ISOLATION_GROUP =
    "SELECT distinct application FROM ess_app_registration " +
      "WHERE j2ee_application = ? AND groupname = ? AND application <> ?";
  
  
  /**
   * Reads every row of one isolation group, whatever the flags. Rows are ordered by instance, then
   * deployed name, then logical name, so callers get a stable order.
   */
  private final static String GET_APPS_FOR_ISOLATION_GROUP =
    "SELECT "+_SELECT_FIELDS+
      "FROM ess_app_registration WHERE groupname = ? " +
      "ORDER BY instance_id, j2ee_application, application";
  
  /**
   * Reads the row of one server instance for a logical name. Together with groupname these three
   * columns are the key that the updates and the single-row delete below also use.
   */
  private final static String GET_EXISTING_APP_FROM_LOGICAL_NAME =
    "SELECT "+_SELECT_FIELDS+
      "FROM ess_app_registration " +
      "WHERE instance_id = ? AND groupname = ? AND application = ?";
 
  /**
   * Same lookup as the logical-name query, but keyed on the deployed name of the instance in the
   * isolation group.
   */
  private final static String GET_EXISTING_APP_FROM_DEPLOYED_NAME =
    "SELECT "+_SELECT_FIELDS+
      "FROM ess_app_registration " +
      "WHERE instance_id = ? AND groupname = ? AND j2ee_application = ?";
 
  /**
   * Reads only rows flagged deployed in one isolation group, active or not. It feeds
   * getAppRegistrationInfo.
   */
  private final static String SELECT_APP_INFO =
    "SELECT "+_SELECT_FIELDS+
      "FROM ess_app_registration WHERE groupname = ? " +
      "AND deployed="+RtsUtil.TRUE_SQLFRAG;
  
  /**
   * Reads distinct (processgroup, domainname) pairs of deployed rows for a logical name. A process
   * group therefore appears once per domain it is deployed in.
   */
  private static final String GET_PROCESS_GROUPS_FOR_LOGICAL_APP =
      "SELECT DISTINCT processgroup, domainname FROM ess_app_registration " +
        "WHERE application = ? AND groupname = ? AND deployed="+RtsUtil.TRUE_SQLFRAG;
  
  /**
   * Fifteen placeholders. The insert branch of registerApplication binds them in exactly this
   * column order, starting a row as both active and deployed with both timestamps set.
   */
  private static final String REGISTER_APP__INSERT =
      "INSERT INTO ess_app_registration "+
      "(application, j2ee_application, groupname, processgroup, "+
      "servername, instance_id, policycontext_id, j2ee_appversion, "+
      "active, last_activated, deployed, date_deployed, "+
      "domainName, clusterName, hostName) "+
      "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  
  /**
   * Shared tail of both updates: seven SET values followed by the three WHERE keys (instance_id,
   * groupname, application). Callers must bind all SET values before the keys.
   */
  private static final String _REGISTER_APP__UPDATE_COMMON =
      "j2ee_appversion = ?, "+
      "policycontext_id = ?, "+
      "active = ?, "+
      "last_activated = ?, "+
      "deployed = ?, "+
      "date_deployed = ?, "+
      "hostName = ? "+
      "WHERE instance_id = ? AND groupname = ? AND application = ?";
  
  /**
   * Update used when a redeployment carries the same version id. No previous-version column is
   * written.
   */
  private static final String REGISTER_APP__UPDATE_SAME_VERSION =
      "UPDATE ess_app_registration SET "+
      _REGISTER_APP__UPDATE_COMMON;

  /**
   * Adds prev_j2ee_appversion as the first SET column, so its value must be bound before the
   * common ones. registerApplication adds it to the list ahead of the shared binds.
   */
  private static final String REGISTER_APP__UPDATE_NEW_VERSION =
      "UPDATE ess_app_registration SET "+
      "prev_j2ee_appversion = ?, "+
      _REGISTER_APP__UPDATE_COMMON;

  /**
   * Sets the deployed flag and date_undeployed for one logical app of one instance. The row is
   * kept, and a later registerApplication deletes it and inserts a fresh row.
   */
  private static final String DEACTIVATE__DEPLOY_FLAG =
      "UPDATE ess_app_registration SET deployed = ?, date_undeployed = ? "+
        "WHERE instance_id = ? AND groupname = ? AND application = ?";

  /**
   * Sets the active flag and last_deactivated for one logical app of one instance, leaving the
   * deployed flag untouched.
   */
  private static final String DEACTIVATE__ACTIVE_FLAG =
      "UPDATE ess_app_registration SET active = ?, last_deactivated = ? "+
        "WHERE instance_id = ? AND groupname = ? AND application = ?";
  
  /**
   * Restricted to rows that are still active, so rows that are already inactive keep their earlier
   * last_deactivated time.
   */
  private static final String DEACTIVATE__ACTIVE_FLAG_FOR_SERVER =
      "UPDATE ess_app_registration SET active = ?, last_deactivated = ? "+
        "WHERE instance_id = ? AND groupname = ? AND active = "
          +RtsUtil.TRUE_SQLFRAG;

  /**
   * Deletes the single row keyed by instance, isolation group and logical name.
   */
  private static final String DEACTIVE__DELETE_ROW =
      "DELETE FROM ess_app_registration "+
        "WHERE instance_id = ? AND groupname = ? AND application = ?";
  
  // **********************************************************************
  // CONSTRUCTOR
  // **********************************************************************
  RtsAppRegistration(RtsHelper rtsHelper)
  {
    super(rtsHelper);

    // One tracer serves both the base class, through useTracer, and the SQL executor built below,
    // so statement traces and method traces appear under this class's logger.
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    
    useTracer(tracer);
    // The executor gets the helper, the tracer and this class name. Every query and update in this
    // class goes through this one executor via sqlExecutor().
    useSqlExecutor(new RtsSqlExecutor(rtsHelper, tracer, TRC_CLASS_NAME));
  }
  
  
  // **********************************************************************
  // PUBLIC-PACKAGE METHODS
  // **********************************************************************
  public RegisteredApplicationInfo getApplicationInfo(
                                           RuntimeServiceHandle rsh,
                                           String               deployedAppName,
                                           ContainerInfo        containerInfo)
    throws RuntimeServiceException
  {
    // Looks up this instance's row by deployed name through _getAppInfoForDeployedApp, which also
    // supplies the default for a null isolation group. Returns null when no row matches.
    final String methodName = "getApplicationInfo";
    
    // The FINER check is made once, so the entry and exit trace strings are built only when that
    // level is enabled.
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    final String instanceId    = containerInfo.getInstanceId();
    final String isolationGroup = containerInfo.getIsolationGroup();
        
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("deployedAppName=").append(deployedAppName);
      sbtr.append(", instanceId=").    append(instanceId);
      sbtr.append(", isolationGroup=").append(isolationGroup);
      tracer().entering(TRC_CLASS_NAME, 
                        "getApplicationInfo",
                        sbtr.toString());
    }
    
    RegisteredApplicationInfo appInfo = 
        _getAppInfoForDeployedApp(rsh, deployedAppName, instanceId, isolationGroup);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("deployedAppName=").append(deployedAppName);
      sbtr.append(", instanceId=").    append(instanceId);
      tracer().exiting(TRC_CLASS_NAME, 
                        "getApplicationInfo",
                        sbtr.toString());
    }
    
    return appInfo;   // returns null if unknown
    
  } // getApplicationInfo(.)
  
  
  /**
   * Returns every row of the resolved isolation group as RegisteredApplicationInfo objects, across
   * all instances and process groups and regardless of the deployed or active flags, in the ORDER
   * BY order of the query. With no rows the result is an empty list.
   */
  public List<RegisteredApplicationInfo> getApplicationInfos(
                                           RuntimeServiceHandle  rsh,
                                           ContainerInfo         containerInfo)
    throws RuntimeServiceException
  {
    final String methodName = "getApplicationInfos";

    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    // A null isolation group in the container info is replaced by the inherited default before it
    // is bound and traced.
    final String       myIsolationGroup = getIsolationGroup(containerInfo.getIsolationGroup());
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("isolationGroup=").append(myIsolationGroup);
      tracer().entering(TRC_CLASS_NAME, 
                        "getApplicationInfos",
                        sbtr.toString());
    }
    
    final String stmtStr = GET_APPS_FOR_ISOLATION_GROUP;
    
    final SqlBindList bindList = new SqlBindList();
    bindList.addString(myIsolationGroup);
    
    RtsSqlStmtHelperRSE<List<RegisteredApplicationInfo>> stmtHelper = 
      new RtsSqlStmtHelperRSE<List<RegisteredApplicationInfo>>(stmtStr,
                                                               bindList,
                                                               "getApplicationInfos")
    {
      protected void processQueryResult(ResultSet rset)
        throws SQLException, RuntimeServiceException
      {
        // A new list is filled in cursor order, which keeps the ORDER BY sequence. It is created
        // before the loop, so an empty result set still yields an empty list.
        List<RegisteredApplicationInfo> appInfos = new LinkedList<RegisteredApplicationInfo>();
        
        while (rset.next())
        {
          RegisteredApplicationInfo appInfo = _extractRegisteredAppInfo(rset);
          appInfos.add(appInfo);
        }
        // setResult stores the list in the helper, and the method reads it back through getResult
        // after the executor returns.
        setResult(appInfos);

      } // processQueryResult()

      protected String getExceptionMessage(SQLException sqle)
      {
        // Any SQLException during this query is reported with the generic registration-query
        // message; no application name is included.
        return essMessages().exmRtsAppDBRegistrationQueryErr();
      }
    };
    
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    List<RegisteredApplicationInfo> appInfos = stmtHelper.getResult();
    
    if (logEnterExit)
    {
      // The size is guarded against null so the exit trace cannot fail even if no result was
      // stored.
      int cnt = (null == appInfos) ? 0 : appInfos.size();
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("numReturned=").append(cnt);
      tracer().exiting(TRC_CLASS_NAME, 
                        "getApplicationInfos",
                        sbtr.toString());
    }
    
    return appInfos;
  }


  /**
   * Given a logical app name, search the registration table and get deployed
   * app name in a specific given process group.
   * 
   * @param rsh
   * @param logicalAppName
   * @param processGroup 
   * 
   * @return deployed name (j2eeApplication) of the app in the specified group.
   * Returns null, if no registrations.
   * 
   * @throws RuntimeServiceException if more than one deployed name is found.
   */
  public String getDeployedAppNameInProcessGroup(
                                   RuntimeServiceHandle   rsh,
                                   final String           logicalAppName,
                                   final String           processGroup)
    throws RuntimeServiceException
  {
    final String methodName = "getDeployedAppNameInProcessGroup";
    
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    // A null process group falls back to the inherited default. The isolation group is always the
    // no-argument default, never a value from the caller.
    final String myProcessGroup = getProcessGroup(processGroup);
    final String myIsolationGroup = getIsolationGroup();
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("logicalApp=").append(logicalAppName); 
      sbtr.append(", processGroup=").append(myProcessGroup);
      tracer().entering(TRC_CLASS_NAME, 
                        "getDeployedAppNameInProcessGroup",
                        sbtr.toString());
    }
    
    final String stmtStr = SELECT_DEPLOYED_APP_IN_PROCESS_GROUP;
    
    final SqlBindList bindList = new SqlBindList();
    // The bind order (logical name, isolation group, process group) follows the three placeholders
    // of SELECT_DEPLOYED_APP_IN_PROCESS_GROUP.
    bindList.addString(logicalAppName);
    bindList.addString(myIsolationGroup);
    bindList.addString(myProcessGroup);
    
    RtsSqlStmtHelperRSE<String> stmtHelper = 
      new RtsSqlStmtHelperRSE<String>(stmtStr,
                                      bindList,
                                      "getDeployedAppNameInProcessGroup")
    {
    
      protected void processQueryResult(ResultSet rset)
        throws SQLException, RuntimeServiceException
      {
        String deployedAppName = null;
        
        // Reads at most two rows: the first is the answer, and a second one means the logical name
        // maps to two distinct deployed names. For example, rows X and Y throw an exception naming
        // the logical app, a single row X returns "X", and no rows return null.
        if (rset.next())
        {
          deployedAppName = rset.getString(1);          
          if (rset.next())
          {
            String errMsg = essMessages().exmRtsAppMultipleDeployedNames(logicalAppName);
            // Thrown from inside the result callback, so it leaves through the executor call
            // rather than through getExceptionMessage, which only covers SQLException.
            throw new RuntimeServiceException(errMsg);
          }
        }

        setResult(deployedAppName);
        
      } // processQueryResult()

      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmRtsAppDBRegistrationQueryErr();
      }
    };
    
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    String deployedAppName = stmtHelper.getResult();
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("deployedAppName=").  append(deployedAppName);
      sbtr.append(", logicalAppName=").append(logicalAppName); 
      sbtr.append(", processGroup=").   append(myProcessGroup);
      tracer().exiting(TRC_CLASS_NAME, 
                        "getDeployedAppNameInProcessGroup",
                        sbtr.toString());
    }
    
    return deployedAppName;
  }
  
  
 
    
  /*
   * This is called when an application gets deployed.
   */
  void registerApplication(
         RuntimeServiceHandle    rsh,
         final EssActivationSpec activationSpec)
    throws RuntimeServiceException
  {
    // Called on deployment. The steps run in a fixed order: the uniqueness check comes first so
    // that a conflict throws before anything is written, and the existing row is read next so that
    // it can decide between INSERT and UPDATE.
    final String methodName = "registerApplication";
    
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, 
                        "registerApplication");
    }
    
    // Throws RuntimeServiceException if the logical name is already paired with another deployed
    // name, or the deployed name with another logical name, anywhere in the isolation group.
    ensureUniquenessAcrossProcessGroup(rsh, activationSpec);
    
    // Keyed by logical name, instance and isolation group. The result is null when this instance
    // has never registered the app.
    RegisteredApplicationInfo existingAppInfo = _getAppInfoForLogicalApp(rsh, activationSpec);

    boolean newDeployment = false;
    
    // There are three cases. No row means an insert. A row flagged undeployed is deleted and then
    // re-inserted, which discards its previous version and old timestamps. A row that is still
    // deployed is updated in place.
    if (null == existingAppInfo)
    {
      newDeployment = true;
    }
    else if (!existingAppInfo.isDeployed())
    {
      // Because this row is flagged not deployed, the delete condition in undeploy_removeRow holds
      // and the row is removed. That frees the (instance, group, logical name) key for the INSERT
      // that follows.
      undeploy_removeRow(rsh, activationSpec, existingAppInfo);
      newDeployment = true;
    }
   
    final HostingApplicationInfo appInfo = activationSpec.getApplicationInfo();
    
    final String policyContextId = appInfo.getStripe();
    final String logicalAppName = appInfo.getLogicalName();
    final String currVersionId = appInfo.getVersionId();

    // Both flags are written as true in either branch, so a registered app always starts out
    // deployed and active.
    final Boolean isDeployed = Boolean.TRUE;
    final Boolean isActive = Boolean.TRUE;
    
    // The current time becomes last_activated and, for an insert or a version change, also
    // date_deployed. The clone gives date_deployed a separate Timestamp object holding the same
    // instant.
    Timestamp dateActivated = getCurrentTimeAsTimestampRSE();
    Timestamp dateDeployed = (Timestamp)dateActivated.clone();

    final ContainerInfo containerInfo = activationSpec.getContainerInfo();
    
    final String deployedAppName = appInfo.getDeployedName();
    final String instanceId      = containerInfo.getInstanceId();
    final String serverName      = containerInfo.getServerName();
    // Only the isolation group gets a default. The process group, domain, cluster and host are
    // bound as the container reports them, including null.
    final String isolationGroup  = getIsolationGroup(containerInfo.getIsolationGroup());
    final String processGroup    = containerInfo.getProcessGroup();
    final String domainName      = containerInfo.getDomainName();
    final String clusterName     = containerInfo.getClusterName();
    final String hostName        = containerInfo.getHostName();
    
    String stmtStr = null;
    SqlBindList bindList = null;
    RtsSqlStmtHelperRSE<Void> stmtHelper = null;
    
    if (newDeployment)
    {
      // Binds exactly follow the REGISTER_APP__INSERT column list: names, groups, server and
      // instance, stripe and version, the active flag and time, the deployed flag and time, then
      // domain, cluster and host.
      stmtStr = REGISTER_APP__INSERT;
      
      bindList = new SqlBindList();
      bindList.addString(logicalAppName);
      bindList.addString(deployedAppName);
      bindList.addString(isolationGroup);
      bindList.addString(processGroup);
      bindList.addString(serverName);
      bindList.addString(instanceId);
      bindList.addString(policyContextId);
      bindList.addString(currVersionId);
      // booleanToYN stores the flags as the Y/N strings that _extractRegisteredAppInfo turns back
      // into booleans with YNtoboolean.
      bindList.addString(RtsUtil.booleanToYN(isActive.booleanValue()));
      // Each timestamp is bound with sqlReferenceCalendar(), the same calendar used when reading
      // it back, so write and read agree on the stored instant.
      bindList.addTimestamp(dateActivated, sqlReferenceCalendar());
      bindList.addString(RtsUtil.booleanToYN(isDeployed.booleanValue()));
      bindList.addTimestamp(dateDeployed, sqlReferenceCalendar());
      bindList.addString(domainName);
      bindList.addString(clusterName);
      bindList.addString(hostName);

      stmtHelper = 
        new RtsSqlStmtHelperRSE<Void>(stmtStr,
                                      bindList,
                                      "registerApplication")
      {
        protected String getExceptionMessage(SQLException sqle)
        {
          // The SQL error message names the deployed app and the instance, taken from the final
          // locals captured by the anonymous class.
          return essMessages().exmRtsAppDBRegistrationErr(sqle,
                                                          deployedAppName,
                                                          instanceId);
        }
      };
      
    }
    else // !newDeployment
    {
      // The version comes from the stored row and is compared with the version of the application
      // being deployed.
      String prevVersionId = existingAppInfo.getVersionId();
      
      // areEqual is false whenever prevVersionId is null. For example, "1" and "1" take the
      // same-version path; "1" and "2" take the new-version path with prev_j2ee_appversion set to
      // "1"; null and null also take the new-version path and record null as the previous version.
      boolean sameVersion = areEqual(prevVersionId, currVersionId);
      
      bindList = new SqlBindList();

      if (sameVersion)
      {
        // Don't update date_deployed on a redeployment with same version
        dateDeployed = RtsUtil.calendarToTimestamp(existingAppInfo.getDateDeployed());
        // The same-version statement has no previous-version column, so nothing is added to the
        // bind list ahead of the common values.
        stmtStr = REGISTER_APP__UPDATE_SAME_VERSION;
      }
      else
      {
        // On a version change last_activated and date_deployed both get the new current time.
        stmtStr = REGISTER_APP__UPDATE_NEW_VERSION;
        // Must be the first bind because prev_j2ee_appversion is the first SET column of
        // REGISTER_APP__UPDATE_NEW_VERSION.
        bindList.addString(prevVersionId);
      }

      // The remaining binds follow _REGISTER_APP__UPDATE_COMMON: seven SET values, then instance,
      // isolation group and logical name. Deployed name, process group, server, domain and cluster
      // are not in the UPDATE, so the row keeps the values written at insert time.
      bindList.addString(currVersionId);
      bindList.addString(policyContextId);
      bindList.addString(RtsUtil.booleanToYN(isActive.booleanValue()));
      bindList.addTimestamp(dateActivated, sqlReferenceCalendar());
      bindList.addString(RtsUtil.booleanToYN(isDeployed.booleanValue()));
      bindList.addTimestamp(dateDeployed, sqlReferenceCalendar());
      bindList.addString(hostName);
      bindList.addString(instanceId);
      bindList.addString(isolationGroup);
      bindList.addString(logicalAppName);

      stmtHelper = 
        new RtsSqlStmtHelperRSE<Void>(stmtStr,
                                      bindList,
                                      "registerApplication")
      {
        protected String getExceptionMessage(SQLException sqle)
        {
          return essMessages().exmRtsAppDBRegistrationErr(sqle,
                                                          deployedAppName,   
                                                          instanceId);
        }
      };
    }
    
    // Runs whichever insert or update was prepared. Both helpers report a SQLException with the
    // deployed app name and instance.
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
        
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("deployedApp=").  append(deployedAppName);
      sbtr.append(", logicalApp=").append(logicalAppName);
      sbtr.append(", processGroup=").  append(processGroup);
      tracer().exiting(TRC_CLASS_NAME, 
                        "registerApplication",
                        sbtr.toString());
    }
    
  } // registerApplication(.)
  
  
  /*
   * This is called when an application gets undeployed.
   */
  boolean undeploy_modifyActiveFlag(RuntimeServiceHandle rsh,
                                    EssActivationSpec activationSpec)
    throws RuntimeServiceException
  {
    // Called on undeployment to clear the active flag. It returns true when the row was absent,
    // was removed, or was deactivated. It returns false only when the stored row and the
    // activation spec are both versioned and their version ids differ, and in that case nothing is
    // written.
    final String methodName = "undeploy_modifyActiveFlag";
   
    
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    final HostingApplicationInfo appInfo = activationSpec.getApplicationInfo();
    final ContainerInfo          containerInfo = activationSpec.getContainerInfo();
    final String instanceId    = containerInfo.getInstanceId();
    // Default applied to the isolation group so that the bound key matches the one used when the
    // row was registered.
    final String isolationGroup = getIsolationGroup(containerInfo.getIsolationGroup());
    final String logicalAppName = appInfo.getLogicalName();
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("logicalAppName=").append(logicalAppName);
      sbtr.append(", instanceId=").append(instanceId);
      tracer().entering(TRC_CLASS_NAME, 
                        "undeploy_modifyActiveFlag");
    }
    
    boolean result = false;

    RegisteredApplicationInfo existingAppInfo = _getAppInfoForLogicalApp(rsh, activationSpec);
    
    // A missing row counts as success (true), so callers see the same outcome as after a normal
    // deactivation.
    if (null == existingAppInfo)
    {
      tracer().logp(Level.FINE, 
                    TRC_CLASS_NAME, 
                    "undeploy_modifyActiveFlag",
                    "Application entry does not exist. Doing nothing.");
      result = true;
    }
    else if (!existingAppInfo.isDeployed())
    {
      tracer().logp(Level.FINE, 
                    TRC_CLASS_NAME, 
                    "undeploy_modifyActiveFlag",
                    "Application entry marked as not deployed. Removing entry.");
      
      // The stored row is not deployed, so undeploy_removeRow deletes it whatever the versioning,
      // and the method still reports true.
      undeploy_removeRow(rsh, activationSpec, existingAppInfo);

      result = true;
    }
    else if (existingAppInfo.isDeployed() &&
             existingAppInfo.isAppVersioned() &&
             appInfo.isAppVersioned() && 
             !areEqual(existingAppInfo.getVersionId(), appInfo.getVersionId()))
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("Application entry marked as deployed but different version. ");
      sbtr.append("Existing version: [").append(existingAppInfo.getVersionId());
      sbtr.append("], activationSpec version: [").append(appInfo.getVersionId());
      sbtr.append("]. Doing nothing.");

      tracer().logp(Level.FINE, 
                    TRC_CLASS_NAME, 
                    "undeploy_modifyActiveFlag",
                    sbtr.toString());
      
      result = false;
    }
    else
    {
      final Boolean isActive = Boolean.FALSE;
      
      Timestamp dateDeactivated = getCurrentTimeAsTimestampRSE();
  
      // Only the active flag and last_deactivated change; the row stays flagged deployed.
      String stmtStr = DEACTIVATE__ACTIVE_FLAG;
      
      SqlBindList bindList = new SqlBindList();
      bindList.addString(RtsUtil.booleanToYN(isActive.booleanValue()));
      bindList.addTimestamp(dateDeactivated, sqlReferenceCalendar());
      bindList.addString(instanceId);
      bindList.addString(isolationGroup);
      bindList.addString(logicalAppName);
      
      RtsSqlStmtHelperRSE<Void> stmtHelper = 
          new RtsSqlStmtHelperRSE<Void>(stmtStr,
                                        bindList,
                                        "undeploy_modifyActiveFlag")
      {
        protected String getExceptionMessage(SQLException sqle)
        {
          return essMessages().exmRtsAppDBUnregistrationErr(sqle,
                                                            logicalAppName,
                                                            instanceId);
        }
      };

      sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
      
      result = true;
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("result=").     append(result);
      sbtr.append(", logicalAppName=").append(logicalAppName);
      sbtr.append(", instanceId=").     append(instanceId);
      
      tracer().exiting(TRC_CLASS_NAME, 
                        "undeploy_modifyActiveFlag",
                        sbtr.toString());
    }

    return result;

  } // undeploy_modifyActiveFlag(.)
  
  
  /**
   * Deletes the row for the spec's logical name in this instance and isolation group. It removes
   * the row when the spec's app is unversioned or when the stored row is no longer deployed; the
   * versioning test reads the spec while the deployed test reads the stored row. A null existing
   * row does nothing.
   */
  private void undeploy_removeRow(RuntimeServiceHandle rsh,
                                  EssActivationSpec activationSpec, 
                                  RegisteredApplicationInfo existingAppInfo)
    throws RuntimeServiceException
  {
    final String methodName = "undeploy_removeRow(";
   
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    final HostingApplicationInfo appInfo = activationSpec.getApplicationInfo();
    final ContainerInfo          containerInfo = activationSpec.getContainerInfo();
    final String instanceId    = containerInfo.getInstanceId();
    final String isolationGroup = getIsolationGroup(containerInfo.getIsolationGroup());
    final String logicalAppName = appInfo.getLogicalName();
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("logicalAppName=").append(logicalAppName);
      sbtr.append(", instanceId=").append(instanceId);
      tracer().entering(TRC_CLASS_NAME, 
                        "undeploy_removeRow(");
    }
    
    if (null == existingAppInfo)
    {
      tracer().logp(Level.FINE, 
                    TRC_CLASS_NAME, 
                    "undeploy_removeRow(",
                    "Application entry does not exist. Doing nothing.");
    }
    else
    {
      final boolean isVersionedApp = appInfo.isAppVersioned();
      
      // Examples: unversioned and deployed gives delete; versioned and not deployed gives delete;
      // only versioned and still deployed keeps the row.
      final boolean doRemove = !isVersionedApp || !existingAppInfo.isDeployed();
      
      if (!doRemove)
      {
        tracer().logp(Level.FINE, 
            TRC_CLASS_NAME, 
            "undeploy_removeRow(",
            "Application is versioned and/or still deployed. Doing nothing.");
      }
      else
      {
        String stmtStr = DEACTIVE__DELETE_ROW;
        
        SqlBindList bindList = new SqlBindList();
        // The binds (instance, isolation group, logical name) follow DEACTIVE__DELETE_ROW. The key
        // comes from the spec, not from existingAppInfo.
        bindList.addString(instanceId);
        bindList.addString(isolationGroup);
        bindList.addString(logicalAppName);
        
        RtsSqlStmtHelperRSE<Void> stmtHelper = 
            new RtsSqlStmtHelperRSE<Void>(stmtStr,
                                          bindList,
                                          "undeploy_removeRow(")
        {
          protected String getExceptionMessage(SQLException sqle)
          {
            return essMessages().exmRtsAppDBUnregistrationErr(sqle,
                                                              logicalAppName,
                                                              instanceId);
          }
        };

        sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
      }
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("logicalAppName=").append(logicalAppName);
      sbtr.append(", instanceId=").append(instanceId);
      
      tracer().exiting(TRC_CLASS_NAME, 
                        "undeploy_removeRow(",
                        sbtr.toString());
    }

  } // undeploy_removeRow(.)
  

  
  /**
   * Marks an app undeployed, located by deployed name. A missing row is only reported at FINE, to
   * both the tracer and the message log, and no exception is thrown.
   */
  void undeploy_modifyDeployFlag(RuntimeServiceHandle rsh,
                                 ContainerInfo containerInfo,
                                 String deployedAppName)
    throws RuntimeServiceException
  {
    final String methodName = "undeploy_modifyDeployFlag(";
   
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    final String instanceId    = containerInfo.getInstanceId();
    // Kept as given by the container. _getAppInfoForDeployedApp applies the default itself, and
    // the update below applies it again, because this local is still the raw value.
    final String isolationGroup = containerInfo.getIsolationGroup();
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("deployedAppName=").append(deployedAppName);
      sbtr.append(", instanceId=").append(instanceId);
      tracer().entering(TRC_CLASS_NAME, 
                        "undeploy_modifyDeployFlag(");
    }
   
    RegisteredApplicationInfo existingAppInfo = 
        _getAppInfoForDeployedApp(rsh, deployedAppName, instanceId, isolationGroup);
    
    if (null == existingAppInfo)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("Failed to find entry for application. ");
      sbtr.append("deployedAppName=").append(deployedAppName);
      sbtr.append(", instanceId=").append(instanceId);

      tracer().logp(Level.FINE, 
                    TRC_CLASS_NAME, 
                    "undeploy_modifyDeployFlag(",
                    sbtr.toString());
      
      essMessages().log(Level.FINE, sbtr.toString());
      
    }
    else
    {
      // The row's logical name becomes the update key, because DEACTIVATE__DEPLOY_FLAG matches on
      // application, not on j2ee_application.
      final String logicalAppName = existingAppInfo.getLogicalName();
      
      final Boolean isDeployed = Boolean.FALSE;
      
      Timestamp dateUndeployed = getCurrentTimeAsTimestampRSE();
  
      String stmtStr = DEACTIVATE__DEPLOY_FLAG;
      
      SqlBindList bindList = new SqlBindList();
      // Only deployed and date_undeployed change. The active flag is left as it is and is handled
      // by the active-flag methods.
      bindList.addString(RtsUtil.booleanToYN(isDeployed.booleanValue()));
      bindList.addTimestamp(dateUndeployed, sqlReferenceCalendar());
      bindList.addString(instanceId);
      bindList.addString(getIsolationGroup(isolationGroup));
      bindList.addString(logicalAppName);
      
      RtsSqlStmtHelperRSE<Void> stmtHelper = 
          new RtsSqlStmtHelperRSE<Void>(stmtStr,
                                        bindList,
                                        "undeploy_modifyDeployFlag(")
      {
        protected String getExceptionMessage(SQLException sqle)
        {
          return essMessages().exmRtsAppDBUnregistrationErr(sqle,
                                                            logicalAppName,
                                                            instanceId);
        }
      };

      sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
    } 
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("deployedAppName=").append(deployedAppName);
      sbtr.append(", instanceId=").append(instanceId);
      
      tracer().exiting(TRC_CLASS_NAME, 
                        "undeploy_modifyDeployFlag(");
    }

  } // undeploy_modifyDeployFlag(.)
  
  
  
  /*
   * Sets all active entries of the given server instance to inactive.
   */
  void undeploy_modifyActiveFlagForServer(RuntimeServiceHandle rsh,
                                          String instanceId)
    throws RuntimeServiceException
  {
    // Sets every active row of one server instance in the default isolation group to inactive, all
    // with the same timestamp. When no rows are active the UPDATE changes nothing.
    final String methodName = "undeploy_modifyActiveFlagForServer";
    
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("instanceId=").append(instanceId);
      tracer().entering(TRC_CLASS_NAME, 
                        "undeploy_modifyActiveFlagForServer");
    }
    
    // Always the inherited default isolation group; the caller supplies only the instance id.
    final String isolationGroup = getIsolationGroup();
    
    final Boolean isActive = Boolean.FALSE;
    
    final Timestamp dateDeactivated = getCurrentTimeAsTimestampRSE();
    
    final String stmtStr = DEACTIVATE__ACTIVE_FLAG_FOR_SERVER;
    
    final SqlBindList bindList = new SqlBindList();
    bindList.addString(RtsUtil.booleanToYN(isActive.booleanValue()));
    bindList.addTimestamp(dateDeactivated, sqlReferenceCalendar());
    bindList.addString(instanceId);
    bindList.addString(isolationGroup);
    
    RtsSqlStmtHelperRSE<Void> stmtHelper = 
      new RtsSqlStmtHelperRSE<Void>(stmtStr,
                                    bindList,
                                    "undeploy_modifyActiveFlagForServer")
    {
      protected String getExceptionMessage(SQLException sqle)
      {
        // The message names only the instance, since many apps may be affected.
        return essMessages().exmRtsAppsDBUnregistrationErr(sqle, instanceId);
      }
    };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("instanceId=").append(instanceId);
      tracer().exiting(TRC_CLASS_NAME, 
                        "undeploy_modifyActiveFlagForServer");
    }
    
  } // undeploy_modifyActiveFlagForServer(.)
  
  

  /**
   * Removes all registrations of the given server instance in the current
   * isolation group.
   *  
   * @param rsh
   * @param instanceId
   * @throws RuntimeServiceException
   */
  void undeploy_removeAppsForServer(RuntimeServiceHandle rsh,
                                    String instanceId)
    throws RuntimeServiceException
  {
    // Deletes every row of the instance in the default isolation group, deployed or not, active or
    // not.
    final String methodName = "undeploy_removeAppsForServer";
    
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);

      sbtr.append("instanceId=").append(instanceId);
      tracer().entering(TRC_CLASS_NAME, 
                        "undeploy_removeAppsForServer",
                        sbtr.toString());
    }
    
    // As with the active-flag variant, the isolation group is not a parameter and comes from the
    // inherited default.
    final String isolationGroup = getIsolationGroup();
    
    final String stmtStr = DELETE_APP_REGISTRATIONS;
    
    final SqlBindList bindList = new SqlBindList();
    bindList.addString(instanceId);
    bindList.addString(isolationGroup);
    
    RtsSqlStmtHelperRSE<Void> stmtHelper = 
      new RtsSqlStmtHelperRSE<Void>(stmtStr,
                                    bindList,
                                    "undeploy_removeAppsForServer")
    {
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmRtsAppsDBUnregistrationErr(sqle, instanceId);
      }
    };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("instanceId=").append(instanceId);
      tracer().exiting(TRC_CLASS_NAME, 
                        "undeploy_removeAppsForServer",
                        sbtr.toString());
    }
    
  } // undeploy_removeAppsForServer(.)
  


  /**
   * Removes all registrations of the given process group in the given
   * isolation group.
   *  
   * @param rsh
   * @param processGroup
   * @param isolationGroup
   * @throws RuntimeServiceException
   */
  void undeploy_removeAppsForGroup(RuntimeServiceHandle rsh,
                                   String processGroup,
                                   String isolationGroup)
    throws RuntimeServiceException
  {
    // Unlike most methods here, the isolation group is bound exactly as passed, with no fallback
    // to the default for null.
    final String methodName = "undeploy_removeAppsForGroup(";
    
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);

      sbtr.append("processGroup=").append(processGroup);
      sbtr.append(", isolationGroup=").append(isolationGroup);
      tracer().entering(TRC_CLASS_NAME, 
                        "undeploy_removeAppsForGroup(",
                        sbtr.toString());
    }
    
    final String stmtStr = DELETE_APP_REGISTRATIONS_FOR_GROUP;
    
    final SqlBindList bindList = new SqlBindList();
    bindList.addString(processGroup);
    bindList.addString(isolationGroup);
    
    RtsSqlStmtHelperRSE<Void> stmtHelper = 
      new RtsSqlStmtHelperRSE<Void>(stmtStr,
                                    bindList,
                                    "undeploy_removeAppsForGroup(")
    {
      protected String getExceptionMessage(SQLException sqle)
      {
        // The process group fills the argument that the per-server variants use for the instance
        // id.
        return essMessages().exmRtsAppsDBUnregistrationErr(sqle,processGroup);
      }
    };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("processGroup=").append(processGroup);
      tracer().exiting(TRC_CLASS_NAME, 
                        "undeploy_removeAppsForGroup(",
                        sbtr.toString());
    }
    
  } // undeploy_removeAppsForGroup(.)
  

  
  /**
   * Lists where a logical app is deployed in the default isolation group. It returns null, not an
   * empty list, when no deployed row matches. Each element carries the logical name, the isolation
   * group, and the process group and domain from the row, with a null creation time.
   */
  List<ApplicationGroupInfo> getProcessGroupsForLogicalApp(
                			     RuntimeServiceHandle rsh,
                			     final String         logicalAppName)
  	throws RuntimeServiceException
  {
    final String methodName = "getProcessGroupsForLogicalApp(";
    
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    final String isolationGroup = getIsolationGroup();

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);

      sbtr.append("logicalAppName=").append(logicalAppName);
      sbtr.append(", isolationGroup=").append(isolationGroup);
      tracer().entering(TRC_CLASS_NAME, 
                        "getProcessGroupsForLogicalApp(",
                        sbtr.toString());
    }

    final String stmtStr = GET_PROCESS_GROUPS_FOR_LOGICAL_APP;

    final SqlBindList bindList = new SqlBindList();
    bindList.addString(logicalAppName);
    bindList.addString(isolationGroup);
    
    RtsSqlStmtHelperRSE<List<ApplicationGroupInfo>> stmtHelper = 
      new RtsSqlStmtHelperRSE<List<ApplicationGroupInfo>>(stmtStr,
                                                          bindList,
                                                          "getProcessGroupsForLogicalApp(")
    {
      protected void processQueryResult(ResultSet rset)
        throws SQLException, RuntimeServiceException
      {
        // The list is created lazily on the first row, which is why no rows give a null result.
        List<ApplicationGroupInfo> list = null;
        
        while (rset.next())
        {
          if (null == list)
          { 
            list = new ArrayList<ApplicationGroupInfo>();
          }
          
          String processGroup = rset.getString(1);
          String domainName   = rset.getString(2);

          // The fifth constructor argument is null because the query reads no creation time for
          // the group.
          ApplicationGroupInfo element = 
              new ApplicationGroupInfo(logicalAppName,
                                       isolationGroup,
                                       processGroup,
                                       domainName,
                                       null);  // we don't have group creationTime;
          list.add(element);          
        }
        setResult(list);

      } // processQueryResult()

      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmRtsRmTimedOutCheckinsErr(sqle);
      }
    };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    List<ApplicationGroupInfo> list = stmtHelper.getResult();
    
    if (logEnterExit)
    {
      int cnt = (null == list) ? 0 : list.size();
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("numReturned=").append(cnt);
      sbtr.append(", logicalAppName=").append(logicalAppName);
      tracer().exiting(TRC_CLASS_NAME, 
                       "getProcessGroupsForLogicalApp(",
                       sbtr.toString());
    }

    return list;
  
  } // getProcessGroupsForLogicalApp(.)
  
  
  /**
   * Converts every deployed row of the default isolation group, active or not, into a management
   * AppRegistrationInfo. The result is never null; with no rows it is an empty list.
   */
  List<AppRegistrationInfo> getAppRegistrationInfo(RuntimeServiceHandle rsh)
    throws RuntimeServiceException
  {
    final String methodName = "getAppRegistrationInfo";
    
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    final String isolationGroup = getIsolationGroup();

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);

      sbtr.append("isolationGroup=").append(isolationGroup);
      tracer().entering(TRC_CLASS_NAME, 
                        "getAppRegistrationInfo",
                        sbtr.toString());
    }

    final String stmtStr = SELECT_APP_INFO;

    final SqlBindList bindList = new SqlBindList();
    bindList.addString(isolationGroup);
    
    RtsSqlStmtHelperRSE<List<AppRegistrationInfo>> stmtHelper = 
      new RtsSqlStmtHelperRSE<List<AppRegistrationInfo>>(stmtStr,
                                                         bindList,
                                                         "getAppRegistrationInfo")
    {
      protected void processQueryResult(ResultSet rset)
        throws SQLException, RuntimeServiceException
      {
        // Created before the loop, so an empty result set still returns an empty list rather than
        // null.
        List<AppRegistrationInfo> list = new ArrayList<AppRegistrationInfo>();
        
        while (rset.next())
        {
          RegisteredApplicationInfo regAppInfo = _extractRegisteredAppInfo(rset);
          
          // The constructor takes the deployed name, server, process group, version, active flag
          // and last activation time from the registered info. isActive() is unboxed, relying on
          // the Boolean built from the Y/N column in _extractRegisteredAppInfo.
          AppRegistrationInfo appInfo = 
            new AppRegistrationInfo(regAppInfo.getLogicalName(),
                                    regAppInfo.getDeployedName(),
                                    regAppInfo.getServerName(),
                                    regAppInfo.getProcessGroup(),
                                    regAppInfo.getVersionId(),
                                    regAppInfo.isActive().booleanValue(),
                                    regAppInfo.getLastActivated());
          list.add(appInfo);          
        }

        setResult(list);

      } // processQueryResult()

      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmRtsAppDBRegistrationQueryErr();
      }
    };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    List<AppRegistrationInfo> list = stmtHelper.getResult();
    
    if (logEnterExit)
    {
      int cnt = (null == list) ? 0 : list.size();
      StringBuilder sbtr = new StringBuilder(200);
      
      sbtr.append("numReturned=").append(cnt);
      tracer().exiting(TRC_CLASS_NAME, 
                       "getAppRegistrationInfo",
                       sbtr.toString());
    }

    return list;
  
  } // getAppRegistrationInfo(.)
  
  
   
  // **********************************************************************
  // PRIVATE METHODS
  // **********************************************************************
  private void ensureUniquenessAcrossProcessGroup(
                 RuntimeServiceHandle   rsh,
                 final EssActivationSpec activationSpec)
    throws RuntimeServiceException
  {
    // Runs two queries in a fixed order, each throwing from its result callback. First it rejects
    // a logical name already paired with a different deployed name in the isolation group, then a
    // deployed name already paired with a different logical name. For example, registering logical
    // A with deployed X fails if a row A/Y exists, listing Y, or if a row B/X exists, listing B.
    final String methodName = "ensureUniquenessAcrossProcessGroup";
    
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    final ContainerInfo containerInfo = activationSpec.getContainerInfo();
    
    final HostingApplicationInfo appInfo = activationSpec.getApplicationInfo();
    
    final String isolationGroup = getIsolationGroup(containerInfo.getIsolationGroup());
    final String deployedAppName = appInfo.getDeployedName();
    final String logicalAppName = appInfo.getLogicalName();
    final String instanceId    = containerInfo.getInstanceId();
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);

      sbtr.append("logicalAppName=").append(logicalAppName);
      sbtr.append(", deployedAppName=").append(deployedAppName);
      sbtr.append(", isolationGroup=").append(isolationGroup);
      tracer().entering(TRC_CLASS_NAME, 
                        "ensureUniquenessAcrossProcessGroup",
                        sbtr.toString());
    }

    String stmtStr = null;
    SqlBindList bindList = null;
    RtsSqlStmtHelperRSE<Void> stmtHelper = null;
    
    // The same locals are reused for the second query, so each helper is fully built and executed
    // before they are reassigned.
    stmtStr = GET_UNIQUE_DEPLOYED_NAMES_FOR_LOGICAL_NAME_IN_ISOLATION_GROUP;
    
    bindList = new SqlBindList();
    bindList.addString(logicalAppName);
    bindList.addString(isolationGroup);
    bindList.addString(deployedAppName);
    
    stmtHelper = 
      new RtsSqlStmtHelperRSE<Void>(stmtStr,
                                    bindList,
                                    "ensureUniquenessAcrossProcessGroup")
    {
      protected void processQueryResult(ResultSet rset)
        throws SQLException, RuntimeServiceException
      {
        // All conflicting names are collected so that the message lists every one, not just the
        // first.
        List<String> j2eeAppNames = new ArrayList<String>(5);
        
        while (rset.next())
        {
          j2eeAppNames.add(rset.getString(1));
        }
        
        if (!j2eeAppNames.isEmpty())
        {
          // Thrown inside the callback, so the conflict surfaces as RuntimeServiceException from
          // the executor call and nothing is written by registerApplication.
          String exm = essMessages().exmRaAppLogicalNameSharedByDeployedApps(
                                       logicalAppName, j2eeAppNames);
          throw new RuntimeServiceException(exm);
        }
      }
      
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmRtsAppDBRegistrationErr(sqle,
                                                        deployedAppName,   
                                                        instanceId);
      }
    };
    
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    
    stmtStr = GET_UNIQUE_LOGICAL_NAMES_FOR_DEPLOYED_NAME_IN_ISOLATION_GROUP;
    
    // The binds are reversed relative to the first query: deployed name first, then isolation
    // group, then the logical name to exclude.
    bindList = new SqlBindList();
    bindList.addString(deployedAppName);
    bindList.addString(isolationGroup);
    bindList.addString(logicalAppName);
    
    stmtHelper = 
      new RtsSqlStmtHelperRSE<Void>(stmtStr,
                                    bindList,
                                    "ensureUniquenessAcrossProcessGroup")
    {
      protected void processQueryResult(ResultSet rset)
        throws SQLException, RuntimeServiceException
      {
        // Collects every other logical name for the message, in the same way as the first check.
        List<String> logicalAppNames = new ArrayList<String>(5);
        
        while (rset.next())
        {
          logicalAppNames.add(rset.getString(1));
        }
        
        if (!logicalAppNames.isEmpty())
        {
          String exm = essMessages().exmRaAppDeployedNameSharedByLogicalApps(
                                       deployedAppName, logicalAppNames); 
          throw new RuntimeServiceException(exm);
        }
      }
      
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmRtsAppDBRegistrationErr(sqle,
                                                        deployedAppName,   
                                                        instanceId);
      }
    };
    
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);

      sbtr.append("logicalAppName=").append(logicalAppName);
      sbtr.append(", deployedAppName=").append(deployedAppName);
      tracer().exiting(TRC_CLASS_NAME, 
                        "ensureUniquenessAcrossProcessGroup",
                        sbtr.toString());
    }

  } // ensureUniquenessAcrossProcessGroup(.)

  
  private RegisteredApplicationInfo _getAppInfoForLogicalApp(
                                      RuntimeServiceHandle   rsh,
                                      EssActivationSpec activationSpec)
    throws RuntimeServiceException
  {
    // Overload that unpacks the logical name, instance and raw isolation group from the activation
    // spec. The four-argument overload applies the isolation-group default.
    ContainerInfo containerInfo = activationSpec.getContainerInfo();
    HostingApplicationInfo    appInfo = activationSpec.getApplicationInfo();
    RegisteredApplicationInfo existingAppInfo =
        _getAppInfoForLogicalApp(rsh,
                                 appInfo.getLogicalName(),
                                 containerInfo.getInstanceId(),
                                 containerInfo.getIsolationGroup());
    return existingAppInfo;

  } // _getAppInfoForLogicalApp(.)



  /**
   * Returns the instance's row for a logical name, or null. Only the first row is read if the
   * query yields more than one.
   */
  private RegisteredApplicationInfo _getAppInfoForLogicalApp(
                                      RuntimeServiceHandle   rsh,
                                      final String           logicalAppName,
                                      final String           instanceId,
                                      final String           isolationGroup)
    throws RuntimeServiceException
  {
    final String methodName = "_getAppInfoForLogicalApp";
    
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    final String myIsolationGroup = getIsolationGroup(isolationGroup);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);

      sbtr.append("logicalAppName=").append(logicalAppName);
      sbtr.append(", instanceId=").    append(instanceId);
      tracer().entering(TRC_CLASS_NAME, 
                        "_getAppInfoForLogicalApp",
                        sbtr.toString());
    }
    
    final String stmtStr = GET_EXISTING_APP_FROM_LOGICAL_NAME;
    
    final SqlBindList bindList = new SqlBindList();
    bindList.addString(instanceId);
    bindList.addString(myIsolationGroup);
    bindList.addString(logicalAppName);
    
    RtsSqlStmtHelperRSE<RegisteredApplicationInfo> stmtHelper = 
      new RtsSqlStmtHelperRSE<RegisteredApplicationInfo>(stmtStr,
                                                         bindList,
                                                         "_getAppInfoForLogicalApp")
    {
      protected void processQueryResult(ResultSet rset)
        throws SQLException, RuntimeServiceException
      {
        RegisteredApplicationInfo appInfo = null;
        
        // A single next() call takes the first row and leaves any later rows unread.
        if (rset.next())
        {
          appInfo = _extractRegisteredAppInfo(rset);          
        }
        setResult(appInfo);
      }
      
      protected String getExceptionMessage(SQLException sqle)
      {
        // The logical name fills the slot that other callers fill with the deployed name, so the
        // error names what was searched for.
        return essMessages().exmRtsAppDBRegistrationErr(sqle,
                                                        logicalAppName,   
                                                        instanceId);
      }
    };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
    
    RegisteredApplicationInfo appInfo = stmtHelper.getResult();
    
    if (logEnterExit)
    {
      // The full row is dumped through logp at FINEST, but this is only attempted when FINER is
      // enabled; the tracer decides whether the FINEST record appears.
      if (null != appInfo)
      {
        tracer().logp(Level.FINEST, 
                      TRC_CLASS_NAME, 
                      "_getAppInfoForLogicalApp",
                      "\n"+appInfo.toTraceString());
      }
      
      StringBuilder sbtr = new StringBuilder(200);

      sbtr.append("logicalAppName=").append(logicalAppName);
      tracer().exiting(TRC_CLASS_NAME, 
                        "_getAppInfoForLogicalApp",
                        sbtr.toString());
    }
    
    return appInfo;
    
  } // _getAppInfoForLogicalApp(.)

  
  
  /**
   * Returns the instance's row for a deployed name, or null; only the first row is read. Both
   * getApplicationInfo and undeploy_modifyDeployFlag locate rows this way.
   */
  private RegisteredApplicationInfo _getAppInfoForDeployedApp(
                                      RuntimeServiceHandle   rsh,
                                      final String           deployedAppName,
                                      final String           instanceId,
                                      final String           isolationGroup)
    throws RuntimeServiceException
  {
    final String methodName = "_getAppInfoForDeployedApp";
    
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    final String myIsolationGroup = getIsolationGroup(isolationGroup);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);

      sbtr.append("deployedAppName=").append(deployedAppName);
      sbtr.append(", instanceId=").append(instanceId);
      tracer().entering(TRC_CLASS_NAME, 
                        "_getAppInfoForDeployedApp",
                        sbtr.toString());
    }
    
    final String stmtStr = GET_EXISTING_APP_FROM_DEPLOYED_NAME;
    
    final SqlBindList bindList = new SqlBindList();
    // The binds (instance, isolation group, deployed name) follow
    // GET_EXISTING_APP_FROM_DEPLOYED_NAME.
    bindList.addString(instanceId);
    bindList.addString(myIsolationGroup);
    bindList.addString(deployedAppName);
    
    RtsSqlStmtHelperRSE<RegisteredApplicationInfo> stmtHelper = 
      new RtsSqlStmtHelperRSE<RegisteredApplicationInfo>(stmtStr,
                                                         bindList,
                                                         "_getAppInfoForDeployedApp")
    {
      protected void processQueryResult(ResultSet rset)
        throws SQLException, RuntimeServiceException
      {
        RegisteredApplicationInfo appInfo = null;
        
        if (rset.next())
        {
          appInfo = _extractRegisteredAppInfo(rset);          
        }
        setResult(appInfo);
      }
      
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmRtsAppDBRegistrationErr(sqle,
                                                        deployedAppName,   
                                                        instanceId);
      }
    };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
    
    RegisteredApplicationInfo appInfo = stmtHelper.getResult();
    
    if (logEnterExit)
    {
      if (null != appInfo)
      {
        tracer().logp(Level.FINEST, 
                      TRC_CLASS_NAME, 
                      "_getAppInfoForDeployedApp",
                      "\n"+appInfo.toTraceString());
      }
      
      StringBuilder sbtr = new StringBuilder(200);

      sbtr.append("deployedAppName=").append(deployedAppName);
      tracer().exiting(TRC_CLASS_NAME, 
                        "_getAppInfoForDeployedApp",
                        sbtr.toString());
    }
    
    return appInfo;
    
  } // _getAppInfoForDeployedApp(.)
  
  
  
  /**
   * Maps the current row of a _SELECT_FIELDS query to a RegisteredApplicationInfo without moving
   * the cursor. The index is incremented before each read, so reading starts at 1 as JDBC
   * requires, and the sequence must mirror the column list exactly.
   */
  private RegisteredApplicationInfo _extractRegisteredAppInfo(ResultSet rset)
    throws SQLException, RuntimeServiceException
  {
    int index = 0;

    index++;
    String processGroup = rset.getString(index);

    index++;
    String logicalAppName = rset.getString(index);

    index++;
    String deployedAppName = rset.getString(index);

    index++;
    String versionId = rset.getString(index);

    index++;
    String appStripe = rset.getString(index);

    index++;
    // Column 6, date_deployed, is read with the same reference calendar used when binding, then
    // converted to a Calendar.
    Timestamp ts = rset.getTimestamp(index, sqlReferenceCalendar());
    Calendar  dateDeployed = RtsUtil.timestampToCalendar(ts);

    index++;
    // Columns 7 and 8 hold the Y/N deployed and active flags and are converted by YNtoboolean.
    Boolean isDeployed = RtsUtil.YNtoboolean(rset.getString(index), false);

    index++;
    Boolean isActive = RtsUtil.YNtoboolean(rset.getString(index), false);

    index++;
    String instanceId = rset.getString(index);

    index++;
    String domainname = rset.getString(index);
    
    index++;
    String serverName = rset.getString(index);

    index++;
    String isolationGroup = rset.getString(index);

    index++;
    // Column 13, last_activated, is read with the same calendar and conversion as date_deployed.
    ts = rset.getTimestamp(index, sqlReferenceCalendar());
    Calendar  lastActivated = RtsUtil.timestampToCalendar(ts);

    // The factory's argument order differs from the column order (logical name first, process
    // group sixth), so values are matched by variable and not by index.
    RegisteredApplicationInfo appInfo =
        ApplicationInfoFactory.getInstance().createRegisteredAppInfo(
              logicalAppName,
              deployedAppName,
              versionId,
              appStripe,
              isolationGroup,
              processGroup,
              domainname,
              serverName,
              instanceId,
              isDeployed,
              isActive,
              dateDeployed,
              lastActivated);

    return appInfo;

  } // _extractRegisteredAppInfo(.)


  /**
   * Null-safe on the second argument only, and a null first argument always gives false. For
   * example, ("1","1") is true, ("1",null) is false, and (null,null) is false, which sends a null
   * stored version down the new-version path.
   */
  private boolean areEqual(Object o1, Object o2)
  {
    return (null == o1) ? false : o1.equals(o2);
  }

  /**
   * Returns the argument unless it is null, in which case it returns the inherited default
   * isolation group.
   */
  private String getIsolationGroup(String isolationGroup)
  {
    return null == isolationGroup ? getIsolationGroup() : isolationGroup;
  }

  /**
   * Returns the argument unless it is null, in which case it returns the inherited default process
   * group; getDeployedAppNameInProcessGroup relies on it.
   */
  private String getProcessGroup(String processGroup)
  {
    return null == processGroup ? getProcessGroup() : processGroup;
  }

}
