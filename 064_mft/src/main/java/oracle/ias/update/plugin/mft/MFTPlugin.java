package oracle.ias.update.plugin.mft;

import java.io.File;
import java.sql.SQLException;
import java.util.Arrays;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plugin.SchemaReadinessQueries;
import oracle.ias.update.plugin.UpgradePlugin;
import oracle.ias.update.plugin.mft.resources.param.ParamKey;
import oracle.ias.version.SchemaVersion;

/**
 * This class can be used for performing automatic upgrades of the MFT schema
 * for either Oracle or SQL server database. <br/>
 * The upgrade tasks performed in this plugin are:
 * <ul>
 * <li>Upgrade the repository objects (e.g. tables, columns, etc) to the latest
 * version</li>
 * <li>Upgrade the repository's data to be consistent with the latest
 * implementation</li>
 * </ul>
 * 
 */
public class MFTPlugin extends UpgradePlugin
{
  /**
   * A constant holding "12.1.3.0.0" - corresponding to the MFT release version
   * 12.1.3.0.0
   */
  public static final String MFT_121300 = "12.1.3.0.0";

  /**
   * A constant holding "12.2.1.0.0" - corresponding to the MFT release version
   * 12.2.1.0.0
   */
  public static final String MFT_121400 = "12.2.1.0.0";

  /**
   * A constant holding "12.2.2.0.0" - corresponding to the MFT release version
   * 12.2.2.0.0
   */
  public static final String MFT_122200 = "12.2.2.0.0";

  /**
   * A constant holding "12.2.1.1.0" - corresponding to the MFT release version
   * 12.2.1.1.0
   */
  public static final String MFT_122110 = "12.2.1.1.0";

  /**
   * A constant holding "12.2.1.3.0" - corresponding to the MFT release version
   * 12.2.1.3.0
   */
  public static final String MFT_122130 = "12.2.1.3.0";

  /**
   * Array of all MFT upgradeable schema versions.
   */
  private static final String[] MFT_SCHEMA_VERSIONS =
  {   MFT_121300, 
      MFT_121400, 
      MFT_122200, 
      MFT_122110, 
      MFT_122130};

  /**
   * The index of the version to which upgrade will take place. Equal to the
   * last index of array MFT_SCHEMA_VERSIONS.
   */
  private static final int UPGRADE_TO_VERSION_INDEX =
    MFT_SCHEMA_VERSIONS.length - 1;

  /**
   * A constant holding -- the version to which upgrade will takes place
   */
  private static final String UPGRADE_TO_VERSION =
    MFT_SCHEMA_VERSIONS[UPGRADE_TO_VERSION_INDEX];

  /**
   * Constant for VALID status
   */
  private static final String VALID_STATUS = "VALID";

  /**
   * A constant holding {@value} which is used for folder path separator.
   */
  private static final String FS = File.separator;

  /**
   * A constant holding {@value} which is used for repository name
   */
  public static final String SCHEMA_NAME_TAG = "MFT";

  /**
   * The MFT tables
   */
  private static final String[] mft_tables_12c =
    {
      "MFT_TRANSFER_TARGET_REL", "MFT_TRANSFER_SCHEDULE", "MFT_TRANSFER_LIFECYCLE", 
      "MFT_TRANSFER_INSTANCE", "MFT_TARGET_MESSAGE", "MFT_TARGET_LIFECYCLE", "MFT_TARGET_INSTANCE",
      "MFT_SOURCE_UNPROCESSED","MFT_SOURCE_MESSAGE","MFT_SOURCE_LIFECYCLE","MFT_SECURITY_INFO", 
      "MFT_RETRY_INFO","MFT_RESUBMIT_INFO","MFT_RCU_PURGE","MFT_PAUSED_INSTANCE_INFO","MFT_ES_PORT_ASSIGNMENT",
      "MFT_ES_AUTHORIZATION","MFT_ERROR_INFO","MFT_DATA_STORAGE","MFT_CALLOUT_INSTANCE"
    };

