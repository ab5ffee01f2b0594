/*
 * Polls the SOAINFRA database on its own thread for the number of upgraded flow instances. Every
 * 30 seconds it puts that count into the plugin's progress text, and every ten polls it writes it
 * to the upgrade log, until a caller sets the stop flag. After the run, logSummary and
 * getPostUpgradeSummary read the final upgraded and failed counts and the job-completion flag
 * once. When failures exist they also read the distinct system errors once, then turn everything
 * into localized messages through the plugin. Each query opens its own connection through
 * getConnection. setLogger must be called before start or any summary call, because failures and
 * summaries are logged through it.
 */
package oracle.ias.update.plugin.soa;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.plan.PlanSchema;

/**
 * This thread polls the number of upgraded instances, shows it as progress text
 * and logs it every 5 mins.
 */

public class SOAInstanceTrackingStatusLogger extends Thread
{

  /**
   * Supplies the localized strings by key and receives the progress text; it is used both by the
   * polling thread and by the summary methods.
   */
  SOAINFRAPlugin soaPlugin;

  private static final String SCHEMA_NAME_TAG = "SOAINFRA";

  private String connectionString;
  private String userName;
  private String password;
  private PlanSchema.DbType dbType;
  private boolean stopThread = false;
  /**
   * Set only after all three final queries succeed, so a fetch that failed with an SQLException is
   * retried on the next summary call.
   */
  private boolean isFinalCountFetched = false;
  private boolean isSystemErrorFetched = false;
  private boolean isSystemErrorExists = false;
  /**
   * Holds each system error message followed by ";"; it is rebuilt from empty on every fetch
   * attempt.
   */
  private StringBuffer systemError = new StringBuffer();
  
  /**
   * Null until the first query; the polling loop overwrites it on every poll, and fetchFinalCounts
   * overwrites it once with the final count.
   */
  private Long noOfInstancesCompleted;
  private Long noOfInstancesFailed;
  /**
   * Becomes true only when the stored function returns "TRUE" (in any case), or when the start
   * version is not 11.
   */
  private boolean isUpgradeComplete = false;
  private UpgradeLogger upgradeLogger;
  //Start version is 11
  private boolean startVersionIs11;

  private static final String JDBC_ORCL = "jdbc:oracle:thin:";
  private static final String UPGRADED_INSTANCE_COUNT = "select count(1) from sca_flow_instance ";
  private static final String FAILED_INSTANCE_COUNT = "select count(1) from upgrade_error_log ";
  private static final String FAILED_SYSTEM_ERRORS = "select distinct error_msg from upgrade_error_log where type = 12 ";
  /**
   * JDBC call escape for a stored function: parameter 1 is the VARCHAR result and parameter 2 is
   * the job name.
   */
  private static final String IS_OPEN_ECID_COMPLETE = "{ ? = call control_migration.get_open_ecids_complete(?) }";
  private static final String JOB_NAME = "CONTROL_MIGRATION_MAIN_JOB";

  
  
  public SOAInstanceTrackingStatusLogger(SOAINFRAPlugin soaPlugin, String connectionString, String userName, String password, PlanSchema.DbType dbType)
  {
    this.soaPlugin  = soaPlugin;
    // Puts the credentials into the thin URL, so user "u", password "p" and "host:1521/svc" give
    // "jdbc:oracle:thin:u/p@host:1521/svc"; getConnection also passes them as properties.
    this.connectionString = JDBC_ORCL + userName + "/"+ password +"@" + connectionString;
    this.userName = userName;
    this.password = password;
    this.dbType = dbType;
  }
  
  public void setLogger(UpgradeLogger logger)
  {
    upgradeLogger = logger;
  }
  
