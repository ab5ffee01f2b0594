/*
 * Wraps work on a RuntimeCore service handle, with or without a Java EE UserTransaction, so a
 * caller opens, works and closes through one object. beginTxnOpenRuntime fetches the
 * UserTransaction through JndiUtil once and caches it. It then applies any configured timeout,
 * begins the transaction and opens the handle; openRuntime opens a handle with no transaction. The
 * m_startedUserTxn flag set by these two methods tells close whether to only close the handle, or
 * to close it and then commit or roll back. Runtime and transaction failures are logged and
 * rethrown as EssCoreException.
 */
package oracle.as.scheduler.core;

import java.util.logging.Level;

import javax.transaction.Status;
import javax.transaction.UserTransaction;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.RuntimeCore;

/**
 * Class to simplify user transaction (UT) use in ESS. Methods
 * must not be invoked from different threads.
 * <P>
 * Usage:
 * <code>
 *   RuntimeUserTxn uTxn = new RuntimeUserTxn(runtime);
 *   uTxn.useTxnTimeout(60);
 *   boolean rollback = true;
 *   RuntimeServiceHandle rsh = uTxn.beginTxnOpenRuntime();
 *   try
 *   {
 *     // ...
 *     rollback = false;
 *   }
 *   finally
 *   {
 *     uTxn.close(rsh, rollback);
 *   }
 * </code>
 * </P>
 */
public class RuntimeUserTxn
{
  /**
   * Zero is passed to setTransactionTimeout after a transaction ends; under JTA a zero timeout
   * restores the transaction manager's default.
   */
  private final int DEFAULT_TRANSACTION_TIMEOUT = 0;
  private static final String TRC_LOGGER_NAME = RuntimeUserTxn.class.getName();
  private static final String TRC_CLASS_NAME = RuntimeUserTxn.class.getName();

  private Loggable m_loggers = null;
  private RuntimeCore m_runtimeCore = null;
  private UserTransaction m_userTxn = null;
  /**
   * Null means no timeout was requested, and then neither setTxnTimeout nor setDefaultTxnTimeout
   * touches the transaction.
   */
  private Integer m_txnTimeout = null;
  /**
   * True only once begin has succeeded in beginTxnOpenRuntime; close reads it to decide whether a
   * transaction must be ended.
   */
  private boolean m_startedUserTxn = false;

  public RuntimeUserTxn(RuntimeCore runtime)
  {
    this(runtime, new Loggable(TRC_LOGGER_NAME, true) );
  }

  public RuntimeUserTxn(RuntimeCore runtime, Loggable loggers)
  {
    m_loggers = loggers;
    m_runtimeCore = runtime;
  }

  private EssMessages essMessages()
  {
    return m_loggers.essMessages();
  }

  private EssTracer essTracer()
  {
    return m_loggers.essTracer();
  }

  private RuntimeCore runtimeCore()
  {
    return m_runtimeCore;
  }

  private UserTransaction userTransaction()
  {
    return m_userTxn;
  }

  /**
   * Reset the started user transaction state.
   */
  public void reset()
  {
    // After this, close treats the handle as opened without a transaction and will neither commit
    // nor roll back the transaction.
    m_startedUserTxn = false;
  }

  /**
   * Use the given transaction timeout, in seconds.
   */
  public void useTxnTimeout(int seconds)
  {
    // The value is kept across calls: it is applied before every later begin and replaced by the
    // default after every transaction end.
    m_txnTimeout = seconds;
  }

  /**
   * Open the runtime WITHOUT a transaction.
   * Must call close() whether this method succeeds or throws an exception.
   */
  public RuntimeServiceHandle openRuntime() throws EssCoreException
  {
    final String methodName = "openRuntime";
    EssTracer tracer = essTracer();
    final boolean logEnterExit = tracer.isLoggable(Level.FINER);
    if (logEnterExit) tracer.entering(TRC_CLASS_NAME, methodName);

    // Cleared so that close on this handle does not end a transaction left over from an earlier
    // beginTxnOpenRuntime.
    m_startedUserTxn = false;
    RuntimeCore runtime = runtimeCore();
    RuntimeServiceHandle rsh = openRts(runtime);

    if (logEnterExit) tracer.exiting(TRC_CLASS_NAME, methodName);
    return rsh;
  }