  /**
   * The MFT procedures
   */
  private static final String[] mft_procedures_12c = 
    {
      "MFT_EXPORT_RT","MFT_IMPORT_RT",
      "MFT_PURGE_CAPTURE_SNAPSHOT","MFT_PURGE_EXECUTE",
      "MFT_PURGE_RT","MFT_REFRESH_MV"
    };

  /**
   * The MFT views
   */
  private static final String[] mft_views_12c = 
    {
      "V_MFT_DELIVERY_TIME_INFO","V_MFT_SOURCE_PAYLOAD_INFO",
      "V_MFT_SOURCE_TIME_TAKEN_INFO","V_MFT_TGT_PAYLOAD_INFO"
    };

  /**
   * The name of database to be used in sql script file names.
   */
  private String m_dbTypeInSqlFileName = null;

  /**
   * The path that contains the sql scripts used to perform the upgrade.
   */
  private String m_sqlUpgradeBasePath = null;

  /**
   * Constructor for this class.
   * @param step : plan step to run upgrade tasks.
   */
  public MFTPlugin(PlanStep step)
  {
    super(step);
  }

  /**
   * The API to implement - currently a duplicate of checkStatus().
   */
  public PluginStatus examine()
  {
    return checkStatus();
  }

  /**
   * This method checks for status of upgrade.
   * @return UpgradePlugin.PluginStatus : status of this upgrade step.
   */
  private PluginStatus checkStatus()
  {
    SchemaVersion sver = null;

    try
    {
      sver = new SchemaVersion(getDBAConnection(SCHEMA_NAME_TAG));

      sver.setMRCNamespace(sver.getMRCNamespaceForSchema(getSchemaName(SCHEMA_NAME_TAG)));

      String versionString = sver.getVersionFromRegistry(SCHEMA_NAME_TAG);
      String statusString = sver.getStatusFromRegistry(SCHEMA_NAME_TAG);

      // If already at latest version, set status and return
      if (versionString.equals(UPGRADE_TO_VERSION))
      {
        m_logger.log(ODLLevel.NOTIFICATION, 
                     ParamKey.MFT_ALREADY_UPGRADED.getDesc());
        return PluginStatus.ALREADY_UPGRADED;
      }

      // If the repository version is not one that can be upgraded
      if (getVersionIndex(versionString) >= UPGRADE_TO_VERSION_INDEX)
      {
        m_logger.log(ODLLevel.ERROR, 
                     ParamKey.MFT_INCOMPATABLE_REPOSITORY.getDesc(), new Object[]{versionString});
        m_logger.log(ODLLevel.ERROR, 
                     ParamKey.MFT_INCOMPATABLE_REPOSITORY.getDesc(), new Object[]{getVersions()});
        sver.setComponentInvalid(SCHEMA_NAME_TAG);
        setProgressPercent(100);
        return PluginStatus.FAILURE;
      }

      // If mft status is other than VALID, set status and return
      if (!statusString.equals(VALID_STATUS))
      {
        m_logger.log(ODLLevel.NOTIFICATION, ParamKey.MFT_NOT_VALID.getDesc());
        sver.setComponentInvalid(SCHEMA_NAME_TAG);
        setProgressPercent(100);
        return PluginStatus.FAILURE;
      }
    }
    catch (Exception e)
    {
      m_logger.log(ODLLevel.ERROR, e.toString());
      try
      {
        if (sver != null)
          sver.setComponentInvalid(SCHEMA_NAME_TAG);
        setProgressPercent(100);
      }
      catch (SQLException ex)
      {
        m_logger.log(ODLLevel.ERROR, ex.toString());
      }
      return PluginStatus.FAILURE;
    }
    return PluginStatus.SUCCESS;
  }

