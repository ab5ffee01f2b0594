package oracle.as.scheduler.core;

import java.util.EnumSet;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreAccessRecoverableException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;

/**
 * This class provides a basic framework for implementing operations which
 * involve transactions against the runtime store.
 * To use this class, derive from it and override one or more methods.
 * In the derived class, always override executeTxnBody to supply the
 * operation-specific logic. Optionally override the others to tailor the
 * standard processing.
 * <p>
 * <b>Sequence of operations</b>
 * <p>
 * {@link #doTxn(RuntimeStore)} does the following:
 * <ul>
 * <li>Reset the retry counter.</li>
 * <li>Retry loop.
 *   <ul>
 *   <li>Reset the result and the saved throwables.</li>
 *   <li>Open a handle ({@link #openHandle}).</li>
 *   <li>Execute the transaction body ({@link #executeTxnBody}) and store
 *     its return value as the result.</li>
 *   <li>Ask {@link #doCommit} whether to commit.</li>
 *   <li>Close the handle ({@link #closeHandle}), committing on success
 *     and rolling back otherwise.</li>
 *   <li>Call {@link #finallyProcessing}, which throws the saved throwable
 *     when the transaction is not retried.</li>
 *   </ul>
 * </li>
 * <li>Return the result.</li>
 * </ul>
 * <p>
 * <b>Error processing</b>
 * <p>
 * Recoverable exceptions from the transaction body
 * ({@link EssStoreAccessRecoverableException} and
 * {@link RuntimeStoreAccessRecoverableException}) cause the transaction
 * to be retried, up to {@link #getMaxRetries()} times.
 * Any other throwable from the transaction body is not retried; it is
 * rethrown after the handle is closed.
 * A recoverable exception on close of a handle that was to be committed
 * also causes a retry, if retries remain.
 * <p>
 * Tracing and logging of errors can be switched off with the
 * {@link RecoverableTxnOption} values given to the constructor.
 * Subclasses may customize error handling by overriding the
 * <code>handle*</code>, <code>log*</code> and <code>trace*</code> methods.
 *
 * @param <R>  The result type of the operation this class implements.
 */
public class RecoverableTxnHelper<R>
{
  /**
   * Each option turns off one default trace or log call. A null option set behaves like an empty
   * one, because hasOption checks for null.
   */
  public static enum RecoverableTxnOption
  {
    /**
     * If set, do not trace executeTxnBody, typically done with
     * method <code>traceTxnBodyError</code>.
     * <p>
     * If not set, executeTxnBody errors are traced (calls to
     * <code>traceTxnBodyError</code>).
     */
    NoTrace_TxnBodyError,
    /**
     * If set, do not trace close, typically done with
     * method <code>traceCloseError</code>.
     * <p>
     * If not set, close errors are traced (calls to
     * <code>traceCloseError</code>).
     */
    NoTrace_CloseError,
    /**
     * If set, do not log executeTxnBody recoverable errors, typically done with
     * method <code>logTxnBodyRecoverable</code>.
     * <p>
     * If not set, executeTxnBody recoverable errors are logged (calls to
     * <code>logTxnBodyRecoverable</code>).
     */
    NoLog_HandleTxnBodyRecoverable,
    /**
     * If set, do not log close recoverable errors, typically done with
     * method <code>logCloseError</code>.
     * <p>
     * If not set, close recoverable errors are logged (calls to
     * <code>logCloseError</code>).
     */
    NoLog_HandleCloseRecoverable
  };

  /**
   *  Maximum number of retries to transaction operations.
   */
  protected final static int MAX_TXN_RETRIES = 1;


  /**
   * Message helper used for logging.
   */
  private EssMessages m_messages = null;
  /**
   * Tracer used for tracing; may be null.
   */
  private EssTracer m_tracer = null;

  /**
   * Set to the method name issuing trace calls.
   * This is optional.
   */
  private String m_trcMethodName = null;
  /**
   * Set to the class name issuing trace calls.
   * This is optional.
   */
  private String m_trcClassName = null;


  /*----------------------------------------------------------
   * Members which are set by constructor.
   *----------------------------------------------------------*/

