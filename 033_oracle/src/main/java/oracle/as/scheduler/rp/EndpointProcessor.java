/*
 * Drives a scheduled job request through its execution stages for a caller that passes only
 * request IDs, integer flag masks and byte arrays: setup, pre-process, initiate, finalize,
 * post-process, async event updates, cleanup, cancel and terminate. Each public wrapper decodes
 * its arguments, calls a private stage method and serializes the resulting ExecuteResult,
 * returning null when encoding fails. Setup looks up or builds a SystemExecutableWrapper and
 * registers it in the ExecutionMonitor singleton; later stages fetch that wrapper by request ID,
 * and cleanup, cancel and terminate unregister it. Stages re-read the request, recheck the
 * submitter's EXECUTE permission, log an audit event and turn failures into result actions.
 */
package oracle.as.scheduler.rp;

import static oracle.as.scheduler.util.Utils.reqIdStr;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.PrivilegedExceptionAction;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.Cause;
import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.HandlerAction;
import oracle.as.scheduler.JobType.ExecutionType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceAccessControlException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreAccessRecoverableException;
import oracle.as.scheduler.RuntimeStoreLockException;
import oracle.as.scheduler.SchedulerUserAssertionException;
import oracle.as.scheduler.State;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.async.UpdateAction;
import oracle.as.scheduler.audit.EssAuditEvent;
import oracle.as.scheduler.audit.EssAuditor;
import oracle.as.scheduler.audit.EssRequestAuditEvent;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssStoreAccessRecoverableException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.core.Loggable;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.rp.ExecuteResult.ExecuteAction;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.runtime.RequestAux.RequestInfo;
import oracle.as.scheduler.runtime.RequestFlag;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.ServerQuiesceState;
import oracle.as.scheduler.runtime.UpdateRequest;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;
import oracle.as.scheduler.util.SerializationHelper;

/**
 * Implements the endpoints into the SystemExecutableWrapper for
 * specific requests.
 */
public class EndpointProcessor
{
  //---------------------------------------------------------------------
  //------------------------ ExecuteParam and Map Serializer------------
  //---------------------------------------------------------------------
  /**
   * Publicly available data fields
   */
  public enum ExecuteParam
  {
    /**
     * Keys of the parameter map handed to finalizeExecute; they are encoded by constant name, so
     * renaming a constant breaks decoding of any map written with the old name.
     */
    RESULT_CODE, RESULT_MESSAGE, RESULT_DETAILS;
    private static final long serialVersionUID = 1L;
  }

  /**
   * Encodes a parameter map as a packed stream: the tag V1, the entry count, then each key's
   * constant name followed by its value, all written with SerializationHelper.packWrite.
   * deserialize reads the same fields in the same order, so the two methods must change together.
   * For example a map holding RESULT_CODE mapped to 0 becomes V1, 1, RESULT_CODE, 0.
   */
  public static class ExecuteParamMapSerializer
  {
    static final String SEPARATOR = ";";
    static final String EQUALS = "=";

    // ---------------------------------------------------------------------
    // --------------------- ExecuteParam Map Serializer
    // ---------------------------------------------------------------------

    /**
     * Serialize a map of execute params into bytes.
     * 
     * @param params
     *          execution execParams
     * @return the serialized bytes, or null if params is null
     * @throws EssCoreException 
     */
    public static byte[] serialize(Map<ExecuteParam, String> params) throws EssCoreException
    {
      // Stays null when params is null, so a null map turns into a null byte array rather than an
      // empty encoding.
      byte[] bytes = null;
      if (params != null)
      {
        try
        {
          ByteArrayOutputStream bout = new ByteArrayOutputStream();
          DataOutputStream dout = new DataOutputStream(bout);
          // The inner try only makes sure both streams are closed; any IOException from packing or
          // from closing reaches the outer catch.
          try
          {
            // write the version to the stream
           SerializationHelper.packWrite("V1", dout);

            // The count precedes the entries so the reader knows how many key/value pairs to
            // consume; it has to equal the number of entries the loop writes.
            SerializationHelper.packWrite(params.size(), dout);
            
            // Entries go out in the map's own iteration order; deserialize rebuilds a HashMap, so
            // the order carries no meaning.
            for (Map.Entry<ExecuteParam, String> paramEntry : params.entrySet())
            {
              // Write the execute param key
              SerializationHelper.packWrite(paramEntry.getKey().toString(), dout);
              
              // write the execute param value
              SerializationHelper.packWrite(paramEntry.getValue(), dout);
            }
            
            // convert the stream to bytes
            bytes = bout.toByteArray();
          } finally
          {
            // The bytes were already copied out before this point, so closing only releases the
            // streams; closing a ByteArrayOutputStream leaves its contents untouched.
            if (dout != null)
            {
              dout.close();
            }
            
            if (bout != null)
            {
              bout.close();
            }
          }
        } catch (IOException e)
        {
          // IOException is wrapped in EssCoreException, the checked type that each public wrapper
          // catches and logs before returning null.
          throw new EssCoreException(e);
        }
      }
        
      return bytes;
    }

    /**
     * Restore a map of execute params from bytes.
     * 
     * @param bytes
     *          serialized execute params
     *          
     * @return map containing the execution params
     * @throws EssCoreException 
     */
    public static Map<ExecuteParam, String> deserialize(final byte[] bytes) throws EssCoreException
    {
      // A null array makes the ByteArrayInputStream constructor throw NullPointerException, which
      // is not wrapped here; the input is expected to come from serialize.
      ByteArrayInputStream bin = new ByteArrayInputStream(bytes);
      DataInputStream din = new DataInputStream(bin);
      Map<ExecuteParam, String> params = null;

      try
      {
        // Read the version
        String version = (String) SerializationHelper.packRead(din);
        
        // The count written by serialize decides how many key/value pairs the loop below consumes
        // and also sizes the map.
        int paramsSize = (Integer) SerializationHelper.packRead(din);
        
        params = new HashMap<ExecuteParam, String>(paramsSize);
        // A key that appears twice in the stream keeps only its last value, since HashMap.put
        // replaces the earlier one.
        for (int i=0; i<paramsSize; i++)
        {
          // Get the execute param key
          String keyS = (String) SerializationHelper.packRead(din);
          // valueOf throws IllegalArgumentException for a name that is not an ExecuteParam
          // constant; that is not an IOException, so it leaves the method unwrapped.
          ExecuteParam key = ExecuteParam.valueOf(keyS);

          // Read the value for this execute param key
          String value = (String) SerializationHelper.packRead(din);

          // Put it in the map
          params.put(key, value);
        }
      } catch (IOException e) {
        throw new EssCoreException(e);
      } finally
      {
        // Each stream is closed in its own try; an exception thrown from this finally block
        // replaces any exception still pending from the try body.
        try
        {
          din.close();
        } catch (IOException e)
        {
          throw new EssCoreException(e);
        }
        try
        {
          bin.close();
        } catch (IOException e)
        {
          throw new EssCoreException(e);
        }
      }

      // Non-null on a normal return: the map is created before the loop and every read failure
      // leaves by an exception.
      return params;
    }
  }

  //---------------------------------------------------------------------
  //------------------------ SetupFlag-----------------------------------
  //---------------------------------------------------------------------
  /**
   * Flags passed to {@code processSetup}
   */
  public enum SetupFlag
  {
    /**
     * Do not register an already cached wrapper again. The caller is
     * responsible for registration in this case.
     */
    SkipWrapperRegistration(0),

    /**
     * Do not perform the check for prequiesce state. Request is treated as
     * short-running.
     */
    SkipPreQuiesceChecks(1);

    private final static long serialVersionUID = 1L;
    /**
     * Bit position of the flag inside the integer mask exchanged with the caller:
     * SkipWrapperRegistration uses bit 0 and SkipPreQuiesceChecks bit 1.
     */
    private int m_value;

    SetupFlag(int value)
    {
      m_value = value;
    }

    public int value()
    {
      return m_value;
    }

    /**
     * Inverse of value(): maps a bit position back to its flag and rejects every other position,
     * which intToSetupFlags relies on to skip unknown bits.
     */
    public static SetupFlag valueOf(int value)
    {
      switch (value)
      {
        case 0:
          return SkipWrapperRegistration;
        case 1:
          return SkipPreQuiesceChecks;
        default:
          throw new IllegalArgumentException("Unknown value: " + value);
      }
    }

    /**
     * Unpacks an integer bitmask representing the EnumSet<SetupFlag>. Unknown
     * flags are skipped.
     * 
     * @param flagsMask
     * @return EnumSet of the flags represented by the bitmask
     */
    public static EnumSet<SetupFlag> intToSetupFlags(int flagsMask)
    {
      // Scans the mask from bit 0 upwards, shifting right unsigned so a negative mask still
      // reaches zero within 32 steps. Example: mask 3 (binary 11) gives both flags; mask 4 (binary
      // 100) reaches bit 2, valueOf(2) throws and the set stays empty; mask 0 gives an empty set
      // without entering the loop.
      EnumSet<SetupFlag> flags = EnumSet.noneOf(SetupFlag.class);
      for (int bitpos = 0, mask = flagsMask; mask != 0; mask >>>= 1, bitpos++)
      {
        if ((mask & 1) == 1)
        {
          try
          {
            // Unknown bit positions are dropped rather than failing the whole decode.
            flags.add(valueOf(bitpos));
          } catch (IllegalArgumentException e)
          {
            // Skip
          }
        }
      }
      return flags;
    }

    /**
     * Packs the setup flags into an integer bitmask
     * 
     * @param flags EnumSet representing the flags
     * @return integer with each flag represented by a bit
     */
    public static int setupFlagsToInt(EnumSet<SetupFlag> flags)
    {
      // Sets bit value() for each flag; a null or empty set gives 0. Example: a set with only
      // SkipPreQuiesceChecks yields 1 << 1 = 2, and adding SkipWrapperRegistration gives 3, which
      // intToSetupFlags decodes back to the same two flags.
      int intFlags = 0;
      if (null != flags)
      {
        for (SetupFlag flag : flags)
        {
          int bitpos = flag.value();
          long mask = 1 << bitpos;
          intFlags |= (int) mask;
        }
      }
      return intFlags;
    }
  }
  //---------------------------------------------------------------------
  //------------------------ EndpointProcessor--------------------------
  //---------------------------------------------------------------------
  private static final String TRC_CLASS_NAME = EndpointProcessor.class.getName();
  private static final String TRC_LOGGER_NAME = EndpointProcessor.class.getName();
  /**
   * processSetup runs its transaction once plus at most this many retries after a recoverable
   * store error, so two attempts in total.
   */
  private static final int MAX_TXN_RETRIES = 1;
  
