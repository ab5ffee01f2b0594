/*
 * Builds SQLJobDetail values describing the SQL job for one request through a 29-argument
 * constructor that forwards everything to SQLJobDetail. Two factories cover the common shapes. A
 * submitted job fills the uenv, scheduler-view and running-session arguments and leaves the ten
 * run-detail arguments null. A completed job fills the uenv values, the job name and owner, and
 * the run-detail arguments, and leaves the eleven arguments from schedJobState to
 * runningResourceConsumerGroup null. Both factories always pass the three jobRun values through
 * unchanged.
 */
package oracle.as.scheduler.runtime;

import java.util.Calendar;

import oracle.as.scheduler.SQLJobDetail;

/**
 * Adds no fields or behaviour beyond its constructor and the two factories.
 */
public class SQLJobDetailImpl extends SQLJobDetail
  {
  /**
   * Returns the SQLJobDetail supertype, so callers need not depend on this class. requestId is a
   * primitive long and so always carries a value; every other argument is a reference, and nothing
   * here stops it being null. Example: for request 42 the constructor receives 42, the fifteen
   * values from uenvInstanceName to runningResourceConsumerGroup, ten nulls, then
   * jobRunInstanceID, jobRunInstanceName and jobRunSessionID.
   */
  public static SQLJobDetail createSubmittedJobDetail(long requestId,
                                                           String uenvInstanceName,    //uenv
                                                           String uenvServerHost,       //uenv
                                                           String schedJobName,        //Scheduler view
                                                           String schedJobOwner,       //Scheduler view
                                                           String schedJobState,       //Scheduler view
                                                           String schedJobEnabled,     //Scheduler view
                                                           String schedJobClass,       //Scheduler view
                                                           String schedJobCreator,     //Scheduler view
                                                           Long runningSessionID,     //retrieved from Job.getConnection()
                                                           Long runningSlaveProcessID,//retrieved from Job.getConnection()
                                                           String runningSlaveOSProcessID,//retrieved from Job.getConnection()
                                                           Long runningDBInstance,    //retrieved from Job.getConnection()
                                                           String runningElapsedTime, //dbms_lock.get_time
                                                           String runningCpuUsed,      //used_cpu in v$session
                                                           String runningResourceConsumerGroup,            //resource_consumer_group in v$session
                                                           Long jobRunInstanceID,
                                                           String jobRunInstanceName,
                                                           Long jobRunSessionID)
    {
    // The ten nulls fill runDetailStatus through runDetailAdditionalInfo, in that order. Many
    // neighbouring parameters share the String or Long type, so adding or dropping one null would
    // still compile but would shift every later value into the wrong field. Keep the count at ten.
    return new SQLJobDetailImpl(requestId,
                                      uenvInstanceName,
                                      uenvServerHost,
                                      schedJobName,
                                      schedJobOwner,
                                      schedJobState,
                                      schedJobEnabled,
                                      schedJobClass,
                                      schedJobCreator,
                                      runningSessionID,
                                      runningSlaveProcessID,
                                      runningSlaveOSProcessID,
                                      runningDBInstance,
                                      runningElapsedTime,
                                      runningCpuUsed,
                                      runningResourceConsumerGroup,
                                      null,
                                      null,
                                      null,
                                      null,
                                      null,
                                      null,
                                      null,
                                      null,
                                      null,
                                      null,
                                      jobRunInstanceID,
                                      jobRunInstanceName,
                                      jobRunSessionID);
    }

  /**
   * Mirrors createSubmittedJobDetail for a finished run. Scheduler state, enabled flag, class,
   * creator and all running-session arguments are left null, and the run-detail values supplied
   * here take their place. runDetailError is a boxed Integer, so a run with no recorded error can
   * pass null.
   */
  public static SQLJobDetail createCompletedJobDetail(long requestId,
                                                          String uenvInstanceName,      //uenv
                                                          String uenvServerHost,        //uenv
                                                          String schedJobName,          //Sched job name
                                                          String schedJobOwner,         //Sched job owner
                                                          String runDetailStatus,       //Job status
                                                          Integer runDetailError,        //Job error
                                                          Calendar runDetailReqStartDate,//from Job.getRequestStartDate()
                                                          Calendar runDetailActualStartDate,//from Job.getStartDate()
                                                          String runDetailRunDuration,   //from job.getRunDuration()
                                                          Long runDetailInstanceID,      //from job.getMachId();
                                                          String runDetailSessionID,     //from Job.getConnection()
                                                          String runDetailSlavePID,      //from Job.getConnection()
                                                          String runDetailCpuUsed,       //corresponding sum attribute in job.getRunDetails();
                                                          String runDetailAdditionalInfo,//C_INFO in sched$job_run_details
                                                          Long jobRunInstanceID,
                                                          String jobRunInstanceName,
                                                          Long jobRunSessionID)
    {
    // The eleven nulls cover arguments six to sixteen, schedJobState through
    // runningResourceConsumerGroup, so runDetailStatus lands as argument seventeen. As in the
    // submitted factory, a miscount would silently move values among the same-typed String and
    // Long parameters.
    return new SQLJobDetailImpl(requestId,
                                      uenvInstanceName,
                                      uenvServerHost,
                                      schedJobName,
                                      schedJobOwner,
                                      null,
                                      null,
                                      null,
                                      null,
                                      null,
                                      null,
                                      null,
                                      null,
                                      null,
                                      null,
                                      null,
                                      runDetailStatus,
                                      runDetailError,
                                      runDetailReqStartDate,
                                      runDetailActualStartDate,
                                      runDetailRunDuration,
                                      runDetailInstanceID,
                                      runDetailSessionID,
                                      runDetailSlavePID,
                                      runDetailCpuUsed,
                                      runDetailAdditionalInfo,
                                      jobRunInstanceID,
                                      jobRunInstanceName,
                                      jobRunSessionID);
    }

  /**
   * Public for callers that hold both running-session and run-detail values at once. The parameter
   * order must match the super call below exactly, because both factories depend on these
   * positions.
   */
  public SQLJobDetailImpl(long requestId,
                                String uenvInstanceName,    //uenv
                                String uenvServerHost,        //uenv
                                String schedJobName,        //Scheduler view
                                String schedJobOwner,       //Scheduler view
                                String schedJobState,       //Scheduler view
                                String schedJobEnabled,     //Scheduler view
                                String schedJobClass,       //Scheduler view
                                String schedJobCreator,     //Scheduler view
                                Long runningSessionID,     //retrieved from Job.getConnection()
                                Long runningSlaveProcessID,//retrieved from Job.getConnection()
                                String runningSlaveOSProcessID,//retrieved from Job.getConnection()
                                Long runningDBInstance,    //retrieved from Job.getConnection()
                                String runningElapsedTime, //dbms_lock.get_time
                                String runningCpuUsed,       //used_cpu in v$session
                                String runningResourceConsumerGroup,            //resource_consumer_group in v$session
                                String runDetailStatus,       //Job status
                                Integer runDetailError,        //Job error
                                Calendar runDetailReqStartDate,//from Job.getRequestStartDate()
                                Calendar runDetailActualStartDate,//from Job.getStartDate()
                                String runDetailRunDuration,   //from job.getRunDuration()
                                Long runDetailInstanceID,      //from job.getMachId();
                                String runDetailSessionID,     //from Job.getConnection()
                                String runDetailSlavePID,      //from Job.getConnection()
                                String runDetailCpuUsed,      //corresponding sum attribute in job.getRunDetails();
                                String runDetailAdditionalInfo,//C_INFO in sched$job_run_details
                                Long jobRunInstanceID,
                                String jobRunInstanceName,
                                Long jobRunSessionID)
    {
    // Forwards all 29 arguments unchanged and in the same order. A change to this parameter list
    // has to be made in both factories and kept in step with SQLJobDetail's constructor.
    super(requestId,
          uenvInstanceName,
          uenvServerHost,
          schedJobName,
          schedJobOwner,
          schedJobState,
          schedJobEnabled,
          schedJobClass,
          schedJobCreator,
          runningSessionID,
          runningSlaveProcessID,
          runningSlaveOSProcessID,
          runningDBInstance,
          runningElapsedTime,
          runningCpuUsed,
          runningResourceConsumerGroup,
          runDetailStatus,
          runDetailError,
          runDetailReqStartDate,
          runDetailActualStartDate,
          runDetailRunDuration,
          runDetailInstanceID,
          runDetailSessionID,
          runDetailSlavePID,
          runDetailCpuUsed,
          runDetailAdditionalInfo,
          jobRunInstanceID,
          jobRunInstanceName,
          jobRunSessionID);
    }
  }
