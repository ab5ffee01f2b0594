/*
 * Runs a scheduler request as an Oracle Scheduler database job, driving it through PL/SQL calls to
 * the ess_jobra package on connections from the internal data source. initiateExecution creates
 * the job through createJob and, when it does not throw, returns an action flagged for
 * asynchronous handling. finalizeExecution later cleans up the job and lets
 * AsyncFinalizeProcessor, given SQL-specific message text by the inner Helper, turn the
 * asynchronous outcome into a WrapperAction. cancelExecution and stopExecution both go through
 * cancelStopExecution, which stops the job and then either submits finalize work with a chosen
 * AsyncStatus or repeatedly notifies the SQL job manager. initiateExecution, cleanupJob and
 * cancelStopExecution each pair openDBConn with closeDBConn, which commits on success and rolls
 * back otherwise, and each sch* method wraps a single callable statement.
 */
package oracle.as.scheduler.rp;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.logging.Level;

import javax.sql.DataSource;

import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionManualRecoveryException;
import oracle.as.scheduler.ExecutionPausedException;
import oracle.as.scheduler.ExecutionWarningException;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.extensions.JobContextExtensions;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.SqlJobManager;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.util.Utils;

/**
 * System executable wrapper for database jobs of the Oracle scheduler type.
 *
 * The wrapper works in two stages:
 *
 * 1. initiate - Creates (and enables) the Oracle Scheduler database job for
 *    the request through the ess_jobra package and asks for the completion
 *    to be handled asynchronously.
 *
 * 2. finalize - Cleans up the database job and determines the execution
 *    outcome from the AsyncStatus sent by the asynchronous execution.
 *
 * Cancel and stop requests stop or drop the database job and finalize the
 * request when the job was dropped or stopped.
 */
public class DBJobSysExecWrapper extends SystemExecutableWrapper
{
  // Reference to tracer class name for trace logging.
  private static final String TRC_CLASS_NAME = DBJobSysExecWrapper.class.getName();

  // Logger name for trace logging.
  private static final String TRC_LOGGER_NAME = DBJobSysExecWrapper.class.getName();

  /**
   * The three placeholders are bound in order by schSubmitJob: request id, wrapper type, and a 1/0
   * flag for whether the job is enabled on creation.
   */
  private static final String JOBRA_SUBMIT_JOB_SQL =
      "begin ess_jobra.submit_job_request(request_id=>?, wrapper_type=>?, enable_job=>?); end;";
  /**
   * Bound with the request id alone by cleanupJob, which finalizeExecution runs before it
   * evaluates the asynchronous outcome.
   */
  private static final String JOBRA_CLEANUP_JOB_SQL =
      "begin ess_jobra.cleanup_job_request(request_id=>?); end;"; 
  /**
   * The third placeholder is an OUT integer that schStopJob reads back; stopJob maps 1 to dropped
   * and 2 to stopped and treats any other value as a failure.
   */
  private static final String JOBRA_STOP_JOB_RESULT_SQL =
      "begin ess_jobra.stop_job_request(request_id=>?, force=>?, result=>?); end;";
  /**
   * Used by createJob only when the job was submitted disabled because a job class was configured.
   */
  private static final String JOBRA_ENABLE_JOB_SQL =
      "begin ess_jobra.enable_job_request(request_id=>?); end;";
  /**
   * Binds the request id and a 1/0 force flag through schDisableJob.
   */
  private static final String JOBRA_DISABLE_JOB_SQL =
      "begin ess_jobra.disable_job_request(request_id=>?, force=>?); end;";

  /**
   * Passed as wrapper_type on the submit from initiateExecution; no other wrapper type value is
   * set anywhere in this class.
   */
  private static final int JOBRA_ESS_WRAPPER = 1; 

  // Logger for trace and diagnostics.
  private EssTracer m_tracer = null;

  /**
   * Create a wrapper for a system executable request.
   * 
   * @param request    the subject request.
   * @throws EssCoreException
   */
  public DBJobSysExecWrapper(Request request)
      throws EssCoreException
  {
    super(request);
    // The tracer is looked up by this class's name, so every method here traces to the same
    // logger.
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
  }

  /**
   * Create the database job for the request and hand the completion
   * of the execution over to asynchronous handling.
   *
   * @param context      the request execution context.
   * @param request      the delivery request.
   *
   * @return a wrapper action instance describing the result
   *    or next action for resolving the asynchronous endpoint execution.
   *
   * @throws EssCoreException 
   */
  @Override
  protected WrapperAction initiateExecution(RequestExecutionContext context, Request request)
      throws EssCoreException
  {
    final String methodName = "initiateExecution";
    // Evaluated once so that entering and exiting are traced as a pair, and so the trace string is
    // built only when FINER is enabled.
    final boolean logEnterExit = m_tracer.isLoggable(Level.FINER);
    String trcmEnterExit = null;

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(context.getRequestId()));
      sbtr.append(", isResumed=").append(context.isResumed());
      sbtr.append(", reqHandle=").append(context.getRequestHandle());
      trcmEnterExit = sbtr.toString();
      m_tracer.entering(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }

    long requestId = context.getRequestId();
    Connection conn = null;
    // Cleared only after createJob returns, so any failure on the way leaves it true and the
    // finally block rolls back the job-creation statements when it closes the connection.
    boolean  rollback = true;

    initializeSecurityExecutor();
    
    // The security executor and the Execute-stage job context are set up before any database work;
    // the finally block releases the job context on every path, including the paths that throw.
    initializeJobContextPriv(JobContextExtensions.RequestStage.Execute);

    WrapperAction action;

