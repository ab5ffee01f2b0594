/*
 * Upgrades and readiness-checks the SOAINFRA database schema. It reads the schema's version and
 * status from the schema registry through SchemaVersion, then runs version-to-version SQL scripts.
 * examine, readiness and upgrade all go through checkStatus, which sorts the registry version into
 * already upgraded, unsupported, invalid or upgradable. upgrade runs the schema scripts step by
 * step along SOAINFRA_SCHEMA_VERSIONS, marks the component upgraded and valid, and then runs
 * optional data scripts whose failures are only logged. upgrade_soainfra must run before
 * upgrade_soainfra_data, because it fills in the script directory and the database-type file
 * suffix that the data step reuses.
 */
package oracle.ias.update.plugin.soa;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plugin.ReadinessMessageWriter;
import oracle.ias.update.plugin.UpgradePlugin;
import oracle.ias.update.plugin.soa.readiness.SOAInfraBasicTask;
import oracle.ias.update.plugin.soa.readiness.SOAInfraExpertTask;
import oracle.ias.version.SchemaVersion;

public class SOAINFRAPlugin extends UpgradePlugin
{

  /**
   * SOAINFRA_SCHEMA_VERSIONS is an ordered upgrade path in which each adjacent pair is one script
   * step. The array order, not numeric order, decides which scripts run, so 12.2.2.0.0 sits before
   * 12.2.1.1.0.
   */
  protected static final String AS11G_PS5 = "11.1.1.6.0";
  protected static final String AS11G_PS5FA = "11.1.1.6.1";
  protected static final String AS11G_PS6 = "11.1.1.7.0";
  protected static final String AS11G_PS6FA = "11.1.1.7.1";
  protected static final String AS11G_PS7 = "11.1.1.9.0";
  protected static final String AS12C_121300 = "12.1.3.0.0";
  protected static final String AS12C_122100 = "12.2.1.0.0";
  protected static final String AS12C_122200 = "12.2.2.0.0";
  protected static final String AS12C_122210 = "12.2.1.1.0";
  protected static final String AS12C_122230 = "12.2.1.3.0";
  protected static final String AS19C_122140 = "12.2.1.4.0";
  /**
   * This version is not in SOAINFRA_SCHEMA_VERSIONS, so getVersionIndex returns 11 for it.
   * checkStatus exempts it from the unsupported-version test, and upgrade treats it as 11.1.1.9.0.
   */
  protected static final String AS11G_111191 ="11.1.1.9.1";
  protected static final String[] SOAINFRA_SCHEMA_VERSIONS = { AS11G_PS5, AS11G_PS5FA,
                                                               AS11G_PS6, AS11G_PS6FA,
                                                               AS11G_PS7,AS12C_121300,
                                                               AS12C_122100 ,AS12C_122200,
                                                               AS12C_122210, AS12C_122230,
                                                               AS19C_122140};
  /**
   * A starting schema at or above this index counts as 12c rather than 11g; upgrade uses it to set
   * startVersionIs11.
   */
  protected static final int START12_VERSION_INDEX = 5; //AS12C_121300
  /**
   * With 11 entries this is 10, the last index. The script loops stop one short of it, so index 9
   * runs the final step to 12.2.1.4.0.
   */
  protected static final int UPGRADE_TO_VERSION_INDEX = SOAINFRA_SCHEMA_VERSIONS.length - 1; //AS19C_122140
  protected static final String UPGRADE_TO_VERSION = SOAINFRA_SCHEMA_VERSIONS[UPGRADE_TO_VERSION_INDEX];
  private final static String VALID_STATUS = "VALID";
  private static final String FS = File.separator;
  protected static final String SCHEMA_NAME_TAG = "SOAINFRA";
  /**
   * The database-type suffix used in script file names and the script directory are both set by
   * upgrade_soainfra. They are read by upgrade_soainfra_one_patchset and upgrade_soainfra_data.
   */
  private String m_dbTypeInSqlFileName = null;
  private String m_sqlUpgradeBasePath = null;
  /**
   * Set by checkStatus when the registry status is not VALID and never cleared; readiness uses it
   * to tell an invalid schema apart from an unsupported version.
   */
  private boolean isSchemaInvalidState = false;
  /**
   * Handed to both readiness tasks.
   */
  protected PlanStep planStep = null;
  /**
   * Static, so one value is shared by every instance in the JVM. upgrade only ever sets it to
   * false, and the data step and the instance-tracking logger receive it.
   */
  private static boolean startVersionIs11 = true;