  @Override
  public void run()
  {
    Connection connection = null;
    try
    {
        connection = getConnection();
        // One connection and one prepared statement serve the whole loop; they are re-executed on
        // each poll rather than reopened.
        PreparedStatement openCountQuery = connection.prepareStatement(UPGRADED_INSTANCE_COUNT);
        int logEvery5Mins = 0;
        while(!stopThread)
        {
          ResultSet result = openCountQuery.executeQuery();
          result.next();
          noOfInstancesCompleted = result.getLong(1);
          soaPlugin.setProgressText(soaPlugin.getPluginsString("UPGRADE_PROGRESS_TEXT",noOfInstancesCompleted));
          // The counter is checked before the sleep and incremented after it. Polls 1 to 10 see
          // the values 0 to 9, and poll 11 sees 10, logs and resets. So the count is logged once
          // per ten 30-second sleeps, which is five minutes.
          if(logEvery5Mins == 10)
          {
            upgradeLogger.log(ODLLevel.INFO,soaPlugin.getPluginsString("UPGRADE_PROGRESS_TEXT",noOfInstancesCompleted));
            logEvery5Mins = 0;
          }
          // The stop flag is read only at the top of the loop, so setStopThread(true) takes effect
          // after this sleep ends, up to 30 seconds later.
          Thread.sleep(30 * 1000);
          logEvery5Mins++;
        }
    }
    catch (SQLException exp)
    {
        // A query failure ends polling for good; the thread exits after closing the connection
        // below.
        upgradeLogger.log(ODLLevel.WARNING,exp.toString());
    }
    catch (InterruptedException exp)
    {
      // An interrupt during the sleep also ends polling.
      upgradeLogger.log(ODLLevel.WARNING,exp.toString());
    }
    catch (RuntimeException exp)
    {
      upgradeLogger.log(ODLLevel.WARNING,exp.toString());
      // The exception is logged and then rethrown, so the thread ends with it after the finally
      // block closes the connection.
      throw exp;  
    }
    finally
    {
      try
      {
        // The close runs on every exit path, including the rethrown RuntimeException; a failing
        // close is logged, not thrown.
        if (connection != null && !connection.isClosed())
        {
            connection.close();
        }
      }
      catch (SQLException exp)
      {
        upgradeLogger.log(ODLLevel.WARNING,exp.toString());
      }
    }
  }

  public boolean isStopThread()
  {
    return stopThread;
  }

  public void setStopThread(boolean stopThread)
  {
    this.stopThread = stopThread;
  }
  
  public void logSummary()
  {
    // Loads the final counts before they are logged; the second fetch inside getPostUpgradeSummary
    // does nothing once this one has succeeded.
    fetchFinalCounts();
    upgradeLogger.log(ODLLevel.INFO,"SOA Data Upgrade Summary:");
    upgradeLogger.log(ODLLevel.INFO,"No Of Instance upgraded: " + noOfInstancesCompleted);
    upgradeLogger.log(ODLLevel.INFO,"Upgrade error count: " + noOfInstancesFailed);
    String[] summaryLogs = getPostUpgradeSummary();
    for(String summary : summaryLogs)
    {
      upgradeLogger.log(ODLLevel.INFO,summary);
    }
  }
  
  public String[] getPostUpgradeSummary()
  {
    List<String> puMessages = new ArrayList<String>();
    fetchFinalCounts();
    // There are three outcomes. No failures and a complete job give the completion message plus
    // the background-upgrade note. Any failures give an error message. No failures on an
    // incomplete job give the not-complete message.
    if(noOfInstancesFailed == 0 && isUpgradeComplete)
    {
       puMessages.add(soaPlugin.getPluginsString("UPGRADE_COMPLETE"));
       // The key includes the space and must match the bundle entry "COMPLETED_FLOWS_IN
       // BACKGROUND" exactly.
       puMessages.add(soaPlugin.getPluginsString("COMPLETED_FLOWS_IN BACKGROUND"));
    }
    if(noOfInstancesFailed > 0)
    {
      String failedCount = "" + noOfInstancesFailed;
      fetchSystemErrors();
      // System errors take priority over the count. For example, three failed rows with no type-12
      // rows give SOA_POST_UPGRADE_FAILURE with "3" plus the background note.
      if(isSystemErrorExists)
      {
        puMessages.add(soaPlugin.getPluginsString("SOA_POST_UPGRADE_SYS_FAILURE", systemError.toString()));
      }
      else
      {
        puMessages.add(soaPlugin.getPluginsString("SOA_POST_UPGRADE_FAILURE", failedCount));
        puMessages.add(soaPlugin.getPluginsString("COMPLETED_FLOWS_IN BACKGROUND"));
      }

    }
    else if(!isUpgradeComplete){
      puMessages.add(soaPlugin.getPluginsString("UPGRADE_NOT_COMPLETE"));
    }
    
    return puMessages.toArray(new String[0]);
  }
  