  /**
   * The context used to open runtime service handles.
   */
  private RuntimeServiceContext m_rsContext = null;
  /**
   * Options in effect for this operation.
   */
  private EnumSet<RecoverableTxnOption> m_options = null;


  /*----------------------------------------------------------
   * Members which track the state of a doTxn call.
   *----------------------------------------------------------*/

  /**
   * Result from the transaction method body (executeTxnBody).
   */
  private R m_result = null;
  /**
   * This is number of retries used tracked by doTxn,
   * and tests against a maximum number of retries.
   */
  private int m_txnRetries = 0;

  /**
   * This is set by the interface which
   * has a request ID in its arg list, aka. {@link #doTxn(RuntimeStore, Long)}.
   */
  private Long m_requestId = null;

  /**
   * Throwable thrown by the transaction body.
   * Null means the body returned normally.
   */
  private Throwable m_thrTxnBody;
  /**
   * Throwable thrown when closing the handle.
   * Null means the close succeeded.
   */
  private Throwable m_thrClose;


  /*----------------------------------------------------------------
   * Constructors
   *----------------------------------------------------------------*/
  /**
   * Constructor (primary).
   * <p>
   * @param rsContext The context used to open runtime service handles.
   * @param options Options in effect for this operation.
   * @param essMessages  Message helper used for logging.
   * @param tracer  Tracer used for tracing; may be null.
   * @param trcMethodName  Method name passed to the tracer.
   * @param trcClassName  Class name passed to the tracer.
   */
  protected RecoverableTxnHelper(
    RuntimeServiceContext rsContext,
    EnumSet<RecoverableTxnOption> options,
    EssMessages essMessages,
    EssTracer tracer,
    String trcMethodName,
    String trcClassName)
  {
    super();

    m_options = options;
    m_rsContext = rsContext;
    m_messages = essMessages;
    m_tracer = tracer;
    m_trcMethodName = trcMethodName;
    m_trcClassName = trcClassName;
    return;
  }

  /**
   * Constructor (alternate).
   * Like primary except no trace parameters.
   * <p>
   * @param rsContext The context used to open runtime service handles.
   * @param options Options in effect for this operation.
   * @param essMessages  See first ctor description
   */
  protected RecoverableTxnHelper(
    RuntimeServiceContext rsContext,
    EnumSet<RecoverableTxnOption> options,
    EssMessages essMessages)
  {
    this(rsContext, options, essMessages, null, null, null);
  }

  /**
   * Constructor (alternate).
   * Like primary except no options.
   * <p>
   * @param rsContext The context used to open runtime service handles.
   * @param essMessages  See first ctor description
   * @param tracer  See first ctor description
   * @param trcMethodName  See first ctor description
   * @param trcClassName  See first ctor description
   */
  protected RecoverableTxnHelper(
    RuntimeServiceContext rsContext,
    EssMessages essMessages,
    EssTracer tracer,
    String trcMethodName,
    String trcClassName)
  {
    this(rsContext, null, essMessages, tracer, trcMethodName, trcClassName);
  }


  /*----------------------------------------------------------------
   * Functions to access attributes.
   *----------------------------------------------------------------*/

  protected EssMessages    essMessages() { return(m_messages); }
  protected EssTracer      tracer() { return(m_tracer); }
  protected String         trcMethodName() { return(m_trcMethodName); }
  protected String         trcClassName() { return(m_trcClassName); }
  protected RuntimeServiceContext getRuntimeServiceContext() { return(m_rsContext); }

  protected boolean hasOption(RecoverableTxnOption option)
  {
    return((null != m_options) && m_options.contains(option));
  }

  /**
   * This value is not known by the framework. It is provided only for
   * some error processing, which is optional anyway.
   * @return value m_requestId
   */
  protected Long getRequestId() { return(m_requestId); }

  /**
   * This method provides a value (virtual member variable).
   * @return the maximum number of retries allowed within transaction
   * retries. The default value is {@link #MAX_TXN_RETRIES}.
   */
  protected int getMaxRetries() { return(MAX_TXN_RETRIES); }