  public SOAINFRAPlugin(PlanStep step)
  {
    super(step);

    planStep = step;

  }

  /**
   * Checks whether the schema can be upgraded; marks it invalid if it cannot.
   */
  public PluginStatus examine()
  {
    // Not a readiness check, so a failed check also marks the component invalid in the registry
    // and sets progress to 100.
    return checkStatus(false);
  }

  /**
   * Checks the schema version and status. Unless this is a readiness check,
   * the component is set invalid when the check fails.
   */
  private PluginStatus checkStatus(boolean isReadinessCheck)
  {
    PluginStatus status = null;
    SchemaVersion sver = null;
    String compID = SOAINFRAPlugin.SCHEMA_NAME_TAG;

    try
    {
      //Check for update conditions
      sver = new SchemaVersion(getDBAConnection(compID));
      // The namespace is set from the schema name before the registry reads below, which depend on
      // it.
      sver.setMRCNamespace(sver.getMRCNamespaceForSchema(getSchemaName(compID)));
      String versionString = sver.getVersionFromRegistry(compID);
      String statusString = sver.getStatusFromRegistry(compID);

      // check for version and validity
      if (versionString.equals(UPGRADE_TO_VERSION)) {
        status = PluginStatus.ALREADY_UPGRADED;
        m_logger.log(ODLLevel.NOTIFICATION, "SOAINFRA_ALREADY_UPGRADED");

        return status;
      }

      // check the version is supported
      if (getVersionIndex(versionString) >= UPGRADE_TO_VERSION_INDEX && !AS11G_111191.equals(versionString))
      {
        m_logger.log(ODLLevel.ERROR, "SOAINFRA_INVALID_SCHEMA_VERSION", new Object[]{versionString});
        m_logger.log(ODLLevel.ERROR, "SOAINFRA_VALID_SCHEMA_VERSIONS", new Object[]{getVersions()});
        if (!isReadinessCheck)
        {
          sver.setComponentInvalid(compID);
          this.setProgressPercent(100);
        }

        status = PluginStatus.FAILURE;
        return status;
      }

      // check that the schema is valid
      if (!statusString.equals(VALID_STATUS))
      {
        m_logger.log(ODLLevel.NOTIFICATION, "SOAINFRA_NOT_VALID");
        isSchemaInvalidState = true;
        if (!isReadinessCheck)
        {
          sver.setComponentInvalid(compID);
          this.setProgressPercent(100);
        }

        status = PluginStatus.FAILURE;
        return status;
      }
    }
    catch (Exception e)
    {
      m_logger.log(ODLLevel.ERROR, e.toString());

      try
      {
        if (sver != null)
        {
          sver.setComponentInvalid(compID);
        }
        this.setProgressPercent(100);
      }
      catch (SQLException ex)
      {
        m_logger.log(ODLLevel.ERROR, ex.toString());
      }

      status = PluginStatus.FAILURE;
      return status;
    }

    status = PluginStatus.SUCCESS;
    return status;
  } // private PluginStatus checkStatus()