  /**
   * Begin a user transaction and open the runtime.
   * Must call close() whether this method succeeds or throws an exception.
   */
  public RuntimeServiceHandle beginTxnOpenRuntime() throws EssCoreException
  {
    final String methodName = "beginTxnOpenRuntime";
    EssTracer tracer = essTracer();
    final boolean logEnterExit = tracer.isLoggable(Level.FINER);
    if (logEnterExit) tracer.entering(TRC_CLASS_NAME, methodName);

    m_startedUserTxn = false;
    UserTransaction userTxn = getUserTransaction();
    setTxnTimeout(userTxn);
    beginTxn(userTxn);
    // Set only after begin succeeds. If lookup or begin throws, close only closes the handle. If
    // openRts throws after this, close still ends the transaction, and the null handle is skipped
    // by closeRts.
    m_startedUserTxn = true;
    RuntimeCore runtime = runtimeCore();
    RuntimeServiceHandle rsh = openRts(runtime);

    if (logEnterExit) tracer.exiting(TRC_CLASS_NAME, methodName);
    return rsh;
  }

  /**
   * End the user transaction and close the runtime handle.
   */
  public void close(RuntimeServiceHandle handle, boolean rollback)
         throws EssCoreException
  {
    final String methodName = "close";
    EssTracer tracer = essTracer();
    final boolean logEnterExit = tracer.isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("rollback=").append(rollback);
      sbtr.append(" startedUserTxn=").append(m_startedUserTxn);
      tracer.entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // The flag is not cleared here, so a second close without a new open would try to end the
    // transaction again.
    if (m_startedUserTxn)
    {
      // Handle close and user transaction end
      closeRuntimeEndTxn(handle, rollback);
    }
    else
    {
      // No user transaction
      closeRts(runtimeCore(), handle, rollback);
    }

    if (logEnterExit) tracer.exiting(TRC_CLASS_NAME, methodName);
  }

  /**
   * Closes the handle first and then ends the transaction, so a handle close failure can still
   * turn a commit into a rollback; any failure is rethrown only after both steps ran.
   */
  private void closeRuntimeEndTxn(RuntimeServiceHandle handle, boolean rollback)
          throws EssCoreException
  {
    final String methodName = "closeRuntimeEndTxn";
    EssTracer tracer = essTracer();
    final boolean logEnterExit = tracer.isLoggable(Level.FINEST);
    if (logEnterExit) tracer.entering(TRC_CLASS_NAME, methodName, rollback);

    Throwable exCause = null;

    //
    // Close runtime handle
    //

    RuntimeCore runtime = runtimeCore();
    try
    {
      closeRts(runtime, handle, rollback);
    }
    catch (EssCoreException e)
    {
      if (tracer.isLoggable(Level.FINE))
        tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "Error closing runtime handle. Will rollback user transaction. {0}", e.toString());
      // Example: with rollback=false, a close error sets rollback=true, so endTxn rolls back
      // instead of committing work whose runtime close failed.
      rollback = true;
      exCause = e; // throw after ending txn
    }

    //
    // End user transaction
    //