  /**
   * DB actions performed on the request. These are passed to
   * {@link RuntimeCore#lockAndGetRequest}
   */
  private final static EnumSet<RequestAux.InfoAction> ActionSet_Process = EnumSet.of(
      RequestAux.InfoAction.ExcludeDeleted
  );
                                                    
  /**
   * Used when locking for a job metadata refresh: it locks the row, excludes deleted requests and
   * adds a read-only constraint, whereas ActionSet_Process only excludes deleted requests.
   */
  private final static EnumSet<RequestAux.InfoAction> ActionSet_Refresh = EnumSet.of(
      RequestAux.InfoAction.ForAbsoluteParentOf,
      RequestAux.InfoAction.LockRequest,
      RequestAux.InfoAction.ExcludeDeleted,
      RequestAux.InfoAction.ReadOnlyConstraint);

  /**
   * Supplies the tracer and message catalogue returned by essTracer() and essMessages(); built
   * once in the constructor from the class name.
   */
  private Loggable m_loggers = null;
  /**
   * Store whose handles processSetup opens directly and whose RuntimeCore the refresh helpers use;
   * the other stages read requests through RecoverableTxnHelper with the internal service context
   * instead.
   */
  private RuntimeStore m_runtimeStore = null;
  
  public EndpointProcessor(RuntimeStore runtimeStore)
  {
    m_runtimeStore = runtimeStore;
   m_loggers = new Loggable(TRC_LOGGER_NAME); 
  }
  
  private EssTracer essTracer()
  {
    return m_loggers.essTracer();
  }

  private EssMessages essMessages()
  {
    return m_loggers.essMessages();
  }
  
  /** Wraps the processSetup method, without checked exceptions */
  public byte[] processSetupWrapper(long requestId,
                                    int flagsMask)
  {
    // Unknown bits in the mask are dropped during decoding; if the result cannot be serialized the
    // failure is logged as a warning and null is returned, so the caller receives no result.
    EnumSet<SetupFlag> setupFlags = SetupFlag.intToSetupFlags(flagsMask);
    ExecuteResult execResult = processSetup(requestId, setupFlags);
    byte[] execResultBytes = null;
    try
    {
      execResultBytes = execResult.serialize();
    } catch (EssCoreException e)
    {
      essMessages().logMessage(Level.WARNING, e.getMessage(), null, e);
    }
    return execResultBytes;
  }