  /**
   * Reports the schema version and runs the readiness check tasks without altering the schema.
   */
  public PluginStatus readiness()
  {
    String currVersionString;
    PluginStatus status = null;
    SchemaVersion sver = null;
    getLogger().log(ODLLevel.NOTIFICATION, "SOAINFRA_READINESS_CHECK_START");
    ReadinessMessageWriter messageWriter = getMessageWriter();
    try
    {
      // The version is read here, apart from checkStatus, so that it can go into each message. An
      // UpgradeException or SQLException from these reads returns FAILURE before any message is
      // written.
      sver = new SchemaVersion(this.getDBAConnection(SCHEMA_NAME_TAG));
      sver.setMRCNamespace(sver.getMRCNamespaceForSchema(this.getSchemaName(SCHEMA_NAME_TAG)));
      currVersionString = sver.getVersionFromRegistry(SCHEMA_NAME_TAG);
      // check for version
      status = checkStatus(true);
      // checkStatus returns only ALREADY_UPGRADED, FAILURE or SUCCESS, so one of these three
      // branches always runs.
      if (status == PluginStatus.ALREADY_UPGRADED)
      {
        messageWriter.writeCurrentVersionMessage(getSchemaName(SCHEMA_NAME_TAG), currVersionString);
        return status;
      }
      else if (status == PluginStatus.FAILURE)
      {
        if (isSchemaInvalidState)
        {
          messageWriter.writeExceptionMessage(getPluginsString("SOA_READINESS_INVALID_SCHEMA", new Object[]{getSchemaName(SCHEMA_NAME_TAG), currVersionString}));
          return status;
        }

        // A FAILURE not caused by a non-VALID status, including one from an exception inside
        // checkStatus, is reported as an unsupported version.
        messageWriter.writeUnsupportedVersionMessage(getSchemaName(SCHEMA_NAME_TAG), currVersionString);
        return status;
      }
      else if (status == PluginStatus.SUCCESS)
        {
          messageWriter.writeSupportedVersionMessage(getSchemaName(SCHEMA_NAME_TAG), currVersionString);
        }
    }
    catch (UpgradeException | SQLException e)
    {
      getLogger().log(ODLLevel.ERROR, e.getLocalizedMessage());
      return PluginStatus.FAILURE;
    }
    /*
     * Code for executing the Readiness Check Tasks
     */
    ExecutorService threadPool = Executors.newSingleThreadExecutor();
    CompletionService<PluginStatus> taskPool = new ExecutorCompletionService<PluginStatus>(threadPool);
    List<Callable> tasksList = new ArrayList<Callable>();
    tasksList.add(new SOAInfraBasicTask(this.planStep, currVersionString));
    tasksList.add(new SOAInfraExpertTask(this.planStep, currVersionString));
    for (Callable call : tasksList)
    {
      taskPool.submit(call);
    }
    PluginStatus tasksStatus = PluginStatus.SUCCESS;
    // There is one take per submitted task, so the loop variable is only a counter. A task that
    // throws or an interrupted wait counts as FAILURE, and any FAILURE makes the overall result
    // FAILURE; other statuses leave it SUCCESS.
    for (Callable cnt : tasksList)
    {
      try
      {
        status = taskPool.take().get();
      }
      catch (InterruptedException iex)
      {
        getLogger().log(ODLLevel.ERROR, iex.getLocalizedMessage());
        status = PluginStatus.FAILURE;
      }
      catch (ExecutionException ex)
      {
        getLogger().log(ODLLevel.ERROR, ex.getLocalizedMessage());
        status = PluginStatus.FAILURE;
      }
      getLogger().log(ODLLevel.NOTIFICATION, "Readiness Check Task Execution Result :" + status);
      if (status == PluginStatus.FAILURE)
      {
        tasksStatus = PluginStatus.FAILURE;
      }

    }
    // The value returned is the task result, not the version-check status used for the message
    // above.
    threadPool.shutdown();
    getLogger().log(ODLLevel.NOTIFICATION, "SOAINFRA_READINESS_CHECK_END");
    return tasksStatus;
  } // public PluginStatus readiness()

