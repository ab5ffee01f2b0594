package com.bea.wli.config.transaction;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.config.task.TaskExecutionInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A transactional task
 */
public abstract class TransactionalTask <T> {

	/** Retry-backoffs used when a transaction fails due to conflict with another concurrent transaction */
	final static int[] RETRY_MSECS = { 100, 500, 1000, 1 * 1000, 2 * 1000 };
	
	/** Upper bound on the total time spent retrying a task after transaction conflicts. */
	final static int   MAX_WAIT_MSECS = 30 * 1000;
	
	/**
	 * The TransactionManager instance responsible for creating Transaction objects
	 */
	private final TransactionManager transactionManager;
	/**
	 * TaskDescription instances describe the fully qualified command class and unique name of this 
	 * TransactionalTask along with optional arguments 
	 */
	private final TaskDescription description;
	/**
	 * A flag indicating whether this TransactionalTask will modify the state of the system. False indicates this 
	 * is a read-only operation 
	 */
	private final boolean isReadOnlyTransaction;	
	/**
	 * The priority of this TransactionalTask
	 */
	private final TransactionPriority priority;

	/** Construct a task with the given priority */
	protected TransactionalTask(TransactionManager transactionManager, boolean readOnlyTransaction, TransactionPriority priority, TaskDescription description)
		{
			// Only description and priority are checked, and a null transactionManager fails only
			// when the task runs.
			if (description == null ) throw new IllegalArgumentException("Task description is null");
			if (priority == null ) throw new IllegalArgumentException("Priority is null");
			this.transactionManager = transactionManager;
			this.isReadOnlyTransaction = readOnlyTransaction;
			this.description = description;
			this.priority = priority;
		}

    /** Constructor for a new task */
    protected TransactionalTask(TransactionManager transactionManager, boolean readOnlyTransaction, TaskDescription description) {
        this(transactionManager, readOnlyTransaction, TransactionPriority.Normal, description);
    }
    

	/** Constructor for a new task */
	protected TransactionalTask(TransactionManager transactionManager, TaskDescription description)
	{
		this(transactionManager, false, description);
	}
    
	/** return the TaskDescription we were constructed with  */
	public final TaskDescription getDescription() {
		return description;
	}
	
	public final boolean isReadOnlyTransaction() {
		return isReadOnlyTransaction;
	}

	/** Subclass implements this to perform the transaction action */
	protected abstract T execute(Object arg) throws Exception;
	
	/** call this method maybe at thread root to request execution of this Transaction */
	public final T doExecute() throws Exception {
	    // -1 selects the default retry limit of MAX_WAIT_MSECS.
	    return doExecute(null, false, -1);
	}
	
    /** execute the Transaction, passing <code>arg</code> as the
	 * argument to execute().
	 */
	public final T doExecute(Object arg) throws Exception {
        return doExecute(arg, false, -1);
    }
	
	
/**
	 * execute the Transaction, passing <code>arg</code> as the
	 * argument to execute().
	 * @param arg - argument passed to execute()
	 * @param isSystemTransaction -  true if the transaction to be started is a system
	 * transaction, false otherwise.
	 * @param maxRetryWaitMSecs if a transaction conflict occurs, the TransactionalTask
	 * is retried until either the transaction succeeds or fails for another reason,
	 * or it takes longer than <code>maxRetryWaitMSecs</code> milliseconds in total.
	 * If this value is greater than MAX_WAIT_MSECS (30000 msecs) or not positive
	 * (-1 is the default), then this value is treated as MAX_WAIT_MSECS
	 * @return the transaction result
	 */
    public final T doExecute(Object arg, boolean isSystemTransaction, int maxRetryWaitMSecs) throws Exception
	{
    	// System transactions run once without the conflict search, so a conflict surfaces as
    	// whatever failure carried it.
    	if(isSystemTransaction)
    		return _doExecute(arg, isSystemTransaction, false);
    	else
    		return _doExecuteWithRetry(arg, isSystemTransaction, maxRetryWaitMSecs);
	}

