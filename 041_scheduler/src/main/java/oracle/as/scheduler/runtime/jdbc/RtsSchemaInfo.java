package oracle.as.scheduler.runtime.jdbc;

import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.runtime.RuntimeStoreCompatibilityException;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Retrieval of the runtime store schema information and checking of
 * the runtime store schema compatibility.
 * <p>
 * <b>Tracing</b>
 * <p>
 * The following logging and tracer levels are supported:
 * <ul>
 * <li> tracerLevel=FINE -- log exceptions thrown by the JDBC layer.
 * <li> tracerLevel=FINER -- trace entry and exit of the methods.
 * <li> tracerLevel=FINEST -- trace details of method, including the
 *      schema information.
 * </ul>
 *
 */
class RtsSchemaInfo extends RtsImplBase 
{
  private static final String TRC_CLASS_NAME = RtsSchemaInfo.class.getName();
  
  /** The SQL statement for retrieving schema information. */
  private static final String SELECT_SCHEMA_INFO =
    "SELECT" +
    " schema_name," +
    " schema_version," +
    " schema_status," +
    " banner" +
    " FROM schema_info";
  
 
  /** Name of the runtime store compatibility properties. */
  private static final String RTSTORE_PROPERTIES = "runtimestore.properties";
  
  
  /** The (cached) runtime store compatibility properties. */
  private static final Properties s_rtstoreProperties = loadRtStoreProperties();
  
  
  /**
   * Package-private constructor.
   * @param rtsHelper the runtime store helper.
   */
  RtsSchemaInfo(RtsHelper rtsHelper)
  {
    super(rtsHelper);
  }
  
  
  /**
   * Get the runtime store compatibility properties. 
   * @return the properties, or null if the properties were not loaded.
   */
  private Properties getRtStoreProperties()
  {
    return s_rtstoreProperties;
  }
  
  
  /**
   * Check the runtime store schema version compatibility. 
   * Any incompatibility results in a thrown exception if the
   * compatibility check is enabled, and is logged otherwise.
   * @param handle the runtime service handle.
   * @throws RuntimeStoreCompatibilityException if the runtime store 
   * is incompatible with this class, and the compatibility check is enabled.
   * @throws RuntimeServiceException if the runtime store 
   * compatibility check has some other exception.
   */
  void checkRuntimeStoreCompatibility(RuntimeServiceHandle handle)
    throws RuntimeStoreCompatibilityException, RuntimeServiceException
  {
    final String methodName = "checkRuntimeStoreCompatibility";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, "checkRuntimeStoreCompatibility"); 

    // Evaluated before retrieval so that, when checking is disabled, incompatibilities are only
    // logged. A failure to read the schema or the properties still throws regardless of this flag.
    boolean checkEnabled = isCompatibilityCheckEnabled(); 
    if (tracer().isLoggable(Level.FINER))
      tracer().logp(Level.FINER, TRC_CLASS_NAME, "checkRuntimeStoreCompatibility", 
        "Compatibility check enforcement " + (checkEnabled ? "enabled" : "disabled"));