  /**
   * Updates schema to new version.
   */
  public PluginStatus upgrade()
  {
    String versionString = null;
    SchemaVersion sver = null;
    String yourSchema = null;
    PluginStatus status = null;
    String compID = SCHEMA_NAME_TAG;

    try
    {
      String newVersion = getNewVersion(SCHEMA_NAME_TAG);
      yourSchema = getSchemaName(SCHEMA_NAME_TAG);
      sver = new SchemaVersion(getDBAConnection(SCHEMA_NAME_TAG));
      sver.setMRCNamespace(sver.getMRCNamespaceForSchema(yourSchema));
      // Progress marks of 10, 25, 75 and 100 track the stages; most failure paths set 100 before
      // returning.
      setProgressPercent(10);

      // check the SOAINFRA version and curr status
      status = checkStatus(false);

      if (status != PluginStatus.SUCCESS)
        return status;

      sver.setComponentUpgrading(compID, yourSchema);
      setProgressPercent(25);

      versionString = sver.getVersionFromRegistry(compID);

      // 11.1.1.9.1 has no index of its own, so it is upgraded as 11.1.1.9.0. getVersionIndex then
      // gives 4, and the first script is the 111190_121300 step.
      if(AS11G_111191.equals(versionString)){
        versionString=AS11G_PS7;
        m_logger.log(ODLLevel.NOTIFICATION, "Change SOAINFRA version from 11.1.1.9.1 to 11.1.1.9.0");
      }

      // For example, 12.2.1.0.0 has index 6, which is at or above 5, so the start counts as 12c.
      if (getVersionIndex(versionString) >= START12_VERSION_INDEX)
      {
        startVersionIs11 = false;
      }

      m_logger.log(ODLLevel.NOTIFICATION, "SOAINFRA_UPGRADING: " + versionString + " IS11G: " + Boolean.toString(startVersionIs11));

      // If this throws, it will exercise the catch block below and the component will be set to invalid
      // in the catch block.  However, if this returns non-true, the catch block is not executed so need
      // to set the component to invalid state here.
      boolean success = upgrade_soainfra(versionString, yourSchema);

      setProgressPercent(75);


      // upgrade_soainfra stops at the first failed step, so no later patchset script has run when
      // this is false.
      if (!success)
      {
        m_logger.log(ODLLevel.INCIDENT_ERROR, "SOAINFRA_UPGRADE_ERROR");
        sver.setComponentInvalid(compID);
        this.setProgressPercent(100);
        status = PluginStatus.FAILURE;
        return status;
      }

      // set the component as upgraded and check its validity
      String dbVersion = getNewVersion(SCHEMA_NAME_TAG);

      // The registry records the version from getNewVersion, not the UPGRADE_TO_VERSION constant.
      sver.setComponentUpgraded(compID, dbVersion);
      status = PluginStatus.SUCCESS;

      // If the plugin status is not FAILURE invoke - sver.setComponentValid(compID);
      if (PluginStatus.FAILURE == status)
      {
        m_logger.log(ODLLevel.ERROR, "SOAINFRA_NOT_VALID");

        sver.setComponentInvalid(compID);
        this.setProgressPercent(100);
        return status;
      }

      // mark the SOAINFRA component valid
      sver.setComponentValid(compID);

      m_logger.log(ODLLevel.NOTIFICATION, "SOAINFRA_UPGRADED");
    }
    catch (Exception e)
    {
      // The error is logged twice, once as a message argument and once with the stack trace. sver
      // is null if the failure came before it was built, and then only progress is set.
      m_logger.log(ODLLevel.INCIDENT_ERROR, "SOAINFRA_UPGRADE_ERROR", new Object[]{e.toString()});
      m_logger.log(ODLLevel.INCIDENT_ERROR, "SOAINFRA_UPGRADE_ERROR", e);

      try
      {
        if (sver != null)
        {
          sver.setComponentInvalid(compID);
        }
        this.setProgressPercent(100);
      }
      catch (SQLException ex)
      {
        m_logger.log(ODLLevel.INCIDENT_ERROR, "SOAINFRA_UPGRADE_ERROR", ex);
      }

      status = PluginStatus.FAILURE;
      return status;
    }
    
    // Data scripts run only after the schema is already marked upgraded and valid. A failure or
    // exception here is logged, but the registry is not touched and upgrade still returns SUCCESS.
    try
    {
      m_logger.log(ODLLevel.NOTIFICATION, "SOAINFRA_DATA_UPGRADING" );
      // The data step uses the same starting version as the schema step, after the 11.1.1.9.1
      // remap, so it covers the same index range.
      boolean success = upgrade_soainfra_data(versionString, yourSchema, startVersionIs11);
      if (!success)
      {
          m_logger.log(ODLLevel.INCIDENT_ERROR, "SOAINFRA_UPGRADE_ERROR");
          this.setProgressPercent(100);          
      }
      else
      {
          m_logger.log(ODLLevel.NOTIFICATION, "SOAINFRA_DATA_UPGRADED");                
      }
    }
    catch (Exception e)
    {
      m_logger.log(ODLLevel.INCIDENT_ERROR, "SOAINFRA_UPGRADE__DATA_ERROR", new Object[]{e.toString()});
      m_logger.log(ODLLevel.INCIDENT_ERROR, "SOAINFRA_UPGRADE__DATA_ERROR", e);
    }    
    
    this.setProgressPercent(100);
    
    return PluginStatus.SUCCESS;
  }