  /**
   * Returns the result of the RecoverableTxnHelper object (virtual member).
   * @return the result object.
   */
  protected R getResult() { return(m_result); }

  /**
   * Sets the value of the result of the RecoverableTxnHelper object.
   *
   * @param result - the result object.
   */
  protected void setResult(R result) { this.m_result = result; }

  /**
   * This is the throwable that would be returned from the transaction.
   * It is the TxnBodyThrowable if TxnBodyThrowable is non-null, and
   * otherwise the CloseThrowable.
   * @return the EffectiveThrowable object (virtual member).
   */
  protected Throwable getEffectiveThrowable()
  {
    Throwable thr = getTxnBodyThrowable();
    if (null == thr)
    {
      thr = getCloseThrowable();
    }
    return(thr);
  }


  /**
   * Returns the TxnBodyThrowable object (virtual member).
   * @return the TxnBodyThrowable object.
   */
  protected Throwable getTxnBodyThrowable() { return (m_thrTxnBody); }
  /**
   * Sets the value of the TxnBodyThrowable object.
   *
   * @param thr the TxnBodyThrowable object.
   */
  protected void setTxnBodyThrowable(Throwable thr)
  {
    m_thrTxnBody = thr;
  }
  /**
   * Returns the CloseThrowable object (virtual member).
   * @return the CloseThrowable object.
   */
  protected Throwable getCloseThrowable() { return (m_thrClose); }
  /**
   * Sets the value of the CloseThrowable object.
   *
   * @param thr the CloseThrowable object.
   */
  protected void setCloseThrowable(Throwable thr)
  {
    m_thrClose = thr;
  }


  /*----------------------------------------------------------------
   * Routines that may not be overridden.
   *----------------------------------------------------------------*/
  /**
   * Runs the transaction.
   * A handle is opened on the runtime store, the transaction body is
   * executed, and the handle is closed with commit or rollback.
   * Recoverable exceptions cause the transaction to be retried.
   * @param runtimeStore the runtime store used to open and close handles.
   * @return  the result stored by the last attempt; may be null.
   * @throws Exception the throwable saved from the transaction body or
   * close, when the transaction is not retried.
   */
  public final R doTxn(RuntimeStore runtimeStore) throws Exception
  {
    RuntimeServiceHandle rsh;
    R returnVal;
    boolean from_start_of_txn;

    // This initialization allows repeat use of the object.
    initialize();

    // Each pass of this loop is one attempt. A new attempt starts only when a handler has returned
    // true for from_start_of_txn, and each such return costs one retry from the budget, so the
    // loop runs at most getMaxRetries() + 1 times.
    do
    {
      // The result and both saved throwables are cleared before every attempt. Otherwise an error
      // saved by an earlier attempt could be rethrown after this attempt succeeds.
      resetForAttempt();
      // from_start_of_txn must be cleared on every pass. A value left over from a retried attempt
      // would otherwise repeat the loop even when this attempt succeeds.
      from_start_of_txn = false;
      rsh = null;
      // Roll back unless the body completes and doCommit agrees.
      boolean fAbort = true;

      // The handle is opened inside the try on purpose. If openHandle throws a recoverable
      // exception, that attempt is retried like a body failure; rsh then stays null, so no close
      // is tried.
      try
      {
        rsh = openHandle(runtimeStore);
        returnVal = executeTxnBody(rsh, runtimeStore);
        this.setResult(returnVal);

        // The default version just returns true, meaning commit.
        if (doCommit(returnVal))
        {
          fAbort = false;
        }
      }
      // Recoverable exceptions may lead to a retry of the transaction.
      catch (EssStoreAccessRecoverableException e)
      {
        from_start_of_txn = doTxnBodyRecoverable(e);
      }
      catch (RuntimeStoreAccessRecoverableException e)
      {
        from_start_of_txn = doTxnBodyRecoverable(e);
      }
      // Anything else is not retried; it is rethrown after the handle is closed.
      catch (Throwable e)
      {
        from_start_of_txn = doTxnBodyThrowable(e);
      }
      finally
      {
        try
        {
          // When openHandle failed, rsh is null and there is nothing to close. With a null store,
          // both the open and the close are skipped, and the error from the body is what gets
          // thrown.
          if (rsh != null && runtimeStore!= null)
          {
            closeHandle(rsh, runtimeStore, fAbort);
          }
        }
        catch (EssStoreAccessRecoverableException e)
        {
          from_start_of_txn = doCloseRecoverable(e, from_start_of_txn, fAbort);
        }
        catch (Throwable e)
        {
          from_start_of_txn = doCloseThrowable(e, from_start_of_txn, fAbort);
        }
        finally
        {
          // Throws the saved throwable if the transaction is not retried.
          finallyProcessing(from_start_of_txn, fAbort);
        }
      }
    }
    while (from_start_of_txn);

    // Return the result of the operation. NB. may be null
    return (getResult());
  }