  /**
   * Used as an entry point for MFT upgrade.
   * @return UpgradePlugin.PluginStatus : status of this upgrade step.
   */
  public PluginStatus upgrade()
  {
    SchemaVersion sver = null;
    String schemaName = null;
    String versionString = null;

    try
    {
      String newVersion = getNewVersion(SCHEMA_NAME_TAG);

      schemaName = getSchemaName(SCHEMA_NAME_TAG);
      sver = new SchemaVersion(getDBAConnection(SCHEMA_NAME_TAG));
      sver.setMRCNamespace(sver.getMRCNamespaceForSchema(schemaName));

      setProgressPercent(10);
      // The registry state is checked again here, so upgrade() can be called without a prior
      // examine() or readiness().
      PluginStatus status = checkStatus();
      if (status != PluginStatus.SUCCESS)
        return status;

      sver.setComponentUpgrading(SCHEMA_NAME_TAG, schemaName);

      setProgressPercent(25);
      m_logger.log(ODLLevel.NOTIFICATION, ParamKey.MFT_UPGRADING.getDesc());

      // Upgrade the MFT repository
      versionString = sver.getVersionFromRegistry(SCHEMA_NAME_TAG);
      boolean success = upgrade_mft(versionString, schemaName);
      setProgressPercent(75);

      if (!success)
      {
        m_logger.log(ODLLevel.INCIDENT_ERROR, 
                     ParamKey.MFT_UPGRADE_ERROR.getDesc());
        sver.setComponentInvalid(SCHEMA_NAME_TAG);
        setProgressPercent(100);
        return PluginStatus.FAILURE;
      }
      else
      {

        // MFT repository has been upgraded..
        newVersion = getNewVersion(SCHEMA_NAME_TAG);
        sver.setComponentUpgraded(SCHEMA_NAME_TAG, newVersion);

        // status is always SUCCESS at this point, so the branch below does not run.
        status = PluginStatus.SUCCESS;
        if (PluginStatus.FAILURE == status)
        {
          m_logger.log(ODLLevel.ERROR, ParamKey.MFT_NOT_VALID.getDesc());
          sver.setComponentInvalid(SCHEMA_NAME_TAG);
          setProgressPercent(100);
          return status;
        }

        sver.setComponentValid(SCHEMA_NAME_TAG);
        m_logger.log(ODLLevel.NOTIFICATION, ParamKey.MFT_UPGRADED.getDesc());
      }
    }
    catch (Exception e)
    {
      // Catch the exception, log it, set the MFT status to invalid
      // Dont continue further with upgrade
      m_logger.log(ODLLevel.INCIDENT_ERROR, 
                   ParamKey.MFT_UPGRADE_ERROR.getDesc(), new Object[]{e.toString()});
      m_logger.log(ODLLevel.INCIDENT_ERROR, 
                   ParamKey.MFT_UPGRADE_ERROR.getDesc(), e);
      try
      {
        if (sver != null)
          sver.setComponentInvalid(SCHEMA_NAME_TAG);
        setProgressPercent(100);
      }
      catch (SQLException ex)
      {
        m_logger.log(ODLLevel.INCIDENT_ERROR, 
                     ParamKey.MFT_UPGRADE_ERROR.getDesc(), ex);
      }
      return PluginStatus.FAILURE;
    }
    // The data upgrade runs only after the schema upgrade succeeded; every failure path above has
    // already returned. Its failures are logged, and the method still returns SUCCESS with the
    // component left VALID.
    try
    {
      // run the upgrade of data as a separate entity
      // this way a failure in upgrading data does not cause entity
      // failure
      m_logger.log(ODLLevel.NOTIFICATION, 
                   ParamKey.MFT_DATA_UPGRADING.getDesc());
      // This depends on upgrade_mft having already set m_sqlUpgradeBasePath and
      // m_dbTypeInSqlFileName.
      boolean success = upgrade_mft_data(versionString, schemaName);

      if (!success)
      {
        // Data upgrade Problem, but do not set Invalid status
        // Report Problem and continue
        m_logger.log(ODLLevel.INCIDENT_ERROR, 
                     ParamKey.MFT_UPGRADE_ERROR.getDesc());
        setProgressPercent(100);
      }
      else
      {
        m_logger.log(ODLLevel.NOTIFICATION, 
                     ParamKey.MFT_DATA_UPGRADED.getDesc());
      }
    }
    catch (Exception e)
    {
      // Catch the exception and log it; a data upgrade failure
      // does not fail the upgrade
      m_logger.log(ODLLevel.INCIDENT_ERROR, 
                   ParamKey.MFT_DATA_UPGRADE_ERROR.getDesc(), new Object[]{e.toString()});
      m_logger.log(ODLLevel.INCIDENT_ERROR, 
                   ParamKey.MFT_DATA_UPGRADE_ERROR.getDesc(), e);
    }

    setProgressPercent(100);
    return PluginStatus.SUCCESS;
  }