  /**
   * Runs the schema upgrade scripts for each patchset from the given version up to the target version.
   *
   * @param fromSchemaVersion
   * @param schemaUser
   * @return true if all scripts succeeded
   */
  private boolean upgrade_soainfra(String fromSchemaVersion, String schemaUser) throws Exception
  {
    // The DBA credentials are used only for Oracle and EBR, in upgrade_soainfra_one_patchset; the
    // other types run as the schema user.
    String connectString = this.getConnectionString(SCHEMA_NAME_TAG);
    String sysUsername = this.getDBAName(SCHEMA_NAME_TAG); //DBA user
    String sysPassword = this.getDBAPassword(SCHEMA_NAME_TAG); //DBA password

    String schemaPassword = this.getSchemaPassword(SCHEMA_NAME_TAG);
    String oracleHome = this.getComponentOracleHome();
    PlanSchema.DbType dbType = getDatabaseTypeEnum(SOAINFRAPlugin.SCHEMA_NAME_TAG);
    boolean success = false;

    String soainfraScriptDir = oracleHome + "/common/sql/soainfra/sql/";
    String dbTypeInSqlPathDir = "";

    // SOA scripts use different directory and file naming for the dbType
    if (dbType.svrName.equals("Oracle")){
      dbTypeInSqlPathDir = "oracle";
      m_dbTypeInSqlFileName = "oracle";
    }
    else if (dbType.svrName.equals("Microsoft SQL Server")){
      dbTypeInSqlPathDir = "sqlserver";
      m_dbTypeInSqlFileName = "sqlserver";
    }
    else if (dbType.svrName.equals("DB2")){
      dbTypeInSqlPathDir = "db2";
      m_dbTypeInSqlFileName = "db2";
    }
    else if(dbType.svrName.equals("EBR")) {
      dbTypeInSqlPathDir = "oracleEbr";
      m_dbTypeInSqlFileName = "oracleEbr";
    }

    // soainfraScriptDir already ends in a slash, so with the separator added the path holds two
    // separators before the type directory, e.g. sql//oracle on Unix.
    m_sqlUpgradeBasePath = soainfraScriptDir + FS + dbTypeInSqlPathDir;

    // One script runs per adjacent pair from the start index up to index 9, returning at the first
    // failure. From 12.2.1.0.0 (index 6) it runs steps 6-7, 7-8, 8-9 and 9-10. With a start index
    // of 10 or more the loop does not run and false is returned.
    int fromVersionIndex = this.getVersionIndex(fromSchemaVersion);
    for (; fromVersionIndex < UPGRADE_TO_VERSION_INDEX; fromVersionIndex++)
    {
      success = this.upgrade_soainfra_one_patchset(fromVersionIndex, dbType,
                                            connectString,
                                            sysUsername, sysPassword,
                                            schemaUser, schemaPassword);
      if(!success){
        return success;
      }
    }

    return success;
  }


