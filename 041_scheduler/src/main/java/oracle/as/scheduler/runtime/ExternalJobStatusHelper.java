/*
 * Reports the status of the external job behind a scheduler request. Only requests whose execution
 * type is SQL get a status; all others get null. getExternalJobStatus loads the request and checks
 * its type. getSqlExternalJobStatus then uses the request state and process phase to pick one of
 * three outcomes: a fixed "NotInitiated" or "Completed" status, no status, or a database lookup.
 * fetchSqlJobStatus does that lookup and turns the returned SQLJobDetail into an external status
 * string. Every status built here is tagged with the job type "OracleDatabaseScheduler".
 */
package oracle.as.scheduler.runtime;

import java.util.logging.Level;

import oracle.as.scheduler.ExternalJobStatus;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SQLJobDetail;
import oracle.as.scheduler.State;
import oracle.as.scheduler.logging.EssTracer;

/**
 * Gets the runtime core and the tracer through RtImplBase, which is built from the given RtHelper.
 */
class ExternalJobStatusHelper
    extends RtImplBase
{
  /**
   * Class name passed to the entering, exiting and logp trace calls.
   */
  private static final String TRC_CLASS_NAME =
    ExternalJobStatusHelper.class.getName();
  private static final String TRC_LOGGER_NAME =
    ExternalJobStatusHelper.class.getName();
  
  /**
   * Gives this helper its own tracer, keyed by the class name, with the is-loggable cache turned
   * on.
   */
  ExternalJobStatusHelper(RtHelper rtHelper)
  {
    super(rtHelper);
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    tracer.useIsLoggableCache(true);
    useTracer(tracer);
  }

  // Public Methods  

  // ---------------------------------------------------------------
  // getExternalJobStatus
  // - returns null for non-SQL requests or when no status applies
  public ExternalJobStatus getExternalJobStatus(
    RuntimeServiceHandle rsh, long requestId
  )  throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "getExternalJobStatus";
    // The FINER check is read once so that an entering trace is always matched by an exiting
    // trace, even if the level changes while the method runs.
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("requestId=").append(requestId);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    // fetch the request - throws RequestNotFoundException
    Request request = rtCore().getRequest(rsh, requestId);

    // trace some info 
    if (tracer().isLoggable(Level.FINER))
    {
      // Traced after the fetch, so these values come from the stored request rather than from the
      // caller's id alone.
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(request.getRequestId());
      sbtr.append(", reqType=").append(request.getRequestType());
      sbtr.append(", state=").append(request.getState());
      sbtr.append(", phase=").append(request.getProcessPhase());
      sbtr.append(", execType=").append(request.getExecType());
      tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // if SQL type, get status from the DB Scheduler job
    ExternalJobStatusImpl retJobStatus = null;
    // Any other execution type leaves retJobStatus null. The caller then receives null without the
    // database being queried.
    if (JobType.ExecutionType.SQL_TYPE == RtUtil.getExecutionType(request))
      retJobStatus = getSqlExternalJobStatus(rsh, request);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(requestId);
      // A null result is traced as the literal "null" because toTraceString cannot be called on
      // it.
      sbtr.append(", ").append(
        null == retJobStatus ? "null" : retJobStatus.toTraceString());
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    return retJobStatus;
  }

  // Non-Public Methods
  
  // ---------------------------------------------------------------
  // getSqlExternalJobStatus
  // - return null if external status can't be determined 
  //   (i.e. no external job should be running) 
  private ExternalJobStatusImpl getSqlExternalJobStatus(
    RuntimeServiceHandle rsh, Request request
  )  throws RequestNotFoundException, RuntimeServiceException
  {
    // Stays null when the state is not RUNNING or CANCELLING, and when the phase matches none of
    // the branches below.
    ExternalJobStatusImpl retJobStatus = null;

    long requestId = request.getRequestId();
    State state = request.getState();
    
    // only a RUNNING or CANCELLING request can have an external job
    if (state != State.RUNNING && state != State.CANCELLING)
    {
      retJobStatus = null;
    }
    else
    {
      // Branch order matters. A phase that appears in more than one list is handled by the first
      // branch that names it.
      ProcessPhase phase = request.getProcessPhase();

      // These are the execution phases in which a database job may exist, so only these phases
      // cause a database lookup.
      if (   phase == ProcessPhase.ExecuteInitiate
          || phase == ProcessPhase.ExecuteAsyncWait
          || phase == ProcessPhase.ExecuteAsyncReceived
          || phase == ProcessPhase.ExecuteFinalizeAsync)
      {
        // query the status from DB Scheduler
        retJobStatus = fetchSqlJobStatus(rsh, request);
      }
      else if (   phase == ProcessPhase.ProcessSetupReady
               || phase == ProcessPhase.PreProcessStart 
               || phase == ProcessPhase.PreProcessDelayed
               || phase == ProcessPhase.PreProcessComplete
               || phase == ProcessPhase.ExecuteInitiate)
      {
        // setup or pre-processing still ongoing,
        //  so main executable has not started yet
        retJobStatus = createExternalJobStatus_OracleScheduler(
          requestId, "NotInitiated");  
      }
      else if (phase == ProcessPhase.ExecutePaused)
      {
        // don't check DB Sched; just return "Completed" status
        //  to notify that executable completed
        retJobStatus = createExternalJobStatus_OracleScheduler(
          requestId, "Completed");  
      }
    }
    
    // A null return means no external job applies, for example a RUNNING request in a phase that
    // none of the branches names.
    return retJobStatus;
  }
    
  // ---------------------------------------------------------------
  // fetchSqlJobStatus
  // returns one of ExternalJobStatusImpl.EXTSTATUS_*
  private ExternalJobStatusImpl fetchSqlJobStatus(
    RuntimeServiceHandle rsh, Request request
  )  throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "fetchSqlJobStatus";
    
    // Every path below assigns a non-null status, so this method never returns null.
    ExternalJobStatusImpl retJobStatus = null;
    long requestId = request.getRequestId();
    
    // query the status from DB Scheduler  
    SQLJobDetail sqlDetail = rtCore().getSQLJobDetail(rsh, requestId);
    // With no detail row at all, the result is "NotFound" rather than null.
    if (null == sqlDetail)
    {
      if (tracer().isLoggable(Level.FINE))
        tracer().logp(
          Level.FINE, TRC_CLASS_NAME, methodName,
          "No SQLJobDetail returned for request " + requestId
        );

      retJobStatus = createExternalJobStatus_OracleScheduler( 
        requestId, "NotFound");
    }
    else
    {
      // check job status via DBA_SCHEDULER_JOBS info
      String str = sqlDetail.getSchedJobState();
      // A current job state takes priority over run details. The run-detail status is read only
      // when the job state is null.
      if (null != str)
      {
        if (tracer().isLoggable(Level.FINE))
          tracer().logp(
            Level.FINE, TRC_CLASS_NAME, methodName,
            "DBA_SCHEDULER_JOBS view info found for request " + requestId + ". "
              + "DB Scheduler job state is " + str
          );
        
        String extJobStatus = null;
        // Maps the job state text: "SCHEDULED" becomes Waiting, "RUNNING" becomes Running,
        // "DISABLED" becomes Disabled, and any other non-null text becomes Other. The comparison
        // is case-sensitive, so "running" gives Other.
        if ("SCHEDULED".equals(str))
          extJobStatus = "Waiting";
        else if ("RUNNING".equals(str))
          extJobStatus = "Running";
        else if ("DISABLED".equals(str))
          extJobStatus = "Disabled";
        else
          // other states are not expected
          extJobStatus = "Other";
        
        retJobStatus = createExternalJobStatus_OracleScheduler(
          requestId, extJobStatus);  
      }
      else
      {
        // no job entry in DBA_SCHEDULER_JOBS; a run detail entry
        //  means the job completed
        str = sqlDetail.getRunDetailStatus();
        // Any non-null run-detail status counts as completion. The status text itself is only
        // written to the trace.
        if (null != str)
        {
          if (tracer().isLoggable(Level.FINE))
            tracer().logp(
              Level.FINE, TRC_CLASS_NAME, methodName,
              "DBA_SCHEDULER_JOB_RUN_DETAILS info found for request " 
                + requestId + ". DB Scheduler job status is " + str
            );
            
          retJobStatus = createExternalJobStatus_OracleScheduler(
            requestId, "Completed");  
        }
        else
        {
          // Both the job state and the run-detail status are null. This is reported as "NotFound",
          // the same as a missing detail.
          if (tracer().isLoggable(Level.FINE))
            tracer().logp(
              Level.FINE, TRC_CLASS_NAME, methodName,
              "No DBA_SCHEDULER_JOBS or DBA_SCHEDULER_JOB_RUN_DETAILS info found"
                + " for request " + requestId 
            );
          
          // return status-not-found
          retJobStatus = createExternalJobStatus_OracleScheduler( 
            requestId, "NotFound");
        }
      }
    }
    
    return retJobStatus;
  }
  
  // ---------------------------------------------------------------
  // createExternalJobStatus_OracleScheduler
  private ExternalJobStatusImpl createExternalJobStatus_OracleScheduler(
    long requestId, String extJobStatus
  )
  {
    // Same text as ExternalJobStatusImpl.EXTJOBTYPE_ORACLE_DB_SCHEDULER. The long requestId is
    // autoboxed to the Long parameter.
    String extJobType = "OracleDatabaseScheduler";
    return ExternalJobStatusImpl.createExternalJobStatus(
      requestId, extJobStatus, extJobType);
  }

}