    RuntimeSchemaInfo schemaInfo = retrieveSchemaInfo(handle);
    checkSchemaCompatibility(schemaInfo, checkEnabled);
    
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, "checkRuntimeStoreCompatibility"); 
  }  // End checkRuntimeStoreCompatibility
  
  
  /**
   * Check if the runtime store schema is compatible with the
   * current runtime service.
   * @param schemaInfo the schema information.
   * @param checkEnabled true if an exception is to be thrown upon failure.
   * @throws RuntimeStoreCompatibilityException if the schema is
   * incompatible with this class.
   * @throws RuntimeServiceException if some other exception occurs.
   */
  private void checkSchemaCompatibility(RuntimeSchemaInfo schemaInfo, boolean checkEnabled)
    throws RuntimeStoreCompatibilityException, RuntimeServiceException
  {
    final String methodName = "checkSchemaCompatibility";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, "checkSchemaCompatibility", Boolean.valueOf(checkEnabled)); 

    if (tracer().isLoggable(Level.FINEST))
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, "checkSchemaCompatibility", 
        schemaInfo.trcString()); 

    String rtsVersion = schemaInfo.getVersion();
    // Throws when the properties or the version key are missing, even when enforcement is
    // disabled, so a deployment without the resource cannot pass this check.
    String reqVersion = getCompatibleVersion();
    boolean okay = RuntimeSchemaInfo.isVersionCompatible(rtsVersion, reqVersion);
    
    if (tracer().isLoggable(Level.FINER))
      tracer().logp(Level.FINER, TRC_CLASS_NAME, "checkSchemaCompatibility", 
        "Version compatibility: result={0}, rtsVer={1}, chkVer={2}", 
        Boolean.valueOf(okay), rtsVersion, reqVersion); 
  
    // Version and status are checked independently. With enforcement disabled both mismatches are
    // reported; with it enabled the first failing check throws and status is never examined.
    if (!okay)
    {
      if (checkEnabled)
      {
        String exm = essMessages().exmRtsSchemaVersionCheckFailed(
          reqVersion, rtsVersion, schemaInfo.getSchemaName());
        throw new RuntimeStoreCompatibilityException(exm);
      }
      else
      {
        essMessages().infoRtsSchemaVersionCheckFailedContinue(
          reqVersion, rtsVersion, schemaInfo.getSchemaName()); 
      }
    }

    String rtsStatus = schemaInfo.getStatus();
    okay = RuntimeSchemaInfo.isStatusValid(rtsStatus);
    if (tracer().isLoggable(Level.FINER))
      tracer().logp(Level.FINER, TRC_CLASS_NAME, "checkSchemaCompatibility", 
        "Status check: result={0}; status={1}", Boolean.valueOf(okay), rtsStatus);
    
    if (!okay)
    {
      if (checkEnabled)
      {
        String exm = essMessages().exmRtsSchemaStatusCheckFailed(
          rtsStatus, schemaInfo.getSchemaName());
        throw new RuntimeStoreCompatibilityException(exm);
      }
      else
      {
        essMessages().infoRtsSchemaStatusCheckFailedContinue(
          rtsStatus, schemaInfo.getSchemaName()); 
      }
    }

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, "checkSchemaCompatibility"); 
  }  // End checkSchemaCompatibility
  
  
  /**
   * Read the runtime store schema information from the database, and
   * return the collected information.
   * @param handle the runtime service handle or null.
   * @return an instance with the collected schema information.
   * @throws RuntimeServiceException if the information could
   * not be retrieved.
   */
  RuntimeSchemaInfo retrieveSchemaInfo(RuntimeServiceHandle handle)
    throws RuntimeServiceException
  {
    final String methodName = "retrieveSchemaInfo";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, "retrieveSchemaInfo"); 

    RuntimeSchemaInfo schemaInfo = null;

    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_SCHEMA_INFO);
    PreparedStatement pstmt = null;
    ResultSet rset = null; 

    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(handle, sqlInfo);
      rset = pstmt.executeQuery();

      // Only the first row of schema_info is read; an empty table is reported as a retrieval
      // failure rather than a null schema.
      if (!rset.next())
      {
        String exm = essMessages().exmRtsRetrieveRuntimeStoreInfo();
        throw new RuntimeServiceException(exm);
      }
      
      String schemaName = rset.getString("schema_name");
      String schemaVersion = rset.getString("schema_version");
      String schemaStatus = rset.getString("schema_status");
      String banner = rset.getString("banner");
      schemaInfo = new RuntimeSchemaInfo(schemaName, schemaVersion, schemaStatus, banner);
    }
    catch (SQLException sqle)
    {
      traceSQLException(Level.FINE, TRC_CLASS_NAME, "retrieveSchemaInfo", sqle, sqlInfo); 

      String exm = essMessages().exmRtsRetrieveRuntimeStoreInfo();
      // Expected always to throw; if it returned, schemaInfo would still be null and the exit
      // trace below would dereference it.
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      // Runs on both success and failure, closing the result set before the statement; close
      // errors are logged, not thrown.
      sqlCloseLogError(rset, pstmt);
    }

    if (logEnterExit)
    {
      // Runs only when FINER is enabled; it relies on schemaInfo being non-null, which holds only
      // when the query returned a row.
      StringBuilder sbtr = new StringBuilder(500);
      sbtr.append("schema=").append(schemaInfo.getSchemaName());
      sbtr.append(" version=").append(schemaInfo.getVersion());
      sbtr.append(" status=").append(schemaInfo.getStatus());
      tracer().exiting(TRC_CLASS_NAME, "retrieveSchemaInfo", sbtr.toString()); 
    }
    
    return schemaInfo;
  }  // End retrieveSchemaInfo
  

  /**
   * Get the last runtime store schema version that is compatible with 
   * this runtime store class version. 
   * @return the version.
   * @throws RuntimeServiceException if the version 
   * could not be retrieved.
   */
  private String getCompatibleVersion() throws RuntimeServiceException
  {
    final String methodName = "getCompatibleVersion";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, "getCompatibleVersion"); 

    Properties props = getRtStoreProperties();
    
    if (null == props)
    {
      String exm = essMessages().exmRtsRuntimeStoreCompatibilityNotAvail();
      throw new RuntimeServiceException(exm);
    }  

    String key = "ess.runtimestore.compatible.version";
    String compatibleVersion = props.getProperty(key, null);
    
    if (null == compatibleVersion)
    {
      String exm = essMessages().exmRtsRuntimeStoreCompatibilityNotAvail();
      throw new RuntimeServiceException(exm);
    }  

    // See if compatible version has been overridden.
    String compatibleOverride = getCompatibleVersionOverride();
    // A system property takes precedence over an environment variable of the same name. Any
    // non-null value, even an empty string, replaces the configured version.
    if (null != compatibleOverride)
    {
      String msg = "Overriding configured compatible version " 
        + compatibleVersion + " with " + compatibleOverride;
      essMessages().logp(Level.FINE, TRC_CLASS_NAME, methodName, msg);
      if (tracer().isLoggable(Level.FINE))
        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, msg);
      
      compatibleVersion = compatibleOverride;
    }

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, "getCompatibleVersion", compatibleVersion); 

    return compatibleVersion;
  }  // end getCompatibleVersion
  
  
  
  /**
   * Check whether runtime store compatibility checking is enabled.
   * By default checking is enabled, but the property ess.runtimestore.checkcompatibility, 
   * specified as a system property or environment variable, can disable checking.
   * @return true if checking is enabled.
   */
  private boolean isCompatibilityCheckEnabled()
  {
    boolean checkEnabled = true;
    
    String propName = "ess.runtimestore.checkcompatibility";
    // The system property is consulted first; the environment variable is read only when the
    // property is absent.
    String propValue = System.getProperty(propName);
    if (null == propValue)
      propValue = System.getenv(propName);

    // Only the exact value "false", in any case, disables checking; any other value, including
    // typos, leaves enforcement on.
    if (null != propValue && propValue.equalsIgnoreCase("false"))
      checkEnabled = false; 
    
    return checkEnabled;
  }  // End isCompatibilityCheckEnabled
   

  /**
   * Special back door for overriding the configured compatible version,
   * through the property ess.runtimestore.compatibleversion specified
   * as a system property or environment variable.
   * @return the override compatible version, or null if no such
   * override is in place. 
   */
  private String getCompatibleVersionOverride()
  {
    String overrideVersion = null;
    
    String propName = "ess.runtimestore.compatibleversion";
    overrideVersion = System.getProperty(propName);
    if (null == overrideVersion)
      overrideVersion = System.getenv(propName);

    return overrideVersion;
  } // End getCompatibleVersionOverride


  /**
   * Load the ESS engine runtime store properties.
   * @return the ESS engine runtime store properties, or null if
   * the properties resource was not found.
   */
  private static Properties loadRtStoreProperties()
  {
    Properties properties = null;
    // Resolved relative to this class's package, because the name has no leading slash.
    InputStream ins = RtsSchemaInfo.class.getResourceAsStream(RTSTORE_PROPERTIES);
    
    if (null != ins)
    {
      try  
      {
        properties = new Properties();
        // An IOException is ignored, so a partly read stream yields whatever keys were parsed
        // before the failure rather than null.
        properties.load(ins);
      }
      catch (IOException e)
      {
        // ignore
      }
      finally
      {
        try
        {
          ins.close();
        }
        catch (IOException  e)
        {
          // ignore
        }
      }
    }
    return properties;
  }  // End loadRtStoreProperties
  

}  // End RtsSchemaInfo
