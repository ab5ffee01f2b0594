/*
 * Runs a queued scheduler command against the runtime store and reports whether the command was
 * handled. executeCommand switches to a per-request execution context, then sends submit commands
 * to validation and every other type to a state change on the runtime core. Each piece of work
 * runs in its own store transaction from openInternal, which is committed only when the command's
 * stage has also been set to Processed in that same transaction. When the work fails, a second
 * transaction either marks the command processed (simple commands) or sets the request INVALID
 * (submits). The CmdExecResult returned to the caller reports the outcome.
 */
package oracle.as.scheduler.adapter;

import java.util.logging.Level;

import oracle.as.scheduler.Cause;
import oracle.as.scheduler.EssConstants;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.Recurrence;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceAccessControlException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.SchedulerException;
import oracle.as.scheduler.SchedulerUserAssertionException;
import oracle.as.scheduler.State;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssNotCheckedOutException;
import oracle.as.scheduler.core.UserInfo;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.runtime.CommandStoreManager;
import oracle.as.scheduler.runtime.ErrorWarningInfo;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.util.ExecutionContextHelper;
import oracle.as.scheduler.util.Utils;

/**
 * Class responsible for the execution of a command.
 *
 */
public class CommandExecutor  {
  /**
   * Outcome of running a command: Processed when the stage update was committed or further work
   * would not help, Abandoned when the command was not checked out, NotProcessed when nothing was
   * committed; each carries an int code for round-tripping.
   */
  public enum CmdExecResult {
      Processed(1),
      NotProcessed(2),
      Abandoned(3)
  ;

  private int m_val;

  private CmdExecResult(int val) { m_val=val; }

  public int    intValue() { return m_val; }
  /**
   * Maps a code back to its constant and returns null for any other value, so valueOf(0) or
   * valueOf(4) gives null; this overloads the enum's generated valueOf(String) rather than
   * replacing it.
   */
  public static CmdExecResult valueOf(int val)
  {
      CmdExecResult cmdVal = null;
      switch(val)
      {
      case 1: cmdVal = Processed; break;
      case 2: cmdVal = NotProcessed; break;
      case 3: cmdVal = Abandoned; break;
      default:
          cmdVal = null;
      }
      return cmdVal;
  }
}

  // Class Name for tracing.
  private static final String TRC_CLASS_NAME = CommandExecutor.class.getName();
  /**
   * Same value as TRC_CLASS_NAME, so the tracer is looked up under the class name.
   */
  private static final String TRC_LOGGER_NAME = CommandExecutor.class.getName();

  private EssMessages        m_messages     = null; /**< Reference to the EssMessages */
  private EssTracer         m_tracer       = null; /**< Reference to the tracer */
  /**
   * Every transaction handle, the command store manager and the runtime core are obtained through
   * this store.
   */
  private RuntimeStore      m_runtimeStore = null; /**< Reference to the Runtime data store manager */

  public CommandExecutor(RuntimeStore runtimeStore, EssMessages essMessages)
  {
      m_runtimeStore = runtimeStore;
      m_messages = essMessages;
      m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
      // Asks the tracer to cache its isLoggable answers, which this class calls before every
      // trace.
      m_tracer.useIsLoggableCache(true);
  }

  public CmdExecResult executeCommand(Command cmd, UserInfo userInfo, boolean isRaContext)
  {
      final String        methodName = "executeCommand";
      // Read once, so the entry and exit traces are both written or both skipped even if the level
      // changes in between.
      boolean logEnterExit    = tracer().isLoggable(Level.FINER);

      if(logEnterExit)
      {
          StringBuilder sbtr = new StringBuilder(300);
          sbtr.append(" cmdType=").append(cmd.getCommandType());
          sbtr.append(" cmdStage=").append(cmd.getCommandStage());
          sbtr.append(" reqId=").append(Utils.reqIdStr(cmd.getRequestId()));
          sbtr.append(" user=").append(userInfo);
          sbtr.append(" isRaContext=").append(isRaContext);
          sbtr.append(" workId=").append(cmd.getWorkId());
          tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
          if(tracer().isLoggable(Level.FINEST))
          {
              tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, cmd.toTraceString());
          }
      }

      // Stays NotProcessed if switching the execution context or the dispatch throws before a
      // helper returns.
      CmdExecResult cmdResult = CmdExecResult.NotProcessed;