    UserTransaction userTxn = userTransaction();
    // Non-null here in the usual path, because m_startedUserTxn is only set after
    // getUserTransaction has stored the transaction.
    if (null != userTxn)
    {
      try
      {
        endTxn(userTxn, rollback);
      }
      catch (EssCoreException e)
      {
        if (tracer.isLoggable(Level.FINE))
          tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "Error ending user transaction. {0}", e.toString());
        // A transaction end error replaces an earlier close error as the cause; the earlier one is
        // only traced at FINE.
        exCause = e;
      }
      finally
      {
        // Runs whether commit or rollback succeeded, so the shared cached transaction does not
        // keep this caller's timeout for later users.
        setDefaultTxnTimeout(userTxn);
      }
    }
    // Raised only after the transaction has been ended and the timeout reset, so a close failure
    // never leaves the transaction open.
    if (null != exCause)
    {
      String exMsg = "Error closing runtime handle or ending transaction.";
      throw new EssCoreException(exMsg, exCause);
    }

    if (logEnterExit) tracer.exiting(TRC_CLASS_NAME, methodName);
  }

  /**
   * Any Throwable from openInternal, including errors, is wrapped as EssCoreException, so callers
   * handle one exception type.
   */
  private RuntimeServiceHandle openRts(RuntimeCore runtime)
          throws EssCoreException
  {
    final String methodName = "openRts";
    EssTracer tracer = essTracer();
    // Fixed at false, so entry and exit tracing in this method is off whatever the tracer level.
    final boolean logEnterExit = false;
    if (logEnterExit) tracer.entering(TRC_CLASS_NAME, methodName);

    RuntimeServiceHandle rsh = null;
    try
    {
      rsh = runtime.openInternal();
    }
    catch (Throwable e)
    {
      if (tracer.isLoggable(Level.FINE))
        tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "Runtime open failed.", e);

      String exMsg = "Failed to open runtime service.";
      throw new EssCoreException(exMsg, e);
    }

    if (logEnterExit) tracer.exiting(TRC_CLASS_NAME, methodName);
    return rsh;
  }

  private void closeRts(RuntimeCore runtime,
                        RuntimeServiceHandle handle,
                        boolean rollback)
          throws EssCoreException
  {
    final String methodName = "closeRts";
    EssTracer tracer = essTracer();
    final boolean logEnterExit = false;
    if (logEnterExit) tracer.entering(TRC_CLASS_NAME, methodName, rollback);

    // A null handle, as after a failed open, is skipped, which lets close be called
    // unconditionally in a finally block.
    if (null != handle)
    {
      try
      {
        runtime.close(handle, rollback);
      }
      catch (Throwable e)
      {
        if (tracer.isLoggable(Level.FINE))
          tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "Error closing runtime handle.", e);
        // Unlike an open failure, a close failure is also reported as a warning message, not only
        // traced.
        essMessages().warningRtsClose(e);
        String exMsg = "Failed to close runtime service handle.";
        throw new EssCoreException(exMsg, e);
      }
    }

    if (logEnterExit) tracer.exiting(TRC_CLASS_NAME, methodName);
  }

  /**
   * Get the Java EE user transaction.
   */
  private UserTransaction getUserTransaction() throws EssCoreException
  {
    // Looked up once and cached in m_userTxn; later begins on this object reuse the same
    // UserTransaction.
    UserTransaction userTxn = userTransaction();
    if (null == userTxn)
    {
      userTxn = lookupUserTransaction();
      m_userTxn = userTxn;
    }
    return userTxn;
  }

  /**
   * Lookup UserTransaction w/JNDI.
   */
  private UserTransaction lookupUserTransaction() throws EssCoreException
  {
    UserTransaction ut = null;
    try
    {
      ut = JndiUtil.getUserTransaction();
    }
    catch (Throwable e)
    {
      // Two lines earlier, the lookup failure is only traced; the thrown exception carries a
      // localized message from exmTxnGetFailed.
      if (essTracer().isLoggable(Level.FINE))
        essTracer().logp(Level.FINE, TRC_CLASS_NAME, "lookupUserTransaction", e,
                         "Failed to lookup UserTransction: {0}",
                         "java:comp/UserTransaction");
      String exm = essMessages().exmTxnGetFailed(e);
      throw new EssCoreException(exm, e);
    }
    return ut;
  }

  private void beginTxn(UserTransaction userTxn) throws EssCoreException
  {
    final String methodName = "beginTxn";
    EssTracer tracer = essTracer();
    final boolean logEnterExit = false;
    if (logEnterExit) tracer.entering(TRC_CLASS_NAME, methodName);

    try
    {
      userTxn.begin();
    }
    catch (Throwable e)
    {
      if (tracer.isLoggable(Level.FINE))
        tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "Transaction begin failed.", e);

      // A begin failure is both logged as a warning and rethrown; beginTxnOpenRuntime then leaves
      // m_startedUserTxn false.
      essMessages().warningTxnBeginFailed(e);
      String exMsg = essMessages().exmTxnBeginFailed(e);
      throw new EssCoreException(exMsg, e);
    }

    if (logEnterExit) tracer.exiting(TRC_CLASS_NAME, methodName);
  }

  private void endTxn(UserTransaction userTxn, boolean rollback)
          throws EssCoreException
  {
    final String methodName = "endTxn";
    EssTracer tracer = essTracer();
    final boolean logEnterExit = false;
    if (logEnterExit) tracer.entering(TRC_CLASS_NAME, methodName, rollback);

    Throwable exCause = null;
    String exMsg = null;

    if (null != userTxn)
    {
      //
      // End user transaction
      //

      boolean doRollback = rollback;

      // If there was no error and the transaction is marked for
      // rollback then an attempt to commit the transaction will throw
      // an exception.  Have to get the status before calling commit.
      int txnStatus = Status.STATUS_UNKNOWN; // default
      try
      {
        txnStatus = userTxn.getStatus();
        if (essTracer().isLoggable(Level.FINEST))
        {
          essTracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "UserTxn: " +
                           "status={0}, markedRollback={1}",
             txnStatus, Status.STATUS_MARKED_ROLLBACK == txnStatus);
        }
        // Example: rollback=false with status STATUS_MARKED_ROLLBACK sets exMsg and doRollback, so
        // the transaction is rolled back and an EssCoreException with a null cause is still thrown
        // below.
        if (!rollback && Status.STATUS_MARKED_ROLLBACK == txnStatus)
        {
          exMsg = "Unable to commit transaction that is marked for rollback.";
          if (essTracer().isLoggable(Level.FINE))
            essTracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, exMsg);
          doRollback = true;
        }
      }
      catch (Throwable e)
      {
        // If the status cannot be read, the warning is logged and the requested commit or rollback
        // still goes ahead.
        if (tracer.isLoggable(Level.FINE))
          tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "Failed to get transaction status.", e);
        String msg = "Unable to get transaction status. " + e.toString();
        essMessages().log(Level.WARNING, msg, e);
      }

      // commit or rollback
      if (!doRollback)
      {
        try
        {
          userTxn.commit();
        }
        catch (Throwable e)
        {
          if (tracer.isLoggable(Level.FINE))
            tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "Transaction commit failed. Rolling back.", e);
          essMessages().warningTxnCommitFailed(e); // fall through
          // A failed commit falls through to the rollback block below, which attempts rollback so
          // the transaction is not left active.
          exCause = e;
          exMsg = essMessages().exmTxnCommitFailed(e);
          doRollback = true;
        }
      }
      if (doRollback)
      {
        if (tracer.isLoggable(Level.FINE))
          tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "Rolling back transaction.");
        try
        {
          userTxn.rollback();
        }
        catch (Throwable e)
        {
          if (tracer.isLoggable(Level.FINE))
            tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "Transaction rollback failed.", e);
          // A rollback failure replaces any commit failure as the cause and message.
          exCause = e;
          exMsg = essMessages().exmTxnRollbackFailed(e);
        }
      }
    }

    // Thrown on a marked-rollback commit request, a commit failure or a rollback failure; a plain
    // requested rollback that succeeds throws nothing.
    if (null != exMsg || null != exCause)
      throw new EssCoreException(exMsg, exCause);

    if (logEnterExit) tracer.exiting(TRC_CLASS_NAME, methodName);
    return;
  }

  private void setTxnTimeout(UserTransaction userTxn)
  {
    if (null != m_txnTimeout)
    {
      try
      {
        // Applied before begin because the JTA timeout affects only transactions begun afterwards
        // on this thread.
        userTxn.setTransactionTimeout(m_txnTimeout);
      }
      catch (Throwable e)
      {
        if (essTracer().isLoggable(Level.FINE))
          essTracer().logp(Level.FINE, TRC_CLASS_NAME, "setTxnTimeout",
                           "Failed to set transaction timeout.", e);
        // A timeout failure is only warned about, so the transaction is still begun with the
        // manager's current timeout.
        essMessages().warningTxnSetTimeoutFailed(e); // fall through
      }
    }
  }

  /**
   * Set to default timeout.
   */
  private void setDefaultTxnTimeout(UserTransaction userTxn)
  {
    // Guarded like setTxnTimeout, so only a caller that changed the timeout resets it.
    if (null != m_txnTimeout)
    {
      try
      {
        userTxn.setTransactionTimeout(DEFAULT_TRANSACTION_TIMEOUT);
      }
      catch (Throwable e)
      {
        if (essTracer().isLoggable(Level.FINE))
          essTracer().logp(Level.FINE, TRC_CLASS_NAME, "setDefaultTxnTimeout",
                           "Failed to set transaction timeout.", e);
        essMessages().warningTxnSetTimeoutFailed(e); // fall through
      }
    }
  }

}