  /**
   * Executes series of scripts which upgrades the version of MFT schema
   * from original to UPGRADE_TO_VERSION.
   * @param fromSchemaVersion : current version to be
   * upgraded.
   * @param schemaUser : schema username.
   * @throws Exception
   * @return boolean : status of upgrade process
   */
  private boolean upgrade_mft(String fromSchemaVersion, String schemaUser)
    throws Exception
  {
    String connectString = getConnectionString(SCHEMA_NAME_TAG);
    String sysUsername = getDBAName(SCHEMA_NAME_TAG);
    String sysPassword = getDBAPassword(SCHEMA_NAME_TAG);
    String schemaPassword = getSchemaPassword(SCHEMA_NAME_TAG);

    String oracleHome = getComponentOracleHome();

    // Get the database type (SqlServer, Db2, Oracle or EBR)
    PlanSchema.DbType dbType = getDatabaseTypeEnum(SCHEMA_NAME_TAG);
    boolean success = false;
    // The folder is joined with "/" here and with FS below. For example, an Oracle home gives
    // <home>/common/sql/mft/sql/ + FS + "oracle".
    String mftScriptDir = oracleHome + "/common/sql/mft/sql/";
    String dbTypeInSqlPathDir = "";
    if ( dbType.svrName.equals("Oracle"))
    {
      dbTypeInSqlPathDir = "oracle";
      m_dbTypeInSqlFileName = "oracle";
    }
    else if ( dbType.svrName.equals("Microsoft SQL Server") ) 
    { 
      dbTypeInSqlPathDir = "sqlserver";
      m_dbTypeInSqlFileName = "sqlserver";
    }
    else if ( dbType.svrName.equals("DB2") ) 
    { 
      dbTypeInSqlPathDir = "db2";
      m_dbTypeInSqlFileName = "db2";
    }
    else if(dbType.svrName.equals("EBR"))
    {
      dbTypeInSqlPathDir = "oracleEbr";
      m_dbTypeInSqlFileName = "oracleEbr";
    }

    // This field is also read by upgrade_mft_one_patchset and upgrade_mft_data, so it has to be
    // set before either of them runs.
    m_sqlUpgradeBasePath = mftScriptDir + FS + dbTypeInSqlPathDir;
    // Loop over all versions until reaching UPGRADE_TO_VERSION_INDEX.
    // Upgrade the schemas from first to last
    int fromVersionIndex = getVersionIndex(fromSchemaVersion);
    // Scripts run one version step at a time in array order and stop at the first failing step. If
    // the start index is already at or past the target, no script runs and false is returned.
    for (; fromVersionIndex < UPGRADE_TO_VERSION_INDEX; fromVersionIndex++)
    {
      success = upgrade_mft_one_patchset(fromVersionIndex, dbType, connectString,
                                    sysUsername, sysPassword, schemaUser, 
                                    schemaPassword);
      if (!success)
      {
        break; // =====================>
      }
    }
    return success;
  }
    