 /**
   * Determines the actions to perform on a claimed job. The executable
   * wrapper is constructed and cached if it is valid for the given requestId.
   * 
   * If the server is prequiesced, the job is only started when it is
   * short-running.
   *
   * @param requestId the requestId to process
   * @param flags setup flags
   */
  private ExecuteResult processSetup(long requestId, EnumSet<SetupFlag>flags)
  {
    // Runs in up to two attempts. Each attempt opens a store handle, locks the request, obtains
    // the wrapper, checks permission, audits and decides whether the job may start; the
    // transaction commits only when the result is SUCCESS and rolls back otherwise. Refreshes that
    // could not be done inside this transaction run afterwards in their own transactions, and the
    // async and registration flags are stamped on whatever result is finally returned.
    final String methodName = "processSetup";
    EssTracer tracer = essTracer();
    ExecuteResult execResult = null;
    RuntimeServiceHandle rsh = null;
    Request request = null;
    // Nullable so the async flag is copied onto the result only when a wrapper was actually
    // obtained.
    Boolean isAsync = null;
    // Set only when the wrapper step reports that it registered the wrapper; a cached wrapper
    // skipped through SkipWrapperRegistration leaves it null.
    Boolean wrapperRegistrationComplete = null;
    // Kept across attempts so a retry reuses the wrapper from the first attempt instead of
    // creating or registering it again.
    ExecWrapperResult wrapResult = null;
    // Set when this request needs a job metadata or incompatibility refresh; each is cleared once
    // its refresh has run inside this transaction, so whatever is still true after the loop is
    // done in a separate transaction.
    boolean checkIncompatRefresh = false;
    boolean checkJobRefresh = false;
    SystemExecutableWrapper execWrap = null;
    SecurityExecutor securityExecutor = null;
    int txnRetries = 0;
    boolean retryTxn = false;
    do
    {
      // Each attempt starts out rolling back; only a SUCCESS result switches it to commit.
      boolean rollback = true;
      retryTxn = false;
      // Cleared so a retried attempt cannot return a result left over from the failed one.
      execResult = null;
      try
      {
        // Each attempt gets a fresh handle, closed in the finally block below with either commit
        // or rollback.
        rsh = runtimeStore().openInternal();

        // Locks the request row for this transaction, excluding deleted requests; a missing
        // request raises RequestNotFoundException, which becomes DELETABLE_ERROR below.
        request = runtimeCore().lockAndGetRequest(rsh, 
                                                  requestId, 
                                                  RequestInfo.ProcessRequest, 
                                                  ActionSet_Process);
        traceRequestLocked(tracer, Level.FINEST, TRC_CLASS_NAME, methodName,
                           requestId, request.getState(), methodName);

        // processSetup_executableWrapper does not throw for creation failures; it returns a null
        // wrapper with a cause, handled just below.
        if (wrapResult == null)
        {
          wrapResult = processSetup_executableWrapper(request, flags);
        }
        execWrap = wrapResult.m_execWrapper;
        if (execWrap == null)
        {
          // Failed to construct the wrapper
          try
          {
            // Falls back to SYSTEM_ERROR when the creation step recorded no cause; otherwise
            // PREPROCESS_SYSTEM_ERROR or REQUEST_LOGIN_ERROR from that step is passed through.
            Cause cause = Cause.SYSTEM_ERROR;
            if (wrapResult.m_cause != null)
            {
              cause = wrapResult.m_cause;
            }

           String errMsg = essMessages().exmRpSystemExecWrapper(requestId);
           String details = null;
           execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, 
                                          errMsg, 
                                          details);
           execResult.setCause(cause);
          } catch (Throwable e)
          {
            // If even composing the error message fails, the result is reported as DB_ERROR
            // instead.
            execResult = new ExecuteResult(ExecuteAction.DB_ERROR, e);
          }
        } else
        {
          // Registration is reported only when this call registered the wrapper, either freshly
          // built or re-registered from the cache.
          if (wrapResult.m_registrationDone)
          {
            wrapperRegistrationComplete = Boolean.TRUE;
          }
          isAsync = execWrap.isAsynchronous();

          // Starting value; the permission and login steps below may replace it with a
          // SYSTEM_ERROR carrying a specific cause.
          execResult = new ExecuteResult(ExecuteAction.SUCCESS, null);
          RequestExecutionContext execCtx = getRequestExecCtx(request, false);
          try
          {
            // Obtained before the permission check and kept outside the loop because the metadata
            // and incompatibility refreshes later run through this executor.
            securityExecutor = execWrap.initializeSecurityExecutor();
            // Throws RuntimeServiceAccessControlException when the submitter has lost EXECUTE
            // permission on the job definition, which skips the audit event and yields
            // REQUEST_AUTHORIZATION_FAILED.
            checkSubmitterStillHasMetadataPermission(execCtx, request);
            
            // Audit request execution
            String runasUser = request.getRunAsUser();
            String runasGuid = request.getRunAsUserGuid();
            String submitter = request.getSubmitter();
            String submitterGuid = request.getSubmitterGuid();
            long parentId = request.getParentId();
            long absParentId = request.getAbsoluteParentId();
            String execType = request.getExecType();
            String ecid = request.getDmsECID();
            long enterpriseId = request.getEnterpriseId();
            int execAttempt = request.getExecutionAttempt();
            EssAuditEvent event = new EssRequestAuditEvent.Execute(requestId, 
                                                                   request.getDefinition(), 
                                                                   submitter,
                                                                   submitterGuid,
                                                                   runasUser,
                                                                   runasGuid, 
                                                                   parentId, 
                                                                   absParentId,
                                                                   execType,
                                                                   ecid,
                                                                   enterpriseId,
                                                                   execAttempt);
            // The Execute audit event is logged only after the permission check has passed.
            EssAuditor.log(event);
          } catch (SchedulerUserAssertionException e)
          {
            // A SchedulerUserAssertionException from the security setup or the permission check
            // maps to SYSTEM_ERROR with cause REQUEST_LOGIN_ERROR.
            if (tracer.isLoggable(Level.FINE))
            {
              String msg = essMessages().exmInvalidUser(request.getSubmitter(), 
                                                        e);
              tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, msg);
            }
            if (tracer.isLoggable(Level.FINE))
            {
              tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "Stacktrace", e);
            }
            essMessages().exmInvalidUser(request.getSubmitter(), e);

            execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
            execResult.setCause(Cause.REQUEST_LOGIN_ERROR);
          } catch (RuntimeServiceAccessControlException e)
          {
            if (tracer.isLoggable(Level.FINE))
            {
              String msg = essMessages().exmSecAuthorizationFailed(request.getSubmitter(), 
                                                                   request.getDefinition(),
                                                                   request.getRequestId());
              tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, msg, e);
            }
            // Authorization failure is reported as SYSTEM_ERROR with cause
            // REQUEST_AUTHORIZATION_FAILED, which also means the transaction rolls back.
            execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
            execResult.setCause(Cause.REQUEST_AUTHORIZATION_FAILED);
          }
        }
        // Start checks run only when the wrapper and permission steps succeeded. While the server
        // is prequiesced or quiesced, a job not known to be short-running gets NOT_STARTED_WAIT,
        // which rolls this transaction back without failing the request.
        if (execResult.getAction() == ExecuteAction.SUCCESS)
        {
          // Figure out whether the job may start now (prequiesce checks).
          if(!shouldExecuteJob(execWrap, requestId, request, flags))
          {
            // Job should not start now.
            // Return NOT_STARTED_WAIT=> don't error it out yet
            execResult = new ExecuteResult(ExecuteAction.NOT_STARTED_WAIT, null);
          } else if (request.getInstanceParentId() == requestId
              && request.getExecutionAttempt() == 1
              && request.getState() == State.READY)
          {
            // Reached for the first execution attempt of a READY request that is its own instance
            // parent. Example: request 100 with instance parent 100, attempt 1, state READY sets
            // both flags; if its absolute parent is also 100, both refreshes run in this
            // transaction and the flags are cleared, but if the absolute parent is 90 they stay
            // set and run after the loop.
            checkIncompatRefresh = true;
            checkJobRefresh = true;
            // Relocks the same ID with the refresh view and ActionSet_Refresh, then runs the
            // metadata refresh before the incompatibility refresh; a failure in either throws into
            // the catch blocks below and rolls the whole attempt back.
            if (request.getAbsoluteParentId() == requestId)
            {
              // Absolute parent: refresh job metadata and runtime incompats
              // within this transaction.
              Request absParentRequest = runtimeCore().lockAndGetRequest(rsh, 
                  requestId,
                  RequestInfo.RefreshJobMeta,
                  ActionSet_Refresh);
              autoRefreshJobMetadata(rsh, absParentRequest, requestId, securityExecutor);
              checkJobRefresh = false;
              refreshRuntimeIncompatibilities(rsh, request, securityExecutor);
              checkIncompatRefresh = false;
            }
          }

        }
        // Only SUCCESS commits; NOT_STARTED_WAIT and every error result roll back, undoing any
        // changes this attempt made.
        if (execResult.getAction() == ExecuteAction.SUCCESS)
        {
          rollback = false;
        }
      } catch (RequestNotFoundException e)
      {
        // A missing or deleted request yields DELETABLE_ERROR and a rollback, with no retry.
        if (tracer.isLoggable(Level.FINE))
        {
          tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, null, e);
        }
        essMessages().warningRequestNotFound(requestId, e);

        rollback = true;
        execResult = new ExecuteResult(ExecuteAction.DELETABLE_ERROR, e);
      } catch (RuntimeStoreAccessRecoverableException e)
      {
        // Handle the recoverable transactional error; retry if not too many retries
        if (essTracer().isLoggable(Level.FINE))
        {
          String msg = "Retrying transaction";
          essTracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, msg, e);
        }
        essMessages().warningRpRecoverableTxnErr(requestId, e);
        // Example: the first recoverable error raises txnRetries to 1, which is within the limit,
        // so the loop runs again; a second one raises it to 2 and the attempt ends as
        // SYSTEM_ERROR.
        if (++txnRetries <= MAX_TXN_RETRIES)
        {
          retryTxn = true;
        } else
        {
          execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
          execResult.setCause(Cause.SYSTEM_ERROR);
        }
      } catch (Throwable e)
      {
        // Any other failure, including one thrown by an in-transaction refresh, becomes
        // SYSTEM_ERROR with cause SYSTEM_ERROR.
        if (tracer.isLoggable(Level.FINE))
        {
          tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, null, e);
        }
        essMessages().warningRpProcessRequest(requestId, 
                                              e);

        rollback = true;
        execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
        execResult.setCause(Cause.SYSTEM_ERROR);
      } finally
      {
        // Runs on every path, so each attempt closes its handle once, committing only when
        // rollback was cleared.
        traceRequestUnlocked(tracer, Level.FINEST, TRC_CLASS_NAME, methodName, 
                requestId, methodName);

        try
        {
          runtimeStore().close(rsh, rollback);
        } catch (EssStoreAccessRecoverableException e)
        {
          // A recoverable failure while committing or rolling back also triggers a retry, counted
          // against the same limit; if the body had already scheduled a retry it is not counted a
          // second time.
          if (retryTxn == false)
          {
            retryTxn = true;
            txnRetries++;
          }
        } catch (EssCoreException e)
        {
          // No retries
        }
      }
    } while (txnRetries <= MAX_TXN_RETRIES && retryTxn);

    // execute job meta refresh and incompats refresh if necessary
    RuntimeServiceContext rsContext = RuntimeServiceContextFactory.getInstance().getInternalContext();
    // Refreshes still pending after the loop run here in separate recoverable transactions,
    // metadata first; each replaces the result, so a refresh failure turns a successful setup into
    // an error, and the incompatibility refresh runs only if the metadata refresh succeeded.
    if (execResult.getAction() == ExecuteAction.SUCCESS
        && checkJobRefresh)
    {
      execResult = checkRefreshJobMetaAuto(requestId, 
                                           securityExecutor,
                                           rsContext);
    }
    if (execResult.getAction() == ExecuteAction.SUCCESS
        && checkIncompatRefresh)
    {
      execResult = checkIncompatibilityRefresh(requestId, 
                                               securityExecutor,
                                               rsContext);
    }
    // Applied to whichever result survived, including an error result produced after the wrapper
    // was obtained.
    if (isAsync != null)
    {
      execResult.setIsAsync(isAsync.booleanValue());
    }
    if (wrapperRegistrationComplete != null)
    {
      execResult.setWrapperRegistrationComplete();
    }

    return execResult;
  }

  /**
   * Serializes the pre-process result; on an encoding failure the warning is logged and null is
   * returned.
   */
  public byte[] preProcessExecuteWrapper(long requestId)
  {
    ExecuteResult execResult = preProcessExecute(requestId);

    byte[] execResultBytes = null;
    try
    {
      execResultBytes = execResult.serialize();
    } catch (EssCoreException e)
    {
      Object params[] =  null;
      essMessages().logMessage(Level.WARNING, e.getMessage(), params, e);
    }
    return execResultBytes;
  }
  /**
   * Pre-process the given request. Retrieves the handler from the wrapper.
   *
   * @param requestId the requestId for which to handle pre-processing.
   * @return ExecuteResult wrapping an HandlerAction
   */
  private ExecuteResult preProcessExecute(long requestId)
  {
    final String methodName = "preProcessExecute";
    EssTracer tracer = essTracer();
    ExecuteResult execResult = null;
    HandlerAction action = null;
    // Looks up the wrapper registered during setup; this stage does not build one.
    SystemExecutableWrapper sysExec = getRegisteredExecutable(requestId);

    try
    {
      // Reads the request in its own transaction through getRequestInfo, so this stage sees
      // changes committed since setup.
      Request request = getRequestInfo(requestId);

     // Execution stage state is not copied into the context here; only post-processing passes
     // true.
     RequestExecutionContext execCtx = getRequestExecCtx(request, false);
     // Permission is rechecked at the setup, pre-process, initiate, finalize and post-process
     // stages, so revoking the submitter's EXECUTE permission stops the job at its next stage.
     checkSubmitterStillHasMetadataPermission(execCtx, request);
      
      // Audit request prepared for execution
      String runasUser = request.getRunAsUser();
      String runasGuid = request.getRunAsUserGuid();
      String submitter = request.getSubmitter();
      String submitterGuid = request.getSubmitterGuid();
      long parentId = request.getParentId();
      long absParentId = request.getAbsoluteParentId();
      String execType = request.getExecType();
      String ecid = request.getDmsECID();
      long enterpriseId = request.getEnterpriseId();
      int execAttempt = request.getExecutionAttempt();
      EssAuditEvent event = new EssRequestAuditEvent.Preprocess(requestId, 
                                                                request.getDefinition(), 
                                                                submitter,
                                                                submitterGuid,
                                                                runasUser,
                                                                runasGuid, 
                                                                parentId, 
                                                                absParentId,
                                                                execType,
                                                                ecid,
                                                                enterpriseId,
                                                                execAttempt);
      EssAuditor.log(event);

      if (tracer.isLoggable(Level.FINER))
      {
        tracer.logp(Level.FINER, 
                    TRC_CLASS_NAME, 
                    methodName, 
                    "PreProcessing request {0}: resumed={1}, handle={2}",
                    reqIdStr(requestId),
                    execCtx.isResumed(),
                    execCtx.getRequestHandle());
      }

      // Pre-process the request
      action = sysExec.preProcess(execCtx, request);

      // The HandlerAction from the wrapper becomes the result directly; a failure anywhere above,
      // including a failed permission check, lands in one of the catches instead.
      execResult = new ExecuteResult(action);
    } catch (SchedulerUserAssertionException e)
    {
      if (tracer.isLoggable(Level.FINER))
      {
        tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName, e, 
                    "Pre-process error for request {0} ", reqIdStr(requestId));
      }
      essMessages().warningRpProcessRequest(requestId, e);

      // Login problems carry REQUEST_LOGIN_ERROR; any other throwable below yields SYSTEM_ERROR
      // with no cause set.
      execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
      execResult.setCause(Cause.REQUEST_LOGIN_ERROR);
    } catch (Throwable e)
    {
      if (tracer.isLoggable(Level.FINER))
      {
        tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName, e, 
                    "Pre-process error for request {0} ", reqIdStr(requestId));
      }
      essMessages().warningRpProcessRequest(requestId, e);

      execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
    }

    // Logs null as the action when pre-processing failed before the wrapper returned.
    if (tracer.isLoggable(Level.FINEST))
    {
      tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                  "Pre-process for request {0} returned {1}",
                  reqIdStr(requestId), action);
    }

    return execResult;
  }

  /**
   * Serializes the initiate result; on an encoding failure the warning is logged and null is
   * returned.
   */
  public byte[] initiateExecuteWrapper(long requestId)
  {
    ExecuteResult execResult = initiateExecute(requestId);

    byte[] execResultBytes = null;
    try
    {
      execResultBytes = execResult.serialize();
    } catch (EssCoreException e)
    {
      Object params[] =  null;
      essMessages().logMessage(Level.WARNING, e.getMessage(), params, e);
    }

    return execResultBytes;
  }

  /**
   * Initiates execution of the data in the given request. Retrieves the
   * handler from the Wrapper.
   * 
   * @param requestId
   *          the requestId for which to initiate execution
   * 
   * @return ExecuteResult wrapping WrapperAction
   */
  private ExecuteResult initiateExecute(long requestId)
  {
    final String methodName = "initiateExecute";
    EssTracer tracer = essTracer();
    ExecuteResult execResult = null;
    SystemExecutableWrapper execWrap = getRegisteredExecutable(requestId);

    // A wrapper already cancelled, for instance during pre-processing, short-circuits with CANCEL
    // and PREPROCESS_CANCEL without reading the request.
    if (execWrap.isCancelled())
    {
      execResult = new ExecuteResult(ExecuteAction.CANCEL, null);
      execResult.setCause(Cause.PREPROCESS_CANCEL);
    } else
    {

      // Initialize variables.
      boolean isAsync = true;

      Request request = null;
      RequestExecutionContext execCtx = null;

      // Reading the request and building its context are guarded separately so such failures yield
      // a plain SYSTEM_ERROR and skip the wrapper call entirely.
      try
      {
        request = getRequestInfo(requestId);
        execCtx = getRequestExecCtx(request, false);
      } catch (Throwable e)
      {
        execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
      }

      if (execResult == null)
      {
        try
        {
          // isAsync starts as true, so if this call itself throws, the generic catch below reports
          // MANUAL_RECOVER_ERROR.
          isAsync = execWrap.isAsynchronous();

          if (tracer.isLoggable(Level.FINER))
          {
            tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName, 
                        "Initiating execution for request {0}: resumed={1}, handle={2}",
                        reqIdStr(requestId),
                        execCtx.isResumed(),
                        execCtx.getRequestHandle());
          }
          
          // A failed check raises RuntimeServiceAccessControlException, which reaches the generic
          // catch and is reported by async mode like any other unexpected failure.
          checkSubmitterStillHasMetadataPermission(execCtx, request);
          
         // Audit request prepared for execution
          String runasUser = request.getRunAsUser();
          String runasGuid = request.getRunAsUserGuid();
          String submitter = request.getSubmitter();
          String submitterGuid = request.getSubmitterGuid();
          long parentId = request.getParentId();
          long absParentId = request.getAbsoluteParentId();
          String execType = request.getExecType();
          String ecid = request.getDmsECID();
          long enterpriseId = request.getEnterpriseId();
          int execAttempt = request.getExecutionAttempt();
          EssAuditEvent event = new EssRequestAuditEvent.Initiate(requestId, 
                                                                  request.getDefinition(), 
                                                                  submitter,
                                                                  submitterGuid,
                                                                  runasUser,
                                                                  runasGuid, 
                                                                  parentId, 
                                                                  absParentId,
                                                                  execType,
                                                                  ecid,
                                                                  enterpriseId,
                                                                  execAttempt);
          EssAuditor.log(event);

          // The wrapper starts execution and returns how the job is to be handled; the Initiate
          // audit event has already been logged by this point.
          WrapperAction action = execWrap.initiateExecution(execCtx, request);

          if (tracer.isLoggable(Level.FINER))
          {
            tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName, 
                        "Initiate for request {0} returned {1}",
                        reqIdStr(requestId),
                        action.handleAsynchronously());
          }

          // Cancellation is checked again after the wrapper returns; a cancel that arrived during
          // initiation overrides the action with CANCEL and PROCESS_CANCEL.
          if (execWrap.isCancelled())
          {
            execResult = new ExecuteResult(ExecuteAction.CANCEL, null);
            execResult.setCause(Cause.PROCESS_CANCEL);
          } else

          {
            // The async flag comes from the request rather than the wrapper; if AsynchronousValid
            // is missing it throws EssCoreException, caught below as SYSTEM_ERROR.
            execResult = new ExecuteResult(action, isJobAsynchronous(request));
          }
        } catch (SchedulerUserAssertionException e)
        {
          if (tracer.isLoggable(Level.FINER))
          {
            tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName, e, 
                        "Initiate failed for job request {0}",
                        reqIdStr( requestId));
          }
          essMessages().warningRpProcessRequest(requestId, e);

          execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
          execResult.setCause(Cause.REQUEST_LOGIN_ERROR);
        } catch (EssCoreException e)
        {
          if (tracer.isLoggable(Level.FINER))
          {
            tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName, e, 
                        "Initiate failed for job request {0}.",
                        reqIdStr(requestId));
          }
          essMessages().warningRpProcessRequest(requestId, e);

          execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
        } catch (Throwable e)
        {
          if (tracer.isLoggable(Level.FINER))
          {
            tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName,
                        e,
                        "Initiate failed for job request {0}. ERROR_MANUAL_RECOVERY required",
                        reqIdStr(requestId));
          }
          essMessages().warningRpProcessRequest(requestId, e);

          // Unexpected failures depend on the wrapper's mode: an asynchronous job gets
          // MANUAL_RECOVER_ERROR, a synchronous one SYSTEM_ERROR. Example: a RuntimeException from
          // an async wrapper's initiateExecution yields MANUAL_RECOVER_ERROR.
          if (isAsync)
          {
            execResult = new ExecuteResult(ExecuteAction.MANUAL_RECOVER_ERROR, 
                                           e);
          } else
          {
            execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
          }
        }
      }
    }

    return execResult;
  }

  /** Wrapping method around finalizeExecute */
  public byte[] finalizeExecuteWrapper(long requestId,
                                       byte[] paramsBytes)
  {
    // The parameter map is decoded first, so if decoding fails finalizeExecute is never called.
    // EssCoreException from decoding or encoding is logged and null returned; finalizeExecute
    // itself catches its own failures and returns a result.
    Map<ExecuteParam, String> params = null;
    ExecuteResult execResult = null;
    byte[] execResultBytes = null;
    try
    {      
      params = ExecuteParamMapSerializer.deserialize(paramsBytes);
      execResult = finalizeExecute(requestId, params);
      execResultBytes = execResult.serialize();
    } catch (EssCoreException e)
    {
      Object params2[] = null;
      essMessages().logMessage(Level.WARNING, e.getMessage(), params2, e);
    }
    return execResultBytes;
  }
  /**
   * Finalize the execution of the given job.
   * 
   * @param requestId
   *          the requestId to finalize
   */
  private ExecuteResult finalizeExecute(long requestId, 
                                        Map<ExecuteParam, String> params)
  {
    final String methodName = "finalizeExecute";
    EssTracer tracer = essTracer();
    ExecuteResult execResult = null;
    Boolean isAsync = null;
    // Wrapper registered during setup; finalizing leaves it registered, and executeCleanup removes
    // it.
    SystemExecutableWrapper execWrap = getRegisteredExecutable(requestId);

    try
    {
      Request request = getRequestInfo(requestId);
      RequestExecutionContext execCtx = getRequestExecCtx(request, false);
      checkSubmitterStillHasMetadataPermission(execCtx, request);
      
     // Audit request execution complete
      String runasUser = request.getRunAsUser();
      String runasGuid = request.getRunAsUserGuid();
      String submitter = request.getSubmitter();
      String submitterGuid = request.getSubmitterGuid();
      long parentId = request.getParentId();
      long absParentId = request.getAbsoluteParentId();
      String execType = request.getExecType();
      String ecid = request.getDmsECID();
      long enterpriseId = request.getEnterpriseId();
      int execAttempt = request.getExecutionAttempt();
      EssAuditEvent event = new EssRequestAuditEvent.Finalize(requestId, 
                                                              request.getDefinition(),
                                                              submitter,
                                                              submitterGuid,
                                                              runasUser,
                                                              runasGuid, 
                                                              parentId, 
                                                              absParentId,
                                                              execType,
                                                              ecid,
                                                              enterpriseId,
                                                              execAttempt);
      EssAuditor.log(event);
      
      if (tracer.isLoggable(Level.FINER))
      {
        tracer.logp(Level.FINER, 
                    TRC_CLASS_NAME, 
                    methodName, 
                    "Finalizing execution for request {0}: resumed={1}, handle={2}",
                    reqIdStr(requestId),
                    execCtx.isResumed(),
                    execCtx.getRequestHandle());
      }

      // Read before finalizeExecution so a request without a valid async flag fails here and the
      // wrapper's finalize step is skipped.
      isAsync = isJobAsynchronous(request);

      // Finalize job request
      WrapperAction action = execWrap.finalizeExecution(execCtx, request, params);

      if (tracer.isLoggable(Level.FINEST))
      {
        tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                    "Finalize for request {0} returned", reqIdStr(requestId));
      }

      // The wrapper's action is paired with the request's async flag, the same pairing
      // initiateExecute uses.
      execResult = new ExecuteResult(action, isAsync.booleanValue());
    } catch (SchedulerUserAssertionException e)
    {
      if (tracer.isLoggable(Level.FINER))
      {
        tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName, e, 
                    "Finalize failed for job request {0}",
                    reqIdStr(requestId));
      }

      essMessages().warningRpProcessRequest(requestId, e);

      execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
      execResult.setCause(Cause.REQUEST_LOGIN_ERROR);
    } catch (Throwable e)
    {
      if (tracer.isLoggable(Level.FINER))
      {
        tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName, e, 
                    "Finalize failed for job request {0}",
                    reqIdStr(requestId));
      }
      essMessages().warningRpProcessRequest(requestId, e);

      execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
    }

    return execResult;
  }

  /**
   * Treats both the prequiesce and the full quiesce state as prequiesced for the start decision.
   */
  private boolean isPreQuiesceState()
  {
    ServerQuiesceState quiesceState = InternalUtils.getQuiesceInfo();
    return ServerQuiesceState.PRE_QUIESCE == quiesceState 
            || ServerQuiesceState.QUIESCE == quiesceState;
  }

  /**
   * Determines whether the job instance should execute now. While the server
   * is prequiesced or quiesced, only jobs whose expected execution time is
   * below the long-running limit are executed.
   * 
   * @param execWrap
   * @param requestId
   * @param request
   * @param flags
   * @return true if the job instance should execute, false otherwise
   */
  private boolean shouldExecuteJob(SystemExecutableWrapper execWrap, 
                                   long requestId, 
                                   Request request, 
                                   EnumSet<SetupFlag> flags)
  {
    final String methodName = "shouldExecuteJob";
    // Defaults to starting: outside prequiesce, with SkipPreQuiesceChecks set, or when the wrapper
    // reports no expected time, the job runs.
    boolean shouldExecuteJob = true;
    if (isPreQuiesceState()
        && (flags == null || !flags.contains(SetupFlag.SkipPreQuiesceChecks)))
    {
      if (essTracer().isLoggable(Level.FINE))
      {
        StringBuilder sb = new StringBuilder(20);
        sb.append(reqIdStr(requestId))
          .append(": server is prequiesced");
        essTracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sb.toString());
      }

      // Example: with the limit of 60, an expected time of 30 starts the job, 60 or more returns
      // false, and null keeps the default of true.
      Long time = execWrap.getExpectedExecutionTime(requestId, request);
      if (time != null)
      {
        shouldExecuteJob = time < longRunningLimit();
      }

    }
    return shouldExecuteJob;
  }

  /**
   * @return the expected execution time below which a job is considered
   *         short-running.
   */
  private int longRunningLimit()
  {
    // Fixed threshold compared against the wrapper's getExpectedExecutionTime; both have to be in
    // the same unit for the comparison in shouldExecuteJob to hold.
    return 60;
  }

  /**
   * Serializes the post-process result; on an encoding failure the warning is logged and null is
   * returned.
   */
  public byte[] postProcessExecuteWrapper(long requestId)
  {
    ExecuteResult execResult = postProcessExecute(requestId);

    byte[] execResultBytes = null;
    try
    {      
      execResultBytes = execResult.serialize();
    } catch (EssCoreException e)
    {
      Object params[] = null;
      essMessages().logMessage(Level.WARNING, e.getMessage(), params, e);
    }

    return execResultBytes;
  }

  /**
   * Post-process the given request. Retrieves the handler from the wrapper.
   *
   * @param requestId the requestId for which to handle post-processing.
   * @return ExecuteResult representing the HandlerAction
   */
  private ExecuteResult postProcessExecute(long requestId)
  {
    final String methodName = "postProcessExecute";
    EssTracer tracer = essTracer();
    ExecuteResult execResult = null;
    HandlerAction action = null;
    SystemExecutableWrapper sysExec = getRegisteredExecutable(requestId);

    try
    {
      Request request = getRequestInfo(requestId);
      // Only post-processing copies the request's execution stage state into the context, so the
      // wrapper receives the stage state recorded on the request.
      RequestExecutionContext execCtx = getRequestExecCtx(request, true);
      checkSubmitterStillHasMetadataPermission(execCtx, request);
      
     // Audit request prepared for execution
      String runasUser = request.getRunAsUser();
      String runasGuid = request.getRunAsUserGuid();
      String submitter = request.getSubmitter();
      String submitterGuid = request.getSubmitterGuid();
      long parentId = request.getParentId();
      long absParentId = request.getAbsoluteParentId();
      String execType = request.getExecType();
      String ecid = request.getDmsECID();
      long enterpriseId = request.getEnterpriseId();
      int execAttempt = request.getExecutionAttempt();
      EssAuditEvent event = new EssRequestAuditEvent.Postprocess(requestId, 
                                                                 request.getDefinition(), 
                                                                 submitter,
                                                                 submitterGuid,
                                                                 runasUser,
                                                                 runasGuid, 
                                                                 parentId, 
                                                                 absParentId,
                                                                 execType,
                                                                 ecid,
                                                                 enterpriseId,
                                                                 execAttempt);
      EssAuditor.log(event);

      if (tracer.isLoggable(Level.FINER))
      {
        tracer.logp(Level.FINER, 
                    TRC_CLASS_NAME, 
                    methodName, 
                    "PostProcessing request {0}: resumed={1}, handle={2}, execStageState={3}",
                    reqIdStr(requestId),
                    execCtx.isResumed(),
                    execCtx.getRequestHandle(),
                    execCtx.getExecStageState());
      }

      // Post-process the request
      action = sysExec.postProcess(execCtx, request);

      if (tracer.isLoggable(Level.FINEST))
      {
        tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                    "Post-process for request {0} returned {1}",
                    reqIdStr(requestId), action);
      }

      execResult = new ExecuteResult(action);
    } catch (ExecutionCancelledException e)
    {
      if (tracer.isLoggable(Level.FINER))
      {
        tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName, e, 
                    "Post-process cancelled for request {0} ",
                    reqIdStr(requestId));
      }
      essMessages().warningRpExecutionCancelled(requestId, e);

      execResult = new ExecuteResult(ExecuteAction.CANCEL_ERROR, e);
    } catch (SchedulerUserAssertionException e)
    {
      if (tracer.isLoggable(Level.FINER))
      {
        tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName, e, 
                    "Post-process error for request {0} ",
                    reqIdStr(requestId));
      }
      essMessages().warningRpProcessRequest(requestId, e);

      execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
      execResult.setCause(Cause.REQUEST_LOGIN_ERROR);
    } catch (Throwable e)
    {
      if (tracer.isLoggable(Level.FINER))
      {
        tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName, e, 
                    "Post-process error for request {0} ",
                    reqIdStr(requestId));
      }
      essMessages().warningRpProcessRequest(requestId, e);

      execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
    }

    if (tracer.isLoggable(Level.FINEST))
    {
      tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                  "Post-process for request {0} returned {1}",
                  reqIdStr(requestId), action);
    }

    return execResult;
  }

  /**
   * Finish Execute. Unregisters the executable wrapper of the request from
   * the ExecutionMonitor.
   *
   * @param requestId requestId that finished executing
   */
  public void executeCleanup(long requestId)
  {
    // Called once the request has finished; it only removes the wrapper from the ExecutionMonitor
    // and writes nothing to the store.
    unregisterExecutable(requestId);
  }
  
  private void unregisterExecutable(long requestId)
  {
    final String methodName = "unregisterExecutable";
    if (essTracer().isLoggable(Level.FINEST))
    {
      essTracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                       "Unregistering executable for request {0}",
                       reqIdStr(requestId));
    }
    // Removes the monitor's entry for this request ID, after which getRegisteredExecutable no
    // longer finds the wrapper through this class.
    ExecutionMonitor.getInstance().unregister(requestId);
  }

  /**
   * Wraps the executeUpdate function, and handles returning and converting
   * serialized data types
   * @param requestId
   * @param preActionBytes
   * @param messageBody
   * @return the serialized ExecuteResult, or null on error
   */
  public byte[] executeUpdateWrapper(long requestId, 
                                      byte[] preActionBytes, 
                                      String messageBody)
  {
    // The serialized UpdateAction is decoded first; it supplies both the async status given to the
    // wrapper and the default answer. Any EssCoreException is logged and null returned.
    byte[] postActionBytes = null;
    try
    {
      UpdateAction preAction = UpdateActionSerializer.deserialize(preActionBytes);
      ExecuteResult postAction = executeUpdate(requestId, preAction, messageBody);
      postActionBytes = postAction.serialize();
    } catch (EssCoreException e)
    {
      String errMsg = e.getMessage();
      Object params[] = null;
      essMessages().logMessage(Level.WARNING, errMsg, params, e);
    }

    return postActionBytes;
  }
  
  /**
   * Signals the registered executable wrapper of an async status event.
   *
   * @param action UpdateAction
   * @return the result wrapping the action returned in response to the event
   */
  private ExecuteResult executeUpdate(long requestId,
                                      UpdateAction action,
                                      String messageBody)
  {
    final String methodName = "executeUpdate";
    EssTracer tracer = essTracer();
    // Entry and exit are traced under the same FINER check so each entering record has a matching
    // exiting record.
    boolean logEnterExit = tracer.isLoggable(Level.FINER);

    // Default to the incoming action if the wrapper returns none.
    ExecuteResult returnAction = new ExecuteResult(new WrapperAction(action), true);

    // The result starts as an echo of the incoming action, marked asynchronous, and is replaced
    // only when the wrapper returns a non-null action.
    AsyncStatus status = action.getAsyncStatus();

    if (logEnterExit)
    {
      tracer.entering(TRC_CLASS_NAME, methodName, reqIdStr(requestId), status);
    }

    try
    {
      Request request = getRequestInfo(requestId);
      // The request is read before the wrapper lookup; a failure in either, or in onEvent, becomes
      // MANUAL_RECOVER_ERROR.
      SystemExecutableWrapper sysExec = getRegisteredExecutable(requestId);

      WrapperAction newAction = sysExec.onEvent(
                                                status, 
                                                messageBody,
                                                request);
      
      // A null answer from onEvent keeps the echoed incoming action as the result.
      if (newAction != null)
      {
        returnAction = new ExecuteResult(newAction, true);
      }
    } catch (Throwable e)
    {
      if (essTracer().isLoggable(Level.FINE))
      {
        essTracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, null, e);
      }
      essMessages().warningRpProcessRequest(requestId, e);

      // Failures here always ask for manual recovery and carry the exception message as the result
      // text.
      returnAction = new ExecuteResult(
          ExecuteAction.MANUAL_RECOVER_ERROR, e.getMessage(), e);
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append(reqIdStr(requestId))
          .append(", ")
          .append(returnAction.getAsyncStatus());
      tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return returnAction;
  }
  
  /**
   * Cancels a running request through its wrapper and then unregisters it; failures are logged as
   * warnings and not thrown to the caller.
   */
  public void cancelRequest(long requestId, boolean graceful)
  {
    final String methodName = "cancelRequest";
    EssTracer tracer = essTracer();
    boolean logEnterExit = tracer.isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append( " request=")
        .append(reqIdStr(requestId))
        .append(" graceful=")
        .append(graceful)
        ;
      tracer.entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    try
    {
      Request request = getRequestInfo(requestId);

      // Uses the setup lookup with no flags, so a cached wrapper is re-registered and, if none is
      // cached, a new one is built and registered just to receive the cancel.
      ExecWrapperResult wrapResult = processSetup_executableWrapper(request, null);
      SystemExecutableWrapper wrapper = wrapResult.m_execWrapper;
      if (wrapper == null)
      {
        // A wrapper that could not be built is only logged; no unregister call is made in that
        // case.
        essMessages().warningRpRequestCancel(requestId, null);
      } else
      {
        // A non-graceful cancel is passed to the wrapper as force = true.
        boolean force = !graceful;
        try
        {
          if (tracer.isLoggable(Level.FINEST))
          {
            tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                        "Cancelling request {0}; force={1}",
                        reqIdStr(requestId), force);
          }
          wrapper.cancel(force);
        } finally
        {
          // Unregistering in finally removes the wrapper even when cancel throws; the exception
          // then reaches the outer catch and is logged.
          unregisterExecutable(requestId);
        }
      }
    } catch (Throwable ex)
    {
      if (tracer.isLoggable(Level.FINE))
      {
        tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, 
                    "Cancel failed; request={0} : {1}",
                    reqIdStr(requestId), ex.toString());
      }
      essMessages().warningRpRequestCancel(requestId, ex);
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append(" request=").append(reqIdStr(requestId));
      tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
  }
  
  /**
   * Terminates the process associated with the requestId, if any
   *
   * @param requestId the request associated with the process
   */
  public void terminateProcess(long requestId)
  {
    // Follows the same pattern as cancelRequest: the wrapper is fetched or built through the setup
    // lookup, asked to end the process, and unregistered in finally whether or not that succeeds;
    // failures are only logged.
    final String methodName = "terminateProcess";
    EssTracer tracer = essTracer();
    boolean logEnterExit = tracer.isLoggable(Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append(" request=").append(reqIdStr(requestId));
      tracer.entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    try
    {
      Request request = getRequestInfo(requestId);
      ExecWrapperResult wrapResult = processSetup_executableWrapper(request, null);
      SystemExecutableWrapper wrapper = wrapResult.m_execWrapper;
      if (wrapper == null)
      {
        essMessages().warningRpRequestTerminate(requestId, null);
      } else
      {
        try
        {
          if (tracer.isLoggable(Level.FINEST))
          {
            tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                        "Terminating process for request {0}",
                        reqIdStr(requestId));
          }
          // The wrapper receives the request ID here, whereas the cancel path passes only a force
          // flag.
          wrapper.terminateProcess(requestId);
        } finally
        {
          unregisterExecutable(requestId);
        }
      }
    } catch (Throwable ex)
    {
      if (tracer.isLoggable(Level.FINE))
      {
        tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, 
                    "Cancel failed; request={0} : {1}",
                    reqIdStr(requestId), ex.toString());
      }
      essMessages().warningRpRequestTerminate(requestId, ex);
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append(" request=").append(reqIdStr(requestId));
      tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
  }
  //---------------------------------------------------------------------
  //------------------------ Helper methods
  //---------------------------------------------------------------------
  class ExecWrapperResult
  {
    /**
     * The wrapper, or null when it could not be built.
     */
    SystemExecutableWrapper m_execWrapper;
    /**
     * Set only when wrapper creation failed: PREPROCESS_SYSTEM_ERROR, or REQUEST_LOGIN_ERROR for a
     * login problem.
     */
    Cause m_cause;
    /**
     * True when this lookup registered the wrapper with the ExecutionMonitor, whether new or
     * cached.
     */
    boolean m_registrationDone;

    ExecWrapperResult(SystemExecutableWrapper execWrapper, 
                      Cause cause, 
                      boolean registrationDone)
    {
      m_execWrapper = execWrapper;
      m_cause = cause;
      m_registrationDone = registrationDone;
    }
  }

  /**
   * @param request
   *          the request for which to construct the wrapper
   * @param flags
   *          flags if any.
   */
  private ExecWrapperResult processSetup_executableWrapper(Request request,
                                                           EnumSet<SetupFlag> flags) throws Exception
  {
    // Looks up or builds the request's wrapper under the monitor's lock and registers it; creation
    // failures are logged and reported through the returned cause rather than thrown.
    final String methodName = "processSetup_executableWrapper";
    EssTracer tracer = essTracer();
    boolean logEnterExit = tracer.isLoggable(Level.FINEST);

    long requestId = request.getRequestId();
    if (logEnterExit)
    {
      tracer.entering(TRC_CLASS_NAME, methodName, reqIdStr(requestId)
      );
    }

    SystemExecutableWrapper sysExec = null;
    Cause cause = null;
    boolean registrationDone = false;

    // The execMonitor lock is held while looking up or creating the wrapper.
    ExecutionMonitor execMonitor = ExecutionMonitor.getInstance();
    // Holding the monitor's lock makes lookup and registration a single step for all code
    // synchronizing on the same object, so two setups for one request cannot both build a wrapper.
    synchronized (execMonitor.syncObject())
    {
      sysExec = execMonitor.getExecutableWrapper(requestId);

      // Check whether the ExecMonitor already holds a wrapper for this
      // requestId.
      if (null != sysExec)
      {
        if (tracer.isLoggable(Level.FINEST))
        {
          tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                      "Wrapper already cached for request: {0}; wrapper={1}",
                      reqIdStr(requestId), sysExec);
        }

        // Unless the caller has indicated otherwise, the executable is
        // registered again.
        if (flags == null
            || !flags.contains(SetupFlag.SkipWrapperRegistration))
        {
          // A cached wrapper is registered again by ID unless SkipWrapperRegistration is set, in
          // which case the caller registers it and registrationDone stays false.
          execMonitor.register(requestId);
          registrationDone = true;
        }
      }
      // Otherwise try to construct a wrapper
      else
      {
        try
        {
          // A new wrapper is registered together with its ID; if construction or registration
          // throws, no wrapper is returned.
          sysExec = createExecutableWrapper(request);
          execMonitor.register(requestId, sysExec);
          registrationDone = true;
        } catch (Throwable e)
        {
          if (tracer.isLoggable(Level.FINE))
          {
            tracer.logp(Level.FINE, 
                        TRC_CLASS_NAME, 
                        methodName, 
                        "Unable to create wrapper for request {0} : {1}",
                        reqIdStr(requestId), e.toString());
          }
          essMessages().severeRpSystemExecWrapper(requestId, e);

          // Example: a creation failure whose cause is a SchedulerUserAssertionException yields
          // REQUEST_LOGIN_ERROR; any other throwable, including one with no cause, yields
          // PREPROCESS_SYSTEM_ERROR.
          cause = Cause.PREPROCESS_SYSTEM_ERROR;
          if (e.getCause() instanceof SchedulerUserAssertionException)
          {
            cause = Cause.REQUEST_LOGIN_ERROR;
          }

          // Set to null to ensure that callers don't use the malformed wrapper
          if (null != sysExec)
          {
            // sysExec is non-null here only when construction succeeded but registering it threw;
            // it is released and nulled so no wrapper is returned.
            sysExec.release();
            sysExec = null;
          }
        }
      }
    }

    if (logEnterExit)
    {
      tracer.exiting(TRC_CLASS_NAME, methodName, sysExec);
    }

    return new ExecWrapperResult(sysExec, cause, registrationDone);
  }
  
  /**
   * Construct a request execution context object for the given request.
   * @param request the request for which to construct the execution context object.
   * @param setExecStageState a flag to indicate whether the execution stage
   * state data from the request should be set to the execution context.
   * @return request execution context.  Never null.
   */
  private RequestExecutionContext getRequestExecCtx(Request request, 
                                                    boolean setExecStageState)
  {
    long requestId = request.getRequestId();
    boolean resumed = false;
    String pausedState = null;
    // A request flagged ExecutionPaused is being resumed: the context is marked resumed and
    // carries the paused state saved on the request; without the flag, resumed is false and the
    // paused state null.
    if (request.hasFlag(RequestFlag.ExecutionPaused))
    {
      resumed = true;
      pausedState = request.getPausedState();
    }
    String requestHandle = request.getExecutionRequestHandle();
    long enterpriseId = request.getEnterpriseId();
    RequestExecutionContextImpl ctxImpl = 
        new RequestExecutionContextImpl(requestId,
                                        resumed, 
                                        pausedState, 
                                        requestHandle, 
                                        enterpriseId);
    // Stage state is copied only when asked for, which only the post-process stage does.
    if (setExecStageState)
    {
      ctxImpl.setExecStageState(request.getExecStageState());
    }
    return ctxImpl;
  }
  
  private SystemExecutableWrapper getRegisteredExecutable(long requestId)
  {
    // Plain lookup in the ExecutionMonitor; unlike processSetup_executableWrapper it does not
    // build or register anything itself.
    return ExecutionMonitor.getInstance().getExecutableWrapper(requestId);
  }
  
  /**
   * Determine the request.flags to see if asynchronous or not
   * @param request  the Request to check
   * @return  if asynchronous value is true or false 
   */
  private boolean isJobAsynchronous(Request request) throws EssCoreException
  {
    boolean isAsync;
    // The Asynchronous flag is used only when AsynchronousValid is also set; otherwise an
    // internal-error EssCoreException is raised instead of guessing the mode.
    if (!request.hasFlag(RequestFlag.AsynchronousValid))
    {
      String exm = essMessages().exmInternalError("Request Asynchronous flag is invalid");
      throw new EssCoreException(exm);
    }
    isAsync = request.hasFlag(RequestFlag.Asynchronous);
    return isAsync;
  }
  
  /**
   * Assert that the user has EXECUTE permission on the job definition
   * of this request, in order to perform any stage of the job
   * on behalf of the submitter.
   * If the submitter no longer has permission, throws
   * RuntimeServiceAccessControlException.
   *
   * @param context The request execution context for the request to be checked.
   * @param request Info for the request
   */
  protected void checkSubmitterStillHasMetadataPermission(RequestExecutionContext context
                                                          , Request request) throws 
                                                    RuntimeServiceException,
                                                    RequestNotFoundException,
                                                    SchedulerUserAssertionException
  {
   // The request ID is taken from the context and used only in the failure message.
   long reqId = context.getRequestId();
   
      String submitter = request.getSubmitter();
      String application = request.getLogicalApplicationName();      
      long tenantId = request.getEnterpriseId();      
      MetadataObjectId definition = request.getDefinitionMetaId();

      // Requests without a definition ID are checked against the SYS_AdHocRequest job definition
      // instead.
      if (definition == null)
      {
        // Sometimes the request does not contain a definition id. In that case
        // use the ad hoc request definition
        definition = MetadataObjectId.createMetadataObjectId(MetadataObjectId.MetadataObjectType.JOB_DEFINITION,
                                                             null,
                                                             "SYS_AdHocRequest");
      }

      // Switches to a security executor for the submitter within the request's tenant and logical
      // application, so the permission check is evaluated for that submitter.
      SecurityExecutor securityExecutor = 
                  SecurityExecutorFactory.getInstance().switchSecurityExecutor(
                                                                               tenantId,
                                                                               submitter,
                                                                               request.getSubmitterIdd(),
                                                                               application);
      MetadataPermission perm = new MetadataPermission(definition,
                                     new MetadataPermission.Action[]{MetadataPermission.Action.EXECUTE}
                                     );
      // Only EXECUTE is required; a missing permission raises RuntimeServiceAccessControlException
      // naming the submitter, the definition and the request.
      if (!securityExecutor.hasPermission(perm))
      {
        String msg = essMessages().exmSecAuthorizationFailed(submitter,
                                                             definition.toPermissionString(),
                                                             reqId);
        throw new RuntimeServiceAccessControlException(msg);
      }
  }
  
  /**
   * Construct a new executable wrapper for the request type.
   * The newly created object is *not* cached
   *
   * @param request request to determine the type of the wrapper.
   */
  private SystemExecutableWrapper createExecutableWrapper(Request request)
    throws EssCoreException
  {
    final String methodName = "createExecutableWrapper";
    SystemExecutableWrapper wrapper = null;
    
    long requestId = request.getRequestId();
    String execType = request.getExecType();
    RequestMode requestMode = request.getRequestMode();
    
    if (essTracer().isLoggable(Level.FINEST))
    {
      essTracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                       "Instantiating wrapper for request {0}, execType = {1}, requestMode={2}",
                       reqIdStr(requestId), execType, requestMode);
    }

    // Instantiate the wrapper
    if (execType.equals(ExecutionType.JAVA_TYPE.value()))
    {
      // Java jobs split by the request's async setting: AsyncJavaSysExecWrapper marked
      // asynchronous, otherwise JavaSysExecWrapper marked synchronous.
      if (AsyncJavaSysExecWrapper.isJobAsynchronous(request))
      {
        wrapper = new AsyncJavaSysExecWrapper(request);
        wrapper.setAsynchronous(true);
      } else
      {
        wrapper = new JavaSysExecWrapper(request);
        wrapper.setAsynchronous(false);
      }
    } else if (execType.equals(ExecutionType.SQL_TYPE.value()))
    {
      // SQL jobs are always marked asynchronous, while process jobs below are always marked
      // synchronous.
      wrapper = new DBJobSysExecWrapper(request);
      wrapper.setAsynchronous(true);
    } else if (execType.equals(ExecutionType.PROCESS_TYPE.value()))
    {
      wrapper = new SpawnedExecutableWrapper(request);
      wrapper.setAsynchronous(false);
    } else if (execType.equals("JOB_SET"))
    {
      // Job sets are matched by the literal JOB_SET type name and marked synchronous.
      wrapper = new JobSetSysExecWrapper(request);
      wrapper.setAsynchronous(false);
    }  else
    {
      // Any other execution type is rejected, which processSetup_executableWrapper turns into
      // PREPROCESS_SYSTEM_ERROR.
      String exm = essMessages().exmRpUnknownRequestType(execType);
      throw new EssCoreException(exm);
    }
    return wrapper;
  }
  
  /**
   * Refreshes the runtime incompatibilities of the absolute parent of the
   * request in a separate transaction.
   *
   * @param requestId the request to refresh
   */
  private ExecuteResult checkIncompatibilityRefresh(long requestId,
                                                    SecurityExecutor securityExecutor,
                                                    RuntimeServiceContext rsContext)
  {
    final String methodName = "checkIncompatibilityRefresh";
    boolean logEnterExit = essTracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("reqId=").append(reqIdStr(requestId));
      essTracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    ExecuteResult execResult = null;

    // process it inside a recoverable transaction
    RecoverableTxnHelper<ExecuteResult> txnHelper =
        new RecoverableTxnHelper<ExecuteResult>(rsContext, essMessages(), essTracer(), methodName, TRC_CLASS_NAME)
        {
          // Transaction body: locks the absolute parent of the request and refreshes its
          // incompatibilities; the handlers below convert each kind of failure into an
          // ExecuteResult.
          @Override
          protected ExecuteResult executeTxnBody(RuntimeServiceHandle rsh, RuntimeStore runtimeStore) 
              throws RequestNotFoundException, RuntimeServiceException, Exception
          {
            // getRequestId returns the ID passed to doTxn, here the instance request ID.
            Long requestId = getRequestId();            
            Request request = 
                runtimeStore.getRuntimeCore().lockAbsoluteParentRequest(rsh, 
                                                requestId.longValue(), 
                                                RequestInfo.ProcessRequest);
              // refresh incompatibilities
            refreshRuntimeIncompatibilities(rsh, request, securityExecutor);
            return new ExecuteResult(ExecuteAction.SUCCESS, null);             
          }

          @Override
          protected void handleTxnBodyRecoverable(Exception ex, 
                                                  boolean retryTxn)
          {
            logTxnBodyRecoverable(ex, retryTxn);

            // A recoverable error in the body is reported as DB_ERROR; the retryTxn value is only
            // logged here.
            setResult( new ExecuteResult(ExecuteAction.DB_ERROR, ex) );
          }

          @Override
          protected void handleCloseRecoverable(Exception ex, 
                                                boolean retryTxn, 
                                                boolean rollback)
          {
            // When a retry follows a recoverable close failure, the result is cleared so the next
            // attempt sets it; otherwise the close failure becomes DB_ERROR.
            if (!retryTxn)
            {
              // Not retrying: report a DB error
              setResult( new ExecuteResult(ExecuteAction.DB_ERROR, ex) );
            } else
            {
              logCloseError(ex, retryTxn, rollback);
              setResult( null );
            }
          }

          @Override
          protected void handleTxnBodyThrowable(Throwable thr)
          {
            Long requestId = getRequestId();
            ExecuteResult result = null;
            // A missing request becomes DELETABLE_ERROR, as in processSetup; anything else becomes
            // SYSTEM_ERROR with cause SYSTEM_ERROR.
            if (thr instanceof RequestNotFoundException)
            {
              if (tracer().isLoggable(Level.FINE))
              {
                tracer().logp(Level.FINE, trcClassName(), 
                                   trcMethodName(), null, thr);
              }
              essMessages().warningRequestNotFound(requestId, thr);
              result = new ExecuteResult(ExecuteAction.DELETABLE_ERROR, thr);
            } else
            {
              if (tracer().isLoggable(Level.FINE))
              {
                tracer().logp(Level.FINE, trcClassName(), 
                                   trcMethodName(), null, thr);
              }
              essMessages().warningRpProcessRequest(requestId, thr);
              result = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, thr);
              result.setCause(Cause.SYSTEM_ERROR);
            }
            setResult( result );
          }

          @Override
          protected void handleCloseThrowable(Throwable thr, 
                                              boolean retryTxn, 
                                              boolean rollback)
          {
            // Report a close failure as a system error
            ExecuteResult result = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, thr);
            result.setCause(Cause.SYSTEM_ERROR);
            setResult( result );
          }

          @Override
          protected void finallyProcessing(boolean retryTxn, boolean rollback)
          {

          }
        };
    try
    {
      // Anything doTxn itself throws becomes SYSTEM_ERROR, so this method reports failures through
      // its result instead of throwing.
      execResult = txnHelper.doTxn(requestId);
    } catch (Throwable e)
    {
      execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
      execResult.setCause(Cause.SYSTEM_ERROR);
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("execAction=").append(execResult.getAction())
          .append(", reqId=").append(reqIdStr(requestId));
      essTracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return execResult;
  }

  private void refreshRuntimeIncompatibilities(RuntimeServiceHandle rsh,
                                               final Request request,
                                               final SecurityExecutor securityExecutor)
          throws RuntimeServiceException, RequestNotFoundException, Exception
  {
    final String methodName = "refreshRuntimeIncompatibilities";
    boolean logEnterExit = essTracer().isLoggable(Level.FINER);
    final long requestId = request.getRequestId();
    if (logEnterExit)
    {
      essTracer().entering(TRC_CLASS_NAME, methodName, reqIdStr(requestId));
    }

    // Only an absolute parent may be refreshed; any other request raises RuntimeServiceException,
    // which the callers turn into a SYSTEM_ERROR result.
    if (requestId != request.getAbsoluteParentId())
    {
      String msg = "Request " + requestId + " is not an absolute parent.";
      throw new RuntimeServiceException(msg);
    }

    // Nothing happens unless RefreshIncompatibility is set; after the refresh the flag is cleared
    // in the same transaction, so a committed refresh is not repeated, while a rollback leaves the
    // flag for a later attempt.
    if (request.hasFlag(RequestFlag.RefreshIncompatibility))
    {
      final RuntimeCore runtimeCore = runtimeCore();
      PrivilegedExceptionAction<Void> pea = new PrivilegedExceptionAction<Void>()
      {
        @Override
        public Void run() throws RuntimeServiceException
        {
          runtimeCore.refreshRuntimeIncompatibilities(rsh, request, true);
          return null;
        }
      };
      // The refresh runs through the given security executor; its exceptions propagate to the
      // caller's transaction handling.
      securityExecutor.execute(pea);

      UpdateRequest updateInfo = new UpdateRequest();
      updateInfo.clearRequestFlag(RequestFlag.RefreshIncompatibility);
      runtimeCore().updateRequest(rsh, requestId, updateInfo);
      essMessages().infoRefreshIncompats(requestId);
    }

    if (essTracer().isLoggable(Level.FINER))
    {
      essTracer().exiting(TRC_CLASS_NAME, methodName, reqIdStr(requestId));
    }
  }
  
  /**
   * Auto-refreshes the job metadata of the absolute parent of the request
   * in a separate transaction. If the instance request is locked elsewhere,
   * the refresh is skipped.
   *
   * @param requestId the request to refresh
   */
  private ExecuteResult checkRefreshJobMetaAuto(long requestId,
                                                SecurityExecutor securityExecutor,
                                                RuntimeServiceContext rsContext)
  {
    final String methodName = "checkRefreshJobMetaAuto";
    boolean logEnterExit = essTracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("reqId=").append(reqIdStr(requestId));
      essTracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    ExecuteResult execResult = null;

    // process it inside a recoverable transaction
    RecoverableTxnHelper<ExecuteResult> txnHelper =
        new RecoverableTxnHelper<ExecuteResult>(rsContext, essMessages(), essTracer(), methodName, TRC_CLASS_NAME)
        {
          // Transaction body: locking with ActionSet_Refresh can return the absolute parent rather
          // than the request itself, which the check below detects.
          @Override
          protected ExecuteResult executeTxnBody(RuntimeServiceHandle rsh, RuntimeStore runtimeStore) 
              throws RequestNotFoundException, RuntimeServiceException, Exception
          {
            Long requestId = getRequestId();            
            Request absParentRequest =
                runtimeStore.getRuntimeCore().lockAndGetRequest(rsh, 
                                                                requestId.longValue(),
                                                                RequestInfo.RefreshJobMeta,
                                                                ActionSet_Refresh);
            ExecuteResult execRes = null;
            // When the locked request is a different one, the instance request is locked as well
            // before its metadata is refreshed.
            if (absParentRequest.getRequestId() != requestId)
            {
              // We locked absParent for instance
              try 
              {
                // Lock the instance request as well
                runtimeStore.getRuntimeCore().lockRequest(rsh, requestId);
              } catch(RuntimeStoreLockException rslEx)
              {
                // Instance request is locked elsewhere; skip the auto refresh for now
                essMessages().infoMchCannotAutoRefreshNow(absParentRequest.getRequestId());
                // Lock contention is not an error: the refresh is skipped with an informational
                // message, the result is still SUCCESS, and the RefreshJobAuto flag stays set.
                execRes =  new ExecuteResult(ExecuteAction.SUCCESS, null); 
              }
            }
              
            if (null == execRes)
            {
              // Reached when the locked request is the instance itself or when locking the
              // instance succeeded.
              autoRefreshJobMetadata(rsh, absParentRequest, requestId, securityExecutor);
              execRes = new ExecuteResult(ExecuteAction.SUCCESS, null);             
            }
            return execRes;
          }

          @Override
          protected void handleTxnBodyRecoverable(Exception ex, 
                                                  boolean retryTxn)
          {
            logTxnBodyRecoverable(ex, retryTxn);

            setResult( new ExecuteResult(ExecuteAction.DB_ERROR, ex) );
          }

          @Override
          protected void handleCloseRecoverable(Exception ex, 
                                                boolean retryTxn, 
                                                boolean rollback)
          {
            if (!retryTxn)
            {
              // Not retrying: report a DB error
              setResult( new ExecuteResult(ExecuteAction.DB_ERROR, ex) );
            } else
            {
              logCloseError(ex, retryTxn, rollback);
              setResult( null );
            }
          }

          @Override
          protected void handleTxnBodyThrowable(Throwable thr)
          {
            Long requestId = getRequestId();
            ExecuteResult result = null;
            if (thr instanceof RequestNotFoundException)
            {
              if (tracer().isLoggable(Level.FINE))
              {
                tracer().logp(Level.FINE, trcClassName(), 
                                   trcMethodName(), null, thr);
              }
              essMessages().warningRequestNotFound(requestId, thr);
              result = new ExecuteResult(ExecuteAction.DELETABLE_ERROR, thr);
            } else
            {
              if (tracer().isLoggable(Level.FINE))
              {
                tracer().logp(Level.FINE, trcClassName(), 
                                   trcMethodName(), null, thr);
              }
              essMessages().warningRpProcessRequest(requestId, thr);
              result = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, thr);
              result.setCause(Cause.SYSTEM_ERROR);
            }
            setResult( result );
          }

          @Override
          protected void handleCloseThrowable(Throwable thr, 
                                              boolean retryTxn, 
                                              boolean rollback)
          {
            // Report a close failure as a system error
            ExecuteResult result = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, thr);
            result.setCause(Cause.SYSTEM_ERROR);
            setResult( result );
          }

          @Override
          protected void finallyProcessing(boolean retryTxn, boolean rollback)
          {

          }
        };
    try
    {
      // As in checkIncompatibilityRefresh, anything doTxn throws becomes SYSTEM_ERROR with cause
      // SYSTEM_ERROR.
      execResult = txnHelper.doTxn(requestId);
    } catch (Throwable e)
    {
      execResult = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
      execResult.setCause(Cause.SYSTEM_ERROR);
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("execAction=").append(execResult.getAction())
          .append(", reqId=").append(reqIdStr(requestId));
      essTracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return execResult;
  }
  
   private void autoRefreshJobMetadata(RuntimeServiceHandle rsh,
                                       final Request request,
                                       final long instanceReqId,
                                       final SecurityExecutor securityExecutor)
          throws RuntimeServiceException, RequestNotFoundException, Exception
  {
    final String methodName = "autoRefreshJobMetadata";
    boolean logEnterExit = essTracer().isLoggable(Level.FINER);
    final long requestId = request.getRequestId();
    if (logEnterExit)
    {
      essTracer().entering(TRC_CLASS_NAME, methodName, reqIdStr(requestId));
    }

    // Same absolute-parent precondition as refreshRuntimeIncompatibilities.
    if (requestId != request.getAbsoluteParentId())
    {
      String msg = "Request " + requestId + " is not an absolute parent.";
      throw new RuntimeServiceException(msg);
    }

    // Runs only while RefreshJobAuto is set and clears that flag in the caller's transaction
    // afterwards, so a rollback leaves the flag for a later attempt.
    if (request.hasFlag(RequestFlag.RefreshJobAuto))
    {
      final RuntimeCore runtimeCore = runtimeCore();

    PrivilegedExceptionAction<Void> pea = new PrivilegedExceptionAction<Void>()
    {
      @Override
      public Void run() throws RuntimeServiceException
      {
        try
        {
          // instanceReqId names the instance request the refresh is done for, which can differ
          // from the absolute parent passed as request.
          runtimeCore.autoRefreshJobMetadata(rsh, 
                                             request,
                                             instanceReqId);
        } catch (ValidationException ex)
        {
          // ValidationException is wrapped because run() declares only RuntimeServiceException.
          throw new RuntimeServiceException(ex);
        }
           return null;
      }
    };
    securityExecutor.execute(pea);

    UpdateRequest updateInfo = new UpdateRequest();
    updateInfo.clearRequestFlag(RequestFlag.RefreshJobAuto);
    runtimeCore().updateRequest(rsh, requestId, updateInfo);

    if (essTracer().isLoggable(Level.FINE))
    {
      essTracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Auto refreshed job metadata for request {0}",
                       reqIdStr(requestId));
    }
    }

    if (essTracer().isLoggable(Level.FINER))
    {
      essTracer().exiting(TRC_CLASS_NAME, methodName, reqIdStr(requestId));
    }
  }

  /*
   * Get information for a request.
   */
  private Request getRequestInfo(long requestId)
          throws RequestNotFoundException, RuntimeServiceException, 
                 EssCoreException
  {
    final String methodName = "getRequestInfo";
    Request request = null;
 
    // Reads the request in a short transaction of its own through RecoverableTxnHelper with the
    // internal service context, independent of any handle held by the caller.
    RuntimeServiceContext rsContext = 
         RuntimeServiceContextFactory.getInstance().getInternalContext(); 
    
     RecoverableTxnHelper<Request> txnHelper =
        new RecoverableTxnHelper<Request>(rsContext, essMessages(), essTracer(), methodName, TRC_CLASS_NAME)
        {
          @Override
          protected Request executeTxnBody(RuntimeServiceHandle rsh, RuntimeStore runtimeStore) 
              throws RuntimeServiceException, RequestNotFoundException 
          {
            Long requestId = getRequestId();
            // A plain read with the ProcessRequest view; unlike processSetup it passes no lock
            // actions.
            Request request = runtimeStore.getRuntimeCore().getRequest(rsh, 
                                                                requestId.longValue(),
                                                                RequestInfo.ProcessRequest);
            return  request;
          }
        };

    try
    {
      // The three declared checked exceptions are rethrown unchanged and unchecked exceptions are
      // rethrown after the cast.
      request = txnHelper.doTxn(requestId);
    } catch (RequestNotFoundException e)
    {
      throw e;
    } catch (EssCoreException e)
    {
      throw e;
    } catch (RuntimeServiceException e)
    {
      throw e;
    } catch (Exception e)
    {
      // Rethrow unchecked exceptions
      if (e instanceof RuntimeException)
      {
        throw (RuntimeException)e;
      }
    }
    return request;
  }
  private RuntimeStore runtimeStore()
  {
    return m_runtimeStore;
  }
  
  private RuntimeCore runtimeCore()
  {
    return runtimeStore().getRuntimeCore();
  }
  
  public static void traceRequestLocked(EssTracer tracer,
                                          Level level,
                                          String srcClass,
                                          String srcMethod,
                                          long requestID,
                                          State state,
                                          String msg)
   {
     // Writes a lock acquisition as one trace line with the request ID, plus the state and message
     // when non-null; a null tracer or a disabled level builds nothing.
     if (null == tracer)
     {
       return;
     }
     if (tracer.isLoggable(level))
     {
       StringBuilder sbtr = new StringBuilder(200);
       sbtr.append("Request locked: reqId=");
       sbtr.append(reqIdStr(requestID));
       if (null != state)
       {
         sbtr.append(", state=").append(state);
       }
       if (null != msg)
       {
         sbtr.append(", msg=[").append(msg).append("]");
       }
       tracer.logp(level, srcClass, srcMethod, sbtr.toString());
     }
   }
  
  /**
   * Counterpart of traceRequestLocked for the release; the message is appended unconditionally, so
   * a null msg prints as null.
   */
  private static void traceRequestUnlocked(EssTracer tracer,
                                           Level level,
                                           String srcClass,
                                           String srcMethod,
                                           long requestID,
                                           String msg)
   {
     if (null == tracer)
     {
       return;
     }
     if (tracer.isLoggable(level))
     {
       StringBuilder sbtr = new StringBuilder(200);
       sbtr.append("Request lock released: reqId=");
       sbtr.append(reqIdStr(requestID));
       sbtr.append(", msg=[").append(msg).append("]");
       tracer.logp(level, srcClass, srcMethod, sbtr.toString());
     }
   }
}