  /**
   * This is a convenience interface to the main 2-arg
   * {@link #doTxn(RuntimeStore, Long)}, which
   * handles the details of instantiating the runtime store
   * for the caller.
   * @param requestId This is the ID of the request, or null
   *          if no request ID exists.
   * @return  Same as base implementation.
   * @throws Exception  Same as base implementation.
   */
  public R doTxn(Long requestId)
    throws Exception
  {
    // If the store cannot be obtained, the RuntimeServiceException is wrapped in EssCoreException
    // before any attempt is made.
    RuntimeStore runtimeStore = null;

    try
    {
      runtimeStore = Factory.getRuntimeStore();
    }
    catch (RuntimeServiceException x)
    {
      // Translate exception, and pass it up.
      throw new EssCoreException(x);
    }

    return (this.doTxn(runtimeStore, requestId));
  }


  /**
   * Runs the transaction like {@link #doTxn(RuntimeStore)}, remembering
   * the request ID for logging.
   * <p>
   * @param runtimeStore the runtime store used to open and close handles.
   * @param requestId This is the ID of the request, or null
   *          if no request ID exists.
   * @return Same as {@link #doTxn(RuntimeStore)}.
   * @throws Exception  Same as {@link #doTxn(RuntimeStore)}.
   */
  public final R doTxn(RuntimeStore runtimeStore, Long requestId) throws Exception
  {
    // The request ID is stored on the object so that the log methods can pick it up during this
    // call.
    m_requestId = requestId;
    return(doTxn(runtimeStore));
  }


  /*----------------------------------------------------------------
   * Routines that can be overridden.
   *----------------------------------------------------------------*/
  /**
   *  This code runs inside a transaction.
   *  The default version does nothing and returns null.
   *  @param rsh the handle opened for the current transaction by
   *        {@link #openHandle}.
   *  @param runtimeStore This is the same arg passed to {@link #doTxn}.
   * @return  Whatever return value is appropriate for a particular usage;
   * it is stored as the result of the transaction.
   */
  protected R executeTxnBody(
    RuntimeServiceHandle rsh,
    RuntimeStore runtimeStore)
    throws Exception
  {
    return(null);
  }

  /**
   * This method is called after the transaction body,
   * and before an attempt is made to commit the transaction.
   * @param returnVal The value returned by executeTxnBody.
   * @return true if we should commit, false if we should rollback.
   */
  protected boolean doCommit(R returnVal) { return true; }

  /**
   * This method obtains an instance of an RuntimeServiceHandle
   * for the current transaction.
   * @param runtimeStore This is the same arg passed to {@link #doTxn}.
   * @return A handle, to be used by {@link #executeTxnBody} to process the
   * current transaction.
   * @throws EssCoreException if unable to open a handle.
   */
  protected RuntimeServiceHandle openHandle(RuntimeStore runtimeStore)
    throws EssCoreException
  {
    return(runtimeStore.openInternal(getRuntimeServiceContext()));
  }

  /**
   * This method closes the RuntimeServiceHandle
   * created previously in transaction.
   * @param rsh the service handle.
   * @param runtimeStore This is the same arg passed to {@link #doTxn}.
   * @param rollback a boolean that indicates if
   * operation should be rolled back, must not call commit if rollback flag
   * is true
   * @throws EssCoreException if unable to close the handle.
   */
  protected void closeHandle(
    RuntimeServiceHandle rsh,
    RuntimeStore runtimeStore,
    boolean rollback)
    throws EssCoreException
  { 
    runtimeStore.close(rsh, rollback, false);
  }