  /**
   * Upgrade the MFT Data from fromSchemaVersion to successive MFT schemaVersions
   * @param fromSchemaVersion -- Current MFT Schema Version to be
   * upgraded.
   * @param schemaUser -- schema username.
   * @throws Exception
   * @return boolean -- status of upgrade process
   */
  private boolean upgrade_mft_data(String fromSchemaVersion, String schemaUser)
    throws Exception
  {
    boolean finalResult = true;
    boolean result = false;

    String connectString = getConnectionString(SCHEMA_NAME_TAG);
    String schemaPassword = getSchemaPassword(SCHEMA_NAME_TAG);

    // Get the database type (SqlServer, Db2, Oracle or EBR)
    PlanSchema.DbType dbType = getDatabaseTypeEnum(SCHEMA_NAME_TAG);
    
    // Loop over all versions until reaching UPGRADE_TO_VERSION_INDEX.
    // Upgrade the schemas from first to last
    int fromVersionIndex = getVersionIndex(fromSchemaVersion);
    for (; fromVersionIndex < UPGRADE_TO_VERSION_INDEX; fromVersionIndex++)
    {
        String fromVersion = MFT_SCHEMA_VERSIONS[fromVersionIndex];
        String toVersion = MFT_SCHEMA_VERSIONS[fromVersionIndex + 1];
        // For example, index 3 gives "122110_122130", and the script becomes
        // upgrade_mft_data_122110_122130_oracle.tsql in the Oracle folder.
        String fromVersion_toVersion =
                fromVersion.replaceAll("\\.", "") + "_" +
                toVersion.replaceAll("\\.", "");


        String sqlUpgradeMFT =
          m_sqlUpgradeBasePath + FS + "upgrade_mft_data_" + fromVersion_toVersion + "_" +
          m_dbTypeInSqlFileName + ".tsql";
        m_logger.log(ODLLevel.NOTIFICATION, "executing  " + sqlUpgradeMFT);
        File upgradeDataFile = new File(sqlUpgradeMFT);
        
        if (upgradeDataFile.exists()) {
            m_logger.log(ODLLevel.NOTIFICATION, "MFT_UPGRADE_DATA_FROM_TO",
                         new Object[]{fromVersion, toVersion, connectString, schemaUser});
            // Upgrade the Data for running one patchset version's worth
            result =
                    executeJDBCEngineScript(dbType, connectString, schemaUser, schemaPassword,
                                            sqlUpgradeMFT);
            if (result == false)
            {
              finalResult = false;
            }
        }

    }
    
    return finalResult;
  }
  
  /**
   * Executes the script which upgrades the MFT schema by one version.
   * @param fromVersionIndex : index of the current version to be upgraded.
   * @param dbType : type of database (Oracle Database, Oracle EBR or SQL Server)
   * @param connectString : Connect String to the database
   * @param sysUsername : The privileged user which will set up the upgrade
   * @param sysPassword : password for the privileged user
   * @param schemaUser : The schema's username
   * @param schemaPassword : password for the schema
   * @return boolean : status of upgrade process
   */
  private boolean upgrade_mft_one_patchset(int fromVersionIndex, PlanSchema.DbType dbType, 
                                      String connectString, String sysUsername,
                                      String sysPassword, String schemaUser, 
                                      String schemaPassword)
  {
    String fromVersion = MFT_SCHEMA_VERSIONS[fromVersionIndex];
    String toVersion = MFT_SCHEMA_VERSIONS[fromVersionIndex + 1];
    // For example, index 0 gives "121300_122100" and the script upgrade_mft_121300_122100.sql.
    String fromVersion_toVersion =
      fromVersion.replaceAll("\\.", "") + "_" + toVersion.replaceAll("\\.", "");
    String sqlUpgradeMFT =
      m_sqlUpgradeBasePath + FS + "upgrade_mft_" + fromVersion_toVersion + ".sql";

    String upgradeDbUser = null;
    String upgradeDbPassword = null;
    
    // DB2 and SQL Server run the script as the schema user with the schema password.
    if (dbType.svrName.equals("Oracle") || dbType.svrName.equals("EBR") ) 
    { 
      // On Oracle and EBR the upgrade runs as the dba user
      // instead of the repository user
      upgradeDbUser = sysUsername;
      upgradeDbPassword = sysPassword;
    }
    else
    {
      upgradeDbUser = schemaUser;
      upgradeDbPassword = schemaPassword;
    }

    // On SQL server, databaseName needs be passed as a parameter into sql script
    if (dbType.svrName.equals("Microsoft SQL Server"))
    {
      String databaseName = getDatabaseName(connectString);
      sqlUpgradeMFT =
              sqlUpgradeMFT + " " + databaseName + " -v DATABASE_NAME=" + databaseName +
              " -v SCHEMA_USER=" + schemaUser.toUpperCase();

    }
    else
    {
      sqlUpgradeMFT = sqlUpgradeMFT + " " + schemaUser;
    }
    m_logger.log(ODLLevel.NOTIFICATION, "MFT_UPGRADE_FROM_TO",
                 new Object[]{fromVersion, toVersion, connectString, schemaUser});

    return executeJDBCEngineScript(dbType, connectString, upgradeDbUser, 
                                   upgradeDbPassword, sqlUpgradeMFT);
  }