    try {  // Init-Stage-Handling

      // Read before the connection is opened so that createJob can look up SYS_sqlJobClass and
      // SYS_procedureName in it.
      RequestParameters nparams = getRequestParameters(requestId);
      int wrapperType = JOBRA_ESS_WRAPPER;

      conn = openDBConn();

      // Create and enable the database job.
      createJob(conn, requestId, wrapperType, nparams);

      action = new WrapperAction(WrapperAction.WrapperStatus.Success);
      rollback = false;

    } catch (ExecutionManualRecoveryException e) {
      if (m_tracer.isLoggable(Level.FINE))
      {
         StringBuilder sbtr = new StringBuilder(300);
         sbtr.append("Error during initiate for request ").append(Utils.reqIdStr(requestId));
         sbtr.append(" : ").append(e.toString());
         m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, sbtr.toString());
      }

      // createJob raises this only when the job was submitted but a later SQL step failed; it is
      // returned as a ManualRecovery action rather than thrown, and because rollback is still
      // true, the connection is rolled back in the finally block.
      String msg = essMessages().exmRpInitiateStageErr(requestId, e);
      action = new WrapperAction(WrapperAction.WrapperStatus.ManualRecovery, msg, e);

    } catch (Throwable e) {
      if (m_tracer.isLoggable(Level.FINE))
      {
         StringBuilder sbtr = new StringBuilder(300);
         sbtr.append("Error during initiate for request ").append(Utils.reqIdStr(requestId));
         sbtr.append(" : ").append(e.toString());
         m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, sbtr.toString());
      }
      // Any other failure, including an EssCoreException from createJob or openDBConn, is wrapped
      // again with the initiate-stage message and thrown, so no action is returned and the exiting
      // trace is skipped.
      String exm = essMessages().exmRpInitiateStageErr(requestId, e);
      throw new EssCoreException(exm, e);

    } finally {
      if (null != conn) {
        try {
          // A failure of commit, rollback or close is only logged at WARNING, so it cannot replace
          // the action or the exception already produced by the try block.
          closeDBConn(conn, rollback);
        } catch (Throwable e) {
          essMessages().log(Level.WARNING, e);
        }
      }
      cleanupJobContextPriv(JobContextExtensions.RequestStage.Execute);

    }  // Init-Stage-Handling

    //-----------------------------------------------------
    if (logEnterExit) {
      m_tracer.exiting(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }

    // Completion of the database job is handled asynchronously.
    action.setHandleAsynchronously(true);
    // Both the Success action and the ManualRecovery action reach this point, and both carry the
    // asynchronous flag.
    return action;
  }

  /**
   * Take the outcome of the asynchronous endpoint execution
   *  and apply it toward completing this request execution
   *  attempt.
   *
   * @param context       the request execution context.
   * @param request       the delivery request.
   * @param processParams the parameters returned by the endpoint processing.
   * @return a wrapper action instance describing the result
   *    of the asynchronous endpoint execution.
   *
   * @throws EssCoreException 
   * @throws ExecutionErrorException
   * @throws ExecutionWarningException
   * @throws ExecutionCancelledException
   * @throws ExecutionPausedException
   */
  @Override
  protected WrapperAction finalizeExecution(RequestExecutionContext context, Request request,
   Map<EndpointProcessor.ExecuteParam, String> processParams)
      throws EssCoreException, ExecutionErrorException, ExecutionWarningException,
      ExecutionCancelledException, ExecutionPausedException
  {
    final String methodName = "finalizeExecution";
    final boolean logEnterExit = m_tracer.isLoggable(Level.FINER);
    String trcmEnterExit = null;

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(context.getRequestId()));
      sbtr.append(", isResumed=").append(context.isResumed());
      sbtr.append(", reqHandle=").append(context.getRequestHandle());
      trcmEnterExit = sbtr.toString();
      m_tracer.entering(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }

    long requestId = context.getRequestId(); 

    // The parameters are taken from the Request object here, whereas initiateExecution looks them
    // up by request id.
    RequestParameters requestParams = request.getRequestParameters(); 
    // The cleanup runs before the outcome is analysed and throws nothing, so a failed cleanup is
    // only logged as a warning and does not change the action computed below.
    cleanupJob(requestId);  

    // Analyze async status and state change type and
    // all of the other attributes, such as the resuming
    // context assigned to determine the action.
    Helper helper = new Helper(
        context, requestParams, processParams,
        m_tracer, essMessages());

    // cleanupJob declares no checked exceptions, so the Execution* exceptions this method declares
    // can only come out of processFinalizeRequest.
    AsyncFinalizeProcessor asyncFinalizer = new AsyncFinalizeProcessor(helper);
    WrapperAction action = asyncFinalizer.processFinalizeRequest();

    //------------------------------------------------
    if (logEnterExit) {
      m_tracer.exiting(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }

    return action;
  }


  /**
   * Cancel the execution by stopping the database job of the request.
   *
   * @param force    indicates processing with urgency is needed where applicable.
   *
   * @throws EssCoreException
   */
  @Override
  protected void cancelExecution(boolean force)
      throws EssCoreException
  {
    final String methodName = "cancelExecution";
    final boolean logEnterExit = m_tracer.isLoggable(Level.FINER);
    long requestId = getRequestId();

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", force=").append(force);
      m_tracer.entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // A job dropped during a cancel is always reported as CANCEL, whatever the request state.
    // Force is passed through unchanged, so a non-forced cancel becomes stop action 2 in stopJob.
    AsyncStatus dropJobStatus = AsyncStatus.CANCEL;
    cancelStopExecution(requestId, force, dropJobStatus);

    if (logEnterExit)
    {
      m_tracer.exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Stop the execution by stopping the database job of the request.
   * The caller specifies the state of the request that is being stopped.
   *
   * The stop is always forced. If the database job gets dropped, the
   * request is finalized as cancelled when it is in CANCELLING state,
   * otherwise as an error.
   *
   * @throws EssCoreException
   */
  public void stopExecution(State requestState)
      throws EssCoreException
  {
    final String methodName = "stopExecution";
    final boolean logEnterExit = m_tracer.isLoggable(Level.FINER);
    long requestId = getRequestId();

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", state=").append(requestState);
      m_tracer.entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Example: a request in CANCELLING whose job gets dropped is finalized with CANCEL; in any
    // other state, such as RUNNING, the same drop is finalized with ERROR.
    AsyncStatus dropJobStatus = AsyncStatus.ERROR;
    if (requestState == State.CANCELLING)
      dropJobStatus = AsyncStatus.CANCEL;

    // A forced stop becomes stop action 0 in stopJob, so the 27478 branch there, which needs
    // action 2, cannot produce DBJOB_RUNNING from this path.
    boolean forceCancel = true;
    cancelStopExecution(requestId, forceCancel, dropJobStatus);

    if (logEnterExit)
    {
      m_tracer.exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Stops the job inside one committed transaction and then, after the connection is closed, uses
   * the StopResult to choose how the request is finalized.
   */
  private void cancelStopExecution(long requestId, boolean forceCancel, AsyncStatus dropJobStatus)
      throws EssCoreException
  {
    final String methodName = "cancelStopExecution";
    final boolean logEnterExit = m_tracer.isLoggable(Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", forceCancel=").append(forceCancel);
      sbtr.append(", dropJobStatus=").append(dropJobStatus);
      m_tracer.entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    Connection conn = null;
    StopResult result = null;
    boolean rollback = true;

    try {  // DBConn-try/finally start
      conn = openDBConn();
      // If openDBConn or stopJob throws, result stays null and rollback stays true; the finally
      // block rolls back, and the exception propagates past the finalization step.
      result = stopJob(conn, requestId, forceCancel);
      rollback = false;
    } finally {   // DBConn-try/finally-start

      // closeDBConn ignores a null connection, which covers the case where openDBConn itself
      // failed.
      closeDBConn(conn, rollback);

    }     // DBConn-try/finally-end
    
    // If the database job was dropped or stopped, finalize the
    // request in the current process.

    if (null != result) {  // Finalize-request
      // DBJOB_NOT_EXIST and DBJOB_RUNNING match neither branch, so no finalization is published
      // from here for those results.
      if (StopResult.DBJOB_DROPPED == result) {
        publishFinalizationJobDropped(requestId, dropJobStatus);
      } else if (StopResult.DBJOB_STOPPED == result) {
        // A stopped job carries no AsyncStatus. Instead, the SQL job manager is notified through
        // delayed retries, which run after this method has already committed and released its
        // connection.
        publishFinalizationJobStopped(requestId);
      }
    }  // Finalize-request

    if (logEnterExit)
    {
      m_tracer.exiting(TRC_CLASS_NAME, methodName);
    }
  }

  //--------------------------------
  // Database job create and stop etc.

  private void createJob(Connection conn, long requestId, int wrapperType,
                         RequestParameters params)
      throws EssCoreException, ExecutionManualRecoveryException 
  {
    final String methodName = "createJob";
    final boolean logEnterExit = m_tracer.isLoggable(Level.FINER);
    String trcmEnterExit = null;

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request ").append(Utils.reqIdStr(requestId));
      trcmEnterExit = sbtr.toString();
      m_tracer.entering(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }

    String jobClassName = null;
    // Any non-null value counts as a configured job class, and that turns the single enabled
    // submit into a disabled submit followed by a separate enable call.
    jobClassName = (String) params.getValue("SYS_sqlJobClass");

    // With a job class the job is created disabled and enabled separately.
    boolean enableJob = true;
    if (null != jobClassName)
      enableJob = false;

    //------------------------------------------------
    if (m_tracer.isLoggable(Level.FINER))
    {
       StringBuilder sbtr = new StringBuilder(300);
       sbtr.append("Creating database job for request ");
       sbtr.append(Utils.reqIdStr(requestId));
       sbtr.append(", wrapperType=").append(wrapperType);
       sbtr.append(", enableJob=").append(enableJob);
       // The procedure name only appears in this trace; the submit call itself receives just the
       // request id, the wrapper type and the enable flag.
       sbtr.append(", procedureName=").append(params.getValue("SYS_procedureName"));
       sbtr.append(", sqlJobClass=").append(jobClassName);
       m_tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // The two flags record how far the sequence got. The finally block reads both to decide
    // whether to remove the job, and the SQL handler reads jobCreated to pick the exception type.
    boolean jobCreated = false;
    boolean jobEnabled = false;
    try {
      schSubmitJob(conn, requestId, wrapperType, enableJob);
      jobCreated = true;

      if (!enableJob) {
        schEnableJob(conn, requestId);
      }
      // When the job was submitted already enabled there is no separate enable step, so reaching
      // this line means the job is both created and enabled.
      jobEnabled = true;

    } catch (SQLException sqle)  {
      int errorCode = sqle.getErrorCode();

      // Error 27486 gets the job-class message only when a job class was configured; it is thrown
      // as EssCoreException even if the submit had already succeeded.
      if (errorCode == 27486
          && (null != jobClassName))
      {  // Create-with-JobClass-Error
        String exm = essMessages().exmRpSqlDBJobCreateWithJobClass(requestId, jobClassName);
        throw new EssCoreException(exm, sqle);

      } else {  // Create-Job-Error
        String exm = essMessages().exmRpSqlDBJobCreate(requestId);

        // Example: with a job class set, the submit succeeds and the enable call fails with some
        // other code. jobCreated is true, so ExecutionManualRecoveryException is thrown and
        // initiateExecution turns it into a ManualRecovery action. If the submit itself failed, an
        // EssCoreException is thrown instead.
        if (jobCreated) {
          throw new ExecutionManualRecoveryException(exm, sqle);
        } else {
          throw new EssCoreException(exm, sqle);
        }
      }

    } catch (Throwable e)  {

      // Exceptions thrown from the SQLException handler above are not caught here, because a catch
      // clause never sees exceptions raised by a sibling clause; this branch handles only non-SQL
      // failures from the try block.
      String exm = essMessages().exmRpSqlDBJobCreate(requestId);
      throw new EssCoreException(exm, e);

    } finally {

      // Remove a job that was not both created and enabled.
      if ((!jobCreated) || (!jobEnabled)) {
      
        // This runs before either exception leaves the method, including when the submit itself
        // failed. It issues a stop with action 1 and logs any failure at INFO, so the original
        // exception is kept.
        try {
          int forceAction = 1;
          schStopJob(conn, requestId, forceAction);
        } catch (Throwable e) {
          essMessages().log(Level.INFO, e);
        }
      }
    }
      
    //------------------------------------------------
    if (logEnterExit) {
      m_tracer.exiting(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }
  }

  /**
   * Runs the cleanup procedure in its own transaction and turns every failure into a warning, so
   * finalizeExecution never receives an exception from it.
   */
  private void cleanupJob(long requestId)
  {
    final String methodName = "cleanupJob";
    final boolean logEnterExit = m_tracer.isLoggable(Level.FINEST);
    String trcmEnterExit = null;

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      trcmEnterExit = sbtr.toString();
      m_tracer.entering(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }

    // Commit only if the cleanup call succeeded; errors are logged, not thrown.
    boolean rollback = true;
    Connection conn = null;

    try {

      // The inner try handles SQL errors from the call itself. The outer catch handles failures of
      // openDBConn, which throws EssCoreException, and anything else. Both end as the same cleanup
      // warning.
      try {
        conn = openDBConn();

        CallableStatement cs = null;
        try  {  // JobConn-try/finally-b2
          cs = conn.prepareCall(JOBRA_CLEANUP_JOB_SQL);
          cs.setLong(1, requestId);

          cs.execute ();

          if (m_tracer.isLoggable(Level.FINER)) {
            m_tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName, "back from Statement.execute");
          }

          rollback = false;

        } catch (SQLException e)  {
          if (m_tracer.isLoggable(Level.FINE))
          {
             m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
               "Error during cleanup for request {0}; {1}",
                Utils.reqIdStr(requestId), trcmSQLException(e));
          }
          essMessages().warningRpSqlDBJobCleanup(requestId, e);

        } finally {    // JobConn-try/finally-b2-end
          // The statement is closed before the connection; the outer finally then rolls back
          // unless execute returned normally.
          closeStmt(cs);
        }

      } catch (Throwable e) {
        if (m_tracer.isLoggable(Level.FINE))
        {
           m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
             "Error during cleanup for request {0} : {1}",
              Utils.reqIdStr(requestId), e.toString());
        }
        essMessages().warningRpSqlDBJobCleanup(requestId, e);
      }

    } finally {

      try {
        // A null connection left by a failed open is skipped by closeDBConn. A commit or rollback
        // failure that closeDBConn throws is turned into a warning here.
        closeDBConn(conn, rollback);
      } catch (Throwable e) {
        if (m_tracer.isLoggable(Level.FINE))
        {
           m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, e,
             "Error during cleanup for request {0}; {1}",
              Utils.reqIdStr(requestId), e.toString());
        }
        essMessages().warningRpSqlDBJobCleanup(requestId, e);
      }
    }

    //------------------------------------------------------
    if (logEnterExit)
    {
      m_tracer.exiting(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }
  }

  /**
   * stopJob can produce all four values; cancelStopExecution acts only on DBJOB_DROPPED and
   * DBJOB_STOPPED.
   */
  private enum StopResult { DBJOB_NOT_EXIST, DBJOB_STOPPED, DBJOB_DROPPED, DBJOB_RUNNING };

  private StopResult stopJob(Connection conn, long requestId, boolean force)
      throws EssCoreException
  {
    final String methodName = "stopJob";
    final boolean logEnterExit = m_tracer.isLoggable(Level.FINER);
    String trcmEnterExit = null;

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request ").append(Utils.reqIdStr(requestId));
      sbtr.append(", force=").append(force);
      trcmEnterExit = sbtr.toString();
      m_tracer.entering(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }

    // Example: force=true sends action 0 and force=false sends action 2. The removal path in
    // createJob passes action 1 straight to schStopJob.
    int forceAction = 0;
    if (!force)
      forceAction = 2;

    StopResult result = null;

    try {
      int iresult = schStopJob(conn, requestId, forceAction);

      // 1 = job dropped, 2 = job stopped
      if (1 == iresult) {
        result = StopResult.DBJOB_DROPPED;
      } else if (2 == iresult) {
        result = StopResult.DBJOB_STOPPED;
      } else {
        // Unexpected result from stop request.
         StringBuilder sbMsg = new StringBuilder(300);
         // The message records the raw result and the action sent. It goes both to the tracer and
         // to the message log at INFO before the failure is thrown.
         sbMsg.append("Unexpected result, ").append(Integer.toString(iresult));
         sbMsg.append(", attempting to stop database job for request ");
         sbMsg.append(Utils.reqIdStr(requestId));
         sbMsg.append(" using force action ");
         sbMsg.append(Integer.toString(forceAction)).append(".");

         if (m_tracer.isLoggable(Level.FINE))
         {
           m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, sbMsg.toString());
         }
         essMessages().log(Level.INFO, sbMsg.toString());

         // Only dropped or stopped results are expected.
         String exm = essMessages().exmRpSqlDBJobCancel(requestId);
         // This EssCoreException is thrown inside the try, but only SQLException is caught below,
         // so it leaves the method unchanged.
         throw new EssCoreException(exm);
      }

    } catch (SQLException sqle) {

      // These two codes become results rather than errors. 27478 counts only under action 2; with
      // a forced stop it falls through to the error branch.
      if (sqle.getErrorCode() == 27475) {
        // Database job does not exist.
        result = StopResult.DBJOB_NOT_EXIST;

      } else if ((sqle.getErrorCode() == 27478)
               && (forceAction == 2)) {
        // Current execution is in progress and cannot be dropped.
        result = StopResult.DBJOB_RUNNING;

      } else {

        String exm = essMessages().exmRpSqlDBJobCancel(requestId);
        throw new EssCoreException(exm, sqle);

      }
    }
   
    //------------------------------------
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append(trcmEnterExit).append(", result=").append(result);
      m_tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Any return that does not throw assigns one of the four enum values, so the result is never
    // null here.
    return result; 
  }

  /**
   * Binds the three IN parameters in the order of the SQL placeholders and executes once. SQL
   * errors are traced and rethrown unchanged, so createJob can inspect the vendor error code.
   */
  private void schSubmitJob(Connection conn, long requestId, int wrapperType,
                            boolean enableJob)
      throws SQLException 
  {
    final String methodName = "schSubmitJob";
    final boolean logEnterExit = m_tracer.isLoggable(Level.FINEST);
    String trcmEnterExit = null;

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request ").append(Utils.reqIdStr(requestId));
      sbtr.append(", wrapperType=").append(wrapperType);
      sbtr.append(", enableJob=").append(enableJob);
      trcmEnterExit = sbtr.toString();
      m_tracer.entering(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }

    // The procedure takes the flag as an integer: 1 to enable the job on creation, 0 to leave it
    // disabled.
    int ienableJob = enableJob ? 1 : 0;

    CallableStatement cs = null;

    try {

      cs = conn.prepareCall(JOBRA_SUBMIT_JOB_SQL);  

      int paramIdx = 0;
      paramIdx++;
      cs.setLong(paramIdx, requestId);        // IN/id   (request id)
      paramIdx++;
      cs.setInt(paramIdx, wrapperType);   // IN/type (ESS wrapper type)
      paramIdx++;
      cs.setInt(paramIdx, ienableJob);    // IN/enable (creation)

      cs.execute ();

    } catch (SQLException sqle) {

      if (m_tracer.isLoggable(Level.FINE))
      {
         m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
             "Operation failed for request {0}: {1}",
             Utils.reqIdStr(requestId), trcmSQLException(sqle));
      }
      throw sqle;

    } finally {  
      closeStmt(cs);

    } 

    //---------------------------
    if (logEnterExit) {
      m_tracer.exiting(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }
  }

  /**
   * Returns the integer the procedure writes to its OUT parameter. stopJob interprets that value,
   * and the removal path in createJob ignores it.
   */
  private int schStopJob(Connection conn, long requestId, int forceAction)
      throws SQLException 
  {
    final String methodName = "schStopJob";
    final boolean logEnterExit = m_tracer.isLoggable(Level.FINEST);
    String trcmEnterExit = null;

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request ").append(Utils.reqIdStr(requestId));
      sbtr.append(", forceAction=").append(forceAction);
      trcmEnterExit = sbtr.toString();
      m_tracer.entering(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }

    // Prepare possible message to be logged at fine level.
    StringBuilder sbFineMsg = null;
    // The message is started before the call so that a single FINE entry, completed with either
    // the result or the SQL error, goes to the message log as well as the tracer.
    if (essMessages().isLoggable(Level.FINE))
    {
      sbFineMsg = new StringBuilder(300);
      sbFineMsg.append("Attempted to drop/stop Oracle Scheduler job for request ");
      sbFineMsg.append(Utils.reqIdStr(requestId));
      sbFineMsg.append(" using forceAction ");
      sbFineMsg.append(Integer.toString(forceAction)).append(". ");
    }

    // Stays 0 only when the call fails, and in that case the exception is rethrown, so 0 is never
    // returned.
    int result = 0;
    CallableStatement cs = null;

    try {

      cs = conn.prepareCall(JOBRA_STOP_JOB_RESULT_SQL);  

      cs.setLong(1, requestId);            // IN/id    (request id)
      cs.setInt(2, forceAction);           // IN/action 

      // The stop result is returned as an out parameter.
      cs.registerOutParameter(3, java.sql.Types.INTEGER);  // OUT/result

      cs.execute ();

      // The OUT value has to be read here, because the finally block closes the statement on every
      // path.
      result = cs.getInt(3);
      if (null != sbFineMsg) {
        sbFineMsg.append("result ").append(Integer.toString(result));
        essMessages().log(Level.FINE, sbFineMsg.toString());
      }

    } catch (SQLException sqle) {

      if (null != sbFineMsg) {
        sbFineMsg.append(trcmSQLException(sqle));
        essMessages().log(Level.FINE, sbFineMsg.toString());
      } 

      if (m_tracer.isLoggable(Level.FINE))
      {
         m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
             "Operation failed for request {0}: {1}",
             Utils.reqIdStr(requestId), trcmSQLException(sqle));
      }
      throw sqle;

    } finally {  // JobConn-try/finally-b3
      closeStmt(cs);

    }   // JobConn-try/finally-b3-end

    //---------------------------
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append(trcmEnterExit).append(", result=").append(result);
      m_tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return result; 
  }

  /**
   * Same single-statement pattern as schSubmitJob, binding only the request id; SQL errors are
   * traced and rethrown.
   */
  private void schEnableJob(Connection conn, long requestId)
      throws SQLException 
  {
    final String methodName = "schEnableJob";
    final boolean logEnterExit = m_tracer.isLoggable(Level.FINEST);
    String trcmEnterExit = null;

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request ").append(Utils.reqIdStr(requestId));
      trcmEnterExit = sbtr.toString();
      m_tracer.entering(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }

    CallableStatement cs = null;

    try {

      cs = conn.prepareCall(JOBRA_ENABLE_JOB_SQL);  

      int paramIdx = 0;
      paramIdx++;
      cs.setLong(paramIdx, requestId);      // IN/id   (request id)

      cs.execute ();

    } catch (SQLException sqle) {

      if (m_tracer.isLoggable(Level.FINE))
      {
         m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
             "Operation failed for request {0}: {1}",
             Utils.reqIdStr(requestId), trcmSQLException(sqle));
      }
      throw sqle;

    } finally {  
      closeStmt(cs);

    }

    //----------------------------
    if (logEnterExit)
    {
      m_tracer.exiting(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }
  }

  /**
   * Binds the request id and the force flag as 1 or 0, executes once, and rethrows any
   * SQLException after tracing it.
   */
  private void schDisableJob(Connection conn, long requestId, boolean force)
      throws SQLException
  {
    final String methodName = "schDisableJob";
    final boolean logEnterExit = m_tracer.isLoggable(Level.FINEST);
    String trcmEnterExit = null;

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request ").append(Utils.reqIdStr(requestId));
      sbtr.append(", force=").append(force);
      trcmEnterExit = sbtr.toString();
      m_tracer.entering(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }

    int iforce = force ? 1 : 0;
    CallableStatement cs = null;

    try {

      cs = conn.prepareCall(JOBRA_DISABLE_JOB_SQL);  

      int paramIdx = 0;
      paramIdx++;
      cs.setLong(paramIdx, requestId);     // IN/id   (request id)
      paramIdx++;
      cs.setLong(paramIdx, iforce);        // IN/force 

      cs.execute ();

    } catch (SQLException sqle) {

      if (m_tracer.isLoggable(Level.FINE))
      {
         m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
             "Operation failed for request {0}: {1}",
             Utils.reqIdStr(requestId), trcmSQLException(sqle));
      }
      throw sqle;

    } finally {  
      closeStmt(cs);

    }

    //------------------------------
    if (logEnterExit)
    {
      m_tracer.exiting(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }
  }

  /**
   * Requests asynchronous finalization with the AsyncStatus chosen by the caller. Lookup and
   * service failures are rethrown as EssCoreException with the get-request-info message.
   */
  private void publishFinalizationJobDropped(long requestId, AsyncStatus dropJobStatus)
      throws EssCoreException 
  {
    final String methodName = "publishFinalizationJobDropped";
    String trcmEnterExit = null;

    if (m_tracer.isLoggable(Level.FINER)) {

      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request ").append(Utils.reqIdStr(requestId));
      sbtr.append(", dropJobStatus ").append(dropJobStatus);
      trcmEnterExit = sbtr.toString();
      m_tracer.entering(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }

    // Request finalization of the request with the drop job status.
    if (m_tracer.isLoggable(Level.FINEST)) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("creating FINALIZE work for request ");
      sbtr.append(Utils.reqIdStr(requestId));
         
      m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,  sbtr.toString());
    }

    // Example: for a cancel the text reads "Database job dropped for request <id>. Treating as
    // async status CANCEL", with the id formatted by Utils.reqIdStr.
    StringBuilder sbMsg = new StringBuilder(200);
    sbMsg.append("Database job dropped for request "); 
    sbMsg.append(Utils.reqIdStr(requestId));
    sbMsg.append(". Treating as async status ");
    sbMsg.append(dropJobStatus);
    String resultMsg = sbMsg.toString();

    try {

      AsyncFinalizeSubmitter.requestFinalize(
          requestId, dropJobStatus, resultMsg, m_tracer, essMessages());

    } catch (RequestNotFoundException nfe) {
      String exm = essMessages().exmRaGetRequestInfo(requestId);
      throw new EssCoreException(exm, nfe); 

    } catch (RuntimeServiceException rse) {

      String exm = essMessages().exmRaGetRequestInfo(requestId);
      throw new EssCoreException(exm, rse);
    } 
 
    //-----------------------------------
    if (m_tracer.isLoggable(Level.FINER)) {
      m_tracer.exiting(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }
  }

  private void publishFinalizationJobStopped(long requestId)
      throws EssCoreException 
  {
    final String methodName = "publishFinalizationJobStopped";
    String trcmEnterExit = null;

    if (m_tracer.isLoggable(Level.FINER)) {

      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request ").append(Utils.reqIdStr(requestId));
      trcmEnterExit = sbtr.toString();
      m_tracer.entering(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }

    // -----------------------------------------------------------
    // The job is stopping asynchronously. Notify the SQL job manager of
    // the execution completion after a short delay, and try again while
    // the database job is still found running, waiting or in another
    // unfinished state. At most 4 attempts are made, the first after
    // 150 ms and the following after 500 ms each.
    
    RuntimeServiceContext rsContext =
       RuntimeServiceContextFactory.getInstance().getInternalContext();

    // The transaction body is built once and reused: each doTxn call runs executeTxnBody again and
    // returns the notify result, or null when the store returns none.
    RecoverableTxnHelper<SqlJobManager.SqlJobNotifyResult> txnHelper =
       new RecoverableTxnHelper<SqlJobManager.SqlJobNotifyResult>(
           rsContext, essMessages(), m_tracer, methodName, TRC_CLASS_NAME)
    {
      @Override
      protected SqlJobManager.SqlJobNotifyResult executeTxnBody(
          RuntimeServiceHandle rsh, RuntimeStore runtimeStore )
      throws EssCoreException
      {
        long requestId = getRequestId();
        SqlJobManager.SqlJobNotifyResult nfyResult = runtimeStore.getSqlJobManager().
               notifyExecutionComplete(rsh, requestId); 
       
        if (tracer().isLoggable(Level.FINE))  { 
           StringBuilder sb = new StringBuilder(200);
           sb.append("Attempted notification for request ").append(Utils.reqIdStr(requestId));
           sb.append(". result=").append((null == nfyResult) ? "null" : nfyResult.toTraceString());
           tracer().logp(Level.FINE, trcClassName(), trcMethodName(), sb.toString()); 
        }

        return nfyResult;
      }
    };  // notifyExecComplete-txn

    final int maxAttempts = 4;
    for (int attempt = 1; attempt <= maxAttempts; attempt++) {
       
       // Example: the delays are 150, 500, 500 and 500 ms, so at most 1650 ms is spent sleeping
       // across the four attempts.
       int delayMillis = (1 == attempt) ? 150 : 500;
       if (m_tracer.isLoggable(Level.FINEST)) {
          m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
              "Delay before notify attempt for request " + Utils.reqIdStr(requestId));
       }

       try {
          // An interrupt only cuts the current delay short; the attempt that follows still runs.
          Thread.sleep(delayMillis);
       } catch (InterruptedException ie) {
       }

       SqlJobManager.SqlJobNotifyResult nfyResult = null;
       boolean doAgain = false;

       try { 
          // A failed transaction is logged as a cancel warning and leaves nfyResult null, which
          // ends the loop without further attempts.
          nfyResult = txnHelper.doTxn(requestId);
       } catch ( Throwable e ) {
          if (m_tracer.isLoggable(Level.FINE))  { 
             m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, null, e);
          }
          essMessages().warningRpRequestCancel(requestId, e);
       }

       if (null != nfyResult) {

          // DbJobDetailNotFound is retried like the running and waiting states; any other action,
          // handled by the default case, ends the loop after this attempt.
          switch (nfyResult.getNotifyAction()) { 

            case DbJobRunning:
            case DbJobWaiting:
            case DbJobOtherState:
            case DbJobDetailNotFound:
               doAgain = true;
               break;

            default:
               break;
          }
       }

       // Stop once no further attempt is needed.
       if (!doAgain)
         break;
 
    }

    //---------------------------
    if (m_tracer.isLoggable(Level.FINER))
    {
      m_tracer.exiting(TRC_CLASS_NAME, methodName, trcmEnterExit);
    }
  }

  //---------------------------------------------------------------
  // Connection creation and helper methods

  private Connection openDBConn()
      throws EssCoreException
  {
    // Obtains a connection from the internal data source; any failure along the way, including the
    // data source lookup, is rethrown as an EssCoreException with the get-connection message.
    final String methodName = "openDBConn";

    Connection conn = null;

    try {  // GetConn-try-b2

      // Get connection.
      conn = getDataSource().getConnection();
      // With auto-commit off, statements stay uncommitted until the caller's closeDBConn decides
      // between commit and rollback.
      conn.setAutoCommit(false);

      return conn;

    } catch (Throwable e) { 

      if (m_tracer.isLoggable(Level.FINE))
      {
         StringBuilder sbtr = new StringBuilder(200);
         sbtr.append("Failed to get connection; ");
         if (e instanceof SQLException) {
           sbtr.append(trcmSQLException((SQLException)e));
         } else {
           sbtr.append(e.toString());
         }
         m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, sbtr.toString());
      }
      
      // conn is non-null here only when setAutoCommit failed after the connection was obtained, so
      // it is closed before the failure is rethrown.
      if (null != conn) {   // GetConn-try-b3
        try {
          conn.close();
        } catch (SQLException sqle) {
          // just log and ignore
          if (m_tracer.isLoggable(Level.FINE))
          {
            m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
              "Close close failed; {0} ", trcmSQLException(sqle)); 
          }
          essMessages().warningDbCloseConnection(sqle);
        } 

      }   // GetConn-try-b3-end

      String exm = essMessages().exmDbGetConnection();
      throw new EssCoreException(exm, e);
    }  // GetConn-try-b2-end
  }

  private void closeDBConn(Connection conn, boolean rollback)
      throws EssCoreException
  {
    // Ends the transaction and closes any non-null connection. A null connection is ignored, which
    // lets callers pass whatever openDBConn may have left unassigned.
    final String methodName = "closeDBConn";

    if (m_tracer.isLoggable(Level.FINEST))
    {
       m_tracer.entering(TRC_CLASS_NAME, methodName, rollback);
    }

    if (null != conn) {

      try {  // Commit-da and close-da

        if (rollback) {
          conn.rollback();
        } else{
          conn.commit();
        }

      } catch (Throwable e) {

        if (m_tracer.isLoggable(Level.FINE))
        {
          StringBuilder sbtr = new StringBuilder(200);
          sbtr.append((rollback ? "Rollback" : "Commit")).append(" failed. ");
          if (e instanceof SQLException) {
            sbtr.append(trcmSQLException((SQLException)e));
          } else {
            sbtr.append(e.toString());
          }
          m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        // Example: if a commit fails, a rollback is attempted, its own failure is logged at FINE,
        // and the commit error is thrown. If a requested rollback fails, that error is thrown
        // directly. In both cases the finally block still closes the connection.
        if (rollback) {
          String exm = essMessages().exmDbRollbackError();
          throw new EssCoreException(exm, e);

        } else {

          // Roll back after a failed commit.
          try {
            conn.rollback();
          } catch (Throwable e2)  {
             essMessages().log(Level.FINE, e2);
          }

          String exm = essMessages().exmDbCommitError();
          throw new EssCoreException(exm, e);
        }

      } finally {
        try {
          // Close failures only produce warnings, so they never replace an exception thrown by the
          // commit or rollback above.
          conn.close();
        } catch (SQLException e) {

          if (m_tracer.isLoggable(Level.FINE))
          {
            m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
              "Connection close failed; {0} ", trcmSQLException(e)); 
          }
          essMessages().warningDbCloseConnection(e);
        }

      }  // Commit-da
    }

    if (m_tracer.isLoggable(Level.FINEST))
    {
       m_tracer.exiting(TRC_CLASS_NAME, methodName);
    }
  }

  private void closeStmt(Statement stmt)
  {
    // A null statement is skipped, which happens when prepareCall threw before cs was assigned.
    // Close errors become warnings, so calling this from a finally block does not throw.
    if (null != stmt) {
      try {
        stmt.close();
      } catch (SQLException e) {
        essMessages().warningDbCloseStatement(e);
      }
    }
  }

  private DataSource getDataSource()
       throws Exception
  {
     // Declared to throw Exception; openDBConn catches Throwable around this call and reports any
     // lookup failure as a get-connection error.
     return JndiUtil.getInternalDatasource();
  }

  private String trcmSQLException(SQLException sqle)
  {  
      // Example output: "SQLException error: <code>, SQLState: <state>, message: [<toString> ] ".
      // The trace messages for SQL failures in this class use it.
      StringBuilder sb = new StringBuilder(300);
      sb.append("SQLException error: ").append(Integer.toString(sqle.getErrorCode()));
      sb.append(", SQLState: ").append(sqle.getSQLState());
      sb.append(", message: [").append(sqle.toString()).append(" ] ");

      return sb.toString();
  }

  //-------------------------------------------------------------

  /**
   * Supplies the SQL request specific messages for the
   * AsyncFinalizeProcessor.
   ********************************************************************/
  private class Helper extends AsyncFinalizeProcessor.Helper
  {
    //---------------------------------------------------------- constructor
    Helper(
      RequestExecutionContext context,
      RequestParameters requestParams,
      Map<EndpointProcessor.ExecuteParam, String> processParams,
      EssTracer traceLogger,
      EssMessages essMsgBundle)
    throws EssCoreException
    {
      // Everything is passed through to the base helper. The message methods below call the
      // wrapper's essMessages() directly rather than using the bundle argument.
      super(context, requestParams, processParams, traceLogger, essMsgBundle);
    }

    private String msgPrefix(long requestId)
    {
      // Example: the suspend message becomes "Execution of a SQL request with request id <id> was
      // suspended."; only getSuspendExceptionMsg uses this prefix.
      return ("Execution of a SQL request with request id "
              + Utils.reqIdStr(requestId)); 
    }

    //------------------------------------------------------------- getWarningExceptionMsg
    @Override
    String getWarningExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg)
    {
      EssMessages msgs = DBJobSysExecWrapper.this.essMessages();
      // The warning, error, business-error and paused messages all embed resultMsg. Every override
      // in this helper ignores the status argument.
      return msgs.exmRpSqlExecutionWarning(requestId, resultMsg);
    }

    //------------------------------------------------------------- getErrorExceptionMsg
    @Override
    String getErrorExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg)
    {
      EssMessages msgs = DBJobSysExecWrapper.this.essMessages();
      return msgs.exmRpSqlExecutionError(requestId, resultMsg);
    }

    //------------------------------------------------------------- getBizErrorExceptionMsg
    @Override
    String getBizErrorExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg)
    {
      EssMessages msgs = DBJobSysExecWrapper.this.essMessages();
      return msgs.exmRpSqlExecutionBizError(requestId, resultMsg);
    }

    //------------------------------------------------------------- getCancelledExceptionMsg
    @Override
    String getCancelledExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg)
    {
      EssMessages msgs = DBJobSysExecWrapper.this.essMessages();
      // The cancelled message is built from the request id alone; resultMsg is not included.
      return msgs.exmRpSqlExecutionCancelled(requestId);
    }

    //------------------------------------------------------------- getPausedExceptionMsg
    @Override
    String getPausedExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg)
    {
      EssMessages msgs = DBJobSysExecWrapper.this.essMessages();
      return msgs.exmRpSqlExecutionPaused(requestId, resultMsg);
    }

    @Override
    String getSuspendExceptionMsg(long requestId, AsyncStatus resultStatus, String resultMsg)
    {
      // Unlike the other overrides, this text is put together here instead of being taken from the
      // message bundle.
      return (msgPrefix(requestId) + " was suspended.");
    }
  }
  // end Helper

}