  /**
   * By default, only a failure that will be retried is logged. The final failure is not logged
   * here, because finallyProcessing rethrows it.
   */
  protected void handleTxnBodyRecoverable(Exception ex, boolean from_start_of_txn)
  {
    if (from_start_of_txn && !hasOption(RecoverableTxnOption.NoLog_HandleTxnBodyRecoverable))
    {
      logTxnBodyRecoverable(ex, from_start_of_txn);
    }
  }

  protected void handleTxnBodyThrowable(Throwable thr)
  {
    // By default, do nothing.
  }

  /**
   * By default, the error is logged if the transaction is retried or
   * rolled back: as info if we expect to repeat the transaction,
   * otherwise as a warning.
   */
  protected void handleCloseRecoverable(Exception thrClose, boolean from_start_of_txn, boolean rollback)
  {
    // A close failure is logged when it will be retried or when it happened during a rollback. A
    // failed commit that is not retried is left to be rethrown.
    if ((from_start_of_txn || rollback) && !hasOption(RecoverableTxnOption.NoLog_HandleCloseRecoverable))
    {
      logCloseError(thrClose, from_start_of_txn, rollback);
    }
  }

  protected void handleCloseThrowable(Throwable thrClose, boolean from_start_of_txn, boolean rollback)
  {
    // By default, do nothing.
  }

  protected void logTxnBodyRecoverable(Exception ex, boolean from_start_of_txn)
  {
    // Errors are info if we expect to repeat the transaction,
    // otherwise they are a warning.
    if (getRequestId() != null)
    {
      if (from_start_of_txn)
      {
        essMessages().infoRpRecoverableTxnErr(getRequestId(), ex);
      }
      else
      {
        essMessages().warningRpRecoverableTxnErr(getRequestId(), ex);
      }
    }
    else  // Request ID not specified.
    {
      if (from_start_of_txn)
      {
        essMessages().infoRecoverableTxnErr(ex);
      }
      else
      {
        essMessages().warningRecoverableTxnErr(ex);
      }
    }
  }

  protected void logCloseError(Throwable thr, boolean from_start_of_txn, boolean rollback)
  {
    if (from_start_of_txn)
    {
      essMessages().infoRtsClose(thr);
    }
    else
    {
      essMessages().warningRtsClose(thr);
    }
  }


  protected void traceTxnBodyError(Throwable thr, boolean from_start_of_txn)
  {
    final Level LOG_LVL = Level.FINE;

    if ((null != tracer()) && tracer().isLoggable(LOG_LVL))
    {
      StringBuilder sb = new StringBuilder(300);
      sb.append("Error executing transaction body.");
      if (from_start_of_txn)
        sb.append(" Will retry transaction.");
      else
        sb.append(" Will not retry transaction.");

      tracer().logp(
        LOG_LVL,
        trcClassName(),
        trcMethodName(),
        sb.toString(),
        thr);
    }
  }


  protected void traceCloseError(Throwable thr, boolean from_start_of_txn, boolean rollback)
  {
    final Level LOG_LVL = Level.FINE;

    if ((null != tracer()) && tracer().isLoggable(LOG_LVL))
    {
      StringBuilder sb = new StringBuilder(300);
      sb.append("Error executing transaction close.");
      sb.append(" Rollback was ").append(rollback).append(".");
      if (from_start_of_txn)
        sb.append(" Retrying transaction.");
      else
        sb.append(" Will not retry transaction.");

      tracer().logp(
        LOG_LVL,
        trcClassName(),
        trcMethodName(),
        sb.toString(),
        thr);
    }
  }