  /**
   * This method gets the patchset location from version.
   * @param version
   * @return int : index of this version
   */
  private static int getVersionIndex(String version)
  {
    // Unknown versions, and the last entry (the target), map to UPGRADE_TO_VERSION_INDEX + 1, so
    // callers can treat any index >= UPGRADE_TO_VERSION_INDEX as "not upgradeable". For example,
    // "12.2.1.1.0" gives 3 and any unlisted string gives 5. The search compares exact strings and
    // fails with a null version.
    int versionIndex = UPGRADE_TO_VERSION_INDEX + 1;
    for (int i = 0; i < UPGRADE_TO_VERSION_INDEX; i++)
    {
      if (version.equals(MFT_SCHEMA_VERSIONS[i]))
      {
        versionIndex = i;
        break;
      }
    }
    return versionIndex;
  }

  /**
   * Get all MFT schema versions, not including the latest.
   * @returns String : all versions as string.
   */
  private static String getVersions()
  {
    String versions = MFT_SCHEMA_VERSIONS[0];
    for (int i = 1; i < UPGRADE_TO_VERSION_INDEX; i++)
    {
      versions += ", ";
      versions += MFT_SCHEMA_VERSIONS[i];
    }
    return versions;
  }

  /**
   * This method returns actual databaseName used in SQL Server connection
   * string.
   * @param connectString
   * @return String
   */
  private static String getDatabaseName(String connectString)
  {
    String databaseName=null;
    String[] connectStringArgs=connectString.split(":");
    if(connectStringArgs.length > 2){
        int idxColon = connectStringArgs[2].indexOf(':');
        if( idxColon < 0 )
            databaseName= connectStringArgs[2];
        else
            databaseName=connectStringArgs[2].substring(0,idxColon-1);
    }
    String[] dbProps=connectString.split(";");
    for(int i=0; i < dbProps.length ; i++){
        if(dbProps[i].startsWith("DatabaseName")){
            String[] dbNameProp=dbProps[i].split("=");
            if(dbNameProp.length == 2){
                if(databaseName == null)
                    databaseName=dbNameProp[1];
                return databaseName;
            }
        }
    }   
    return databaseName;
  }
  /**
   * API readiness -- checks readiness of this plugin
   */
  public PluginStatus readiness()
  {

    getLogger().log(ODLLevel.NOTIFICATION, "MFT_READINESS_CHECK_START");

    //initial call to verify to run this schema for this upgrade
    UpgradePlugin.PluginStatus status = checkStatus();
    if (status != UpgradePlugin.PluginStatus.SUCCESS)
    {
      return status;
    }

    SchemaVersion sver = null;
    String currVersionString = null;
    // Only UpgradeException and SQLException are handled here. Other runtime exceptions propagate
    // to the caller.
    try
    {
      sver = new SchemaVersion(getDBAConnection(SCHEMA_NAME_TAG));
      sver.setMRCNamespace(sver.getMRCNamespaceForSchema(getSchemaName(SCHEMA_NAME_TAG)));
      currVersionString = sver.getVersionFromRegistry(SCHEMA_NAME_TAG);
    }
    catch (UpgradeException e)
    {
      getLogger().log(ODLLevel.ERROR, e.getLocalizedMessage());
      return UpgradePlugin.PluginStatus.FAILURE;
    }
    catch (SQLException e)
    {
      getLogger().log(ODLLevel.ERROR, e.getLocalizedMessage());
      return UpgradePlugin.PluginStatus.FAILURE;
    }

    PluginStatus statusToRet = checkReadiness(currVersionString);

    getLogger().log(ODLLevel.NOTIFICATION, "MFT_READINESS_CHECK_END");
    return statusToRet;
  }