      Object origDmsCtx = null;
      try
      {
          // Switch to a new execution context tagged with the request id.
          // The original exec context is restored at the end of this method.
          origDmsCtx = ExecutionContextHelper.switchToNewExecutionContext();
          ExecutionContextHelper.setEssRequestID(cmd.getRequestId());
          ExecutionContextHelper.setEssModule(EssConstants.EssModule.Adapter.toString());

          // Only submitRequest goes to processSubmit with the submitter; every other type,
          // including unknown ones, goes to processSimpleCommand, which rejects unknown types
          // itself.
          switch(cmd.getCommandType())
          {
          case submitRequest:       cmdResult = processSubmit(cmd, userInfo, isRaContext); break;
          default:                  cmdResult = processSimpleCommand(cmd, isRaContext); break;
          }
      }
      catch (Throwable e)
      {
          // Any Throwable is logged and swallowed, so callers always get a result instead of an
          // exception.
          essMessages().log(Level.WARNING, e);
      }
      finally
      {
          // Runs in finally so the thread's original context comes back even when the dispatch
          // throws; origDmsCtx is still null if the switch itself failed.
          ExecutionContextHelper.resumeExecutionContext(origDmsCtx);
      }

      if(logEnterExit)
      {
          StringBuilder sbtr = new StringBuilder(100);
          sbtr.append(" cmdResult=").append(cmdResult);
          sbtr.append(" cmdType=").append(cmd.getCommandType());
          sbtr.append(" reqId=").append(Utils.reqIdStr(cmd.getRequestId()));
          tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }

      return cmdResult;
  }

  /***********************************************************************************************
   * This method is used to set a request state to INVALID when unable to validate it.
   * Note:  This is called from processSubmit also!
   *
   * @param cmd
   */
  public CmdExecResult setRequestStateInvalid(Command cmd, Cause cause, ErrorWarningInfo errInfo, boolean isRaContext)
  {
      // Sets the request INVALID and the command stage to Processed in one transaction, committing
      // only when both succeed, so the two changes land together or not at all.
      final String        methodName = "setRequestStateInvalid";
      boolean logEnterExit    = tracer().isLoggable(Level.FINER);

      if(logEnterExit)
      {
          StringBuilder sbtr = new StringBuilder(200);
          sbtr.append(" reqId=").append(Utils.reqIdStr(cmd.getRequestId()));
          sbtr.append(" cause=").append(cause);
          sbtr.append(" app=").append(cmd.getAppName());
          sbtr.append(" isRaContext=").append(isRaContext);
          sbtr.append(" workId=").append(cmd.getWorkId());
          tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
      }

      CmdExecResult cmdResult = CmdExecResult.NotProcessed;

      // Stays true unless the stage update succeeds, so an Abandoned result also discards the
      // INVALID state.
      boolean rollback = true;
      RuntimeServiceHandle rsh = null;
      try
      {
          rsh = runtimeStore().openInternal(isRaContext);

          getRuntimeCore().setRequestStateInvalid(rsh, cmd.getRequestId(), cmd.getAppName(), cause, errInfo);

          if(markCommandProcessed(rsh, cmd))
          {
              cmdResult = CmdExecResult.Processed;
              rollback = false;
          }
          else
          {
              cmdResult = CmdExecResult.Abandoned;
          }
      }
      catch(RequestNotFoundException e)
      {
          // Reported as Processed though nothing is committed: rollback is still true when the
          // handle is closed.
          essMessages().warningCpSetStateInvalidErr(e, cmd.getRequestId());
          // Since the request does not exist, we don't need to set
          // it as processed.
          cmdResult = CmdExecResult.Processed;
      }
      catch(oracle.as.scheduler.IllegalStateException e)
      {
          essMessages().warningCpSetStateInvalidErr(e, cmd.getRequestId());
          // If in an illegal state, retrying will not succeed, so we will set the
          // command as processed.
          cmdResult = CmdExecResult.Processed;
      }
      catch (Throwable e)
      {
          // Any other failure leaves the result NotProcessed and both changes rolled back.
          if(tracer().isLoggable(Level.FINE))
          {
              tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Failed to set request {0} to invalid: {1}",
                      Long.toString(cmd.getRequestId()), e.toString());
          }
          essMessages().severeCpSetStateInvalidErr(e, cmd.getRequestId());
      }
      finally
      {
          try
          {
              // Commits when rollback is false. If closing fails after a Processed result, the
              // commit may not have happened, so the result drops to NotProcessed; an Abandoned
              // result is kept.
              runtimeStore().close(rsh, rollback);
          }
          catch(Throwable t)
          {
              essMessages().severeRtsClose(t);
              if(cmdResult == CmdExecResult.Processed)
              {
                  cmdResult = CmdExecResult.NotProcessed;
              }
          }
      }

      if(logEnterExit)
      {
          StringBuilder sbtr = new StringBuilder(100);
          sbtr.append(" cmdResult=").append(cmdResult);
          sbtr.append(" reqId=").append(Utils.reqIdStr(cmd.getRequestId()));
          tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }

      return cmdResult;
  }
  /***
   *====================================================================================================
   *  Private
   *====================================================================================================
   *
   */
  private EssMessages  essMessages() { return m_messages; }
  private EssTracer    tracer()      { return m_tracer; }

  /**
   * Fetched from the store on each call rather than cached in a field.
   */
  private RuntimeCore getRuntimeCore() { return m_runtimeStore.getRuntimeCore(); }
  private RuntimeStore  runtimeStore() { return m_runtimeStore; }

  /***********************************************************************************************
   * This method does the work of actually processing a non submit command.
   *
   * @param cmd
   */
  private CmdExecResult processSimpleCommand(Command cmd, boolean isRaContext)
  {
      // Runs one non-submit command and sets its stage in the same transaction. If the work
      // throws, its changes are rolled back and the command is marked processed in a separate
      // transaction, so a failing command is not left pending.
      final String        methodName = "processSimpleCommand";
      boolean logEnterExit    = tracer().isLoggable(Level.FINER);

      if(logEnterExit)
      {
          StringBuilder sbtr = new StringBuilder(200);
          sbtr.append(" cmdType=").append(cmd.getCommandType());
          sbtr.append(" reqId=").append(Utils.reqIdStr(cmd.getRequestId()));
          sbtr.append(" workId=").append(cmd.getWorkId());
          tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
      }

      CmdExecResult cmdResult = CmdExecResult.NotProcessed;

      boolean rollback = true;
      RuntimeServiceHandle rsh = null;

      // True means the fallback transaction below must mark the command processed; the catch and
      // finally blocks adjust it according to how the work ended.
      boolean setProcessed = true;
      try
      {
          rsh = runtimeStore().openInternal(isRaContext);
          Command.CommandType cmdType = cmd.getCommandType();

          switch(cmdType)
          {
          case deleteRequest:          getRuntimeCore().deleteRequest(rsh, cmd.getRequestId());   break;
          case cancelRequest:          getRuntimeCore().cancelRequest(rsh, cmd.getRequestId());   break;
          case cancelRequestGraceful:  getRuntimeCore().cancelRequestGraceful(rsh, cmd.getRequestId());   break;
          case holdRequest:            getRuntimeCore().holdRequest(rsh, cmd.getRequestId());     break;
          // Purge makes no runtime-core call; the command only has its stage set to Processed.
          case purgeRequest:           break;
          case releaseRequest:         getRuntimeCore().releaseRequest(rsh, cmd.getRequestId()); break;
          default:
              // The thrown SchedulerException is caught below, so an unknown type is logged and
              // then marked processed through the fallback.
              String errMsg = essMessages().exmCpUnknownCmdErr(cmdType.toString());
              throw new SchedulerException(errMsg);
          }
          // Cleared before setCommandProcessed, which catches its own errors; a NotProcessed or
          // Abandoned result from it therefore does not trigger the fallback.
          setProcessed = false;
          cmdResult = setCommandProcessed(rsh, cmd);
          if(cmdResult == CmdExecResult.Processed)
          {
              rollback = false;
          }
      }
      catch (Throwable e)
      {
          // Any failure in the work or in the stage update requests the fallback; rollback is
          // still true, so the failed work is discarded on close.
          setProcessed = true;
          essMessages().warningCpExecCmdErr(e, cmd.getCommandType().toString(),
                  cmd.getRequestId(), cmd.getWorkId());
      }
      finally
      {
          // A null handle means openInternal threw. Example: open fails, the catch sets
          // setProcessed to true, and this block resets it to false, because a second transaction
          // would meet the same problem; the result is NotProcessed.
          if(null == rsh)
          {
              setProcessed = false;
              cmdResult = CmdExecResult.NotProcessed;
          }
          else
          {
              try
              {
                  runtimeStore().close(rsh, rollback);
              }
              catch(Throwable t)
              {
                  essMessages().severeRtsClose(t);
                  // A failed close leaves the commit unknown, so unless the command was Abandoned
                  // the result becomes NotProcessed and the fallback is skipped, even when the
                  // work had failed.
                  if(cmdResult != CmdExecResult.Abandoned)
                  {
                      setProcessed = false;
                      cmdResult = CmdExecResult.NotProcessed;
                  }
              }
          }
      }

      // If processing the command failed, mark it processed in a separate transaction.
      if(setProcessed)
      {
          // A fresh transaction, so the stage update is not undone by the rollback of the failed
          // work.
          rollback = true;
          rsh = null;
          boolean updated = false;
          try
          {
              rsh = runtimeStore().openInternal(isRaContext);

              if(markCommandProcessed(rsh, cmd))
              {
                  cmdResult = CmdExecResult.Processed;
                  rollback = false;
              }
              else
              {
                  cmdResult = CmdExecResult.Abandoned;
              }
          }
          catch (Throwable e)
          {
              String cmdTypeStr = cmd.getCommandType().toString();
              essMessages().warningCpUpdateCmdErr(e, cmdTypeStr, cmd.getRequestId(), cmd.getWorkId());
          }
          finally
          {
              try
              {
                  runtimeStore().close(rsh, rollback);
                  // Counts as updated only when close succeeded and was told to commit.
                  updated = !rollback;
              }
              catch(Throwable t)
              {
                  essMessages().severeRtsClose(t);
              }
              // Abandoned is kept; any outcome not committed becomes NotProcessed. Example:
              // markCommandProcessed throws an EssCoreException, the catch logs it, rollback stays
              // true, updated is false, and the result is NotProcessed.
              if(!updated && (cmdResult != CmdExecResult.Abandoned))
              {
                  cmdResult = CmdExecResult.NotProcessed;
              }
          }
      }

      if(logEnterExit)
      {
          StringBuilder sbtr = new StringBuilder(100);
          sbtr.append("cmdResult=").append(cmdResult);
          sbtr.append(", cmdType=").append(cmd.getCommandType());
          sbtr.append(", reqId=").append(Utils.reqIdStr(cmd.getRequestId()));
          tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }

      return cmdResult;
  }

  /***********************************************************************************************
   * This method does the work of actually processing a submit command.
   *
   * @param cmd
   */
  private CmdExecResult processSubmit(Command cmd, UserInfo submitterInfo, boolean isRaContext)
  {
      // Builds the job metadata id and schedule inputs from the command, validates the submitted
      // request and marks the command processed in one transaction. Validation failures record a
      // Cause and error info, and the request is then set INVALID in a separate transaction by
      // setRequestStateInvalid.
      final String        methodName = "processSubmit";
      boolean logEnterExit    = tracer().isLoggable(Level.FINER);

      if(logEnterExit)
      {
          StringBuilder sbtr = new StringBuilder(300);
          sbtr.append(" requestId=").append(Utils.reqIdStr(cmd.getRequestId()));
          sbtr.append(" parentId=").append(Utils.reqIdStr(cmd.getParentRequestId()));
          sbtr.append(" isSubRequest=").append(cmd.isSubRequest());
          sbtr.append(" app=").append(cmd.getAppName());
          sbtr.append(" reqHandle=").append(cmd.getRequestHandle());
          sbtr.append(" workId=").append(cmd.getWorkId());
          tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
      }

      CmdExecResult cmdResult = CmdExecResult.NotProcessed;

      MetadataObjectId  jobMetadataId = null;
      Schedule          adhocSched = null;
      MetadataObjectId  schedMetadataId = null;

      Cause cause = null;
      // Failed to validate request.  Need to set its state to invalid
      boolean setInvalid = true;
      ErrorWarningInfo errInfo = null;
      RuntimeServiceHandle rsh = null;
      boolean rollback = true;

      try
      {
          rsh = runtimeStore().openInternal(isRaContext);
          // Without job metadata, jobMetadataId stays null when passed to validation; the job-set
          // flag chooses between the two metadata types.
          if(cmd.usesJobMetadata())
          {
              MetadataObjectId.MetadataObjectType type;
              if (cmd.isJobSet())
              {
                  type = MetadataObjectId.MetadataObjectType.JOB_SET;
              }
              else
              {
                  type = MetadataObjectId.MetadataObjectType.JOB_DEFINITION;
              }
              jobMetadataId = new MetadataObjectIdImpl(cmd.getJobPkg(), cmd.getJobName(), type);
              if (tracer().isLoggable(Level.FINEST))
              {
                  tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "Created job metadata ID: " + jobMetadataId);
              }
          }

          if (!cmd.isSubRequest())  // sub-requests carry no schedule
          {
              // An ad hoc schedule is built only when its data is present; an ad hoc flag without
              // data leaves both adhocSched and schedMetadataId null.
              if (cmd.isAdhocSched())
              {
                  if (cmd.isAdhocSchedPresent())
                  {
                      Recurrence recurrence = new Recurrence(cmd.getSchedFrequency(), cmd.getSchedInterval(), cmd.getSchedStart(), cmd.getSchedEnd());
                      // The schedule is named with the literal "adhoc" for both name and package;
                      // the command's own schedule name appears only in the trace.
                      adhocSched = new Schedule("adhoc", "adhoc", recurrence);
                      if (tracer().isLoggable(Level.FINEST))
                      {
                          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                                  "Created new adhoc schedule: name = " + cmd.getSchedName() +
                                  ", frequency = " + cmd.getSchedFrequency() +
                                  ", interval = " + cmd.getSchedInterval() +
                                  ", start = " + cmd.getSchedStart() +
                                  ", end = " + cmd.getSchedEnd());
                      }
                  }
              }
              else
              {
                  // A non-ad-hoc request refers to a schedule definition by package and name; the
                  // schedule itself is not loaded here.
                  schedMetadataId = new MetadataObjectIdImpl(cmd.getSchedPkg(), cmd.getSchedName(),
                            MetadataObjectId.MetadataObjectType.SCHEDULE_DEFINITION);
              }
          }

          // The second argument is always null here. Start and end are passed separately whichever
          // schedule form was chosen, and they are null-safe only as far as
          // validateSubmittedRequest allows.
          getRuntimeCore().validateSubmittedRequest(rsh, null, jobMetadataId, adhocSched,
                  schedMetadataId, cmd.getSchedStart(), cmd.getSchedEnd(),
                  cmd.getRequestParams(), cmd.getParentRequestId(), cmd.getRequestId(), cmd.getAppName(),
                  submitterInfo, cmd.isSubRequest(), cmd.getRequestHandle());

          // Cleared before marking the command processed, so a stage-update failure cannot mark a
          // validated request INVALID.
          setInvalid = false;
          cmdResult = setCommandProcessed(rsh, cmd);
          if(cmdResult == CmdExecResult.Processed)
          {
              rollback = false;
          }
      }
      catch(RequestNotFoundException e)
      {
          essMessages().warningCpExecCmdErr(e, cmd.getCommandType().toString(),
                  cmd.getRequestId(), cmd.getWorkId());
          // Since the request does not exist, we don't need to set
          // it as INVALID.
          setInvalid = false;
          // Reported as Processed even though the transaction is rolled back, because rollback is
          // still true.
          cmdResult = CmdExecResult.Processed;
      }
      catch(oracle.as.scheduler.IllegalStateException e)
      {
          essMessages().warningCpExecCmdErr(e, cmd.getCommandType().toString(),
                  cmd.getRequestId(), cmd.getWorkId());
          // If in an illegal state, retrying will not succeed, so we will set the
          // command as processed.
          setInvalid = false;
          cmdResult = CmdExecResult.Processed;
      }
      catch(MetadataNotFoundException e)
      {
          // Each validation failure sets a Cause and ErrorWarningInfo in VALIDATION_FAILED state
          // and leaves setInvalid true, so the request is invalidated after this transaction is
          // rolled back.
          cause = Cause.METADATA_NOT_FOUND;
          m_messages.severeCpValidationFailed(cmd.getRequestId(), e);
          errInfo = new ErrorWarningInfo(State.VALIDATION_FAILED, cause, e);
      }
      catch(SchedulerUserAssertionException e)
      {
          cause = Cause.REQUEST_LOGIN_ERROR;
          if(tracer().isLoggable(Level.FINE))
          {
              tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                      "Failed to validate request {0} due to request_login_error: {1}",
                      Utils.reqIdStr(cmd.getRequestId()), e.toString());
          }
          essMessages().severeCpValidationFailed(cmd.getRequestId(), e);
          errInfo = new ErrorWarningInfo(State.VALIDATION_FAILED, cause, e);
      }
      catch(RuntimeServiceAccessControlException e)
      {
          cause = Cause.REQUEST_AUTHORIZATION_FAILED;
          if(tracer().isLoggable(Level.FINE))
          {
              tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                      "Failed to validate request {0} due to request_authorization failed: {1}",
                      Utils.reqIdStr(cmd.getRequestId()), e.toString());
          }
          essMessages().severeCpValidationFailed(cmd.getRequestId(), e);
          errInfo = new ErrorWarningInfo(State.VALIDATION_FAILED, cause, e);
      }
      catch(ValidationException e)
      {
          cause = Cause.VALIDATION_ERROR;
          essMessages().severeCpValidationFailed(cmd.getRequestId(), e);
          errInfo = new ErrorWarningInfo(State.VALIDATION_FAILED, cause, e);
      }
      catch(Throwable t)
      {
          // Any other error is treated as SYSTEM_ERROR and still leads to INVALID, unless
          // openInternal was the failing call, which the finally block handles.
          cause = Cause.SYSTEM_ERROR;
          essMessages().warningCpExecCmdErr(t, cmd.getCommandType().toString(),
                  cmd.getRequestId(), cmd.getWorkId());
          errInfo = new ErrorWarningInfo(State.VALIDATION_FAILED, cause, t);
      }
      finally
      {
          // When the store could not be opened, no invalidation is tried and the result is
          // NotProcessed.
          if(null == rsh)
          {
              cmdResult = CmdExecResult.NotProcessed;
              setInvalid = false;
          }
          else
          {
              try
              {
                  runtimeStore().close(rsh, rollback);
              }
              catch(Throwable t)
              {
                  // When close fails, the commit is unknown, so unless the command was Abandoned
                  // the result becomes NotProcessed and invalidation is skipped.
                  if(cmdResult != CmdExecResult.Abandoned)
                  {
                      cmdResult = CmdExecResult.NotProcessed;
                      setInvalid = false;
                  }
              }
          }
      }

      if(setInvalid)
      {
          // Its result replaces cmdResult. Example: a ValidationException sets cause to
          // VALIDATION_ERROR, the validation transaction is rolled back, then this call commits
          // INVALID and Processed together and returns Processed.
          cmdResult = setRequestStateInvalid(cmd, cause, errInfo, isRaContext);
      }

      if(logEnterExit)
      {
          StringBuilder sbtr = new StringBuilder(100);
          sbtr.append(" cmdResult=").append(cmdResult);
          sbtr.append(" reqId=").append(Utils.reqIdStr(cmd.getRequestId()));
          tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }

      return cmdResult;
  }

  /**
   * Sets the command stage within the caller's transaction and returns true on success. It returns
   * false only for EssNotCheckedOutException, which callers map to Abandoned; other
   * EssCoreExceptions propagate to the caller.
   */
  private boolean markCommandProcessed(RuntimeServiceHandle rsh, Command cmd) throws EssCoreException
  {
      boolean commandUpdated = false;

      CommandStoreManager cmdMgr = runtimeStore().getCommandStoreManager();

      try
      {
          cmdMgr.setCommandStage(rsh, cmd.getWorkId(), Command.CommandStage.Processed);
          commandUpdated = true;
      }
      catch(EssNotCheckedOutException e)
      {
          essMessages().warningCpExecCmdErr(e, cmd.getCommandType().toString(), cmd.getRequestId(), cmd.getWorkId());
      }

      return commandUpdated;
  }

  /**
   * Maps markCommandProcessed to Processed or Abandoned, and any Throwable to NotProcessed. Every
   * path assigns a value, so it never returns null and never throws to the caller.
   */
  private CmdExecResult setCommandProcessed(RuntimeServiceHandle rsh, Command cmd)
  {
      CmdExecResult cmdResult = null;
      try
      {
          if(markCommandProcessed(rsh, cmd))
          {
              cmdResult = CmdExecResult.Processed;
          }
          else
          {
              cmdResult = CmdExecResult.Abandoned;
          }
      }
      catch (Throwable e)
      {
          String cmdTypeStr = cmd.getCommandType().toString();
          essMessages().warningCpUpdateCmdErr(e, cmdTypeStr, cmd.getRequestId(), cmd.getWorkId());
          cmdResult = CmdExecResult.NotProcessed;
      }

      return cmdResult;
  }
}