  /**
   * Runs data scripts for the same version steps as the schema upgrade, as the schema user, using
   * the base path and suffix left by upgrade_soainfra. A missing script file is skipped.
   */
  private boolean upgrade_soainfra_data(String fromSchemaVersion, String schemaUser, boolean startVersionIs11) throws Exception
  {
    boolean finalResult = true;
    boolean result = false;
    String connectString = this.getConnectionString(SCHEMA_NAME_TAG);

    String schemaPassword = this.getSchemaPassword(SCHEMA_NAME_TAG);

    PlanSchema.DbType dbType = getDatabaseTypeEnum(SOAINFRAPlugin.SCHEMA_NAME_TAG);

    int fromVersionIndex = this.getVersionIndex(fromSchemaVersion);
    for (; fromVersionIndex < UPGRADE_TO_VERSION_INDEX; fromVersionIndex++)
    {

          String fromVersion = SOAINFRA_SCHEMA_VERSIONS[fromVersionIndex];
        String toVersion = SOAINFRA_SCHEMA_VERSIONS[fromVersionIndex + 1];
          // Names follow the schema scripts with a data prefix; index 4 with oracle gives
          // upgrade_soainfra_data_111190_121300_oracle.tsql. No arguments are appended to this
          // path.
          String fromVersion_toVersion = fromVersion.replaceAll("\\.", "") + "_" + toVersion.replaceAll("\\.", "");
          String toVersion_WithoutDots = toVersion.replaceAll("\\.", "");

          String sqlUpgradeSOAINFRA = m_sqlUpgradeBasePath + FS + "upgrade_soainfra_data_" + fromVersion_toVersion + "_" + m_dbTypeInSqlFileName + ".tsql";
          m_logger.log(ODLLevel.NOTIFICATION, "executing  " + sqlUpgradeSOAINFRA);

          File upgradeDataFile = new File(sqlUpgradeSOAINFRA);
          // A step without a data script is normal: it is skipped, and result and finalResult stay
          // unchanged.
          if (!upgradeDataFile.exists())
          {
             continue;
          }

          m_logger.log(ODLLevel.NOTIFICATION, "SOAINFRA_UPGRADE_DATA_FROM_TO", new Object[]{fromVersion, toVersion, connectString, schemaUser});

          // For Oracle and EBR a tracking-logger thread runs while the script executes. It is
          // started before the script, told to stop afterwards, and asked for its summary and
          // post-upgrade text; then it is joined if still alive.
          if (dbType.equals(PlanSchema.DbType.Oracle)|| dbType.equals(PlanSchema.DbType.EBR))
          {
              // Create SOAInstanceTrackingStatusLogger thread to log SOA Instance Tracking Progress during the upgrade
              SOAInstanceTrackingStatusLogger soaInstTrkLogger = new SOAInstanceTrackingStatusLogger(this, connectString, schemaUser, schemaPassword, dbType);

              // need to pass this boolean to the thread to use in SOAINFRA plugin.
              soaInstTrkLogger.setStartVersionIs11(startVersionIs11);
              soaInstTrkLogger.setLogger(m_logger);

              soaInstTrkLogger.start();
              result = this.executeJDBCEngineScript(dbType, connectString,
                                                   schemaUser, schemaPassword, sqlUpgradeSOAINFRA);
              soaInstTrkLogger.setStopThread(true);
              soaInstTrkLogger.logSummary();

              // Retrieve post upgrade task summary text with manual steps from Instance Tracking logger
              // and set it on the plugin directly
              String[] puText= soaInstTrkLogger.getPostUpgradeSummary();
              // An empty summary leaves any text set by an earlier step untouched.
              if (puText.length > 0) {
                setPostUpgradeText(puText);
              }

              if(soaInstTrkLogger != null && soaInstTrkLogger.isAlive()){
                try{
                  soaInstTrkLogger.join();
                }catch(InterruptedException e){
                  m_logger.log(ODLLevel.WARNING, e.getMessage());
                }
              }
          }
          else
          {
              result = this.executeJDBCEngineScript(dbType, connectString,
                                                   schemaUser, schemaPassword, sqlUpgradeSOAINFRA);
          }

          // finalResult is set false when a data script fails; later steps still run.
          if(!result)
          {
              finalResult = false;
          }

    }

    return finalResult;

  }