  /**
   * This method checks for readiness of upgrade
   * @param currentVersion
   * @return UpgradePlugin.PluginStatus : status of this readiness test
   */
  public PluginStatus checkReadiness(String currentVersion)
  {

    final String[] dbversions = new String[]
    { "SUPPORTED" };
    final String[] tablespaces = new String[]
    { "" };

    SchemaReadinessQueries queries = getSchemaQueries();
    SchemaReadinessQueries.SchemaTests testLabel = null;
    String userAdvice = null;

    // Copies are made so that the EBR prefixing below does not change the shared static arrays
    // across calls.
    final String[] expectedTables = Arrays.copyOf(mft_tables_12c, mft_tables_12c.length);
    final String[] expectedProcedures = Arrays.copyOf(mft_procedures_12c, mft_procedures_12c.length);
    final String[] expectedViews = Arrays.copyOf(mft_views_12c, mft_views_12c.length);

    try
    {
      PlanSchema.DbType dbType = getDatabaseTypeEnum(SCHEMA_NAME_TAG);
      getLogger().log(ODLLevel.NOTIFICATION, "database type : "+dbType.svrName);
      // On EBR only the table names get the "E$" prefix. Procedures and views keep their names.
      if(dbType.svrName.equals("EBR")){
        for(int i=0; i< expectedTables.length; i++){
          expectedTables[i] = "E$"+expectedTables[i];
        }
      }      
      
      
      // The tests run in a fixed order, and testLabel records the test in progress. The first test
      // that throws UpgradeException ends the check with FAILURE, and the later tests do not run.
      testLabel = SchemaReadinessQueries.SchemaTests.TEST_REQUIRED_TABLES;
      queries.runTest(testLabel, SCHEMA_NAME_TAG, expectedTables);

      setProgressPercent(20);
      testLabel = SchemaReadinessQueries.SchemaTests.TEST_REQUIRED_PROCEDURES;
      queries.runTest(testLabel, SCHEMA_NAME_TAG, expectedProcedures);
      setProgressPercent(30);

      testLabel = SchemaReadinessQueries.SchemaTests.TEST_REQUIRED_VIEWS;
      queries.runTest(testLabel, SCHEMA_NAME_TAG, expectedViews);

      setProgressPercent(40);
      testLabel = SchemaReadinessQueries.SchemaTests.TEST_ENOUGH_TABLESPACE;
      // The tablespace tests receive a single empty name rather than a list of tablespaces.
      queries.runTest(testLabel, SCHEMA_NAME_TAG, tablespaces);

      testLabel = SchemaReadinessQueries.SchemaTests.TEST_ONLINE_TABLESPACE;
      queries.runTest(testLabel, SCHEMA_NAME_TAG, tablespaces);

      testLabel = SchemaReadinessQueries.SchemaTests.TEST_USER_TABLESPACE_QUOTA;
      queries.runTest(testLabel, SCHEMA_NAME_TAG, tablespaces);

      setProgressPercent(50);
    }
    catch (UpgradeException ue)
    {
      getLogger().log(ODLLevel.ERROR, ue.getLocalizedMessage());
      return PluginStatus.FAILURE;
    }

    setProgressPercent(50);
    return PluginStatus.SUCCESS;
  }
}