  //Fetch distinct system errors from UPGRADE_ERROR_LOG table.
  private void fetchSystemErrors()
  {
    // The result is cached after the first successful query, so repeated summaries hit the
    // database only once.
    if(!isSystemErrorFetched)
    {
       systemError = new StringBuffer();
       Connection connection = null;
        try
        {
            connection = getConnection();
            Statement statement = connection.createStatement();
            ResultSet result = statement.executeQuery(FAILED_SYSTEM_ERRORS);
            while(result.next())
            {
              // This is set for any type-12 row, even one whose message is null or empty, so the
              // system-failure message can be chosen with an empty error list.
              isSystemErrorExists = true;
              String errorStr = result.getString(1);
              if(errorStr != null && !"".equalsIgnoreCase(errorStr))
              {
                // Takes the text between the first ':' and the first ';', or the end when there is
                // no ';'. For "ORA-1: bad;" this gives " bad". A row whose first ':' follows its first
                // ';' throws StringIndexOutOfBoundsException, which is not caught here.
                int errorEnd = errorStr.indexOf(';');
                String errorMsg = errorStr.substring(errorStr.indexOf(':')+1, errorEnd >= 0 ? errorEnd : errorStr.length());
                systemError.append(errorMsg);
                // Each extracted message gets its own separator, so the rows "A: bad;" and "B:
                // worse" build " bad; worse;".
                systemError.append(";");
              }
            }
            result.close();
            // This is reached only after every row has been read; an SQLException leaves the flag
            // false, so the next call retries from an empty buffer.
            isSystemErrorFetched = true;

        }
        catch (SQLException sqlExp)
        {
          upgradeLogger.log(ODLLevel.WARNING,sqlExp.toString());
        }
        finally
        {
            try
            {
                if (connection != null && !connection.isClosed())
                {
                    connection.close();
                }
            }
            catch (SQLException exp)
            {
              upgradeLogger.log(ODLLevel.WARNING,exp.toString());
            }
        }    
    }
    
  }
  
  // Fetch upgraded and failed instance counts and whether the upgrade job has completed.
  private void fetchFinalCounts()
  {
    // The queries run only when the start version is 11 and no earlier fetch succeeded; an
    // already-fetched state for version 11 falls through both branches and keeps the cached
    // values.
    if (!isFinalCountFetched && isStartVersionIs11())
    {
        Connection connection = null;
        try
        {
            connection = getConnection();
            Statement statement = connection.createStatement();
            
            //Number of instances Upgraded
            ResultSet result = statement.executeQuery(UPGRADED_INSTANCE_COUNT);
            result.next();
            noOfInstancesCompleted = result.getLong(1);
            result.close();
            //Total number of failed instances from UPGRADE_ERROR_LOG table.
            result = statement.executeQuery(FAILED_INSTANCE_COUNT);
            result.next();
            noOfInstancesFailed = result.getLong(1);
            result.close();
            //Check whether the open ECIDs of the migration job are complete
            CallableStatement callStmt = connection.prepareCall(IS_OPEN_ECID_COMPLETE);
            callStmt.registerOutParameter(1, Types.VARCHAR);
            callStmt.setString(2, JOB_NAME);
            callStmt.execute();
            String upgradeCompleteResult = callStmt.getString(1);
            // A result of "true" in any case marks the job complete; any other value leaves
            // isUpgradeComplete false.
            if(upgradeCompleteResult.equalsIgnoreCase("TRUE"))
            {
              isUpgradeComplete = true;
            }
            isFinalCountFetched = true;
            
        }
        catch (SQLException sqlExp)
        {
          upgradeLogger.log(ODLLevel.WARNING,sqlExp.toString());
        }
        finally
        {
            try
            {
                if (connection != null && !connection.isClosed())
                {
                    connection.close();
                }
            }
            catch (SQLException exp)
            {
              upgradeLogger.log(ODLLevel.WARNING,exp.toString());
            }
        }
    }
    else if(!isStartVersionIs11())
    { 
      // Any other start version has no instance data to track, so the summary reports a complete
      // upgrade with zero counts without touching the database.
      isFinalCountFetched = true;
      isUpgradeComplete = true;
      noOfInstancesCompleted = 0L;
      noOfInstancesFailed = 0L;
    }
    
  }

  private Connection getConnection() throws SQLException
  {
      Properties connectionProps = new Properties();
      // DriverManager receives the user and password both in the URL and in these properties.
      connectionProps.put("user", userName);
      connectionProps.put("password", password);
      return DriverManager.getConnection(connectionString,connectionProps);
    
  }

  public boolean isStartVersionIs11()
  {
    return startVersionIs11;
  }

  public void setStartVersionIs11(boolean startVersionIs11)
  {
    this.startVersionIs11 = startVersionIs11;
  }

}