  /**
   * Runs the schema script for one step, from SOAINFRA_SCHEMA_VERSIONS[fromVersionIndex] to the
   * next entry, so the index must be at most 9. The script path and its arguments go to
   * executeJDBCEngineScript as one string.
   */
  private boolean upgrade_soainfra_one_patchset(
    int fromVersionIndex, PlanSchema.DbType dbType, String connectString,
    String sysUsername, String sysPassword,
    String schemaUser, String schemaPassword)
  {
    String fromVersion = SOAINFRA_SCHEMA_VERSIONS[fromVersionIndex];
    String toVersion = SOAINFRA_SCHEMA_VERSIONS[fromVersionIndex + 1];
    // Dots are dropped from both versions; 12.2.1.3.0 to 12.2.1.4.0 becomes 122130_122140.
    String fromVersion_toVersion = fromVersion.replaceAll("\\.", "") + "_" + toVersion.replaceAll("\\.", "");

    String sqlUpgradeSOAINFRA = m_sqlUpgradeBasePath + FS + "upgrade_soainfra_" + fromVersion_toVersion + "_" + m_dbTypeInSqlFileName + ".tsql";
    String upgradeDbUser = schemaUser;
    String upgradeDbPassword = schemaPassword;

    // Oracle and EBR databases run the schema upgrade as the DBA user
    if (dbType.svrName.equals("Oracle") || dbType.svrName.equals("EBR"))
    {
      upgradeDbUser = sysUsername;
      upgradeDbPassword = sysPassword;
    }

    // SQL Server scripts take the database name and schema user as arguments
    // Other tsql scripts just need the schema user as the argument
    if (dbType.svrName.equals("Microsoft SQL Server"))
    {
      // For database soa and user dev_soainfra the arguments read: soa -v DATABASE_NAME=soa -v
      // SCHEMA_USER=DEV_SOAINFRA.
      String databaseName = this.getDatabaseName(connectString);
      sqlUpgradeSOAINFRA = sqlUpgradeSOAINFRA + " " + databaseName + " -v DATABASE_NAME=" + databaseName + " -v SCHEMA_USER=" + schemaUser.toUpperCase();
    }
    else
    {
      sqlUpgradeSOAINFRA = sqlUpgradeSOAINFRA + " " + schemaUser;
    }

    m_logger.log(ODLLevel.NOTIFICATION, "SOAINFRA_UPGRADE_FROM_TO", new Object[]{fromVersion, toVersion, connectString, schemaUser});

    //run the upgrade SQL script here
    boolean result = this.executeJDBCEngineScript(dbType, connectString,
                                             upgradeDbUser, upgradeDbPassword, sqlUpgradeSOAINFRA);

    return result;
  }


  // Utilities

  protected static int getVersionIndex(String version)
  {
    // Not found maps to one past the last index, 11. The loop stops before index 10, so the target
    // version also maps to 11, which checkStatus handles first with its equality test.
    int versionIndex = UPGRADE_TO_VERSION_INDEX + 1;

    for (int i = 0; i < UPGRADE_TO_VERSION_INDEX; i++)
    {
      if (version.equals(SOAINFRA_SCHEMA_VERSIONS[i]))
      {
        versionIndex = i;
        break;
      }
    }

    return versionIndex;
  }

  private static String getVersions()
  {
    // Lists indices 0 to 9, the versions an upgrade can start from, ending at 12.2.1.3.0. The
    // target version and 11.1.1.9.1 are not listed.
    String versions = SOAINFRA_SCHEMA_VERSIONS[0];
    for (int i = 1; i < UPGRADE_TO_VERSION_INDEX; i++)
    {
      versions += ", " + SOAINFRA_SCHEMA_VERSIONS[i];
    }
    return versions;
  }

  /**
   * Extract database name from connect string
   *
   * @param connectString Full connect string
   * @return Database name
   */
  private static String getDatabaseName(String connectString)
  {
    String databaseName = null;
    // Get database name from connect string
    String[] connectStringArgs = connectString.split(":");
    // When the connect string has at least three colon-separated fields, the third one is taken as
    // the name.
    if (connectStringArgs.length > 2)
    {
      int idxSemiColon = connectStringArgs[2].indexOf(':');
      if (idxSemiColon < 0) {
          databaseName = connectStringArgs[2];
      }
      else {
          databaseName = connectStringArgs[2].substring(0, idxSemiColon - 1);
      }
    }

    // The DatabaseName=value property among the semicolon-separated parts is used only when the
    // colon step gave nothing. The first such entry with exactly one '=' ends the search, and with
    // neither source the result is null.
    String[] dbProps = connectString.split(";");
    for (int i=0; i<dbProps.length; i++) {
       if (dbProps[i].startsWith("DatabaseName")) {
                String[] dbNameProp = dbProps[i].split("=");
                if (dbNameProp.length == 2) {
                    if (databaseName == null)
                        databaseName = dbNameProp[1];
                    return databaseName;
                }
       }
    }

    return databaseName;
  }

  /**
   * @return true if the schema is oracle db type else false
   * @throws UpgradeException
   */
  protected boolean isOracleDatabase() throws UpgradeException
  {
    boolean isOracle = false;

    // EBR counts as Oracle here, as it does in the Oracle-or-EBR tests in the script methods.
    switch (this.getDatabaseTypeEnum(SOAINFRAPlugin.SCHEMA_NAME_TAG))
    {
    case Oracle:
        case EBR:
      isOracle = true;
      break;
    default:
      isOracle = false;
    }

    return isOracle;
  }

} // public class SOAINFRAPlugin extends UpgradePlugin