	private T _doExecuteWithRetry(Object arg, boolean isSystemTransaction, int maxRetryWaitMSecs)
	throws Exception
	{
		/** Outcome of the last execution attempt */
		T result = null;
	
		/** Flag indicating if the task should be retried */
		boolean retry = true;
			
		/** Counter for retries */
		int retryCount = -1;
		
		/** When we started making attempts to execute. Used to decide if we should retry */
		long start = System.currentTimeMillis();
		
		// Example: 0, -1 or 60000 all become 30000, while 5000 stays 5000.
		if(maxRetryWaitMSecs <=0 || maxRetryWaitMSecs > MAX_WAIT_MSECS)
			maxRetryWaitMSecs = MAX_WAIT_MSECS;
			
		while(retry == true)
		{
			retry = false;
		
			/** Use to signal that the last attempt to execute result in a transaction-conflict */
			TransactionConflictException conflict = null;

			try
			{
				// Any other exception propagates at once, and only conflicts loop.
				result = _doExecute(arg, isSystemTransaction, true);
			}
			catch (TransactionConflictException e)
			{
				conflict = e;
			}
			catch(Exception e)
			{
				throw e;
			}
			
			if (conflict != null)
			{
				/** How long we've been trying to run this task */
				long waited = System.currentTimeMillis() - start;
		
				// Checked only after a failed attempt and before sleeping, so the total time can
				// exceed the limit by one sleep plus one attempt.
				if (waited > maxRetryWaitMSecs)
				{
					if (logger().isLoggable(Level.FINE))
						logger().fine("Will not retry task due to timeout");
					throw conflict;
				}

				retry = true;
				retryCount++;
				
				// retryCount starts at -1, so the waits run 100, 500, 1000, 1000 and 2000 msecs,
				// then stay at 2000.
				long waitamount = retryCount < RETRY_MSECS.length ? 
						RETRY_MSECS[retryCount] : RETRY_MSECS[RETRY_MSECS.length-1];
						
				if (logger().isLoggable(Level.FINE))
					logger().fine("Transaction conflicted with another transaction. Will retry for the "
							+ (retryCount+1) + "th time after waiting for " + waitamount + " msecs");

				Thread.sleep(waitamount);
			}
		}
		
		return result;
	}
        
    private T _doExecute(Object arg, boolean isSystemTransaction, boolean handleTransactionConflicts) throws Exception
	{
		Transaction tr = null;
		Throwable failure = null;
		T result = null;
		
		try
        {
			TaskExecutionInfo tei = new TaskExecutionInfo(getDescription(), null);
			Map contextData = new HashMap();
			contextData.put(TaskExecutionInfo.TRANSACTION_CONTEXT_KEY, tei);
			contextData.put(TransactionManager.FAILURE_INFORMATION_KEY, getFI());
			// The context map is built before the transaction begins, so execute() runs with the
			// task info and failure-injection entry attached.
			tr = transactionManager.beginTransaction(getDescription().toString(), isSystemTransaction, isReadOnlyTransaction, priority, contextData);
			result = execute(arg);
		}
		catch(Throwable t)
		{
			// Rollback is marked only if the transaction began, and a failure inside
			// beginTransaction is passed on as is.
			if(tr != null)
				transactionManager.setRollbackOnly(t);
			failure = t;
		}
		finally
		{
			// endTransaction runs on both paths, after setRollbackOnly when a failure occurred.
			if(tr != null)
				transactionManager.endTransaction();
		}
		
		// One level of RuntimeException wrapping is removed, so callers see the wrapped cause.
		if(failure instanceof RuntimeException)
		{
			Throwable cause = failure.getCause();
			if(cause != null)
				failure = cause;
		}
		else if(failure == null && tr != null && tr.getStatus() == Transaction.Status.Rolledback)
		{
		    // A task that returned normally can still have been rolled back, and its rollback
		    // reason is then raised as the failure.
		    failure = tr.getRollbackReason();
		    if(failure instanceof RuntimeException)
		    {
		        Throwable cause = failure.getCause();
		        if(cause != null)
		        	failure = cause;
		    }
		}
		
		if(handleTransactionConflicts)
		{
			// The whole cause chain is searched, so a conflict nested at any depth is rethrown for
			// retry.
			Throwable t = failure;
			while(t != null)
			{
				if(t instanceof TransactionConflictException)
				{
					if (logger().isLoggable(Level.FINE))
						logger().fine("Task '" + getDescription().toString() + "' failed but is subject to retry.");
					
					throw (TransactionConflictException) t;
				}
				
				t = t.getCause();
			}
		}
		if(failure != null)
		{
			if(logger().isLoggable(Level.FINE))
				logger().log(Level.FINE, "An exception occurred when executing task " + getDescription().toString(), failure);
			
			// Throwables that are neither Exception nor Error are wrapped to fit the throws
			// clause.
			if(failure instanceof Exception)
				throw (Exception) failure;
			else if(failure instanceof Error)
				throw (Error) failure;
			else
				throw new Exception(failure);
		}
		
		return result;
	}

	
	protected final Logger logger()
	{
		return transactionManager.getDebugLogger();
	}
	
	
	/** Parses a failure-injection request from the current session name, if any */
	private static TransactionManager.FI getFI()
	{
		String s = CallContext.getCurrentSession();

		// Requires the "__fail_" prefix, a two-character separator and at least two more
		// characters.
		if (s == null || !s.startsWith("__fail_") || s.length() <= 10) {
			return null;
		}
		// Example: "__fail_::3::srv::7" has separator "::" and splits into "__fail_", "3", "srv"
		// and "7", giving place 3 and type 7.
		String sep = s.substring(7, 9);
		// split treats sep as a regular expression, so separator characters with regex meaning
		// change how the name splits.
		String[] parts = s.split(sep);
		if(parts.length != 4) {
			return null;
		}
		String placeStr = parts[1];
		String serverStr = parts[2];
		String typeStr = parts[3];
		// A non-numeric place or type prints the stack trace and yields null, which then goes into
		// the context map.
		try {
			int place = Integer.parseInt(placeStr);
			int type = Integer.parseInt(typeStr);
			return new TransactionManager.FI(place, type);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