  /**
   * This method is the final operation after any close processing completes,
   * which may include exception handling.
   * If the transaction is not retried, the saved throwable is thrown.
   *
   * @param from_start_of_txn indicates that the transaction will be retried.
   * @param rollback a boolean that indicates if
   * operation was rolled back
   */
  protected void finallyProcessing(boolean from_start_of_txn, boolean rollback)
    throws Exception
  {
    if (from_start_of_txn)
    {
      // The transaction is retried; nothing to throw.
    }
    else
    {
      // After a commit, the error from the body takes priority, then the close error. After a
      // rollback, a close error is not thrown; only the body's throwable is, and that may be null
      // when doCommit chose to roll back.
      if (!rollback)
      {
        throwException(getEffectiveThrowable());
      }
      else
      {
        // Throw the throwable that the body of the transaction failed with.
        throwException(getTxnBodyThrowable());
      }
    }
    return;
  }

  /**
   * This method throws the given throwable, wrapping it in an
   * EssCoreException if it is neither an Exception nor an Error.
   * Nothing is thrown for null.
   *
   * @param thr is the exception.
   * @throws Exception  - the exception to be thrown.
   */
  protected void throwException(Throwable thr) throws Exception
  {
    if (null == thr)
    {
      return;
    }
    else if (thr instanceof Exception)
    {
      throw (Exception)thr;
    }
    else if (thr instanceof Error)
    {
      throw (Error)thr;
    }
    else
    {
      // A Throwable that is neither an Exception nor an Error cannot pass through the throws
      // clause, so it is wrapped.
      throw new EssCoreException(thr);
    }
  }



  /** **********************************************************************
   * PRIVATE HELPERS
   *********************************************************************** */
  /**
   * Resets the retry counter for a new doTxn call.
   */
  private void initialize()
  {
    m_txnRetries = 0;
    return;
  }

  /**
   * Resets the result and saved throwables before each attempt.
   */
  private void resetForAttempt()
  {
    this.setResult(null);
    this.setTxnBodyThrowable(null);
    this.setCloseThrowable(null);
    return;
  }

  /**
   * The counter goes up before the check. With the default maximum of 1, the first failure gives 1
   * <= 1 and is retried, and the second failure gives 2 > 1 and is not.
   */
  private boolean retryTxn()
  {
    m_txnRetries++;
    return (m_txnRetries <= getMaxRetries());
  }

  private boolean doTxnBodyRecoverable(Exception ex)
  {
    boolean from_start_of_txn;

    this.setTxnBodyThrowable(ex);
    from_start_of_txn = retryTxn();
    if (!hasOption(RecoverableTxnOption.NoTrace_TxnBodyError))
    {
      traceTxnBodyError(ex, from_start_of_txn);
    }
    handleTxnBodyRecoverable(ex, from_start_of_txn);
    return(from_start_of_txn);
  }

  private boolean doTxnBodyThrowable(Throwable thr)
  {
    boolean from_start_of_txn = false;

    this.setTxnBodyThrowable(thr);
    if (!hasOption(RecoverableTxnOption.NoTrace_TxnBodyError))
    {
      traceTxnBodyError(thr, from_start_of_txn);
    }
    // Default version is no-op.
    handleTxnBodyThrowable(thr);
    return(from_start_of_txn);
  }

  private boolean doCloseRecoverable(Exception exClose, boolean from_start_of_txn, boolean rollback)
  {
    this.setCloseThrowable(exClose);
    // Only a failed commit with no retry pending may start a retry.
    if (!rollback && !from_start_of_txn)
    {
      from_start_of_txn = retryTxn();
    }
    if (!hasOption(RecoverableTxnOption.NoTrace_CloseError))
    {
      traceCloseError(exClose, from_start_of_txn, rollback);
    }
    handleCloseRecoverable(exClose, from_start_of_txn, rollback);
    return(from_start_of_txn);
  }

  private boolean doCloseThrowable(Throwable thrClose, boolean from_start_of_txn, boolean rollback)
  {
    this.setCloseThrowable(thrClose);
    if (!hasOption(RecoverableTxnOption.NoTrace_CloseError))
    {
      traceCloseError(thrClose, from_start_of_txn, rollback);
    }
    // Default version is no-op.
    handleCloseThrowable(thrClose, from_start_of_txn, rollback);
    return(from_start_of_txn);
  }
}
