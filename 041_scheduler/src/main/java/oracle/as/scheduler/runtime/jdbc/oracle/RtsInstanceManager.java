package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;

/**
 * Oracle variant that supplies ess_coord statements built on Oracle DATE arithmetic.
 */
class RtsInstanceManager extends oracle.as.scheduler.runtime.jdbc.RtsInstanceManager
{
  RtsInstanceManager(DBInfo dbInfo, EssMessages essMessages, 
                               ContainerInfo containerInfo)
  {
    super(dbInfo, essMessages, containerInfo);
  }
  
  @Override
  protected String stmt_SELECT_TIMEDOUT_CHECKINS()
  {
    return SELECT_TIMEDOUT_CHECKINS;
  }
  @Override
  protected String stmt_SELECT_TIMEDOUT_CHECKINS_ISOLATION_GROUP()
  {
    return SELECT_TIMEDOUT_CHECKINS_ISOLATION_GROUP;  
  }
  @Override
  protected String stmt_CHECK_AND_LOCK_INSTANCE()
  {
    return CHECK_AND_LOCK_INSTANCE;  
  }
  @Override
  protected String stmt_SELECT_ACTIVE_INSTANCES_PROCESS_GROUP()
  {
    return SELECT_ACTIVE_INSTANCES_PROCESS_GROUP;  
  }
  
  /**
   * Adding a number to an Oracle DATE adds days, so ?/1440 turns a minute count into days. For
   * example, 5 gives about 0.00347 days. The first bind is the interval in minutes and the second
   * is the current time.
   */
  private static final String TIME_OUT_CHECK = "(last_checkin + ?/1440) < ? ";

  // Selects all timed out entries from the ess_coord table. Timed-out is determined
  // by the last_checkin column being less than the current time minus the current
  // interval value.
  private static final String SELECT_TIMEDOUT_CHECKINS = 
        "SELECT groupname, processgroup, instance_id, servername FROM ess_coord WHERE " + TIME_OUT_CHECK;
   
  // Selects all only timed out entries for an isolation group
  private static final String SELECT_TIMEDOUT_CHECKINS_ISOLATION_GROUP = 
        "SELECT groupname, processgroup, instance_id, servername FROM ess_coord WHERE " + TIME_OUT_CHECK + " AND groupname = ?";
    
  // Checks and locks a timed-out instance entry, for later removal. 
  // Timed-out is determined by the last_checkin + interval being 
  // less than the "current time".
  private static final String CHECK_AND_LOCK_INSTANCE = 
      "SELECT 1 FROM ess_coord WHERE instance_id = ? AND " +  TIME_OUT_CHECK;


  // Selects all the active instances for the given process group
  private static final String SELECT_ACTIVE_INSTANCES_PROCESS_GROUP =
    "SELECT instance_id FROM ess_coord " +
      "WHERE processgroup = ? AND groupname = ? AND  (last_checkin + ?/1440) > ?";

}
